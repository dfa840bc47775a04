/*
 * Keeps one process-wide list of unlock events, loaded from storage under a fixed key on first
 * access and written back in full after every add, addAll, remove or clear. All static methods
 * share the cached list, so a list returned by getUnlockEvents sees later changes, but changing it
 * directly skips the save.
 */
package com.dortanex.sdk.keystore;

import com.dortanex.sdk.internal.HelperLocator;
import com.dortanex.sdk.internal.UnlockEventData;

import java.util.ArrayList;
import java.util.List;

/**
 * Class keeping unlock events, saved to storage after each change.
 */
public class UnlockLogEventQueue {
    private static final String UNLOCK_EVENTS_ID = "unlock_events_id";
    private static UnlockEventList unlock_event_list;

    public static void add(UnlockEventData log) {
        List<UnlockEventData> unlock_events = getUnlockEvents();
        unlock_events.add(log);
        save();
    }

    public static void addAll(List<UnlockEventData> logs) {
        List<UnlockEventData> unlock_events = getUnlockEvents();
        unlock_events.addAll(logs);
        save();
    }

    public static void clear() {
        List<UnlockEventData> unlock_events = getUnlockEvents();
        unlock_events.clear();
        save();
    }

    public static UnlockEventList getUnlockEvents() {
        // Load from storage once, else start with an empty list
        if (unlock_event_list == null) {
            unlock_event_list = HelperLocator.storage().get(UNLOCK_EVENTS_ID, UnlockEventList.class);
            if (unlock_event_list == null) {
                unlock_event_list = new UnlockEventList();
            }
        }
        return unlock_event_list;
    }

    public static void remove(List<UnlockEventData> logs) {
        List<UnlockEventData> unlock_events = getUnlockEvents();
        // removeAll drops every element that has an equal entry in logs, so all duplicates of a
        // listed event go, not just one.
        unlock_events.removeAll(logs);
        save();
    }

    private static void save() {
        // The list is non-null here because each caller loads it first.
        if (unlock_event_list != null) {
            HelperLocator.storage().save(UNLOCK_EVENTS_ID, unlock_event_list);
        }
    }

    public static class UnlockEventList extends ArrayList<UnlockEventData> {
    }
}
