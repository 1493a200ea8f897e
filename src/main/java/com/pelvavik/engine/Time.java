/*
 * Unix wall-clock time in whole seconds, truncated from milliseconds.
 */
package com.pelvavik.engine;

public class Time {
    public static long GetCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
