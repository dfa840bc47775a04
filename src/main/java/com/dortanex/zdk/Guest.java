/*
 * A guest's full name and a string property map, replaceable whole or per entry.
 */
package com.dortanex.zdk;

import java.util.Map;

public interface Guest {
    String getFullName();

    Map<String, String> getProperties();

    void setProperties(Map<String, String> map);

    void addProperty(String str, String str2);
}
