package com.mivorio.dev688417.app796947;

/**
 * A set of playback states for use with media players.
 */
public final class PlaybackStates {
    /**
     * A player's lifecycle is expected to move from Stopped through Preparing to Playing, with
     * Paused between plays.
     */
    enum PlaybackState {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}
