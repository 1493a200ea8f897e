package com.pelvavik.engine;

/**
 * Lays children of one fixed size in rows, as many as fit its width, centred; its height follows
 * the rows.
 */
public class VerticalGridLayout extends Panel {

    int Columns(boolean isPortrait) {
        return java.lang.Math.max(1, getComputedWidth(isPortrait) / children.get(0).getComputedWidth(isPortrait));
    }

    @Override
    int ChildX(Component child, boolean isPortrait) {
        int columns = Columns(isPortrait);
        int w = child.getComputedWidth(isPortrait);
        return (getComputedWidth(isPortrait) - columns * w) / 2 + children.indexOf(child) % columns * w;
    }

    @Override
    int ChildY(Component child, boolean isPortrait) {
        return children.indexOf(child) / Columns(isPortrait) * child.getComputedHeight(isPortrait);
    }

    @Override
    public int getComputedHeight(boolean isPortrait) {
        if (children.isEmpty())
            return 0;
        int columns = Columns(isPortrait);
        return (children.size() + columns - 1) / columns * children.get(0).getComputedHeight(isPortrait);
    }
}
