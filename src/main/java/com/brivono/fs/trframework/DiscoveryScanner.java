/*
 * Runs one Bluetooth LE discovery session at a time for a TRDiscoveryRequest: it starts the
 * scanner, restarts it from a watchdog timer, tracks discovered devices by serial, and
 * periodically reports the ones still in range to the request's delegates. Scan results first pass
 * the RSSI and credential filters handed to the scanner, then go through handlePeripheralFound
 * into devicesBySerial. The update timer then selects in-range devices, expands each into one
 * record per credential cookie, posts the list to the main thread and may start quick connect or
 * quick authenticate sessions. Credential, cookie and record lookups are memoized in sparse arrays
 * that startDiscovery, resetScanState and reloadCredentials clear; system codes are cleared only
 * by reloadCredentials. The request field acts as the running flag, and stopDiscovery nulls it
 * before stopping the scanner so later timer and polling callbacks return early.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

/**
 * Listens to scan results, Bluetooth adapter state and app foreground/background changes; the
 * constructor registers this instance with the state monitor and the lifecycle observer.
 */
class DiscoveryScanner implements UUBluetoothScanner.Listener, BluetoothStateMonitor.ScanCallback2, TRAppLifecycleObserver.Listener {

	private final Context context;

	/**
	 * Tracked TRDevice per beacon sequence value. Out-of-range entries stay here and are only left
	 * out of updates; entries leave through reloadCredentials, onSessionEnded or a full clear.
	 */
	private final LongSparseArray devicesBySerial = new LongSparseArray();
	/**
	 * Cached CookieRecord lists per beacon sequence, built by getDeviceRecords and kept even when
	 * empty so a later miss does not query the credential cache again.
	 */
	private final LongSparseArray deviceRecordLists = new LongSparseArray();
	/**
	 * Boolean per beacon sequence saying whether any credential record exists; both true and false
	 * results are cached.
	 */
	private final LongSparseArray credentialFoundCache = new LongSparseArray();
	/**
	 * Boolean per system code saying whether the database holds a system authorization cookie;
	 * both outcomes are cached.
	 */
	private final LongSparseArray cookieCache = new LongSparseArray();
	/**
	 * Owner system code per module serial; only found codes are stored, so a miss queries the
	 * database again on the next beacon.
	 */
	private final LongSparseArray systemCodeCache = new LongSparseArray();
	private TRDiscoveryRequest request;
	private ConnectionSettings sessionOptions;
	/**
	 * Milliseconds between list updates, converted from the request's seconds in startDiscovery;
	 * also used as the RSSI polling interval for sessions.
	 */
	private long discoveryUpdateFrequency = 1000;
	/**
	 * Watchdog delay in milliseconds before a scan restart.
	 */
	private long scanRestartTimeout = 500;
	/**
	 * Seconds without a beacon after which a disconnected device counts as out of range; compared
	 * with getSecondsSinceLastUpdate.
	 */
	private float outOfRangeTimeout = 10;
	/**
	 * Average RSSI floor in dBm; devices whose average falls below it are left out of list
	 * updates.
	 */
	private int rssiOutOfRangeFilter = -120;
	private long timerResetTime = 0;
	/**
	 * Time of the last device list notification; any device updated after it forces the next
	 * refresh.
	 */
	private long lastUpdateTime;
	/**
	 * Set on every executeScan; drives the too-often check and the restart delay calculation.
	 */
	private long lastScanStartTime = 0;
	/**
	 * Set only for real scan results, not for RSSI poll ticks, so it reflects when the scanner
	 * last delivered a beacon.
	 */
	private long lastBeaconTime = 0;

	private boolean includeOwnerPermissions = false;
	final UUBluetoothScanner bluetoothScanner;
	private long noDeviceFoundTimeoutSeconds = 0;
	private long discoveryStartTime = 0;
	/**
	 * Number of devices in the last notified list; a change forces a refresh even when no device
	 * was updated.
	 */
	private long lastDeviceCount;
	private boolean passiveScanAllowed = false;
	/**
	 * Start of the current 30-second window used by executeScan to count scan starts.
	 */
	private long scanCheckStartTime = 0;
	private int scanCheckCount = 0;
	private TRBeaconLoggingMode beaconLoggingMode = TRBeaconLoggingMode.Off;
	private boolean beaconLoggingEnabled = false;
	private String scanId = "";
	private String sdkVersion = "";
	private String clientId = "";
	private String clientName = "";
	private UUID[] serviceUuids = null;
	private ScanSettings scanSettings = null;
	private ArrayList peripheralFilters = null;

	/**
	 * Serials excluded from quick connect and quick authenticate; added when a session ends with a
	 * non-connection error, removed by removeDevice or after an interrupt completes.
	 */
	private final ArrayList ignoredSerials = new ArrayList();
	/**
	 * Addresses already written to the beacon log in First mode.
	 */
	private final ArrayList loggedBeaconSerials = new ArrayList();
	/**
	 * Copied from the request in startDiscovery and read by CredentialPeripheralFilter each time
	 * it judges a peripheral.
	 */
	private boolean filterByPermission;

	public DiscoveryScanner(Context appContext, BluetoothStateMonitor stateMonitor) {
		context = appContext;
		bluetoothScanner = new UUBluetoothScanner(appContext);

		stateMonitor.addListener(this);

		TRAppLifecycleObserver.registerListener(this);
	}

