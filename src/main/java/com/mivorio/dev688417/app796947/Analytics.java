package com.mivorio.dev688417.app796947;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

/**
 * App usage analytics.
 */
public final class Analytics {
             /**
              * Sends nothing when a.a() is false; a null or empty activityType drops the
              * activity_type parameter.
              */
             public static void trackPageView(final String activityType) {
                if (a.a()) {
                    final Map<String, String> params = new HashMap<String, String>();
                    params.put("package_name", "com.mivorio.dev688417.app796947");
                    if (activityType != null && !activityType.equals("")) {
                        params.put("activity_type", activityType);
                    }
                    a.a("page_view", params);
                }
            }

            /**
             * Whether or not analytics is enabled.
             * @return Whether or not analytics is enabled.
             */
            public static boolean isEnabled() {
                return a.a();
            }

              
        /**
         * Ends the session only when a.a() is true, so calling it with analytics off does nothing.
         */
        public static void endSession() {
      if (a.a()) {
        a.b();
      }
    }

        /**
         * Sends only the package name; the event carries no details of the ad itself.
         */
        public static void trackBannerAd() {
      if (a.a()) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("package_name", "com.mivorio.dev688417.app796947");
        a.a("banner_ad", params);
      }
    }
  
}
