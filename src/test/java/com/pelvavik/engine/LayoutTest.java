/*
 * Checks the layout rules on plain Panels and Components, without a view. These rules are the size
 * and edge priorities, orientation-dependent values, FixedDesignPanel scaling and HitTest order.
 * Root swaps width and height for landscape, as a rotated device does.
 */
package com.pelvavik.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The layout and touch rules every screen rests on.
 */
public class LayoutTest {

    /**
     * Portrait is w by h and landscape h by w.
     */
    static Panel Root(int w, int h) {
        Panel root = new Panel();
        root.setWidth(w, h);
        root.setHeight(h, w);
        return root;
    }

    static Component Box(Panel parent, int left, int top, int width, int height) {
        Component c = new Component();
        c.setLeft(left);
        c.setTop(top);
        c.setWidth(width);
        c.setHeight(height);
        parent.AddChild(c);
        return c;
    }

    @Test
    public void sizeWinsOverStretchAndLeftOverRight() {
        Panel root = Root(480, 700);
        Component c = new Component();
        root.AddChild(c);
        c.setLeft(10);
        c.setRight(20, 30);
        // Stretched between edges: 480 - 10 - 20 = 450 in portrait. Landscape uses the second
        // right value, 700 - 10 - 30 = 660.
        assertEquals(450, c.getComputedWidth(true));
        assertEquals(700 - 10 - 30, c.getComputedWidth(false));
        c.setWidth(100);
        // With width set, left wins over right and x stays 10. After left is cleared, x comes from
        // the right edge: 480 - 20 - 100 = 360.
        assertEquals(10, c.getComputedX(true));
        c.setLeft(null);
        assertEquals(480 - 20 - 100, c.getComputedX(true));
        c.setBottom(5);
        // With no top, the height stretches from 0 to the bottom edge: 700 - 5 = 695.
        assertEquals(700 - 5, c.getComputedHeight(true));
        c.setHeight(86);
        // With height set and no top, y hangs from the bottom: 700 - 5 - 86 = 609. Setting top
        // then overrides it.
        assertEquals(700 - 5 - 86, c.getComputedY(true));
        c.setTop(113);
        assertEquals(113, c.getComputedY(true));
    }

    @Test
    public void fixedDesignClientGrowsAlongTheLongerSide() {
        Panel root = Root(1080, 1920);
        FixedDesignPanel p = new FixedDesignPanel(480, 630, 630, 630);
        p.setLeft(0);
        p.setTop(0);
        p.setRight(0);
        p.setBottom(0);
        root.AddChild(p);
        assertEquals(480, p.getClientWidth(true));
        // In portrait the scale is 1080 / 480 = 2.25, so 1920 / 2.25 = 853.3 design units of
        // height, truncated to 853.
        assertEquals(853, p.getClientHeight(true));
        // In landscape the root is 1920 by 1080 and the height stays 630, so the scale is 1080 /
        // 630 and the width is 1920 × 630 / 1080 = 1120.
        assertEquals(1120, p.getClientWidth(false));
        assertEquals(630, p.getClientHeight(false));

        CenteredFixedDesignPanel c = new CenteredFixedDesignPanel(480, 700, 700, 480);
        c.setLeft(0);
        c.setTop(0);
        c.setRight(0);
        c.setBottom(0);
        p.AddChild(c);
        Component child = Box(c, 0, 0, 10, 10);
        assertEquals(480, c.getClientWidth(true));
        // A 700-high design centred in 853 units leaves (853 - 700) / 2 = 76.5 above it, so screen
        // point 0 lies at local y -76.5.
        assertEquals(-(853 - 700) / 2f, child.ToLocal(true, 0, 0)[1], 0.5f);
    }

    @Test
    public void aTouchGoesToTheTopmostVisibleComponent() {
        Panel root = Root(480, 700);
        Component below = Box(root, 0, 0, 200, 200);
        Panel over = new Panel();
        over.setLeft(100);
        over.setTop(100);
        over.setWidth(200);
        over.setHeight(200);
        root.AddChild(over);
        Component inner = Box(over, 0, 0, 50, 50);

        // Later children lie on top: over, added after below, wins at (120, 120), and a hit inside
        // over goes down to inner.
        assertSame(inner, root.HitTest(true, 120, 120));
        assertSame(over, root.HitTest(true, 190, 190));
        assertSame(below, root.HitTest(true, 50, 50));
        // Hidden components are skipped, and the hit falls to what lies beneath.
        inner.setVisibility(false);
        assertSame(over, root.HitTest(true, 120, 120));
        inner.setVisibility(true);
        over.setVisibility(false);
        assertSame(below, root.HitTest(true, 120, 120));
        // Where no child is hit, the root itself is returned.
        assertSame(root, root.HitTest(true, 400, 400));
    }
}
