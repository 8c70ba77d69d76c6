package com.mivorio.dev688417.app796947;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements com.flurry.android.b
 {
  @Override
  public final void a() {
   // Sets package_name through a.a with two strings, then sends the same value again as a
   // parameter of the app_launch event.
   a.a("package_name", "com.mivorio.dev688417.app796947");
        final Map<String, String> params = new HashMap<String, String>();
        params.put("package_name", "com.mivorio.dev688417.app796947");
        a.a("app_launch", params);
   }
 }
