/*
 * Runs a broker session in ECC mode: connecting, authorizing and tunnelling legacy device
 * commands. startEccConnect sets the mode, and prepareConnectCommand makes a 32-byte phone nonce
 * and sends it with the phone public key. handleConnectResponse passes the reply to
 * applyConnectResponse, which stores device details and keeps the device nonce. It derives salt
 * and hmacKey from both nonces, then checks the device key signature. The two authorize paths need
 * cached identity and configuration credentials plus a type-5 auth cookie. They read
 * sessionState.sharedSecret, which prepareConnectCommand assigns, so connecting comes first.
 */
package com.brivono.fs.trframework;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;

// Broker session in ECC mode: connects with ConnectCommandInEccMode, authorizes with the stored key
// credentials and wraps legacy device commands in ProcessLegacyDeviceCommandInEccMode messages.
class BrokerSessionDispatcher extends TRBrokerSession {
    public BrokerSessionDispatcher(BeaconPeripheral beaconPeripheral) {
        super(beaconPeripheral);
    }

    /**
     * Public static entry into the private sendAndRelay. A nonzero incoming status ends the
     * session without sending anything. Otherwise the reply is routed through reportStatusCode, so
     * only the reply status closes the session.
     */
    public static void startInitialConnectStep(BrokerSessionDispatcher brokerSessionDispatcher, BrokerSessionHandle brokerSessionHandle, int status, BrokerCommandBuilder bcb) {
        brokerSessionDispatcher.sendAndRelay(brokerSessionHandle, status, bcb);
    }

    /**
     * Forwards to sendAndReportStatus. It behaves like startInitialConnectStep: a nonzero status
     * ends the session unsent, and otherwise the reply status closes it.
     */
    public static void passAuthorizationPinToModuleStep(BrokerSessionDispatcher brokerSessionDispatcher, BrokerSessionHandle brokerSessionHandle, int status, BrokerCommandBuilder bcb) {
        brokerSessionDispatcher.sendAndReportStatus(brokerSessionHandle, status, bcb);
    }

    /**
     * Static bridge to parseLegacyResponse, which unwraps a ProcessLegacyDeviceResponseInEccMode
     * for the caller's delegate.
     */
    public static void finishAuthorizationStep(ResponseDelegate responseDelegate, int status, Object obj) {
        parseLegacyResponse(responseDelegate, status, obj);
    }

    /**
     * The reply object is ignored; only the status reaches finishSession.
     */
    private static void reportStatusCode(BrokerSessionHandle brokerSessionHandle, int status, Object obj) {
        finishSession(brokerSessionHandle, status);
    }

    /**
     * A transport error ends the session with its own status. A reply of an unexpected type ends
     * it with 39426. A well-typed reply ends it with whatever applyConnectResponse returns,
     * including a signature-check failure.
     */
    private void handleConnectResponse(BrokerSessionHandle brokerSessionHandle, int status, Object obj) {
        if (status != 0) {
            finishSession(brokerSessionHandle, status);
            return;
        }
        if (obj instanceof NextGenProtocol.ConnectResponseInEccMode) {
            finishSession(brokerSessionHandle, applyConnectResponse((NextGenProtocol.ConnectResponseInEccMode) obj));
        } else {
            finishSession(brokerSessionHandle, 39426);
        }
    }

    /**
     * Returns null in four cases: no device, no auth cookie, a cookie whose protobuf type is not
     * 5, or data that does not parse to the expected credential. Both authorize paths turn this
     * null into 39443.
     */
    private NextGenCredential.KeyAuthorizationCredentialWithSignature getKeyAuthorizationCredential() {
        TRDevice device = getDevice();
        if (device == null) {
            return null;
        }
        CookieRecord authCookie = device.getAuthCookie();
        if (authCookie == null || authCookie.getProtobufType().intValue() != 5) {
            return null;
        }
        Object deserialize = ProtocolMessages.parseCredentialData(authCookie.getData(), 5);
        if (deserialize instanceof NextGenCredential.KeyAuthorizationCredentialWithSignature) {
            return (NextGenCredential.KeyAuthorizationCredentialWithSignature) deserialize;
        }
        return null;
    }

