/*
 * Base class for interstitial ad helpers. Subclasses supply loading, readiness and a timing mode,
 * and showAd stores a pending action that runs at the point the mode picks: before showing, after
 * showing, on close, or on close or failure. When no ad is ready the action runs at once.
 * runPendingAction clears the action after running it, so each showAd call runs it at most once,
 * and the banner is refreshed after these runs. Static fields share audio pause state across
 * helpers through AudioServiceReceiver.
 */
package com.mivorio.dev688417.app796947;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

	static AudioServiceReceiver audioReceiver;
	static Context appContext;
	static AudioItem pausedAudioItem;
	static boolean audioWasPlaying;

	/**
	 * When a matching broadcast reports the Paused state while audioWasPlaying is set, it stores
	 * the intent's parcelable item in pausedAudioItem and clears the flag.
	 */
	public static class AudioServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if ("".equals(intent
						.getAction()))
				{
					String stateName = intent
							.getStringExtra("");

					switch (PlaybackStates.PlaybackState.valueOf(stateName))
					{

					case Paused:
						if (audioWasPlaying) {
							pausedAudioItem = intent
									.getParcelableExtra("");
							audioWasPlaying = false;
						}
						break;
					default:
						break;
					}

				}
			}

		}

	}

	private Runnable pendingAction;
	boolean enabled = true;
	protected abstract boolean shouldShowOn(Activity activity);
	protected abstract void loadAd();
	protected abstract boolean isAdReady();
	protected abstract AdShowTiming getShowTiming();
	protected abstract boolean isAdLoaded();

	protected void onAdPreload() {
	}

	/**
	 * RUN_ON_CLOSED and RUN_ON_CLOSED_OR_FAILED run the deferred action when the ad closes; the
	 * banner is refreshed in every mode.
	 */
	protected final void onAdClosed() {
		if (getShowTiming() == AdShowTiming.RUN_ON_CLOSED ||
				getShowTiming() == AdShowTiming.RUN_ON_CLOSED_OR_FAILED) {
			runPendingAction();
		}
		AdBannerHelper.refresh();

	}

	/**
	 * Only RUN_ON_CLOSED_OR_FAILED runs the action on failure, so under RUN_ON_CLOSED a failed ad
	 * leaves the action waiting.
	 */
	protected final void onAdFailed() {
		if (getShowTiming() == AdShowTiming.RUN_ON_CLOSED_OR_FAILED) {
			runPendingAction();
		}
		AdBannerHelper.refresh();
	}

	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			//Prevent duplicate calls
			pendingAction = null;
		}
	}

	/**
	 * Under RUN_ON_CLOSED with an ad ready, the action waits for onAdClosed; with no ad ready it
	 * runs here. Under RUN_BEFORE_SHOWING it runs first, and the second runPendingAction finds it
	 * cleared.
	 */
	public final boolean showAd(Runnable action) {
		pendingAction = action;
		if (getShowTiming() == AdShowTiming.RUN_BEFORE_SHOWING) {
			//Run the action immediately
			//Run independent of whether the ad was displayed or not.
			runPendingAction();
			AdBannerHelper.refresh();
		}

		boolean adShown = isAdReady();

		if (!adShown || getShowTiming() == AdShowTiming.RUN_AFTER_SHOWING) {
			runPendingAction();
			AdBannerHelper.refresh();
		}
		return adShown;
	}

}
