package com.mivorio.dev688417.app796947;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * App usage analytics.
 */
public final class Analytics {
             /**
              * Sends nothing when no analytics session is active; a null or empty activityType
              * drops the activity_type parameter.
              */
             public static void trackPageView(final String activityType) {
                if (FlurryAgent.isSessionActive()) {
                    final Map<String, String> params = new HashMap<String, String>();
                    params.put("package_name", "com.mivorio.dev688417.app796947");
                    if (activityType != null && !activityType.equals("")) {
                        params.put("activity_type", activityType);
                    }
                    FlurryAgent.logEvent("page_view", params);
                }
            }

            /**
             * Whether or not analytics is enabled.
             * @return Whether or not analytics is enabled.
             */
            public static boolean isEnabled() {
                return FlurryAgent.isSessionActive();
            }

              
        /**
         * Ends the session only when one is active, so calling it with analytics off does nothing.
         */
        public static void endSession() {
      if (FlurryAgent.isSessionActive()) {
        FlurryAgent.onEndSession(MivorioApplication.getInstance());
      }
    }

        /**
         * Sends only the package name; the event carries no details of the ad itself.
         */
        public static void trackBannerAd() {
      if (FlurryAgent.isSessionActive()) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("package_name", "com.mivorio.dev688417.app796947");
        FlurryAgent.logEvent("banner_ad", params);
      }
    }
  
}