    /**
     * XORs the first 16 bytes of header, the phone nonce, with the first 16 bytes of footer, the
     * device nonce. For example, header byte 0x0F against footer byte 0xF0 gives 0xFF.
     * applyConnectResponse rejects device nonces under 16 bytes before this runs, so both copies
     * are full.
     */
    private byte[] deriveSessionKey() {
        byte[] slice0_16 = new byte[16];
        ByteUtils.copyBytes(sessionState.header, 0, slice0_16, 0, 16);
        byte[] slice16_32 = new byte[16];
        ByteUtils.copyBytes(sessionState.footer, 0, slice16_32, 0, 16);
        return ByteUtils.xorBytes(slice0_16, slice16_32);
    }

    private void sendAndReportStatus(BrokerSessionHandle brokerSessionHandle, int status, BrokerCommandBuilder bcb) {
        if (status != 0) {
            finishSession(brokerSessionHandle, status);
            return;
        }
        sendMessage(bcb, (i, obj2) -> finishSession(brokerSessionHandle, i));
    }

    private void sendAndRelay(BrokerSessionHandle brokerSessionHandle, int status, BrokerCommandBuilder bcb) {
        if (status != 0) {
            finishSession(brokerSessionHandle, status);
        } else {
            sendMessage(bcb, (i, obj) -> reportStatusCode(brokerSessionHandle, i, obj));
        }
    }

    /**
     * Used only for the connect command: its reply goes to handleConnectResponse instead of just
     * closing the session with a status.
     */
    private void sendAndHandleConnect(BrokerSessionHandle brokerSessionHandle, int status, BrokerCommandBuilder bcb) {
        if (status != 0) {
            finishSession(brokerSessionHandle, status);
        } else {
            sendMessage(bcb, (i, obj) -> handleConnectResponse(brokerSessionHandle, i, obj));
        }
    }

    /**
     * Without a KPin token, the prepare fails with 39431, no command is built and ready stays
     * unchanged.
     */
    private void prepareConnectCommand(PrepareCommandDelegate prepareCommandDelegate) {
        this.sessionState.sharedSecret = TRDatabase.sharedInstance().getKPinToken();
        if (sessionState.sharedSecret == null) {
            completePrepare(prepareCommandDelegate, 39431, null);
            return;
        }
        this.sessionState.ready = true;
        // The nonce is kept in header because deriveSessionKey and decryptWithPhoneKey read it
        // again after the device answers.
        sessionState.header = CryptoUtils.randomBytes(32);
        NextGenProtocol.ConnectCommandInEccMode self = NextGenProtocol.ConnectCommandInEccMode.newBuilder()
                .setConnectMode(NextGenProtocol.EccConnectMode.Key)
                .setCommPhoneOrBasePublicKey(ByteString.copyFrom(TRDatabase.sharedInstance().getPhonePublicKey()))
                .setPhoneOrBaseRandomNonce(ByteString.copyFrom(sessionState.header)).build();
        // The builder gets the request type, the expected response type and the request type
        // number as its command id.
        BrokerCommandBuilder bcb = new BrokerCommandBuilder(NextGenProtocol.TypeMsg.ConnectCommandInEccModeTypeMsg, NextGenProtocol.TypeMsg.ConnectResponseInEccModeTypeMsg, NextGenProtocol.TypeMsg.ConnectCommandInEccModeTypeMsg.getNumber());
        bcb.writeBytes(self.toByteArray());
        completePrepare(prepareCommandDelegate, 0, bcb);
    }

    /**
     * Passes the phone private key, the device public key bytes and both nonces to
     * EcKeyUtil.deriveKey. applyConnectResponse stores the result as hmacKey.
     */
    private byte[] decryptWithPhoneKey(byte[] bArr) {
        byte[] phonePrivateKey = TRDatabase.sharedInstance().getPhonePrivateKey();
        return EcKeyUtil.deriveKey(phonePrivateKey, bArr, sessionState.header, sessionState.footer);
    }

    @Override // com.brivono.fs.trframework.TRBrokerSession
    public void startConnect(BrokerSessionHandle brokerSessionHandle) {
        // Despite its name, startConnect sends the device-module-code authorization, not the ECC
        // connect command; the prepared result reaches the handle's onResult.
        prepareAuthorizeWithDeviceCode(new PrepareCommandCallback(this, brokerSessionHandle::onResult, 1));
    }

