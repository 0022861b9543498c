package com.a.a;

/**
 * Stand-in for Volley's Response.Listener under its obfuscated name.
 */
public interface y<T> {

    void a(T response);
}
