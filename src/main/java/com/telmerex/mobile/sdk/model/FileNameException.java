/*
 * Checked exception thrown when a file name fails validation.
 */
package com.telmerex.mobile.sdk.model;

public class FileNameException extends Exception {
    public FileNameException(String message) {
        super(message);
    }
}
