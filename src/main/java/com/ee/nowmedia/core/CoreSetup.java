package com.ee.nowmedia.core;

import android.content.Context;

/**
 * The host app's settings: its application context and the store key the feed requests carry.
 */
public class CoreSetup {

    private Context appContext;
    private String variableStoreMainKey;
    private int stotryboardType;

    public CoreSetup() {}

    public CoreSetup(Context appContext, String variableStoreMainKey) {
        this.appContext = appContext;
        this.variableStoreMainKey = variableStoreMainKey;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getVariableStoreMainKey() {
        return variableStoreMainKey;
    }

    public int getStotryboardType() {
        return stotryboardType;
    }
}
