/*
 * Connects Android to the shown Screen. onDraw and onTouchEvent pass it the orientation, portrait
 * when the view is taller than wide, and onSizeChanged passes on the view's size. A gesture goes
 * to the component HitTest finds on ACTION_DOWN, held in touched until up or cancel, and each
 * point is turned into that component's local units with ToLocal. A finger that moves more than
 * DRAG from where it went down hands the gesture to the nearest VerticalScrollLayout above the
 * touched component.
 */
package com.pelvavik.engine;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * The Android view that shows one Screen: draws it and passes it touches and size changes. The
 * screen is portrait when the view is taller than wide.
 */
public class ScreenView extends View {
    /**
     * Pixels a touch may move before a scroll layout under it takes it as a drag.
     */
    static final float DRAG = 12;

    Screen screen;
    Component touched;
    float downX, downY;

    public ScreenView(Context context) {
        super(context);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        touched = null;
        // Before the first layout the width is still 0; Android then calls onSizeChanged itself,
        // so the screen learns its size only once.
        if (getWidth() > 0)
            screen.onSizeChanged(getWidth(), getHeight());
        invalidate();
    }

    public Screen getScreen() {
        return screen;
    }

    boolean isPortrait() {
        return getHeight() > getWidth();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        // Nothing is drawn before layout, when a zero size would give a degenerate orientation and
        // computed sizes.
        if (screen != null && getWidth() > 0 && getHeight() > 0)
            screen.Draw(new Canvas(canvas), isPortrait());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (screen != null)
            screen.onSizeChanged(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (screen == null)
            return false;
        boolean p = isPortrait();
        float x = e.getX(), y = e.getY();
        float[] l;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // downX and downY are kept so a later handoff to a scroll layout can start from
                // the point where the finger went down.
                touched = screen.HitTest(p, x, y);
                l = touched.ToLocal(p, x, y);
                touched.onTouchStart(p, l[0], l[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched == null)
                    break;
                // A move of 9 by 9 pixels gives hypot 12.7, above DRAG, so a button under the
                // finger is cancelled and its scrolling ancestor takes over. A scroll layout that
                // was touched directly keeps the gesture.
                if (!(touched instanceof VerticalScrollLayout) && java.lang.Math.hypot(x - downX, y - downY) > DRAG) {
                    for (Panel q = touched.parent; q != null; q = q.parent) {
                        if (q instanceof VerticalScrollLayout) {
                            touched.onTouchCancel();
                            touched = q;
                            // The scroll layout starts at the down point, not the current one, so
                            // the content follows the whole distance the finger has already moved.
                            l = q.ToLocal(p, downX, downY);
                            q.onTouchStart(p, l[0], l[1]);
                            break;
                        }
                    }
                }
                l = touched.ToLocal(p, x, y);
                touched.onTouchMove(p, l[0], l[1]);
                break;
            case MotionEvent.ACTION_UP:
                if (touched == null)
                    break;
                Component t = touched;
                // touched is cleared before onTouchEnd runs, so a click handler that swaps or
                // reloads the screen starts with no stale component.
                touched = null;
                l = t.ToLocal(p, x, y);
                t.onTouchEnd(p, l[0], l[1]);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touched != null)
                    touched.onTouchCancel();
                touched = null;
                break;
        }
        // Every event redraws, so pressed looks and scroll offsets show at once.
        invalidate();
        return true;
    }
}
