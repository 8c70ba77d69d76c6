package com.mivorio.dev688417.app796947;

/**
 * The styleable attribute arrays of the app's own views.
 */
final class AppStyleables {
    private AppStyleables() {
    }

    static final class StyleableAttrs {
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        static final int[] TintableImageView = R.styleable.TintableImageView;

        private StyleableAttrs() {
        }
    }
}
