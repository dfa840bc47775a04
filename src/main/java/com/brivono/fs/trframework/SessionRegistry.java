/*
 * Keeps a process-wide static map from peripheral address to broker session. Every access
 * synchronizes on the map itself, so lookup, creation and removal from different threads see one
 * consistent set. getOrCreateSession is the only place that adds entries.
 */
package com.brivono.fs.trframework;

import java.util.ArrayList;
import java.util.HashMap;

/** The open broker sessions, one per peripheral address. */
final class SessionRegistry {
    private static final HashMap<String, TRBrokerSession> SESSIONS = new HashMap<>();

    private SessionRegistry() {
    }

    static ArrayList<TRBrokerSession> listSessions() {
        synchronized (SESSIONS) {
            // Returns a copy, so callers can iterate over it while sessions are added or removed.
            return new ArrayList<>(SESSIONS.values());
        }
    }

    static TRBrokerSession findSession(UUPeripheral peripheral) {
        if (peripheral == null) {
            return null;
        }
        synchronized (SESSIONS) {
            return SESSIONS.get(peripheral.getAddress());
        }
    }

    /** The peripheral's open session, or a new one for the request, registered. */
    static TRBrokerSession getOrCreateSession(BeaconPeripheral peripheral, DKOperationRequest request) {
        synchronized (SESSIONS) {
            // Lookup and insert happen under one lock, so concurrent callers for the same address
            // get the same session.
            TRBrokerSession session = SESSIONS.get(peripheral.getAddress());
            if (session == null) {
                session = TRBrokerSession.create(peripheral, request);
                SESSIONS.put(peripheral.getAddress(), session);
            }
            return session;
        }
    }

    static void remove(TRBrokerSession session) {
        synchronized (SESSIONS) {
            // Removes by value, not by address. Removing a session that is not registered has no
            // effect.
            SESSIONS.values().remove(session);
        }
    }
}
