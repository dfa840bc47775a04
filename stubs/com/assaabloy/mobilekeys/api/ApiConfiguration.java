// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the configuration given to initialize.
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.analytics.AnalyticsConfiguration;
import com.assaabloy.mobilekeys.api.hce.NfcConfiguration;

public final class ApiConfiguration {
    private final String applicationId;
    private final String applicationDescription;
    private final NfcConfiguration nfcParameters;
    private final AnalyticsConfiguration analyticsConfiguration = new AnalyticsConfiguration();

    private ApiConfiguration(Builder builder) {
        applicationId = builder.applicationId;
        applicationDescription = builder.applicationDescription;
        nfcParameters = builder.nfcParameters;
    }

    public String applicationId() {
        return applicationId;
    }

    public NfcConfiguration nfcParameters() {
        return nfcParameters;
    }

    public AnalyticsConfiguration analyticsConfiguration() {
        return analyticsConfiguration;
    }

    /** The SDK's server environment; null selects the default one. */
    public String environment() {
        return null;
    }

    /** The SDK's network parameters; null selects the default ones. */
    public String networkParameters() {
        return null;
    }

    public static final class Builder {
        private String applicationId;
        private String applicationDescription;
        private NfcConfiguration nfcParameters;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setApplicationDescription(String applicationDescription) {
            this.applicationDescription = applicationDescription;
            return this;
        }

        public Builder setNfcParameters(NfcConfiguration nfcParameters) {
            this.nfcParameters = nfcParameters;
            return this;
        }

        public ApiConfiguration build() {
            return new ApiConfiguration(this);
        }
    }
}
