/*
 * STAND-IN for the sign-in service: not the real service. It signs the player in at once under an
 * id of its own making, kept on the device, so that the game's signed-in paths can run.
 */
package com.pelvavik.stubs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SignInService {
    static final String KEY = "uid";

    static SharedPreferences Prefs(Context context) {
        return context.getSharedPreferences("signin", Context.MODE_PRIVATE);
    }

    /**
     * The signed-in player's id, or null when nobody is signed in.
     */
    public static String GetUserUID(Context context) {
        return Prefs(context).getString(KEY, null);
    }

    public static String SignIn(Context context) {
        String uid = GetUserUID(context);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            Prefs(context).edit().putString(KEY, uid).apply();
        }
        return uid;
    }
}