    @Override // com.brivono.fs.trframework.TRBrokerSession
    public void startAuthorizeWithPin(BrokerSessionHandle brokerSessionHandle) {
        prepareAuthorizeWithPin(new BrokerCompletionDelegate(this, brokerSessionHandle));
    }

    @Override // com.brivono.fs.trframework.TRBrokerSession
    public void closeSession(BrokerSessionHandle brokerSessionHandle) {
        // Completes the handle with status 0 at once; no message goes to the device.
        BrokerSessionHandle.complete(brokerSessionHandle, 0);
    }

    @Override // com.brivono.fs.trframework.TRBrokerSession
    public void startEccConnect(BrokerSessionHandle brokerSessionHandle) {
        // Set before the command is prepared because applyConnectResponse copies
        // encryptionMode.code into deviceStatus.connectionMode.
        this.sessionState.encryptionMode = EncryptionMode.Ecc;
        prepareConnectCommand((i, obj) -> sendAndHandleConnect(brokerSessionHandle, i, obj));
    }

    /**
     * Checks run in a fixed order: a missing identity or configuration credential gives 39435, and
     * a missing authorization credential gives 39443. Nothing is sent in any of these cases.
     */
    private void prepareAuthorizeWithPin(PrepareCommandDelegate prepareCommandDelegate) {
        NextGenCredential.KeyIdentityCredential keyIdentityCredential = CredentialCache.getInstance().getKeyIdentityCredential();
        if (keyIdentityCredential == null) {
            completePrepare(prepareCommandDelegate, 39435, null);
            return;
        }
        NextGenCredential.KeyConfigurationCredential keyConfigurationCredential = CredentialCache.getInstance().getKeyConfigurationCredential();
        if (keyConfigurationCredential == null) {
            completePrepare(prepareCommandDelegate, 39435, null);
            return;
        }
        NextGenCredential.KeyAuthorizationCredentialWithSignature keyAuthorizationCredential = getKeyAuthorizationCredential();
        if (keyAuthorizationCredential == null) {
            completePrepare(prepareCommandDelegate, 39443, null);
            return;
        }
        // The nonce block is built from the shared secret, the key serial number and label. It is
        // kept in sessionState.encrypted and also sent as the encrypted PIN field.
        sessionState.encrypted = CryptoUtils.makeNonceBlock(sessionState.sharedSecret, TRDatabase.sharedInstance().getKeySerialNumber(), sessionState.label);
        // The access code is parsed from sessionState.token with 0 passed as the fallback value.
        // The clock adjustment field is taken from sessionState.flags.
        AbstractMessageLite nextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode = NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode.newBuilder().setIdentity(keyIdentityCredential).setConfiguration(keyConfigurationCredential).setAuthorization(keyAuthorizationCredential).setEncryptedPINByKUserDeviceSecretKeyMethodECB(ProtocolMessages.toByteString(sessionState.encrypted)).setAccessCode(ParseUtils.parseInt(sessionState.token, 0)).setClockAjustment(sessionState.flags).build();
        BrokerCommandBuilder bcb = new BrokerCommandBuilder(NextGenProtocol.TypeMsg.AuthorizeWithUserPinCodeCommandInEccModeTypeMsg, NextGenProtocol.TypeMsg.AuthorizeWithUserPinCodeResponseInEccModeTypeMsg, NextGenProtocol.TypeMsg.AuthorizeWithUserPinCodeCommandInEccModeTypeMsg.getNumber());
        bcb.writeBytes(nextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode.toByteArray());
        completePrepare(prepareCommandDelegate, 0, bcb);
    }

    @Override // com.brivono.fs.trframework.TRBrokerSession
    public byte[] encryptMessage(byte[] bArr) {
        // Encryption uses the shared sessionState, so it depends on the keys that
        // applyConnectResponse stored.
        return CryptoUtils.encryptWithState(sessionState, bArr);
    }

