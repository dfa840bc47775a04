/*
 * Pins three static translations in TRError: frameworkErrorFor maps a keybox exit code,
 * fromKeyboxResult turns a DeviceStatus into an error or null, and fromServerResponse picks an
 * error from a reply's ErrorCode field or else its HTTP status. The tests share no state, and
 * assertSame demands the identical error object.
 */
package com.brivono.fs.trframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Lock exit codes and server replies map to the framework errors the onity handler turns into its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TRErrorMappingTest {
    @Test
    public void keyboxExitCodesMapToTheirFrameworkErrors() {
        assertSame(TRFrameworkError.TRFrameworkErrorIncorrectPinCode, TRError.frameworkErrorFor(0x9071));
        assertSame(TRFrameworkError.TRFrameworkErrorTimeValidationFailed, TRError.frameworkErrorFor(0x9027));
        // This code is spelled in decimal rather than hex; frameworkErrorFor receives the same
        // kind of int either way.
        assertSame(TRFrameworkError.TRFrameworkErrorDeviceCommunicationFailure, TRError.frameworkErrorFor(39441));
        assertSame(TRFrameworkError.TRFrameworkErrorPrivacyModeEnabled, TRError.frameworkErrorFor(0x907B));
    }

    @Test
    public void keyboxResultCarriesTheUnderlyingCodeOrTheStoredStartError() {
        DeviceStatus ok = new DeviceStatus();
        // A status left at its defaults counts as success, so no error object is built.
        assertNull(TRError.fromKeyboxResult(ok));

        DeviceStatus failed = new DeviceStatus();
        failed.exitCode = 0x9071;
        failed.brokerTime = 42L;
        TRError error = TRError.fromKeyboxResult(failed);
        assertSame(TRFrameworkError.TRFrameworkErrorIncorrectPinCode, error.getErrorCode());
        // The exit code is kept as its decimal text, so 0x9071 is stored as "36977" rather than in
        // hex.
        assertEquals(String.valueOf(0x9071), error.getAdditionalInfoString(TRError.kTRFrameworkUnderlyingErrorCodeKey));

        DeviceStatus startFailed = new DeviceStatus();
        startFailed.exitCode = 39465;
        startFailed.startSessionError = new TRError(TRFrameworkError.TRFrameworkErrorBTLEDisconnected);
        // A stored start-session error wins over the exit code: that same object comes back, not a
        // new mapping of 39465.
        assertSame(startFailed.startSessionError, TRError.fromKeyboxResult(startFailed));
    }

    @Test
    public void serverErrorCodesMapBeforeTheHttpStatus() throws Exception {
        BrokerResponse unauthorized = new BrokerResponse(new RequestConfig(), 401, null, null, null);
        // The ErrorCode field is consulted before the 401 status, and this lowercase spelling
        // still maps.
        assertSame(TRFrameworkError.TRFrameworkErrorLicenseNotFound,
                TRError.fromServerResponse(new JSONObject().put("ErrorCode", "licensenotfound"), unauthorized, null).getErrorCode());
        assertSame(TRFrameworkError.TRFrameworkErrorBadPin,
                TRError.fromServerResponse(new JSONObject().put("ErrorCode", "BadPin"), unauthorized, null).getErrorCode());
        // With no ErrorCode field, the 401 status alone decides the error.
        assertSame(TRFrameworkError.TRFrameworkErrorAuthorizationInvalidated,
                TRError.fromServerResponse(new JSONObject(), unauthorized, null).getErrorCode());
    }
}