	/**
	 * Validates server authorization and Bluetooth before anything else; either failure reports a
	 * fatal error to the new request and returns without touching the running session. A missing
	 * location permission is reported as non-fatal and discovery still continues.
	 */
	public void startDiscovery(TRDiscoveryRequest newRequest, ConnectionSettings sessionOptions) {

		TRDatabase db = TRDatabase.sharedInstance();
		if(!db.hasAuthorizedWithServer()) {
			notifyDiscoveryError(newRequest, true, new TRError(TRFrameworkError.TRFrameworkErrorApiNotInitialized));
			return;
		}

		TRError btError = getBluetoothError();
		if (btError != null) {
			notifyDiscoveryError(newRequest, true, btError);
			return;
		}

		boolean allowPassiveScanning = TRFramework.isPassiveScanningOnShared();

		TRError error = TRError.checkLocationPermission(this.context, allowPassiveScanning);

		if (error != null) {
			notifyDiscoveryError(newRequest, false, error);
		}

		// A different running request is told it was cancelled, with stop flag set, before it is
		// replaced; passing the same request again restarts it without that error.
		if(request != null && request != newRequest) {
			notifyDiscoveryError(request, true, new TRError(TRFrameworkError.TRFrameworkErrorDiscoveryCancelled));
		}

		this.request = newRequest;
		this.sessionOptions = sessionOptions;

		// Set our variables from the request
		discoveryUpdateFrequency = (long) (this.request.getDiscoveryUpdateFrequency() * 1000);
		// Request values are in seconds and converted to milliseconds, e.g. an update frequency of
		// 1.5 becomes 1500 and a watchdog timeout of 0.5 becomes 500.
		scanRestartTimeout = (long) (this.request.getScanRestartWatchdogTimeout() * 1000);
		outOfRangeTimeout = this.request.getOutOfRangeTimeout();
		rssiOutOfRangeFilter = this.request.getRssiOutOfRangeFilterLevel();

		// An explicit request value wins; when it is null, whether the credential cache has
		// shackle enabled decides if owner permissions are included.
		if (this.request.getIncludeOwnerPermissions() != null) {
			includeOwnerPermissions = this.request.getIncludeOwnerPermissions();
		} else {
			includeOwnerPermissions = CredentialCache.getInstance().isShackleEnabled();
		}

		noDeviceFoundTimeoutSeconds = this.request.noDeviceFoundTimeout;
		beaconLoggingMode = this.request.beaconLoggingMode();
		beaconLoggingEnabled = TRFramework.supportsFeature(TRFeature.BeaconLogging);
		// A fresh scanId per discovery lets every logged beacon record be grouped with the session
		// that saw it.
		scanId = ByteStringUtil.randomUuid();
		sdkVersion = TRFramework.VERSION_STRING;
		clientId = DeviceInfo.getOsVersion();
		clientName = DeviceInfo.getDeviceModel();
		// Built after this.request is assigned, because buildPeripheralFilters adds the RSSI
		// filter only when a request is present.
		peripheralFilters = buildPeripheralFilters();
		scanSettings = buildScanSettings();
		serviceUuids = buildServiceUuids();
		passiveScanAllowed = allowPassiveScanning;

		// Reset our state
		discoveryStartTime = System.currentTimeMillis();

		if (this.request != null)
			this.request.startTime = lastScanStartTime;

		// The per-session tables and caches are emptied, but systemCodeCache survives because it
		// is keyed by module serial and filled from owner data.
		devicesBySerial.clear();
		credentialFoundCache.clear();
		cookieCache.clear();
		deviceRecordLists.clear();
		ignoredSerials.clear();
		filterByPermission = this.request.getFilterByPermission();
		this.request.startTime = System.currentTimeMillis();
		loggedBeaconSerials.clear();

		bluetoothScanner.clearIgnoredPeripherals(true);

		// User feedback and callbacks
		logMessage("startDiscovery", String.format(Locale.US, "Scan Started, OutOfRangeTimeout: %f, UpdateFrequency: %f, RSSI Filter: %d, RSSI Avg Param: %f, ScanId: %s, BeaconLoggingMode: %s", newRequest.getOutOfRangeTimeout(), newRequest.getDiscoveryUpdateFrequency(), newRequest.getRssiFilterLevel(), newRequest.getRssiAverageParam(), scanId, beaconLoggingMode));

		// Order matters: polling and scanning start before the update timer so the first tick has
		// data, and the watchdog and no-device timers are armed after the started notification.
		startRssiPollingAll();
		executeScan("startDiscovery");
		startDiscoveryUpdateTimer();
		notifyDiscoveryStarted(this.request);

		scheduleScanRestart();
		startNoDeviceFoundTimer();
	}

	/**
	 * Holds an RssiPeripheralFilter when a request exists, followed by a
	 * CredentialPeripheralFilter, and the list is passed unchanged to the scanner.
	 */
	private ArrayList buildPeripheralFilters() {
		ArrayList filters = new ArrayList();
		
		if(this.request != null) {
			filters.add(new RssiPeripheralFilter(this.request));
		}
		filters.add(new CredentialPeripheralFilter());
		return filters;
	}

	private ScanSettings buildScanSettings() {
		ScanSettings settings = null;
		if(this.request != null) {
			settings = this.request.getScanSettings();
		}
		return settings;
	}

	/**
	 * Restricts scanning to the primary service UUID whenever a request is set; otherwise null is
	 * returned.
	 */
	private UUID[] buildServiceUuids() {
		UUID[] uuids = null;
		if(this.request != null) {
			uuids = new UUID[] { BleUuids.primaryServiceUuid };
		}
		return uuids;
	}

	/**
	 * Throttles scan starts to four per 30-second window: the first call opens the window with
	 * count 1, calls inside the window increment it, and a call after the window resets it to 1.
	 */
	private void executeScan(String fromStep) {

		lastScanStartTime = System.currentTimeMillis();
		logMessage("executeScan", "Start Scanning Now from: " + fromStep);


		// Keep track of how often we have been scanning.
		if(scanCheckCount == 0) {
			scanCheckStartTime = System.currentTimeMillis();
			scanCheckCount++;
		} else {
			long timeSince = System.currentTimeMillis() - scanCheckStartTime;

			// If we have been scanning less than 30 seconds ago, then increment the count.
			if(timeSince < 30000) {
				scanCheckCount++;
			}
			else {
				scanCheckCount = 1;
				scanCheckStartTime = System.currentTimeMillis();
			}
		}

		logEvent("executeScan", "ScanCheckCount: " + scanCheckCount + ", ScanCheckStartTime: " + DateUtil.toIsoString(scanCheckStartTime));

		// Counts 1 to 4 start scanning; the fifth start within 30 s reaches 5 and is refused
		// instead.
		if(scanCheckCount < 5) {
			startScanning();
		}
		else {
			logEvent("executeScan", "WARNING - System is not scanning!!!");

			// System is not scanning. Notify the user and self correct this.
			long timerStartDelay = (scanCheckStartTime + 30000) - System.currentTimeMillis();

			// The extra second puts the resume just past the window end, so the next executeScan
			// sees at least 30000 ms and resets the count. Example: window opened at t=0, refused
			// at t=12000, delay is 30000-12000+1000 = 19000 ms.
			timerStartDelay += 1000;
			TRError tooFrequentError = new TRError(TRFrameworkError.TRFrameworkErrorScanningTooFrequently);
			tooFrequentError.setErrorDetail("Scanning too frequently, scan will automatically resume in " + (timerStartDelay) + " milliseconds.");

			// Non-fatal error, then a restart timer with the test flag set so it is armed even
			// while passive scanning.
			notifyDiscoveryError(request, false, tooFrequentError);

			// Start a timer to resume scanning once the check window has passed
			kickScanRestartTimerAt(timerStartDelay, true);
		}
	}

	private void startScanning() {
		// A passive scan is used only when the request allowed it and the app is not in the
		// foreground; every other case scans actively.
		if(passiveScanAllowed && TRAppLifecycleObserver.getCurrentAppState() != AppState.Foreground) {
			startPassiveScan();
		} else {
			startActiveScan();
		}
	}

	private void startActiveScan() {
		logMessage("startActiveScanning", "Starting active scan");
		bluetoothScanner.startScan(new BeaconPeripheralFactory(), serviceUuids, scanSettings, peripheralFilters, this);
	}

	private void startPassiveScan() {
		logMessage("startPassiveBackgroundScanning", "Starting passive background scan");
		bluetoothScanner.startPassiveScan(DKPassiveScanReceiver.class, context, new BeaconPeripheralFactory(), serviceUuids, scanSettings, peripheralFilters, this);
	}

	/**
	 * Keeps the request and the no-device timer, stops session RSSI polling, the update, restart
	 * and passive switch timers and the scanner, then reports the pause. Without a request it only
	 * logs.
	 */
	public void pauseDiscovery() {
		logMessage("pauseDiscovery", "Pausing discovery");

		if (request == null) {
			return;
		}

		refreshBrokerSessions();
		cancelDiscoveryUpdateTimer();
		cancelScanRestartTimer();
		cancelPassiveSwitchTimer();
		bluetoothScanner.stopScan();
		notifyDiscoveryPaused(request);
	}

	/**
	 * Restarts the pieces pauseDiscovery stopped, reusing the request's existing settings and
	 * device table; does nothing without a request.
	 */
	public void resumeDiscovery() {
		logMessage("resumeDiscovery", "Resuming discovery");
		if (request == null)
			return;

		startRssiPollingAll();
		executeScan("resumeDiscovery");
		startDiscoveryUpdateTimer();
		notifyDiscoveryResumed(request);
		scheduleScanRestart();
	}

