package com.pelvavik.engine;

/**
 * A grid of itemsCount items of itemWidth x itemHeight, as many a row as fit its width, centred;
 * its height follows the rows. A tap on an item reports its index.
 */
public abstract class LevelsLayout extends Component {
    public Font font;
    public int itemWidth = 96;
    public int itemHeight = 96;
    public int itemsCount = 0;
    int pressedItem = -1;
    ActionInt onItemClick;

    /**
     * Draws item i with the canvas moved to its top left corner.
     */
    public abstract void DrawItem(Canvas canvas, int i, boolean pressed);

    public void setOnItemClick(ActionInt action) {
        onItemClick = action;
    }

    int Columns(boolean isPortrait) {
        return java.lang.Math.max(1, getComputedWidth(isPortrait) / itemWidth);
    }

    int Left(boolean isPortrait) {
        return (getComputedWidth(isPortrait) - Columns(isPortrait) * itemWidth) / 2;
    }

    int ItemAt(boolean isPortrait, float x, float y) {
        int columns = Columns(isPortrait);
        int column = (int) java.lang.Math.floor((x - Left(isPortrait)) / itemWidth);
        int i = (int) (y / itemHeight) * columns + column;
        return column >= 0 && column < columns && y >= 0 && i < itemsCount ? i : -1;
    }

    @Override
    public int getComputedHeight(boolean isPortrait) {
        int columns = Columns(isPortrait);
        return (itemsCount + columns - 1) / columns * itemHeight;
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        int columns = Columns(isPortrait);
        int left = Left(isPortrait);
        for (int i = 0; i < itemsCount; i++) {
            canvas.save();
            canvas.translate(left + i % columns * itemWidth, i / columns * itemHeight);
            DrawItem(canvas, i, i == pressedItem);
            canvas.restore();
        }
    }

    @Override
    public void onTouchStart(boolean isPortrait, float x, float y) {
        pressedItem = ItemAt(isPortrait, x, y);
        invalidate();
    }

    @Override
    public void onTouchEnd(boolean isPortrait, float x, float y) {
        int i = pressedItem;
        onTouchCancel();
        if (i >= 0 && i == ItemAt(isPortrait, x, y) && onItemClick != null)
            onItemClick.Invoke(i);
    }

    @Override
    public void onTouchCancel() {
        pressedItem = -1;
        invalidate();
    }
}
