package com.telmerex.mobile.sdk.model;

import org.json.JSONArray;

import java.util.Set;
import java.util.TreeSet;

/**
 * The RF interfaces a phone supports, sent by name at registration.
 */
public class RfInterfaceSet {
    private final Set<String> names = new TreeSet<>();

    public RfInterfaceSet(String... names) {
        for (String name : names) {
            this.names.add(name);
        }
    }

    public static JSONArray toJsonArray(RfInterfaceSet set) {
        return new JSONArray(set.names);
    }
}
