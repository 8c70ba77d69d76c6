package com.mivorio.dev688417.app796947;

/**
 * Implmentation of a singleton class.
 */
public final class SingletonInstance {
    /**
     * Private, so the only instance is the one held in Holder.INSTANCE.
     */
    private SingletonInstance() {
    }

    /**
     * A holder class that ensures an instance of the singleton is only created when it is used.
     */
    static final class Holder {
        /**
         * The singleton instance.
         */
        public static final SingletonInstance INSTANCE = new SingletonInstance();
    }
}
