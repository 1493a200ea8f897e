package com.pelvavik.engine;

import java.util.ArrayList;

/**
 * A component with children, drawn in the order they were added, each clipped to its box. A touch
 * goes to the topmost visible child under it.
 */
public class Panel extends Component {
    final ArrayList<Component> children = new ArrayList<>();
    int bkgColor = 0;

    public void AddChild(Component child) {
        child.parent = this;
        children.add(child);
        invalidate();
    }

    /**
     * 0 draws no background.
     */
    public void setBackgroundColor(int color) {
        bkgColor = color;
    }

    /**
     * The size of the area the children are placed in, in their units.
     */
    public int getClientWidth(boolean isPortrait) {
        return getComputedWidth(isPortrait);
    }

    public int getClientHeight(boolean isPortrait) {
        return getComputedHeight(isPortrait);
    }

    /**
     * Client point (cx, cy) is drawn at offset + c * scale in this panel's own units.
     */
    float getClientScale(boolean isPortrait) {
        return 1;
    }

    float getClientOffsetX(boolean isPortrait) {
        return 0;
    }

    float getClientOffsetY(boolean isPortrait) {
        return 0;
    }

    float[] ToClient(boolean isPortrait, float[] local) {
        float s = getClientScale(isPortrait);
        return new float[]{(local[0] - getClientOffsetX(isPortrait)) / s, (local[1] - getClientOffsetY(isPortrait)) / s};
    }

    int ChildX(Component child, boolean isPortrait) {
        return child.Horizontal(isPortrait)[0];
    }

    int ChildY(Component child, boolean isPortrait) {
        return child.Vertical(isPortrait)[0];
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        if (bkgColor != 0)
            canvas.drawFilledRect(0, 0, getComputedWidth(isPortrait), getComputedHeight(isPortrait), bkgColor);
        float s = getClientScale(isPortrait);
        canvas.save();
        canvas.translate(getClientOffsetX(isPortrait), getClientOffsetY(isPortrait));
        canvas.scale(s, s);
        for (Component child : children) {
            if (!child.visible)
                continue;
            canvas.save();
            canvas.translate(child.getComputedX(isPortrait), child.getComputedY(isPortrait));
            canvas.clipRect(0, 0, child.getComputedWidth(isPortrait), child.getComputedHeight(isPortrait));
            child.Draw(canvas, isPortrait);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    Component HitTest(boolean isPortrait, float x, float y) {
        float[] c = ToClient(isPortrait, new float[]{x, y});
        for (int i = children.size() - 1; i >= 0; i--) {
            Component child = children.get(i);
            if (!child.visible)
                continue;
            float lx = c[0] - child.getComputedX(isPortrait);
            float ly = c[1] - child.getComputedY(isPortrait);
            if (lx >= 0 && ly >= 0 && lx < child.getComputedWidth(isPortrait) && ly < child.getComputedHeight(isPortrait))
                return child.HitTest(isPortrait, lx, ly);
        }
        return this;
    }
}