    /**
     * Uses the same credential checks and error codes as prepareAuthorizeWithPin. It sends the
     * nonce block as the encrypted device code and stamps the current local time in place of an
     * access code and clock adjustment.
     */
    private void prepareAuthorizeWithDeviceCode(PrepareCommandDelegate prepareCommandDelegate) {
        NextGenCredential.KeyIdentityCredential keyIdentityCredential = CredentialCache.getInstance().getKeyIdentityCredential();
        if (keyIdentityCredential == null) {
            completePrepare(prepareCommandDelegate, 39435, null);
            return;
        }
        NextGenCredential.KeyConfigurationCredential keyConfigurationCredential = CredentialCache.getInstance().getKeyConfigurationCredential();
        if (keyConfigurationCredential == null) {
            completePrepare(prepareCommandDelegate, 39435, null);
            return;
        }
        NextGenCredential.KeyAuthorizationCredentialWithSignature keyAuthorizationCredential = getKeyAuthorizationCredential();
        if (keyAuthorizationCredential == null) {
            completePrepare(prepareCommandDelegate, 39443, null);
            return;
        }
        sessionState.encrypted = CryptoUtils.makeNonceBlock(sessionState.sharedSecret, TRDatabase.sharedInstance().getKeySerialNumber(), sessionState.label);
        AbstractMessageLite nextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode = NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode.newBuilder().setIdentity(keyIdentityCredential).setConfiguration(keyConfigurationCredential).setAuthorization(keyAuthorizationCredential).setEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB(ProtocolMessages.toByteString(sessionState.encrypted)).setKeyDateTime(ProtocolMessages.millisToDateTime(System.currentTimeMillis())).build();
        BrokerCommandBuilder bcb = new BrokerCommandBuilder(NextGenProtocol.TypeMsg.AuthorizeWithDeviceModuleCodeCommandInEccModeTypeMsg, NextGenProtocol.TypeMsg.AuthorizeWithDeviceModuleCodeResponseInEccModeTypeMsg, NextGenProtocol.TypeMsg.AuthorizeWithDeviceModuleCodeCommandInEccModeTypeMsg.getNumber());
        bcb.writeBytes(nextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode.toByteArray());
        completePrepare(prepareCommandDelegate, 0, bcb);
    }

    @Override // com.brivono.fs.trframework.TRBrokerSession
    public void decryptMessage(byte[] bArr, ResponseDelegate responseDelegate) {
        // The status and data from decryptWithState are handed to the delegate unchanged, whatever
        // the status.
        CryptoUtils.CryptoResult cryptoResultDecryptWithState = CryptoUtils.decryptWithState(sessionState, bArr);
        completeResponse(responseDelegate, cryptoResultDecryptWithState.status, cryptoResultDecryptWithState.data);
    }

    @Override // com.brivono.fs.trframework.TRBrokerSession
    public void sendLegacyCommand(BrokerCommandBuilder bcb, ResponseDelegate responseDelegate) {
        // A null builder is answered with 39679 and nothing is sent.
        if (bcb == null) {
            completeResponse(responseDelegate, 39679, null);
            return;
        }
        AbstractMessageLite nextGenProtocol$ProcessLegacyDeviceCommandInEccMode = NextGenProtocol.ProcessLegacyDeviceCommandInEccMode.newBuilder().setLegacyCommand(ProtocolMessages.encodeCommand(bcb)).build();
        // The wrapper keeps the inner command's commandId rather than a number of its own type.
        BrokerCommandBuilder bcb2 = new BrokerCommandBuilder(NextGenProtocol.TypeMsg.ProcessLegacyDeviceCommandTypeMsg, NextGenProtocol.TypeMsg.ProcessLegacyDeviceResponseTypeMsg, bcb.commandId);
        bcb2.writeBytes(nextGenProtocol$ProcessLegacyDeviceCommandInEccMode.toByteArray());
        // SessionDelegate receives the reply for the caller's delegate; parseLegacyResponse holds
        // the unwrapping rules.
        sendMessage(bcb2, new SessionDelegate(responseDelegate));
    }

    /**
     * A nonzero status is passed on with null data, and a reply of the wrong type gives 39426.
     * Otherwise the delegate receives the raw inner legacy response bytes with status 0.
     */
    private static void parseLegacyResponse(ResponseDelegate responseDelegate, int status, Object obj) {
        if (status != 0) {
            completeResponse(responseDelegate, status, null);
        } else if (!(obj instanceof NextGenProtocol.ProcessLegacyDeviceResponseInEccMode)) {
            completeResponse(responseDelegate, 39426, null);
        } else {
            completeResponse(responseDelegate, 0, ((NextGenProtocol.ProcessLegacyDeviceResponseInEccMode) obj).getLegacyResponse().toByteArray());
        }
    }

