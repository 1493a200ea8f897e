package com.pelvavik.engine;

/**
 * Stacks its visible children top to bottom, each below the one before by its top margin; a drag
 * scrolls them within the content's height.
 */
public class VerticalScrollLayout extends Panel {
    float scroll = 0;
    float startScroll;
    float startY;

    /**
     * Top of the child in the stack, or the content's height for null.
     */
    int StackTop(Component child, boolean isPortrait) {
        int y = 0;
        for (Component c : children) {
            if (!c.visible)
                continue;
            y += c.marginTop;
            if (c == child)
                return y;
            y += c.getComputedHeight(isPortrait);
        }
        return y;
    }

    @Override
    int ChildY(Component child, boolean isPortrait) {
        return StackTop(child, isPortrait);
    }

    @Override
    float getClientOffsetY(boolean isPortrait) {
        return -scroll;
    }

    @Override
    public void onTouchStart(boolean isPortrait, float x, float y) {
        startY = y;
        startScroll = scroll;
    }

    @Override
    public void onTouchMove(boolean isPortrait, float x, float y) {
        float max = java.lang.Math.max(0, StackTop(null, isPortrait) - getComputedHeight(isPortrait));
        scroll = java.lang.Math.max(0, java.lang.Math.min(max, startScroll + startY - y));
        invalidate();
    }
}
