package com.pelvavik.engine;

import java.util.LinkedHashMap;

/**
 * C#-style dictionary; keeps its insertion order and serializes to a JSON object.
 */
public class Dictionary<K, V> extends LinkedHashMap<K, V> {
    public void Add(K key, V value) {
        put(key, value);
    }
}
