/*
 * Test helpers that drive a real ScreenView. Find searches the component tree, ToScreen maps a
 * component point to view pixels, and Touch and Tap send MotionEvents through dispatchTouchEvent,
 * so they reach ScreenView.onTouchEvent and its routing.
 */
package com.pelvavik.engine;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Test helper: finds components on a screen and touches them through the ScreenView, as a finger
 * would.
 */
public class UI {

    /**
     * The screen pixel of point (x, y) in c's units.
     */
    public static float[] ToScreen(Component c, boolean isPortrait, float x, float y) {
        // Walks up to the root. At each parent the point moves by the child's position, then the
        // parent's client scale and offset apply. A scroll layout's offset is minus its scroll.
        for (Component k = c; k.parent != null; k = k.parent) {
            Panel q = k.parent;
            float s = q.getClientScale(isPortrait);
            x = q.getClientOffsetX(isPortrait) + (k.getComputedX(isPortrait) + x) * s;
            y = q.getClientOffsetY(isPortrait) + (k.getComputedY(isPortrait) + y) * s;
        }
        return new float[]{x, y};
    }

    public static <T extends Component> T Find(Component root, Class<T> type, String text) {
        // Depth first, in child order, so the first match on the back-most branch wins. A null
        // text matches any component of the type.
        if (type.isInstance(root) && (text == null || text.equals(TextOf(root))))
            return type.cast(root);
        if (root instanceof Panel)
            for (Component c : ((Panel) root).children) {
                T found = Find(c, type, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    static String TextOf(Component c) {
        // Only Button, Label and MultylineText have text; anything else gives null and matches
        // only a null text.
        return c instanceof Button ? ((Button) c).text : c instanceof Label ? ((Label) c).text : c instanceof MultylineText ? ((MultylineText) c).text : null;
    }

    public static void Touch(ScreenView view, int action, float[] point) {
        long now = SystemClock.uptimeMillis();
        // x and y are view pixels; the last argument is the meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, point[0], point[1], 0));
    }

    public static void Tap(ScreenView view, float[] point) {
        Touch(view, MotionEvent.ACTION_DOWN, point);
        // No move comes between down and up, so the drag handoff to a scroll layout never fires.
        Touch(view, MotionEvent.ACTION_UP, point);
    }

    /**
     * Taps the centre of a component.
     */
    public static void Tap(ScreenView view, Component c) {
        boolean p = view.isPortrait();
        // Uses the view's current orientation so the computed size matches what the view lays out.
        Tap(view, ToScreen(c, p, c.getComputedWidth(p) / 2f, c.getComputedHeight(p) / 2f));
    }

    public static boolean Shown(Component c) {
        // A component counts as shown only when it and each of its ancestors are visible.
        for (; c != null; c = c.parent)
            if (!c.visible)
                return false;
        return true;
    }
}
