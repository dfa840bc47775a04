// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the settings of the reader scan.
package com.assaabloy.mobilekeys.api.ble;

public final class ScanConfiguration {
    private final RootOpeningTrigger rootOpeningTrigger = new RootOpeningTrigger();
    private final Integer[] lockServiceCodes;
    private final ScanMode scanMode;
    private final RssiSensitivity rssiSensitivity;
    private final boolean allowBackgroundScanning;
    private final BluetoothMode bluetoothMode;
    private final boolean connectingToReaderStopsScanning;

    private ScanConfiguration(Builder builder) {
        for (OpeningTrigger trigger : builder.openingTriggers) {
            rootOpeningTrigger.add(trigger);
        }
        lockServiceCodes = builder.lockServiceCodes;
        scanMode = builder.scanMode;
        rssiSensitivity = builder.rssiSensitivity;
        allowBackgroundScanning = builder.allowBackgroundScanning;
        bluetoothMode = builder.bluetoothMode;
        connectingToReaderStopsScanning = builder.connectingToReaderStopsScanning;
    }

    public RootOpeningTrigger getRootOpeningTrigger() {
        return rootOpeningTrigger;
    }

    public static final class Builder {
        private final OpeningTrigger[] openingTriggers;
        private final Integer[] lockServiceCodes;
        private ScanMode scanMode = ScanMode.OPTIMIZE_PERFORMANCE;
        private RssiSensitivity rssiSensitivity = RssiSensitivity.HIGH;
        private boolean allowBackgroundScanning;
        private BluetoothMode bluetoothMode = BluetoothMode.DUAL;
        private boolean connectingToReaderStopsScanning = true;

        public Builder(OpeningTrigger[] openingTriggers, Integer... lockServiceCodes) {
            this.openingTriggers = openingTriggers;
            this.lockServiceCodes = lockServiceCodes;
        }

        public Builder setScanMode(ScanMode scanMode) {
            this.scanMode = scanMode;
            return this;
        }

        public Builder setRssiSensitivity(RssiSensitivity rssiSensitivity) {
            this.rssiSensitivity = rssiSensitivity;
            return this;
        }

        public Builder setAllowBackgroundScanning(boolean allow) {
            allowBackgroundScanning = allow;
            return this;
        }

        public Builder setBluetoothModeIfSupported(BluetoothMode bluetoothMode) {
            this.bluetoothMode = bluetoothMode;
            return this;
        }

        public Builder setConnectingToReaderStopsScanning(boolean stops) {
            connectingToReaderStopsScanning = stops;
            return this;
        }

        public ScanConfiguration build() {
            return new ScanConfiguration(this);
        }
    }
}
