/*
 * Drives the framework's Bluetooth LE discovery under Robolectric. setUp prepares the device and
 * start() initialises the shared framework. Each test then registers a delegate and runs the main
 * looper, then feeds hand-built advertisements into the scan callback the framework registered
 * with the shadow scanner. The shared instance outlives a test, so tearDown must reset it before
 * the next init.
 */
package com.brivono.fs.trframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanSettings;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

/** The onity scan path: the framework opens its database, scans through the Bluetooth shadows and reports the locks that pass its filters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TRFrameworkDiscoveryTest {
    private Application app;
    private BluetoothAdapter adapter;

    /**
     * Before every test, grants the scan, connect and fine-location permissions at runtime,
     * enables the adapter and declares the LE feature, so this state is in place before any
     * framework call.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    @After
    public void tearDown() {
        // Without this reset the next test's init would be refused, as the second-init check below
        // shows.
        TRFramework.resetSharedFramework(app);
    }

    /** The framework as the onity handler starts it: no autosync, so no sync request stays open. */
    private TRFramework start() {
        TRFramework.InitOptions options = new TRFramework.InitOptions();
        options.autosyncEnabled = false;
        // initFramework returns null on success and an error otherwise, so a failed init stops the
        // test here.
        assertNull(TRFramework.initFramework(app, "guest-password", options));
        TRFramework framework = TRFramework.sharedInstance();
        framework.configureLocalKey();
        return framework;
    }

    /** A lock's advertisement: the A7FE service and the name "<serial>.<system code hex>". */
    private static byte[] advertisement(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each advertising structure is a length byte counting its type byte and data, then the
        // type: 3 covers type 0x03, the complete 16-bit service UUID list, plus its two UUID
        // bytes.
        out.write(3);
        out.write(0x03);
        out.write(0xA7);
        out.write(0xFE);
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        // Type 0x09 is the complete local name. The length is the name's UTF-8 byte count plus
        // one, so "123.0A0B0C0D" gives 13. Only the low eight bits are written, which limits the
        // name to 254 bytes.
        out.write(text.length + 1);
        out.write(0x09);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    private ScanResult result(String address, int rssi, String name) throws Exception {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // ScanRecord has no public way to be built from raw bytes, so its static parseFromBytes is
        // reached by reflection and invoked with a null receiver.
        java.lang.reflect.Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
        parse.setAccessible(true);
        ScanRecord record = (ScanRecord) parse.invoke(null, advertisement(name));
        return new ScanResult(device, record, rssi, System.nanoTime());
    }

    @Test
    public void initFrameworkOpensTheDatabaseAndDiscoveryReportsLocksAboveTheRssiLevel() throws Exception {
        TRFramework framework = start();
        assertEquals("FFF.FFF", framework.getSyncUrl());

        ArrayList<TRDevice> nearby = new ArrayList<>();
        // An array, so the anonymous delegate can set it despite Java's effectively-final capture
        // rule.
        boolean[] started = {false};
        TRDiscoveryRequest request = TRDiscoveryRequest.discoveryRequest();
        // Results at -70 and -80 are fed below and only the -70 one is reported, so a reading
        // equal to the level is filtered out.
        request.setRssiFilterLevel(-80);
        request.setDelegate(new TRDiscoveryRequest.TRDiscoveryDelegate() {
            @Override public void discoveryStarted() { started[0] = true; }
            // Replacing rather than appending keeps only the latest list the delegate was handed.
            @Override public void nearbyDevicesChanged(ArrayList<TRDevice> devices) { nearby.clear(); nearby.addAll(devices); }
            @Override public void discoveryError(boolean halted, TRError error) { }
            @Override public void discoveryEnded() { }
        });
        framework.startDiscovery(request);
        // Runs the main-looper work startDiscovery posted; after that the delegate has been told
        // and one scan callback is registered.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        assertTrue(started[0]);
        assertEquals(1, scanner.getScanCallbacks().size());

        // the Bluetooth stack delivers each advertisement to the running scan's callback
        ScanCallback callback = scanner.getScanCallbacks().iterator().next();
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result("00:11:22:33:44:55", -70, "123.0A0B0C0D"));
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result("00:11:22:33:44:66", -80, "124.0A0B0C0E"));
        // Advances the main-looper clock by two seconds, so posts delayed within that time run
        // before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, nearby.size());
        // The serial is the name's part before the dot: "123" of "123.0A0B0C0D".
        assertEquals("123", nearby.get(0).getSerialNumber());
        framework.stopDiscovery();
        // Stopping discovery unregisters the scan callback from the shadow scanner.
        assertEquals(0, scanner.getScanCallbacks().size());
    }

    @Test
    public void discoveryFilteredByPermissionIgnoresLocksTheKeyHasNoCredentialFor() throws Exception {
        TRFramework framework = start();
        ArrayList<TRDevice> nearby = new ArrayList<>();
        TRDiscoveryRequest request = TRDiscoveryRequest.discoveryRequest();
        // No credential was added after init, so with this filter even a strong -50 reading yields
        // no device.
        request.setFilterByPermission(true);
        request.setDelegate(new TRDiscoveryRequest.TRDiscoveryDelegate() {
            @Override public void discoveryStarted() { }
            @Override public void nearbyDevicesChanged(ArrayList<TRDevice> devices) { nearby.addAll(devices); }
            @Override public void discoveryError(boolean halted, TRError error) { }
            @Override public void discoveryEnded() { }
        });
        framework.startDiscovery(request);
        shadowOf(Looper.getMainLooper()).idle();

        ScanCallback callback = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result("00:11:22:33:44:55", -50, "123.0A0B0C0D"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(nearby.isEmpty());
    }

    /** Discovery's flags: a credential with a protobuf type but no auth type is neither kind. */
    @Test
    public void aCredentialWithoutAnAuthTypeIsNeitherAnAuthorizationNorAnEnvironmentCredential() {
        CookieRecord credential = new CookieRecord();
        // Only the protobuf type is set; the auth type keeps whatever a new record holds.
        credential.setProtobufType(1);
        assertFalse(credential.isAuthorizationCredential());
        assertFalse(credential.isEnvironmentCredential());
    }

    @Test
    public void initFrameworkRefusesASecondInitAndANullPassword() {
        start();
        // start() already initialised the shared framework, so this second init returns an error.
        assertNotNull(TRFramework.initFramework(app, "guest-password"));
        TRFramework.resetSharedFramework(app);
        // After the reset there is no shared instance, so this error comes from the null password
        // alone.
        assertNotNull(TRFramework.initFramework(app, null));
    }
}
