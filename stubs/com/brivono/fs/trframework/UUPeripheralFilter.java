// Stand-in for the UU Bluetooth helper library's peripheral filter (outside code, not served):
// the scanner asks each filter whether a scanned peripheral is reported.
package com.brivono.fs.trframework;

interface UUPeripheralFilter {
    enum Result {
        Discover,
        IgnoreOnce,
        IgnoreForever
    }

    Result shouldDiscoverPeripheral(UUPeripheral peripheral);
}
