/*
 * Holds a saved game's state in public fields and has no logic.
 */
package com.pelvavik.no4inarow;

import java.util.Stack;

public class SavedGame {
    public Stack<Long> undo;
    public int[] posibilities;
    public int[] size;
    public int playedSeconds;
    public int[] clicks;
}
