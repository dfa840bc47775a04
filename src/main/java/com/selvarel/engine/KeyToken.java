package com.selvarel.engine;

import app.reflect.SecurityToken;

/**
 * A key that prepares itself before a cipher uses it.
 */
public interface KeyToken extends SecurityToken {
    void prepare();
}
