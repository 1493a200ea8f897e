/*
 * Writes debug lines to Android's log under the app's tag.
 */
package com.pelvavik.engine;

public class Log {
    public static void DebugLine(String text) {
        android.util.Log.d("no4inarow", text);
    }
}
