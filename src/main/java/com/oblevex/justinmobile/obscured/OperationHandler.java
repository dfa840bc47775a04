/*
 * Callback acting on one operation of type C, which may throw any exception.
 */
package com.oblevex.justinmobile.obscured;

public interface OperationHandler<C extends Operation> extends Callback {
    public void handle(final C o) throws Exception;
}
