package com.ee.nowmedia.core;

/**
 * Holds the CoreSetup that the host app hands to the library.
 */
public class Core {

    private static final Core instance = new Core();
    private CoreSetup coreSetup;

    private Core() {}

    public static Core getInstance() {
        return instance;
    }

    public CoreSetup getCoreSetup() {
        return coreSetup;
    }

    public void setCoreSetup(CoreSetup coreSetup) {
        this.coreSetup = coreSetup;
    }
}
