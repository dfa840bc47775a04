/*
 * Gathers the timers and counters of one broker session and round-trips them through JSON.
 * startSession begins the action and active timers, restartSession counts another connect attempt
 * and restarts the connect timer, reset, start and stop frame the keybox exchange on the comm
 * timer, and onSessionEnd and finish close the active and action timers. The packet counters are
 * package-visible fields that no method here changes. toJsonObject and fillFromJson use the same
 * keys.
 */
package com.brivono.fs.trframework;

import org.json.JSONObject;

/**
 * Timings and packet counts of one broker session: the whole action, the user's intent, the
 * connection and the keybox exchange, plus connect attempts and packet totals.
 */
class ConnectionStats implements JsonParcelable {
    final ElapsedTimer actionTimer = new ElapsedTimer();
    final ElapsedTimer userIntentTimer = new ElapsedTimer();
    final ElapsedTimer connectTimer = new ElapsedTimer();
    final ElapsedTimer commTimer = new ElapsedTimer();
    final ElapsedTimer activeTimer = new ElapsedTimer();
    /**
     * Raised only by restartSession; startSession leaves it alone.
     */
    int connectRetries;
    int messageCount;
    int txTotalPackets;
    int txRetryPackets;
    int txMissedPacketRequestCount;
    int rxTotalPackets;
    int rxMissedPacketRequestCount;
    int rxBadChecksumCount;

    /** A new session: the action and the active time start now. */
    void startSession() {
        actionTimer.start();
        activeTimer.start();
    }

    /** Another connect attempt within the same action. */
    void restartSession() {
        connectRetries++;
        connectTimer.start();
    }

    void onSessionEnd() {
        activeTimer.end();
    }

    /** The keybox exchange starts: counts and the comm timer begin again. */
    void reset() {
        messageCount = 0;
        // Zeroing both ends directly clears the comm timer without starting it; start() begins it
        // for the exchange. The packet counters and connectRetries are kept.
        commTimer.startMillis = 0;
        commTimer.endMillis = 0;
    }

    void start() {
        commTimer.start();
    }

    void stop() {
        commTimer.end();
    }

    void finish() {
        actionTimer.end();
        activeTimer.end();
    }

    long getKeyboxCommDuration() {
        return commTimer.getDuration();
    }

    long getActiveDuration() {
        return activeTimer.getDuration();
    }

    long getConnectDuration() {
        return connectTimer.getDuration();
    }

    int getConnectRetries() {
        return connectRetries;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "action", actionTimer.toJsonObject());
        JsonUtils.put(json, "userIntent", userIntentTimer.toJsonObject());
        JsonUtils.put(json, "connect", connectTimer.toJsonObject());
        JsonUtils.put(json, "comm", commTimer.toJsonObject());
        JsonUtils.put(json, "active", activeTimer.toJsonObject());
        JsonUtils.put(json, "connectRetries", connectRetries);
        JsonUtils.put(json, "messageCount", messageCount);
        JsonUtils.put(json, "txTotal", txTotalPackets);
        JsonUtils.put(json, "txRetry", txRetryPackets);
        JsonUtils.put(json, "txMissed", txMissedPacketRequestCount);
        JsonUtils.put(json, "rxTotal", rxTotalPackets);
        JsonUtils.put(json, "rxMissed", rxMissedPacketRequestCount);
        JsonUtils.put(json, "rxBadChecksum", rxBadChecksumCount);
        return json;
    }

    @Override
    public void fillFromJson(JSONObject json) {
        ElapsedTimer[] timers = {actionTimer, userIntentTimer, connectTimer, commTimer, activeTimer};
        String[] keys = {"action", "userIntent", "connect", "comm", "active"};
        // Timers and keys are paired by index and must match the keys written by toJsonObject; a
        // timer absent from the JSON keeps its current values.
        for (int i = 0; i < keys.length; i++) {
            JSONObject timer = JsonUtils.getJsonObject(json, keys[i]);
            if (timer != null) {
                timers[i].fillFromJson(timer);
            }
        }
        // Both getInt forms give 0 for a missing or non-numeric key, so every counter falls back
        // to 0.
        connectRetries = JsonUtils.getInt(json, "connectRetries");
        messageCount = JsonUtils.getInt(json, "messageCount");
        txTotalPackets = JsonUtils.getInt(json, "txTotal", 0);
        txRetryPackets = JsonUtils.getInt(json, "txRetry", 0);
        txMissedPacketRequestCount = JsonUtils.getInt(json, "txMissed", 0);
        rxTotalPackets = JsonUtils.getInt(json, "rxTotal", 0);
        rxMissedPacketRequestCount = JsonUtils.getInt(json, "rxMissed", 0);
        rxBadChecksumCount = JsonUtils.getInt(json, "rxBadChecksum", 0);
    }
}
