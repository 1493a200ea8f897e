package com.pelvavik.engine;

/**
 * Answer of uHost.httpPost: the HTTP status code (0 when no answer came) and the reply bytes.
 */
@FunctionalInterface
public interface HttpCallback {
    void Invoke(int statusCode, byte[] result);
}
