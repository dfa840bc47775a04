/*
 * Lists device properties, each pairing a fixed numeric identifier with a length. Both values are
 * set once per constant and exposed read-only through getId and getLength.
 */
package com.brivono.fs.trframework;

enum DeviceProperty {

    IBeaconProperties(0xFFFF005EL, 17),

    LockCalibration(0xFFFF003AL, 7),

    Upi(0xCCL, 4),

    TestStamp(0x9CL, 9),

    BluetoothMac(0x1300L, 6),

    IBeaconMac(0x1306L, 6),

    ModuleInfo(0x10L, 22),

    ModuleInfoWithoutModuleCode(0x14L, 18),

    AdvancedBeaconInfo(0x1330L, 11);

    private long id;
    private int length;

    DeviceProperty(long Id, int length) {
        this.id = Id;
        this.length = length;
    }

    public long getId() { return this.id; }

    public int getLength() {
        return this.length;
    }
}
