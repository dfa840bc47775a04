/*
 * Holds the tuning values for one connection, together with its target device, operation and mode.
 * The constructor sets defaults, copy duplicates every field into a new instance with the same
 * context, and toJsonObject exports a subset under short keys.
 */
package com.brivono.fs.trframework;

import android.content.Context;

import org.json.JSONObject;

class ConnectionSettings {
    final Context appContext;
    long connectionTimeout;
    long bleTimeout;
    long discoveryTimeout;
    long serviceTimeout;
    long readTimeout;
    long preConnectDelay;
    long postConnectDelay;
    int connectionAttempts;
    int maxRetries;
    int tetherTimeout;
    TRLocationProvider locationProvider;
    TRDevice device;
    CommandType connectionMode;
    BrokerOperation connectionType;
    DKOperationRequest operationRequest;
    Integer errorCode;

    /**
     * Neither device nor operationRequest is assigned here, so both stay null until a caller sets
     * them.
     */
    public ConnectionSettings(Context context) {
        connectionTimeout = 60000;
        bleTimeout = 10000;
        discoveryTimeout = 30000;
        serviceTimeout = 30000;
        readTimeout = 10000;
        preConnectDelay = 500;
        postConnectDelay = 500;
        connectionAttempts = 5;
        maxRetries = 2;
        tetherTimeout = 120;
        locationProvider = null;
        connectionMode = CommandType.None;
        connectionType = BrokerOperation.None;
        errorCode = null;
        appContext = context;
    }

    /**
     * This is a shallow copy. Numbers and enums are duplicated, but device, locationProvider and
     * operationRequest still point to the same objects, so changing a shared device is visible
     * through both instances.
     */
    public ConnectionSettings copy() {
        ConnectionSettings copy = new ConnectionSettings(appContext);
        copy.bleTimeout = bleTimeout;
        copy.connectionTimeout = connectionTimeout;
        copy.discoveryTimeout = discoveryTimeout;
        copy.serviceTimeout = serviceTimeout;
        copy.readTimeout = readTimeout;
        copy.locationProvider = locationProvider;
        copy.device = device;
        copy.connectionMode = connectionMode;
        copy.connectionType = connectionType;
        copy.errorCode = errorCode;
        copy.preConnectDelay = preConnectDelay;
        copy.connectionAttempts = connectionAttempts;
        copy.postConnectDelay = postConnectDelay;
        copy.maxRetries = maxRetries;
        copy.tetherTimeout = tetherTimeout;
        copy.operationRequest = operationRequest;
        return copy;
    }

    /**
     * Only five settings are exported. The discovery, service and read timeouts, the pre-connect
     * delay, maxRetries and the referenced objects are left out of the JSON.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        JsonUtils.safePut(json, "connTO", connectionTimeout);
        JsonUtils.safePut(json, "bleTO", bleTimeout);
        JsonUtils.safePut(json, "connAT", connectionAttempts);
        JsonUtils.safePut(json, "postConnSlp", postConnectDelay);
        JsonUtils.safePut(json, "tethTO", tetherTimeout);
        return json;
    }

    public void reset() {
    }
}
