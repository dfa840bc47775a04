// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): a reader found by the scan.
package com.assaabloy.mobilekeys.api.ble;

public class Reader {
    private final String name;
    private final String address;

    public Reader(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String address() {
        return address;
    }
}
