package com.pelvavik.engine;

/**
 * Lays its children out in design units: portrait pw x ph, landscape lw x lh, scaled uniformly to
 * fit. The client area grows along the side the design does not fill.
 */
public class FixedDesignPanel extends Panel {
    final int[] designWidth;
    final int[] designHeight;

    public FixedDesignPanel(int pw, int ph, int lw, int lh) {
        designWidth = new int[]{pw, lw};
        designHeight = new int[]{ph, lh};
    }

    @Override
    float getClientScale(boolean isPortrait) {
        int i = Idx(isPortrait);
        return java.lang.Math.min(getComputedWidth(isPortrait) / (float) designWidth[i], getComputedHeight(isPortrait) / (float) designHeight[i]);
    }

    @Override
    public int getClientWidth(boolean isPortrait) {
        return java.lang.Math.round(getComputedWidth(isPortrait) / getClientScale(isPortrait));
    }

    @Override
    public int getClientHeight(boolean isPortrait) {
        return java.lang.Math.round(getComputedHeight(isPortrait) / getClientScale(isPortrait));
    }
}
