/*
 * Hosts one Screen in a ScreenView and forwards the back, resume and destroy events to it. Each
 * OpenActivity starts another instance of this activity, with the screen's class name in its
 * intent, and NewScreen builds that screen by reflection. Storage goes to one SharedPreferences
 * file named App.APP_NAME, so every screen in every instance reads the same values. httpPost runs
 * the request on a new thread and posts the callback back to the main looper.
 */
package com.pelvavik.no4inarow;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.HttpCallback;
import com.pelvavik.engine.Log;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.uHost;
import com.pelvavik.stubs.SignInService;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The host: shows one Screen. Started from the launcher it shows App.GetEntry; opened by
 * OpenActivity it shows a new instance of the screen class named in its intent.
 */
public class MainActivity extends Activity implements uHost {
    /**
     * Intent extra that holds the fully qualified class name of the screen to build.
     */
    static final String SCREEN = "screen";

    ScreenView view;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any screen is built, because screens load images and strings through
        // AppResources in their constructors.
        AppResources.context = getApplicationContext();
        prefs = getSharedPreferences(App.APP_NAME, MODE_PRIVATE);
        view = new ScreenView(this);
        setContentView(view);
        String screen = getIntent().getStringExtra(SCREEN);
        // With no extra this is the launcher start.
        view.setScreen(screen == null ? App.GetEntry(view, this) : NewScreen(screen));
    }

    Screen NewScreen(String className) {
        // A screen that Android brings back after ending the process starts without the launcher.
        if (App.theme == null)
            App.theme = new Theme(this);
        try {
            // Each screen class needs a public constructor that takes (ScreenView, uHost), as
            // Levels and MainMenu have. Any other shape throws here.
            return (Screen) Class.forName(className).getConstructor(ScreenView.class, uHost.class).newInstance(view, this);
        }
        catch (ReflectiveOperationException e) {
            // A missing class or constructor ends the activity with an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBackPressed() {
        view.getScreen().onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from an activity this one opened, the screen can refresh; Levels reloads its
        // tile state here.
        view.getScreen().onResume();
    }

    @Override
    protected void onDestroy() {
        // The screen's onDestroy runs while the activity is still valid.
        view.getScreen().onDestroy();
        super.onDestroy();
    }

    @Override
    public String localStorage_getStringItem(String key) {
        return prefs.getString(key, null);
    }

    @Override
    public void localStorage_setStringItem(String key, String value) {
        // apply writes to disk in the background. The in-memory value is visible to the next get
        // at once.
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public int localStorage_getIntItem(String key) {
        return prefs.getInt(key, 0);
    }

    @Override
    public void localStorage_setIntItem(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public boolean localStorage_getBooleanItem(String key) {
        return prefs.getBoolean(key, false);
    }

    @Override
    public void localStorage_setBooleanItem(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public void localStorage_removeItem(String key) {
        prefs.edit().remove(key).apply();
    }

    @Override
    public String GetUserUID() {
        return SignInService.GetUserUID(this);
    }

    @Override
    public String SignIn() {
        return SignInService.SignIn(this);
    }

    @Override
    public String GetCurrentTimeFormated(String pattern) {
        // Locale.US keeps digits and month or day names the same on every device.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    @Override
    public void KeepScreenOn(boolean on) {
        if (on)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void OpenActivity(Class<? extends Screen> screen) {
        // This stacks a new activity. Back in that screen calls CloseActivity, which returns here
        // and triggers onResume.
        startActivity(new Intent(this, MainActivity.class).putExtra(SCREEN, screen.getName()));
    }

    @Override
    public void CloseActivity() {
        finish();
    }

    @Override
    public void ReloadActivity() {
        // The same activity stays: the old screen gets onDestroy first, then a fresh instance of
        // its class takes its place.
        Screen old = view.getScreen();
        old.onDestroy();
        view.setScreen(NewScreen(old.getClass().getName()));
    }

    @Override
    public void OpenMarketApp(String packageName, String storeId) {
        // Opens the store listing for packageName through the market URI scheme.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    @Override
    public void RateButtonPressed() {
        OpenMarketApp(BuildConfig.APPLICATION_ID, null);
    }

    @Override
    public void httpPost(final String url, final byte[] data, final String contentType, final HttpCallback onSuccess, final HttpCallback onFailure) {
        // The Handler is bound to the main looper, so the callbacks run on the UI thread whatever
        // thread called httpPost.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // If the request throws before a response arrives, code stays 0 and reply stays empty,
            // so onFailure gets status 0 and no bytes.
            int code = 0;
            byte[] reply = new byte[0];
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(data);
                }
                code = c.getResponseCode();
                // Statuses of 400 and up are read from the error stream, which may be null; the
                // reply then stays empty.
                try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                    if (in != null)
                        reply = in.readAllBytes();
                }
            }
            catch (Exception e) {
                Log.DebugLine("HTTP : " + e);
            }
            final int status = code;
            // The lambda below needs effectively final copies of the mutable locals.
            final byte[] result = reply;
            // Only 2xx goes to onSuccess: 204 succeeds, while 404, 500 or 0 go to onFailure, each
            // with its status and body.
            main.post(() -> (status >= 200 && status < 300 ? onSuccess : onFailure).Invoke(status, result));
        }).start();
    }
}
