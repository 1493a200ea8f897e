package com.pelvavik.engine;

/**
 * The root panel of one activity, as large as its ScreenView, in pixels.
 */
public class Screen extends Panel {
    public final uHost host;
    final ScreenView view;

    public Screen(ScreenView view, uHost host) {
        this.view = view;
        this.host = host;
    }

    @Override
    public int getComputedWidth(boolean isPortrait) {
        return view.getWidth();
    }

    @Override
    public int getComputedHeight(boolean isPortrait) {
        return view.getHeight();
    }

    @Override
    public void invalidate() {
        view.invalidate();
    }

    public void onSizeChanged(int w, int h) {
    }

    public void onBackPressed() {
        host.CloseActivity();
    }

    /**
     * The activity comes to the front again, as on return from a screen it opened.
     */
    public void onResume() {
    }

    public void onDestroy() {
    }
}
