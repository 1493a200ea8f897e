package com.pelvavik.engine;

/**
 * What the screens need from the Android activity that hosts them.
 */
public interface uHost {
    /** Stored values: a missing string is null, a missing int 0, a missing boolean false. */
    String localStorage_getStringItem(String key);
    void localStorage_setStringItem(String key, String value);
    int localStorage_getIntItem(String key);
    void localStorage_setIntItem(String key, int value);
    boolean localStorage_getBooleanItem(String key);
    void localStorage_setBooleanItem(String key, boolean value);
    void localStorage_removeItem(String key);

    /** The signed-in player's id, or null when nobody is signed in. */
    String GetUserUID();
    /** Signs the player in and returns the new id. */
    String SignIn();
    String GetCurrentTimeFormated(String pattern);
    void KeepScreenOn(boolean on);

    /** Opens a new activity that shows a new instance of that screen. */
    void OpenActivity(Class<? extends Screen> screen);
    void CloseActivity();
    /** Builds the current screen anew. */
    void ReloadActivity();
    void OpenMarketApp(String packageName, String storeId);
    /** Opens this app's own store page. */
    void RateButtonPressed();

    /** Posts off the UI thread; the callback that fits the status runs on the UI thread. */
    void httpPost(String url, byte[] data, String contentType, HttpCallback onSuccess, HttpCallback onFailure);
}
