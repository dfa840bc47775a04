// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): a key held by the SDK.
package com.assaabloy.mobilekeys.api;

import java.util.Calendar;

public class MobileKey {
    private final boolean activated;
    private final String label;
    private final Calendar beginDate;
    private final Calendar endDate;
    private final Identifier identifier;

    public MobileKey(boolean activated, String label, Calendar beginDate, Calendar endDate, String identifier) {
        this.activated = activated;
        this.label = label;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.identifier = new Identifier(identifier);
    }

    public boolean isActivated() {
        return activated;
    }

    public String getLabel() {
        return label;
    }

    public Calendar getBeginDate() {
        return beginDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    public static final class Identifier {
        private final String value;

        public Identifier(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }
}