	/**
	 * Safe to call with no active request: timers are cancelled and the scanner stopped either
	 * way, and notifyDiscoveryEnded ignores a null request.
	 */
	public void stopDiscovery() {
		logMessage("stopDiscovery", "Stopping discovery");

		refreshBrokerSessions();
		cancelDiscoveryUpdateTimer();
		cancelScanRestartTimer();
		cancelNoDeviceFoundTimer();
		cancelPassiveSwitchTimer();

		if (request != null)
			request.stopTime = System.currentTimeMillis();

		TRDiscoveryRequest exitingRequest = request;
		// Cleared before stopScan and the ended callback so restart timers, RSSI ticks and other
		// callbacks that still fire see no request and bail out.
		request = null;
		bluetoothScanner.stopScan();
		notifyDiscoveryEnded(exitingRequest);
	}

	private static void logError(String operation, Exception ex) {
	}

	private static void logEvent(String operation, String fmt, Object ... args) {
	}

	private static void logMessage(String operation, String fmt, Object ... args) {
		TRFramework.logDebugFormatted(DiscoveryScanner.class, operation, fmt, args);
	}

	public TRDiscoveryRequest getRequest() {
		return request;
	}

	/**
	 * Puts a copy of the device, with its summary cleared, back into the table under its serial
	 * and lifts any quick-connect exclusion on that serial.
	 */
	public void removeDevice(TRDevice device) {
		device.setSummary(null);

		// Store a copy of the device in the list of devices in the scan.
		devicesBySerial.put(device.getSerialNumberAsLong(), new TRDevice(device));

		ignoredSerials.remove(device.getSerialNumber());
	}

	/**
	 * Empties the device table and credential caches and sends listeners an empty list;
	 * ignoredSerials and systemCodeCache are kept.
	 */
	public void resetScanState() {
		devicesBySerial.clear();
		credentialFoundCache.clear();
		cookieCache.clear();
		deviceRecordLists.clear();

		if (request != null)
			notifyDeviceListChanged(request, (ArrayList) null);
	}

	/**
	 * Rebuilds credential knowledge after the stored credentials change: caches are dropped, then
	 * every tracked device whose credential lookup now fails is removed, ignored by the scanner
	 * and has its open sessions interrupted.
	 */
	public void reloadCredentials() {
		try {
			if(request == null) {
				return;
			}
			boolean requiresUpdate = false;

			// Reset the lookup caches.
			credentialFoundCache.clear();
			cookieCache.clear();
			deviceRecordLists.clear();
			bluetoothScanner.clearIgnoredPeripherals(false);
			systemCodeCache.clear();
			long id;

			// Make a list of devices without credentials
			ArrayList devicesToRemove = new ArrayList();

			// Check all devices and see if they have credentials
			TRDevice iterator;
			// Serials are collected first and removed in a second loop because removing from the
			// sparse array while walking it by index would shift later entries.
			for (int i = 0; i < devicesBySerial.size(); i++) {
				iterator = (TRDevice) devicesBySerial.valueAt(i);
				if(iterator != null && !hasCredential(iterator.getPeripheral())) {
					id = iterator.getSerialNumberAsLong();
					devicesToRemove.add(id);

					// Stop scanning before removing. We don't want to keep returning them.
					if(iterator.getPeripheral() != null) {
						// Stops the scanner from reporting this address again so the removed
						// device does not reappear in the next update.
						bluetoothScanner.ignorePeripheral(iterator.getPeripheral().getAddress());
					}

					// If the device no longer has a credential. Interrupt any of the sessions.
					closeAuthenticatedSessions(iterator.getSerialNumber());

					requiresUpdate = true;
				}
			}

			// Remove the devices from the list.
			long deviceId;
			for (int i = 0; i < devicesToRemove.size(); i++) {
				deviceId = ((Long) devicesToRemove.get(i)).longValue();
				devicesBySerial.remove(deviceId);
			}

			// Call delegates with updated list.
			if(requiresUpdate)
				notifyDeviceListChanged(request, (ArrayList) null);
		} catch (Exception ex) {
			logError("reloadCredentialsFromDb", ex);
		}
	}

	/**
	 * Interrupts sessions for the given serial, compared case-insensitively, that are
	 * authenticating or authenticated and not already interrupting; other states are left alone.
	 */
	private void closeAuthenticatedSessions(String serialNumber) {
		try {
			ArrayList keys = SessionRegistry.listSessions();
			TRBrokerSession openSession;

			// Iterate over the list of open sessions
			for (int i = 0; i < keys.size(); i++) {

				// If we have found an open session for this device. Then interrupt it.
				openSession = (TRBrokerSession) keys.get(i);
				TRDevice device = openSession.getDevice();
				if (device != null && device.getSerialNumber().equalsIgnoreCase(serialNumber) && !openSession.isInterrupting()) {
					// Only authenticating or authenticated sessions are interrupted.
					if (openSession.state == ConnectionState.Authenticating ||
							openSession.state == ConnectionState.Authenticated) {

						logEvent("interruptSession", "Interrupting session %s - %s", device.getSerialNumber(), device.getDeviceName());
						// When the interrupt finishes, onSessionInterruptDone removes the serial
						// from ignoredSerials so quick connect may try the device again.
						openSession.interrupt(interruptedSession -> onSessionInterruptDone(device, interruptedSession));
					}
				}
			}
		} catch (Exception ex) {
			logError("closeAllAuthenticatedSessions", ex);
		}
	}

	/**
	 * Stops RSSI polling on every registered session; used on pause and stop so polls do not
	 * continue while scanning is off.
	 */
	private void refreshBrokerSessions() {
		ArrayList<TRBrokerSession> brokeredSessions = (ArrayList<TRBrokerSession>) SessionRegistry.listSessions();
		for (TRBrokerSession brokeredSession : brokeredSessions)
			brokeredSession.stopRssiPolling();
	}

	private void recordBeaconSerial(BeaconPeripheral peripheral) {
		// Both accesses to loggedBeaconSerials take the list's own lock, so the add and the lookup
		// never interleave.
		synchronized (loggedBeaconSerials) {
			loggedBeaconSerials.add(peripheral.getAddress());
		}
	}

	private boolean wasBeaconLogged(BeaconPeripheral peripheral) {
		synchronized (loggedBeaconSerials) {
			return loggedBeaconSerials.contains(peripheral.getAddress());
		}
	}

	private void cancelDiscoveryUpdateTimer() {
		UUTimer.cancelActiveTimer("TRDeviceScanner.DiscoveryUpdateTimerId");
	}

	private void cancelScanRestartTimer() {
		UUTimer.cancelActiveTimer("TRDeviceScanner.ScanRestartTimerId");
	}

	private void cancelNoDeviceFoundTimer() {
		UUTimer.cancelActiveTimer("Discovery_NoDeviceFoundTimer");
	}

	private void cancelPassiveSwitchTimer() {
		UUTimer.cancelActiveTimer("PassiveScanningSwitch_TimerID");
	}

	/**
	 * Normal restart path; skipped while the scanner runs a passive scan.
	 */
	private void kickScanRestartTimer(long delay) {
		kickScanRestartTimerAt(delay, false);
	}

