/*
 * Decodes an integer bit set into four booleans, one per flag bit, and exports them as a map of
 * strings. Both factories return null for a negative value, which means no flags were advertised.
 * Any other value goes through the same constructor.
 */
package com.brivono.fs.trframework;

import java.util.HashMap;

/**
 * What a lock model supports, from the capability flags it advertises (or, for a module
 * advertisement, its capabilities reference id, which carries the same bits).
 */
class ProductCapabilities {
    static final int ACCESS_CODE = 0x01;
    static final int MODULE_CODE_AUTHENTICATION = 0x02;
    static final int SECONDARY_OPEN = 0x04;
    static final int TETHERING = 0x08;

    final boolean accessCodeSupported;
    final boolean moduleCodeAuthenticationSupported;
    final boolean secondaryOpenSupported;
    final boolean tetheringSupported;

    /**
     * Each bit is tested on its own and bits above 0x08 are ignored. For example, flags 0x05 set
     * accessCodeSupported and secondaryOpenSupported and leave the other two false.
     */
    ProductCapabilities(int flags) {
        accessCodeSupported = (flags & ACCESS_CODE) != 0;
        moduleCodeAuthenticationSupported = (flags & MODULE_CODE_AUTHENTICATION) != 0;
        secondaryOpenSupported = (flags & SECONDARY_OPEN) != 0;
        tetheringSupported = (flags & TETHERING) != 0;
    }

    /** Null when the peripheral advertises no capability flags. */
    static ProductCapabilities fromBrokerInfo(BeaconPeripheral peripheral) {
        if (peripheral == null || peripheral.capabilityFlags < 0) {
            return null;
        }
        return new ProductCapabilities(peripheral.capabilityFlags);
    }

    /**
     * Only capabilitiesReferenceId is decoded into flags, and any negative id gives null.
     */
    static ProductCapabilities fromProductCode(int productCode, int capabilitiesReferenceId) {
        return capabilitiesReferenceId < 0 ? null : new ProductCapabilities(capabilitiesReferenceId);
    }

    /**
     * A new map is built on each call, and every value is the string "true" or "false".
     */
    HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("accessCodeSupported", String.valueOf(accessCodeSupported));
        map.put("moduleCodeAuthenticationSupported", String.valueOf(moduleCodeAuthenticationSupported));
        map.put("secondaryOpenSupported", String.valueOf(secondaryOpenSupported));
        map.put("tetheringSupported", String.valueOf(tetheringSupported));
        return map;
    }
}
