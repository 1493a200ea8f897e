package com.pelvavik.engine;

/**
 * An action that takes one int, such as the index of a tapped level.
 */
@FunctionalInterface
public interface ActionInt {
    void Invoke(int value);
}