    /**
     * The environment key is chosen by the credential secret key version the device reports. A
     * missing key gives 39459. A device public key whose signature fails under that key gives
     * 39473, and every result passes through recordResult.
     */
    private int validateConnectResponse(NextGenProtocol.ConnectResponseInEccMode nextGenProtocol$ConnectResponseInEccMode) {
        byte[] key = TRDatabase.sharedInstance().fetchEnvironmentKey(nextGenProtocol$ConnectResponseInEccMode.getCredentialSecretKeyVersionNumber());
        if (key == null) {
            return recordResult(39459);
        }
        byte[] byteArray = nextGenProtocol$ConnectResponseInEccMode.getDeviceCommPublicKey().toByteArray();
        return recordResult(EcKeyUtil.verifySignature(key, nextGenProtocol$ConnectResponseInEccMode.getDeviceCommPublicKeySignature().toByteArray(), byteArray) ? 0 : 39473);
    }

    @Override // com.brivono.fs.trframework.TRBrokerSession
    public void stripHeaderAndComplete(byte[] bArr, BrokerMessageResponseDelegate brokerMessageResponseDelegate) {
        // A null frame or one shorter than the 2-byte header gives 39441. A frame of exactly 2
        // bytes leaves an empty payload to parse.
        if (bArr == null || bArr.length < 2) {
            brokerMessageResponseDelegate.onComplete(recordResult(39441), null);
            return;
        }
        // Skip the 2-byte frame header
        byte[] bArr2 = new byte[bArr.length - 2];
        ByteUtils.copyBytes(bArr, 2, bArr2, 0, bArr.length - 2);
        // The payload is parsed as the response type recorded in pendingResult, so a reply must
        // match the command that is pending.
        brokerMessageResponseDelegate.onComplete(0, ProtocolMessages.parseBrokerMessage(sessionState.pendingResult.responseCommandId, bArr2));
    }

    private int applyConnectResponse(NextGenProtocol.ConnectResponseInEccMode nextGenProtocol$ConnectResponseInEccMode) {
        // This check runs before any state is touched, so a short nonce leaves deviceStatus and
        // sessionState as they were.
        if (nextGenProtocol$ConnectResponseInEccMode.getDeviceRandomNonce().size() < 16) {
            return recordResult(39426);
        }
        deviceStatus.lastPayload = nextGenProtocol$ConnectResponseInEccMode.toByteArray();
        deviceStatus.connectionMode = sessionState.encryptionMode.code;
        deviceStatus.familyCode = (short) nextGenProtocol$ConnectResponseInEccMode.getFamilyCode();
        deviceStatus.productCode = (short) nextGenProtocol$ConnectResponseInEccMode.getProductCode();
        deviceStatus.firmwareVersion = (short) nextGenProtocol$ConnectResponseInEccMode.getFWVersion();
        deviceStatus.serialNumber = nextGenProtocol$ConnectResponseInEccMode.getSerialNumber();
        deviceStatus.systemCode = nextGenProtocol$ConnectResponseInEccMode.getSystemCode();
        deviceStatus.brokerTime = ProtocolMessages.dateTimeToMillis(nextGenProtocol$ConnectResponseInEccMode.getSessionTime());
        deviceStatus.rawBatteryStatus = nextGenProtocol$ConnectResponseInEccMode.getBatteryStatus().toByteArray();
        sessionState.iv = nextGenProtocol$ConnectResponseInEccMode.getDeviceRandomNonce().toByteArray();
        // keytime records the phone's clock at connect, separate from the device's session time
        // held in brokerTime.
        deviceStatus.keytime = System.currentTimeMillis();
        // The old mac and update time are cleared so no value from an earlier session carries into
        // the new keys.
        sessionState.mac = null;
        sessionState.lastUpdated = 0L;
        applyDeviceTime(deviceStatus.brokerTime);
        sessionState.ready = true;
        // footer must be set before the next two calls, which both read it alongside header.
        sessionState.footer = nextGenProtocol$ConnectResponseInEccMode.getDeviceRandomNonce().toByteArray();
        sessionState.salt = deriveSessionKey();
        sessionState.hmacKey = decryptWithPhoneKey(nextGenProtocol$ConnectResponseInEccMode.getDeviceCommPublicKey().toByteArray());
        // The returned status comes from the signature check; the fields assigned above stay in
        // place whatever it returns.
        return validateConnectResponse(nextGenProtocol$ConnectResponseInEccMode);
    }
}
