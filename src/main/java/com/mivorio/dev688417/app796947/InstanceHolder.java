package com.mivorio.dev688417.app796947;

/**
 * Implementation of the singleton pattern using the "Initialization on Demand Holder" idiom.
 */
public final class InstanceHolder {
    /**
     * Initialize on demand.
     */
    static final class Holder {
        /**
         * The singleton instance.
         */
        public static final InstanceHolder INSTANCE = new InstanceHolder();
    }

    /**
     * Prevent the default constructor from ever being used.
     */
    private InstanceHolder() {
    }
}
