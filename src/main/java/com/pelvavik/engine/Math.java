/*
 * Forwards C#-style Max and Sqrt calls to java.lang.Math.
 */
package com.pelvavik.engine;

public class Math {
    public static int Max(int a, int b) {
        return java.lang.Math.max(a, b);
    }

    public static double Sqrt(double a) {
        return java.lang.Math.sqrt(a);
    }
}