	private void kickScanRestartTimerAt(long timerDelay, boolean test) {
		// Passive scans are not watchdog-restarted unless the caller forces it, as executeScan
		// does after throttling.
		if (!test && bluetoothScanner.isPassiveScanning()) {
			return;
		}

		// No timer is armed once discovery has stopped.
		if (request == null) {
			// Do not restart scan
			logEvent("kickScanRestartTimer", "Scan has been stopped, do not kick scan timer.");
			return;
		}

		final long kickStart = System.currentTimeMillis();
		final long timerDelayLocal = timerDelay;
		final long nanoTime = System.nanoTime();
		logEvent("kickScanRestartTimer", "Kicking scan restart timer to fire in: " + timerDelay + " millis.");

		// Uses the shared restart timer id, which cancelScanRestartTimer also targets. The
		// callback logs how far the actual fire time drifted from the requested delay and then
		// calls restartScan.
		UUTimer.startTimer("TRDeviceScanner.ScanRestartTimerId", timerDelay, (Object) null, (uuTimer, object) -> {
			long timeToFire = System.currentTimeMillis() - kickStart;
			long nanoDiff = System.nanoTime() - nanoTime;
			logEvent("kickScanRestartTimer.onTimer", "Timer fired in ".concat(String.valueOf(timeToFire)).concat(" millis. Delta from desired fire time: ").concat(String.valueOf(timerDelayLocal - timeToFire)).concat(" millis., nanoDiff: ").concat(String.valueOf(nanoDiff)));
			restartScan();
		});
	}

