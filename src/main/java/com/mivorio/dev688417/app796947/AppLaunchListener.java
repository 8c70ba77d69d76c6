package com.mivorio.dev688417.app796947;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements FlurryAgentListener
 {
  @Override
  public final void onSessionStarted() {
   // Sets package_name as a session property, then sends the same value again as a parameter of
   // the app_launch event.
   FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev688417.app796947");
        final Map<String, String> params = new HashMap<String, String>();
        params.put("package_name", "com.mivorio.dev688417.app796947");
        FlurryAgent.logEvent("app_launch", params);
   }
 }
