package org.caltalio;

/**
 * The secure channel of the current session.
 */
public interface SecureChannel {
}
