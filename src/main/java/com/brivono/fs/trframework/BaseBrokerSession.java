package com.brivono.fs.trframework;

/**
 * A broker session that connects in base mode and rekeys with a fixed key.
 */
class BaseBrokerSession extends TRBrokerSession {
    public BaseBrokerSession(BeaconPeripheral peripheral) {
        super(peripheral);
    }
    
    /**
     * Handles a status reply.
     * @param callback Callback to notify.
     * @param status Completion status.
     * @param data Reply data.
     */
    public static void handleStatusReply(SessionCallback2 callback, int status, byte[] data) {
        forwardStatus(callback, status, data);
    }
    
    /**
     * Forwards the status to the callback.
     * @param callback Callback to notify.
     * @param status Completion status.
     * @param data Reply data.
     */
    private static void forwardStatus(SessionCallback2 callback, int status, byte[] data) {
    	completeCallback(callback, status);
    }
    
    /**
     * Gets called once the rekey command is prepared.
     * @param callback Callback to notify.
     * @param parserStatus Parser status.
     * @param builder Prepared command object.
     */
    private void handlePrepared(SessionCallback2 callback, int parserStatus, BrokerCommandBuilder builder) {
    	if (parserStatus != 0) {
    		completeCallback(callback, parserStatus);
    	} else {
    		sendCommand(builder, new TimerCallbackAdapter(callback));
    	}
    }
    
    /**
     * Prepares the rekey command.
     * @param callback Callback to notify.
     */
    private void prepareRekeyCommand(PrepareCommandDelegate callback) {
    	final byte[] key = new byte[16];
    	ByteUtils.fillBytes(key, 0, 16, (byte) 0xFF);
    	final byte[] iv = new byte[16];
    	ByteUtils.fillBytes(iv, 0, 16, (byte) 0);
    	byte[] encrypted = CryptoUtils.decryptCfb(key, iv, sessionState.sharedSecret);
    	byte[] command = new byte[17];
    	command[0] = 0x34;
    	ByteUtils.copyBytes(encrypted, 0, command, 1, encrypted.length);
    	BrokerCommandBuilder builder = new BrokerCommandBuilder(command);
    	completePrepare(callback, 0, builder);
    }
    
    private void startRekey(final SessionCallback2 callback) {
    	prepareRekeyCommand((parserStatus, builder) -> handlePrepared(callback, parserStatus, builder));
    }

	@Override
	public boolean checkDeviceStatus() {
		// Give the device a placeholder cookie of all 0xFF bytes.
		TRDevice device = getDevice();
		if (device != null) {
			byte[] data = new byte[32];
			ByteUtils.fillBytes(data, 0, 32, (byte) 0xFF);
			CookieRecord cookie = new CookieRecord();
			cookie.setProtobufData(data);
			device.setAuthCookie(cookie);
		}
		return false;
	}

	@Override
	public void prepareStartConnection(PrepareCommandDelegate callback) {
		sessionState.encryptionMode = EncryptionMode.Base;
        BrokerCommandBuilder builder = new BrokerCommandBuilder(BrokerCommand.StartConnection);
        builder.writeUnsignedByte(sessionState.encryptionMode.code);
        completePrepare(callback, 0, builder);
	}

	@Override
	public void onHostRekey(SessionCallback2 callback) {
		startRekey(callback);
	}

	@Override
	public void onDeviceRekey(SessionCallback2 callback) {
		startRekey(callback);
	}

	@Override
	public void onAck(SessionCallback2 callback) {
		callback.onResult(0);
	}
}