	/**
	 * Scanning counts as allowed in the foreground, or anywhere when passive scanning is turned
	 * off; in the background with passive scanning on, getBluetoothError skips the Bluetooth
	 * check.
	 */
	private boolean isScanAllowed() {
		AppState status = TRAppLifecycleObserver.getCurrentAppState();

		if(status == AppState.Foreground || !TRFramework.isPassiveScanningOnShared()) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Stops the current scan, then either ends discovery on a Bluetooth error, postpones the
	 * restart if the last start was under 6 s ago, or starts a new scan.
	 */
	private void restartScan() {
		try {
			if (request == null) {
				// Do not restart scan
				logEvent("restartScan", "Scan has been stopped, do not restart it.");
				return;
			}
			bluetoothScanner.stopScan();

			TRError error = getBluetoothError();

			if (error != null) {
				logEvent("restartScan", "Bluetooth error, stopping scan");
				notifyDiscoveryError(request, true, error);
				stopDiscovery();
			} else if (isScanningTooOften()) {
				// Waits out the rest of the watchdog period measured from the last scan start.
				kickScanRestartTimer(millisUntilScanRestart());
			} else {
				executeScan("restartScan");
			}
		} catch (Exception ex) {
			logError("restartScan", ex);
		}
	}

	/**
	 * Remaining watchdog time: scanRestartTimeout minus time since the last scan start, e.g. 10000
	 * - 4000 = 6000 ms; with no scan started yet the full timeout is returned.
	 */
	private long millisUntilScanRestart() {
		long timeSinceLastStartScan = 0;

		if (lastScanStartTime != 0) {
			timeSinceLastStartScan = System.currentTimeMillis() - lastScanStartTime;
		}

		return scanRestartTimeout - timeSinceLastStartScan;
	}

	/**
	 * True only when a scan started less than 6000 ms ago; the time since the last beacon is
	 * computed just for the log line.
	 */
	private boolean isScanningTooOften() {
		boolean tooOften = false;
		long timeSinceLastStartScan = 0;

		if (lastScanStartTime != 0) {
			timeSinceLastStartScan = System.currentTimeMillis() - lastScanStartTime;

			if (timeSinceLastStartScan < 6000) {
				tooOften = true;

				logEvent("executeScan", " ****** WARNING! We might be scanning too often!!! ****** ");
			}
		}

		long timeSinceLastBeacon = 0;

		if (lastBeaconTime != 0) {
			timeSinceLastBeacon = System.currentTimeMillis() - lastBeaconTime;
		}

		logEvent("isScanningTooOften", tooOften + ", timeSinceLastStartScan: " + timeSinceLastStartScan + ", timeSinceLastBeacon: " + timeSinceLastBeacon);

		return tooOften;
	}

	/**
	 * Called on start, resume and each accepted beacon with the same timer id, using the full
	 * watchdog timeout.
	 */
	private void scheduleScanRestart() {
		kickScanRestartTimer(scanRestartTimeout);
	}

	/**
	 * Cancels any existing update timer first so resuming does not leave two timers firing under
	 * the same id.
	 */
	private void startDiscoveryUpdateTimer() {
		cancelDiscoveryUpdateTimer();
		timerResetTime = 0;

		new UUTimer("TRDeviceScanner.DiscoveryUpdateTimerId", discoveryUpdateFrequency, true, null, (timer, object) -> {
			onDiscoveryUpdateTimerFired(timer, object);
		}).start();
	}

	private void onDiscoveryUpdateTimerFired(UUTimer timer, Object object) {
		onDiscoveryUpdateTimer();
	}

	/**
	 * Synchronized so overlapping timer fires do not build and send two lists at once.
	 */
	private synchronized void onDiscoveryUpdateTimer() {
		try {
			long now = millisSinceTimerReset();

			if (now < discoveryUpdateFrequency) {
				// Ignore timer fires that come sooner than the update frequency.
				logEvent("handleDiscoveryUpdateTimer", "Discovery update timer is firing too often! Frequency is " + discoveryUpdateFrequency + ", and time since last fire was " + now);
				return;
			}

			StringBuilder log = new StringBuilder();

			if (request != null) {
				logEvent("handleDiscoveryUpdateTimer", "Time: " + DateUtil.toIsoString(System.currentTimeMillis()));
				TRError error = getBluetoothError();

				if (error != null) {
					logEvent("handleDiscoveryUpdateTimer", "Bluetooth error, stopping scan");
					notifyDiscoveryError(request, true, error);
					stopDiscovery();
					return;
				}

				// Measured from discoveryStartTime, which resume does not reset, so the logged
				// duration covers pauses too.
				long scanDuration = System.currentTimeMillis() - discoveryStartTime;
				log.append("\n\n ***** Discovery Update Timer ***** ");
				log.append(String.format(Locale.US, "\n Last Update: %s, Scan Duration: %s", DateUtil.toIsoString(lastUpdateTime), DateUtil.formatDuration(scanDuration, false)));

				boolean refreshList = false;
				ArrayList updateDevices = new ArrayList();
				TRDevice deviceInfo;
				float timeSinceUpdate;
				UUPeripheral.ConnectionState connectionState;
				boolean outOfRange;
				boolean rssiBelowThreshold;
				for (int i = 0; i < devicesBySerial.size(); i++) {
					deviceInfo = (TRDevice) devicesBySerial.valueAt(i);
					timeSinceUpdate = deviceInfo.getSecondsSinceLastUpdate();
					connectionState = deviceInfo.getPeripheral() != null ? deviceInfo.getPeripheral().getConnectionState(context) : UUPeripheral.ConnectionState.Disconnected;
					// Out of range requires both no connection and a stale beacon, e.g. with a 10
					// s timeout a disconnected device last seen 12.5 s ago is out, while a
					// connected one stays in however old its beacon.
					outOfRange = connectionState == UUPeripheral.ConnectionState.Disconnected && timeSinceUpdate > outOfRangeTimeout;
					// Strictly below the floor: with -120 a device averaging -120 is kept.
					rssiBelowThreshold = deviceInfo.getAverageRssiPrimitive() < rssiOutOfRangeFilter;
					log.append(String.format(Locale.US, "\n %s, rssi: %d, %s, timeSinceUpdate: %.2f, outOfRange: %d, rssiBelowThreshold: %d, DoorOpen: %d, DoorUnlocked: %d, PrivacyBolt: %d, RTC Reset Required: %d",
							deviceInfo.getSerialNumber(),
							deviceInfo.getAverageRssiPrimitive(),
							connectionState.toString(),
							timeSinceUpdate,
							outOfRange ? 1 : 0,
							rssiBelowThreshold ? 1 : 0,
							deviceInfo.isDoorOpen() ? 1 : 0,
							deviceInfo.isDoorUnLocked() ? 1 : 0,
							deviceInfo.isPrivacyDeadboltSet() ? 1 : 0,
							deviceInfo.isRtcResetRequired() ? 1 : 0));

					// Only devices passing both checks go into the update; others stay in the
					// table and return once fresh beacons arrive.
					if (!outOfRange && !rssiBelowThreshold) {
						updateDevices.add(deviceInfo);
					}

					// Any device leaving range, falling below the floor or updated since the last
					// notification forces a refresh.
					if (outOfRange || rssiBelowThreshold || deviceInfo.getLastUpdatedMillis() > lastUpdateTime) {
						refreshList = true;
					}
				}

				// Catches devices that stopped failing a check without a new update, since the
				// reported count then differs.
				if (lastDeviceCount != updateDevices.size()) {
					logEvent("handleDiscoveryUpdateTimer", "Device count changed from last update, triggering notify to UI");
					refreshList = true;
				}

				log.append(String.format(Locale.US, "\n %sChanges since last update", refreshList ? "" : "No "));
				logEvent("handleDiscoveryUpdateTimer", "\n\n" + log.toString() + "\n\n");
				if (refreshList) {
					// Time and count are recorded before notifying so the next tick compares
					// against this list.
					lastUpdateTime = System.currentTimeMillis();
					lastDeviceCount = updateDevices.size();
					notifyDeviceListChanged(request, updateDevices);
				}
			}
		} catch (Exception ex) {
			logError("handleDiscoveryUpdateTimer", ex);
		}
	}

	/**
	 * Fires once after noDeviceFoundTimeoutSeconds; notifyDeviceListChanged cancels it as soon as
	 * a non-empty list is sent, and stopDiscovery cancels it too.
	 */
	private void startNoDeviceFoundTimer() {
		UUTimer.startTimer("Discovery_NoDeviceFoundTimer", noDeviceFoundTimeoutSeconds * 1000, (Object) null, (uuTimer, object) -> {
			onNoDeviceFoundTimer(uuTimer, object);
		});
	}

	private void onNoDeviceFoundTimer(UUTimer uuTimer, Object object) {
		notifyNoDevicesFound(request);
	}

	/**
	 * After 30 s in the background, switches an active scan over by pausing and resuming, which
	 * lets startScanning pick a passive scan if the request allowed one.
	 */
	private void startPassiveSwitchTimer() {
		UUTimer.startTimer("PassiveScanningSwitch_TimerID", 30000, (Object) null, (uuTimer, object) -> {
			onPassiveSwitchTimer(uuTimer, object);
		});
	}

	private void onPassiveSwitchTimer(UUTimer uuTimer, Object object) {
		if (request != null) {
			if (!bluetoothScanner.isPassiveScanning()) {
				pauseDiscovery();
				resumeDiscovery();
			}
		}
	}

	private long millisSinceTimerReset() {
		long now = System.currentTimeMillis() - timerResetTime;
		return now;
	}

	@Override
	public void onBluetoothStateChanged(Integer state) {
		// Discovery is resumed only when the adapter reports on and a request is active; other
		// states are ignored here.
		if (request != null) {
			if (state != null) {
				if (state == BluetoothAdapter.STATE_ON) {
					resumeDiscovery();
				}
			}
		}
	}

	@Override
	public void onIdleModeChanged(boolean isDeviceIdle) {
	}

	@Override
	public void onPeripheralFound(UUBluetoothScanner scanner, UUPeripheral peripheral) {
		// Scan results are cast to BeaconPeripheral and marked as real beacons so lastBeaconTime
		// is updated.
		handlePeripheralFound((BeaconPeripheral) peripheral, true);
	}

	@Override
	public void onAppStateChanged(AppState state) {
		switch (state) {
			case Foreground:
				// On return to the foreground a passive scan is replaced by an active one through
				// pause and resume, and any pending background switch is dropped.
				cancelPassiveSwitchTimer();
				if(request != null) {
					if(bluetoothScanner.isPassiveScanning()) {
						pauseDiscovery();
						resumeDiscovery();
					}
				}
				break;
			case Background:
				startPassiveSwitchTimer();
				break;
			default:
				break;
		}
	}

	/**
	 * Polls the session's peripheral at the discovery update frequency and feeds each result back
	 * as if it were a beacon.
	 */
	public void startRssiPolling(TRBrokerSession session) {
		session.startRssiPolling(context, discoveryUpdateFrequency, peripheral -> onRssiPollTick(session, peripheral));
	}

	private void startRssiPollingAll() {
		ArrayList<TRBrokerSession> brokeredSessions = (ArrayList<TRBrokerSession>) SessionRegistry.listSessions();
		for (TRBrokerSession brokeredSession : brokeredSessions)
			startRssiPolling(brokeredSession);
	}

	private void onRssiPollTick(TRBrokerSession session, UUPeripheral peripheral) {
		// A tick arriving after discovery stopped ends that session's polling instead of updating
		// the table.
		if (request == null) {
			logEvent("rssiPolling.tick", "No active discovery, ignore RSSI poll result");
			session.stopRssiPolling();
		} else {
			UUPeripheral.ConnectionState connectionState = peripheral.getConnectionState(context);
			logEvent("rssiPolling.tick", "Device: " + peripheral.getAddress() + ", connection state: " + connectionState);

			// Passes false so connected devices stay fresh in the table without counting as
			// scanner beacons.
			handlePeripheralFound((BeaconPeripheral) peripheral, false);
		}
	}

	/**
	 * Called when a brokered session finishes; polling stops in every case, and the error, if any,
	 * decides how the device is treated.
	 */
	public void onSessionEnded(TRBrokerSession session, DeviceStatus result) {

		session.stopRssiPolling();
		TRError err = TRError.fromKeyboxResult(result);
		if (err != null && session.getDevice() != null) {
			TRDevice device = session.getDevice();

			switch (err.getErrorCode()) {
				// Connection-level failures drop the device from the table so it must be seen by a
				// new beacon before it is listed again.
				case TRFrameworkErrorDeviceConnectionFailure:
				case TRFrameworkErrorBTLEDisconnected:
				case TRFrameworkErrorDeviceCommunicationFailure:
					Logger2.log(this.getClass(), "handleSessionEnded", "Session ended with bluetooth error for broker: " + device.getSerialNumber());
					// Remove the broker from the scan list.
					devicesBySerial.remove(device.getSerialNumberAsLong());
					break;

				// Other errors exclude the serial from quick connect and quick authenticate until
				// removeDevice or an interrupt clears it.
				default:
					String serial = device.getSerialNumber();
					if (serial != null)
						this.ignoredSerials.add(serial);
					break;
			}
		}
	}

	/***********************************************************************************************
	 ************************************ Notify Discovery Delegates **********************
	 *************************************************************************************************/

	private void notifyDiscoveryStarted(TRDiscoveryRequest request) {
		// The public delegate runs on the main thread, while the internal started callback runs
		// synchronously on the calling thread.
		if (request == null)
			return;

		try {
			TRDiscoveryRequest.TRDiscoveryDelegate delegate = request.getDelegate();

			if (delegate != null) {
				MainThreadRunner.post(() -> {
					try {
						delegate.discoveryStarted();
					} catch (Exception ex) {
						logError("notifyDiscoveryStarted.run", ex);
					}
				});
			}

			notifyInternalDiscoveryStarted(request);
		} catch (Exception ex) {
			logError("notifyDiscoveryStarted", ex);
		}
	}

	private void notifyDiscoveryEnded(TRDiscoveryRequest request) {
		if (request == null)
			return;

		try {
			TRDiscoveryRequest.TRDiscoveryDelegate delegate = request.getDelegate();

			if (delegate != null) {
				MainThreadRunner.post(() -> {
					try {
						delegate.discoveryEnded();
					} catch (Exception ex) {
						logError("notifyDiscoveryEnded.run", ex);
					}
				});
			}
		} catch (Exception ex) {
			logError("notifyDiscoveryEnded", ex);
		}
	}

	private void notifyDiscoveryPaused(TRDiscoveryRequest request) {
		if (request == null)
			return;

		try {
			request.notifyPaused();
		} catch (Exception ex) {
			logError("notifyDiscoveryPaused", ex);
		}
	}

	private void notifyDiscoveryResumed(TRDiscoveryRequest request) {
		if (request == null)
			return;

		try {
			request.notifyResumed();
		} catch (Exception ex) {
			logError("notifyDiscoveryResumed", ex);
		}
	}

	/**
	 * Null is treated as an empty list. Sorting, credential mapping and quick connect run on the
	 * caller's thread; only the delegate call is posted to the main thread.
	 */
	private void notifyDeviceListChanged(TRDiscoveryRequest request, ArrayList deviceList) {
		try {
			if (request == null)
				return;

			TRDiscoveryRequest.TRDiscoveryDelegate delegate = request.getDelegate();

			if (delegate != null) {
				if (deviceList == null)
					deviceList = new ArrayList();

				ArrayList records = sortAndFilterDevices(request, deviceList);

				// Quick connect decisions are made on the mapped per-credential records, not the
				// raw devices.
				processQuickConnect(records);

				ArrayList deviceList2 = records;
				MainThreadRunner.post(new Runnable() {
					public void run() {
						try {
							delegate.nearbyDevicesChanged(deviceList2);
						} catch (Exception ex) {
							logError("notifyNearbyDeviceListChanged.run", ex);
						}
					}
				});
			}
		} catch (Exception ex) {
			logError("notifyNearbyDeviceListChanged", ex);
		} finally {
			// Any non-empty list cancels the no-device timer, even when the request has no
			// delegate or mapping threw.
			if (deviceList != null && deviceList.size() > 0)
				cancelNoDeviceFoundTimer();
		}
	}

	private void notifyDeviceEnteredIntentRegion(TRDiscoveryRequest request, TRDevice device) {
		if (request == null)
			return;

		try {
			TRDiscoveryRequest.TRDeviceDelegate delegate = request.getDeviceEnteredIntentRegionDelegate();

			if (delegate != null) {
				MainThreadRunner.post(() -> {
					try {
						delegate.onComplete(device);
					} catch (Exception ex) {
						logError("notifyDeviceEnteredIntentRegion.run", ex);
					}
				});
			}
		} catch (Exception ex) {
			logError("notifyDeviceEnteredIntentRegion", ex);
		}
	}

	private void notifyDeviceExitedIntentRegion(TRDiscoveryRequest request, TRDevice device) {
		if (request == null)
			return;

		try {
			TRDiscoveryRequest.TRDeviceDelegate delegate = request.getDeviceExitedIntentRegionDelegate();

			if (delegate != null) {
				MainThreadRunner.post(() -> {
					try {
						delegate.onComplete(device);
					} catch (Exception ex) {
						logError("deviceExitedIntentRegion.run", ex);
					}
				});
			}
		} catch (Exception ex) {
			logError("deviceExitedIntentRegion", ex);
		}
	}

	/**
	 * The error is logged even when there is no request to report it to.
	 */
	private void notifyDiscoveryError(TRDiscoveryRequest request, boolean stopFurtherScanning, TRError error) {
		logMessage("notifyDiscoveryError", "Discovery Error: " + TextUtils2.toStringSafe(error));

		if (request == null)
			return;

		try {
			TRDiscoveryRequest.TRDiscoveryDelegate delegate = request.getDelegate();
			if (delegate != null) {
				MainThreadRunner.post(() -> {
					try {
						delegate.discoveryError(stopFurtherScanning, error);
					} catch (Exception ex) {
						logError("notifyDiscoveryError.run", ex);
					}
				});
			}
		} catch (Exception ex) {
			logError("notifyDiscoveryError", ex);
		}
	}

	/**
	 * Called only from notifyDiscoveryStarted after its null check, so request is non-null here.
	 */
	private void notifyInternalDiscoveryStarted(TRDiscoveryRequest request) {
		try {
			TRDiscoveryRequest.DiscoveryCallback callback = request.discoveryStartedCallback;
			if (callback != null) {
				callback.onDiscoveryStarted();
			}
		} catch (Exception ex) {
			logError("notifyInternalDiscoveryStarted", ex);
		}
	}

	private void notifyNoDevicesFound(TRDiscoveryRequest request) {
		if (request == null)
			return;

		try {
			TRDiscoveryRequest.NoDevicesCallback callback = request.noDevicesFoundCallback;
			if (callback != null) {
				callback.onNoDevicesFound();
			}
		} catch (Exception ex) {
			logError("notifyNoDevicesFound", ex);
		}
	}

	/***********************************************************************************************
	 ************************************* Beacon Management Logic *********************
	 *************************************************************************************************/

	private void handlePeripheralFound(BeaconPeripheral BeaconPeripheral, boolean startTimer) {
		// Shared by scan results and RSSI poll ticks; devices are keyed by the beacon's sequence
		// value.
		if (startTimer) {
			lastBeaconTime = System.currentTimeMillis();
		}

		logEvent("handlePeripheralFound", "Got beacon from: " + BeaconPeripheral.toString() + ", appState: " + TRAppLifecycleObserver.getAppStateName() + ", isLocked: " + TRAppLifecycleObserver.isDeviceLocked());

		// Check to see if the device is already in our Devices list
		Long serial = BeaconPeripheral.getSequence();
		// An unknown sequence whose beacon lacks valid ids is not added; the watchdog is re-kicked
		// and the beacon dropped.
		boolean isPartial = BeaconPeripheral.hasValidIds();
		TRDevice deviceInfo = (TRDevice) devicesBySerial.get(serial.longValue());

		if(deviceInfo == null && !isPartial) {
			logMessage("handlePeripheralFound", "Received a partial beacon for device " + BeaconPeripheral.getAddress() + ", " + BeaconPeripheral.getName());
			scheduleScanRestart();
			return;
		}

		// If the Device has not been previously found, then create a TRDevice object for it.
		boolean isFirstTimeSeen = false;
		if (deviceInfo == null) {
			isFirstTimeSeen = true;
			deviceInfo = new TRDevice();
		}

		if (this.request != null) {
			// If this is a device we have not seen before and its RSSI is below our threshold then don't report it.
			int filterLevel = this.request.getRssiFilterLevel();

			// The RSSI floor applies only to the first sighting, e.g. with a filter of -80 a new
			// device at -85 is skipped, but a known device at -85 is still updated.
			if (isFirstTimeSeen && BeaconPeripheral.getRssi() < filterLevel) {
				logEvent("handlePeripheralFound", "New beacon from device " + deviceInfo.getSerialNumber() + " not above RSSI threshold, ignoring");
				return;
			}

			deviceInfo.updateFromDiscovery(BeaconPeripheral, null, this.request);

			// Stored under the serial from the updated device, which may differ from the lookup
			// key only if updateFromDiscovery sets a different serial.
			devicesBySerial.put(deviceInfo.getSerialNumberAsLong(), deviceInfo);

			// Each accepted beacon re-kicks the watchdog before intent region changes are checked.
			scheduleScanRestart();
			notifyIntentRegionChanges(deviceInfo);
		}
	}

	/**
	 * Reports intent region entry and exit only for delegates that exist, expanding the device
	 * into per-credential records so each callback gets one record.
	 */
	private void notifyIntentRegionChanges(TRDevice device) {

		if (request == null)
			return;

		TRDiscoveryRequest.TRDeviceDelegate enteredDelegate = request.getDeviceEnteredIntentRegionDelegate();
		boolean enteredIntentRegion = enteredDelegate != null && device.getDidEnterIntentRegion();
		TRDiscoveryRequest.TRDeviceDelegate exitedDelegate = request.getDeviceExitedIntentRegionDelegate();
		boolean exitedIntentRegion = exitedDelegate != null && device.getDidExitIntentRegion();
		if (enteredIntentRegion || exitedIntentRegion) {
			ArrayList records = new ArrayList();
			records.add(device);
			records = mapDevicesToRecords(request, records);

			if (records != null) {
				for (Iterator it = records.iterator(); it.hasNext(); ) {
					TRDevice record = (TRDevice) it.next();
					if (enteredIntentRegion)
						notifyDeviceEnteredIntentRegion(request, record);
					if (exitedIntentRegion)
						notifyDeviceExitedIntentRegion(request, record);
				}

			}
		}
	}

	/**
	 * False without a request, for excluded serials or when no delegate is set; otherwise the
	 * delegate decides.
	 */
	private boolean shouldAuthenticateDevice(TRDevice device) {
		if (this.request == null)
			return false;

		if (this.ignoredSerials.contains(device.getSerialNumber())) {
			return false;
		}

		TRDiscoveryRequest.TRShouldAuthenticateDelegate delegate = this.request.getDeviceShouldAuthenticateDelegate();
		return delegate == null ? false : delegate.shouldAuthenticateDevice(this.request, device);
	}

	private boolean shouldConnectDevice(TRDevice device) {
		if (this.request == null)
			return false;

		if (this.ignoredSerials.contains(device.getSerialNumber())) {
			return false;
		}

		TRDiscoveryRequest.TRShouldConnectDelegate delegate = this.request.getDeviceShouldConnectDelegate();
		return delegate == null ? false : delegate.shouldConnectDevice(this.request, device);
	}

	/**
	 * Captures the request's RSSI filter level at construction, so later changes on the request
	 * are not seen by an existing filter.
	 */
	public static class RssiPeripheralFilter implements UUPeripheralFilter {
		private final int rssiFilterLevel;

		public RssiPeripheralFilter(TRDiscoveryRequest request) {
			rssiFilterLevel = request.getRssiFilterLevel();
		}

		@Override
		public Result shouldDiscoverPeripheral(UUPeripheral peripheral) {
			// Strictly greater: with a level of -80 a peripheral at exactly -80 is ignored once
			// and may be judged again later.
			if(peripheral.getRssi() > rssiFilterLevel) {
				return Result.Discover;
			}
			return Result.IgnoreOnce;
		}
	}

	/**
	 * Inner class because it reads this scanner's filterByPermission flag and credential caches on
	 * every call.
	 */
	public class CredentialPeripheralFilter implements UUPeripheralFilter {
		@Override
		public Result shouldDiscoverPeripheral(UUPeripheral peripheral) {
			if(peripheral instanceof BeaconPeripheral) {
				BeaconPeripheral beacon = (BeaconPeripheral) peripheral;
				// Beacons without the marker, and any non-beacon peripheral, are ignored
				// permanently.
				if(!beacon.isMarkerPresent()) {
					// Only valid beacons are discovered
					return Result.IgnoreForever;
				}
				// Logging happens before permission checks, so marked beacons are logged even if
				// they are then filtered out.
				logBeacon2(beacon);

				boolean credentialFound = hasCredential(beacon);

				// Without permission filtering every marked beacon is discovered; the credential
				// result is still cached.
				if (filterByPermission) {
					// Check for a valid credential.
					if (!credentialFound) {
						logMessage("handlePeripheralFound", "Found no credential for device " + peripheral.getAddress() + ", " + peripheral.getName());
						return Result.IgnoreForever;
					}

					// A beacon missing its system code gets it from the owner lookup so the cookie
					// check below uses a real code.
					if(!beacon.hasValidIds()) {
						// System Code missing. Attempt to assign it from owner credential
						Long systemCode = lookupSystemCode(beacon.getSequence());
						if (systemCode != null) {
							beacon.setRawValue(systemCode.longValue());
						}
					}

					// Check for system authorization cookie.
					if(!beacon.isExtendedBeacon()) {
						// Only non-extended beacons need a system authorization cookie keyed by
						// their raw value.
						if (!hasSystemAuthCookie2(beacon.getRawValue())) {
							logMessage("handlePeripheralFound", "Found no system auth cookie for device " + peripheral.getAddress() + ", " + peripheral.getName());
							return Result.IgnoreForever;
						}
					}
				}

				return Result.Discover;
			}
			return Result.IgnoreForever;
		}
	}

	private void logBeacon2(BeaconPeripheral beacon) {
		if (!beaconLoggingEnabled || beaconLoggingMode == TRBeaconLoggingMode.Off)
			return;

		// Continues only in All mode, or in First mode for an address not yet logged; e.g. in
		// First mode the first beacon from an address is recorded and logged, and later ones
		// return here.
		if (beaconLoggingMode != TRBeaconLoggingMode.All && (beaconLoggingMode != TRBeaconLoggingMode.First || wasBeaconLogged(beacon)))
			return;

		if (beaconLoggingMode == TRBeaconLoggingMode.First)
			recordBeaconSerial(beacon);

		BeaconRecord record = new BeaconRecord(beacon);
		record.setScanId(scanId);
		record.setFrameworkVersion(sdkVersion);
		record.setOsVersion(clientId);
		record.setOsPlatform(clientName);

		TRDatabase.sharedInstance().logBeacon(record);
	}

	/**
	 * For each record, authentication wins over plain connect; a missing pin skips the record
	 * rather than falling back to connect.
	 */
	private void processQuickConnect(ArrayList records) {
		if(sessionOptions == null) {
			logEvent("processQuickLogic", "Broker session options are null, unable to perform quick connect or quick auth");
			return;
		}

		Iterator it = records.iterator();
		while (it.hasNext()) {
			TRDevice device = (TRDevice) it.next();
			if (shouldAuthenticateDevice(device)) {
				String pinCode = getPinCodeForRequest();
				if (pinCode != null) {
					// Each session gets its own copy of the shared options so per-device fields
					// set here do not leak between sessions.
					ConnectionSettings authSession = sessionOptions.copy();
					authSession.device = device;
					authSession.operationRequest = new DKOperationRequest(authSession.device, DKOperationAuthentication.userPin(pinCode));
					TRBrokerSession.startQuickAuthenticate(this, authSession);
				} else {
					logEvent("processQuickConnectLogic", "Null pin code, cannot authenticate with %s - %s", device.getSerialNumber(), device.getDeviceName());
					continue;
				}
			} else if (shouldConnectDevice(device)) {
				ConnectionSettings connectSession = sessionOptions.copy();
				connectSession.device = device;
				connectSession.operationRequest = new DKOperationRequest(device);
				TRBrokerSession.startQuickConnect(this, connectSession);
			}
		}
	}

	/**
	 * Returns the cached code, or queries the owner credentials and caches only a found code.
	 */
	private Long lookupSystemCode(long moduleSerial) {
		Long systemCode = (Long)systemCodeCache.get(moduleSerial);
		if(systemCode != null) {
			return systemCode;
		}

		systemCode = TRDatabase.sharedInstance().lookupOwnerSystemCodeByModuleSerial(moduleSerial);

		if (systemCode != null) {
			logMessage("lookupSystemCode", "Received a partial beacon for device " + moduleSerial + ", Found system code by owner: " + systemCode);
			systemCodeCache.put(moduleSerial, systemCode);
		}

		return systemCode;
	}

	private String getPinCodeForRequest() {
		return request != null ? request.getPinCodeForAuthentication() : null;
	}

	/**
	 * Missing entries are filled from the database and cached, so each system code is queried at
	 * most once per cache lifetime.
	 */
	private boolean hasSystemAuthCookie2(long systemCode) {
		Boolean hasCookie = (Boolean)cookieCache.get(systemCode);

		if(hasCookie == null) {
			hasCookie = TRDatabase.sharedInstance().hasSystemAuthCookie(systemCode);
			cookieCache.put(systemCode, hasCookie);
		}

		return hasCookie;
	}

	/**
	 * Null peripherals have no credential. Otherwise the answer is derived once per sequence from
	 * getDeviceRecords and cached.
	 */
	private boolean hasCredential(BeaconPeripheral peripheral) {
		if(peripheral == null) {
			return false;
		}

		Boolean hasCredential = (Boolean)credentialFoundCache.get(peripheral.getSequence());

		if(hasCredential == null) {
			ArrayList records = getDeviceRecords(peripheral);
			hasCredential = records != null && records.size() > 0;
			credentialFoundCache.put(peripheral.getSequence(), hasCredential);
		}
		return hasCredential;
	}

	private void onSessionInterruptDone(TRDevice deviceInfo, TRBrokerSession session) {
		logEvent("interruptSession", "Session interrupt done for %s - %s", deviceInfo.getSerialNumber(), deviceInfo.getDeviceName());
		this.ignoredSerials.remove(deviceInfo.getSerialNumber());
	}

	/**
	 * Combines device-specific cookies keyed by the sequence value with, when owner permissions
	 * are included, owner cookies keyed by the raw system code. Extended beacons use the protobuf
	 * lookups and others the legacy ones.
	 */
	private ArrayList getDeviceRecords(BeaconPeripheral peripheral) {
		if (peripheral == null) {
			return null;
		}

		long macAddress = peripheral.getSequence();
		long systemCode = peripheral.getRawValue();
		ArrayList<CookieRecord> records = (ArrayList<CookieRecord>)deviceRecordLists.get(macAddress);

		if (records != null) {
			return records;
		}

		records = new ArrayList<CookieRecord>();

		ArrayList deviceRecords;

		if (peripheral.isExtendedBeacon()) {
			deviceRecords = CredentialCache.getInstance().getProtobufDevicePermissionCookies(macAddress);
		} else {
			deviceRecords = CredentialCache.getInstance().getLegacyDevicePermissionCookies(macAddress);
		}

		if(deviceRecords != null) {
			records.addAll(deviceRecords);
		}

		if(includeOwnerPermissions) {
			ArrayList ownerCredentials;

			if(peripheral.isExtendedBeacon()) {
				ownerCredentials = CredentialCache.getInstance().getProtobufOwnerPermissionCookies(systemCode);
			} else {
				ownerCredentials = CredentialCache.getInstance().getLegacyOwnerPermissionCookies(systemCode);
			}

			if (ownerCredentials != null) {
				records.addAll(ownerCredentials);
			}
		}

		// The list is cached by sequence even when empty, so a device with no credentials is not
		// looked up again until the cache is cleared.
		deviceRecordLists.put(macAddress, records);
		return records;
	}

	/**
	 * Sorts the given list in place with the RSSI comparator, so mapped records keep that device
	 * order.
	 */
	private ArrayList sortAndFilterDevices(TRDiscoveryRequest request, ArrayList deviceList) {
		// Sort the list of devices by RSSI
		deviceList.sort(TRDevice.getRssiComparator(false));
		return mapDevicesToRecords(request, deviceList);
	}

	/**
	 * Expands each device into one record per credential cookie, e.g. a device with two cookie
	 * records yields two entries. Devices without records are kept only when the request does not
	 * filter by permission.
	 */
	private ArrayList mapDevicesToRecords(TRDiscoveryRequest request, ArrayList deviceList) {
		ArrayList mappedDeviceList = new ArrayList();
		ArrayList deviceRecords;
		Iterator deviceRecordIterator;
		CookieRecord cookieRecord;
		TRDevice record;
		boolean hasAuthorizationCookie;
		boolean hasAccessCookie;

		TRDevice device;
		Iterator it = deviceList.iterator();
		while (it.hasNext()) {
			device = (TRDevice) it.next();
			deviceRecords = getDeviceRecords(device.getPeripheral());

			// The label is written onto the input device, which each record then picks up through
			// updateFromDevice.
			AuthState authenicationState = AuthState.get(device);
			if (authenicationState != null) {
				device.authStateLabel = authenicationState.label;
			} else {
				device.authStateLabel = null;
			}

			// Both flags are computed over all of the device's records first, so every record of
			// the device carries the same pair.
			if (deviceRecords != null && deviceRecords.size() > 0) {

				// Determine whether the credentials include authorization or access cookies.
				hasAuthorizationCookie = false;
				hasAccessCookie = false;
				deviceRecordIterator = deviceRecords.iterator();
				while (deviceRecordIterator.hasNext()) {
					cookieRecord = (CookieRecord) deviceRecordIterator.next();
					if (cookieRecord.isAuthorizationCredential()) {
						hasAuthorizationCookie = true;
					}

					if (cookieRecord.isEnvironmentCredential()) {
						hasAccessCookie = true;
					}
				}

				// Create a device for each credential record.
				deviceRecordIterator = deviceRecords.iterator();
				while (deviceRecordIterator.hasNext()) {
					cookieRecord = (CookieRecord) deviceRecordIterator.next();
					record = new TRDevice();
					record.updateFromDiscovery(device.getPeripheral(), cookieRecord, request);
					// Applied after updateFromDiscovery so values copied from the tracked device
					// come last.
					record.updateFromDevice(device);
					record.setHasKeyDevicePerm(hasAuthorizationCookie);
					record.setHasKeyOwnerPerm(hasAccessCookie);
					mappedDeviceList.add(record);
				}

			} else {
				if (!request.getFilterByPermission()) {
					mappedDeviceList.add(device);
				}
			}
		}

		return mappedDeviceList;
	}

	/**
	 * Skips the Bluetooth check when scanning is not allowed, which start, restart and the update
	 * timer then treat as no error.
	 */
	private TRError getBluetoothError() {
		if (isScanAllowed())
			return TRError.checkBluetooth(context);
		else
			return null;
	}

	/**
	 * Calls the delegate directly on the caller's thread, unlike notifyDeviceListChanged, which
	 * posts to the main thread.
	 */
	static void invokeNearbyDevicesChanged2(TRDiscoveryRequest.TRDiscoveryDelegate delegate, ArrayList devices) {
		delegate.nearbyDevicesChanged(devices);
	}

	/**
	 * Static entry point that forwards a poll result to the scanner's private tick handler.
	 */
	static void handleRssiTick(DiscoveryScanner scanner, TRBrokerSession session, UUPeripheral peripheral) {
		scanner.onRssiPollTick(session, peripheral);
	}
}
