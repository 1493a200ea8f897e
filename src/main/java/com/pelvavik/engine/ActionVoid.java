package com.pelvavik.engine;

/**
 * An action with no arguments, as C#'s Action: click handlers and timer ticks.
 */
@FunctionalInterface
public interface ActionVoid {
    void Invoke();
}
