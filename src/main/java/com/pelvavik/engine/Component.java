package com.pelvavik.engine;

/**
 * Base of everything on a screen. Each anchor holds a portrait and a landscape value in the
 * parent's client units; null leaves it clear. Where a width is set, left places the box, or right
 * where left is clear; left and right stretch it only where no width is set. The same holds for
 * top, bottom and height. The boolean passed to Draw, the touch methods and the sizes tells
 * whether the screen is portrait.
 */
public class Component {
    Panel parent;
    final Integer[] left = new Integer[2];
    final Integer[] top = new Integer[2];
    final Integer[] right = new Integer[2];
    final Integer[] bottom = new Integer[2];
    final Integer[] width = new Integer[2];
    final Integer[] height = new Integer[2];
    int marginTop = 0;
    boolean visible = true;
    ActionVoid onClick;

    static int Idx(boolean isPortrait) {
        return isPortrait ? 0 : 1;
    }

    public void setLeft(Integer value) { left[0] = left[1] = value; }
    public void setLeft(int portrait, int landscape) { left[0] = portrait; left[1] = landscape; }
    public void setTop(Integer value) { top[0] = top[1] = value; }
    public void setTop(int portrait, int landscape) { top[0] = portrait; top[1] = landscape; }
    public void setRight(Integer value) { right[0] = right[1] = value; }
    public void setRight(int portrait, int landscape) { right[0] = portrait; right[1] = landscape; }
    public void setBottom(Integer value) { bottom[0] = bottom[1] = value; }
    public void setBottom(int portrait, int landscape) { bottom[0] = portrait; bottom[1] = landscape; }
    public void setWidth(Integer value) { width[0] = width[1] = value; }
    public void setWidth(int portrait, int landscape) { width[0] = portrait; width[1] = landscape; }
    public void setHeight(Integer value) { height[0] = height[1] = value; }
    public void setHeight(int portrait, int landscape) { height[0] = portrait; height[1] = landscape; }

    public void setMarginTop(int margin) {
        marginTop = margin;
    }

    /**
     * Start and length along one axis. The parent's size is asked for only where it is needed, so
     * a parent whose size follows its children can place them.
     */
    int[] Place(Integer start, Integer end, Integer size, boolean horizontal, boolean isPortrait) {
        if (size != null && (start != null || end == null))
            return new int[]{start != null ? start : 0, size};
        int parentSize = parent == null ? 0 : horizontal ? parent.getClientWidth(isPortrait) : parent.getClientHeight(isPortrait);
        if (size != null)
            return new int[]{parentSize - end - size, size};
        int s = start != null ? start : 0;
        return new int[]{s, parentSize - s - (end != null ? end : 0)};
    }

    int[] Horizontal(boolean isPortrait) {
        int i = Idx(isPortrait);
        return Place(left[i], right[i], width[i], true, isPortrait);
    }

    int[] Vertical(boolean isPortrait) {
        int i = Idx(isPortrait);
        return Place(top[i], bottom[i], height[i], false, isPortrait);
    }

    public int getComputedX(boolean isPortrait) {
        return parent == null ? 0 : parent.ChildX(this, isPortrait);
    }

    public int getComputedY(boolean isPortrait) {
        return parent == null ? 0 : parent.ChildY(this, isPortrait);
    }

    public int getComputedWidth(boolean isPortrait) {
        return Horizontal(isPortrait)[1];
    }

    public int getComputedHeight(boolean isPortrait) {
        return Vertical(isPortrait)[1];
    }

    /**
     * A screen point in this component's own units.
     */
    float[] ToLocal(boolean isPortrait, float x, float y) {
        if (parent == null)
            return new float[]{x, y};
        float[] c = parent.ToClient(isPortrait, parent.ToLocal(isPortrait, x, y));
        return new float[]{c[0] - getComputedX(isPortrait), c[1] - getComputedY(isPortrait)};
    }

    /**
     * The component that takes a touch at (x, y), given in this one's units.
     */
    Component HitTest(boolean isPortrait, float x, float y) {
        return this;
    }

    public void Draw(Canvas canvas, boolean isPortrait) {
    }

    public void onTouchStart(boolean isPortrait, float x, float y) {
    }

    public void onTouchMove(boolean isPortrait, float x, float y) {
    }

    /**
     * A touch released inside the box is a click.
     */
    public void onTouchEnd(boolean isPortrait, float x, float y) {
        if (onClick != null && x >= 0 && y >= 0 && x < getComputedWidth(isPortrait) && y < getComputedHeight(isPortrait))
            onClick.Invoke();
    }

    /**
     * The touch went to another component, such as a scroll layout that a drag moves.
     */
    public void onTouchCancel() {
    }

    public void setOnClick(ActionVoid action) {
        onClick = action;
    }

    /**
     * Hidden components are neither drawn nor touched.
     */
    public void setVisibility(boolean visible) {
        this.visible = visible;
        invalidate();
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Redraws the screen this component is on.
     */
    public void invalidate() {
        if (parent != null)
            parent.invalidate();
    }
}
