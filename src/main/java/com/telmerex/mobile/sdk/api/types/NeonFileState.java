/*
 * Deployment state of a neon file: deployed or not deployed.
 */
package com.telmerex.mobile.sdk.api.types;

public enum NeonFileState {
    DEPLOYED, NOT_DEPLOYED
}
