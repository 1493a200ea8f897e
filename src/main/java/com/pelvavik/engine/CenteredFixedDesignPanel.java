/*
 * Keeps the design size itself as the client area instead of widening it, and centres that area in
 * the panel.
 */
package com.pelvavik.engine;

/**
 * Scales as FixedDesignPanel, but its client area is exactly the design size, centred.
 */
public class CenteredFixedDesignPanel extends FixedDesignPanel {

    public CenteredFixedDesignPanel(int pw, int ph, int lw, int lh) {
        super(pw, ph, lw, lh);
    }

    @Override
    public int getClientWidth(boolean isPortrait) {
        return designWidth[Idx(isPortrait)];
    }

    @Override
    public int getClientHeight(boolean isPortrait) {
        return designHeight[Idx(isPortrait)];
    }

    @Override
    float getClientOffsetX(boolean isPortrait) {
        // The leftover width is split evenly: a 1200-wide panel showing a 600-wide design at scale
        // 1.5 gives (1200 - 900) / 2 = 150.
        return (getComputedWidth(isPortrait) - getClientWidth(isPortrait) * getClientScale(isPortrait)) / 2;
    }

    @Override
    float getClientOffsetY(boolean isPortrait) {
        return (getComputedHeight(isPortrait) - getClientHeight(isPortrait) * getClientScale(isPortrait)) / 2;
    }
}
