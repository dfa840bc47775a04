/*
 * Holds the working state of one encrypted exchange: secrets, nonces, packet counter, sequence,
 * and header and footer bytes. The constructor seeds trust and back-read settings from TRDatabase.
 * incrementCounter advances the 16-bit packet counter, and copyFrom duplicates the whole state.
 */
package com.brivono.fs.trframework;

import java.util.ArrayList;

class EncryptionState {
	byte[] sharedSecret;
	byte[] clientNonce;
	byte[] serverNonce;

	long timestamp;

	boolean ready;
	EncryptionMode encryptionMode;
	String token;

	BrokerCommandBuilder pendingResult;
	byte[] payload;
	ArrayList pendingItems;

	byte[] iv;
	byte[] mac;

	long lastUpdated;
	boolean phoneTimeTrusted;
	byte flags;

	boolean dirty;
	boolean committed;

	byte[] encrypted;
	String label;
	int numBackReads;

	byte[] header;
	byte[] footer;

	int counter;
	Integer sequenceValue;
	byte[] salt;
	byte[] hmacKey;

	int retryCount;

	/**
	 * Uses the shared database instance; a null database leaves the defaults set below.
	 */
	public EncryptionState() {
		this(TRDatabase.sharedInstance());
	}

	public void incrementCounter() {
		Integer configuredStartingCounter = DKFrameworkConfig.getStartingPacketCounter();
		boolean configured = configuredStartingCounter != null;
		// The configured start applies only while counter is 0. Since wrapping gives 1, not 0, it
		// applies only to the first packet.
		boolean firstPacket = counter == 0;
		boolean validInitialValue = configured && configuredStartingCounter > 0 && configuredStartingCounter <= 65535;
		boolean specifiedStartingCounter = firstPacket && validInitialValue;
		if (specifiedStartingCounter) {
			// Example: a configured start of 100 sets counter to 99, and the increment below makes
			// the first packet 100.
			counter = configuredStartingCounter-1;
		}

		// Wraps around to 1 after 65535
		counter = counter + 1;
		// Example: counter 65535 becomes 65536 here and resets to 1.
		if (counter > 65535) { counter = 1; }
	}

	public EncryptionState(TRDatabase db) {
		this.encryptionMode = EncryptionMode.FullyEncrypted;
		this.phoneTimeTrusted = true;
		this.numBackReads = 0;
		this.dirty = false;
		this.counter = 0;
		this.sequenceValue = null;
		if(db != null) {
			this.phoneTimeTrusted = db.isPhoneTimeTrusted();
			this.numBackReads = db.getNumBackReads();
		}

		salt = new byte[16];
		ByteUtils.fillBytes(salt, 0, 16, (byte) 0xFF);

		hmacKey = new byte[32];
		ByteUtils.fillBytes(hmacKey, 0, 32, (byte) 0xFF);

		retryCount = 3;
	}

	public void setSequence(int sequence) {
		// 65535 is stored as 0
		this.sequenceValue = sequence != 65535 ? sequence : 0;
	}

	/**
	 * Copies references only, so arrays, the list and the builder are shared: changing a byte in
	 * one state's array shows in the other.
	 */
	public void copyFrom(EncryptionState other) {
		this.sharedSecret = other.sharedSecret;
		this.clientNonce = other.clientNonce;
		this.serverNonce = other.serverNonce;
		this.timestamp =   other.timestamp;
		this.ready = other.ready;
		this.encryptionMode = other.encryptionMode;
		this.token = other.token;
		this.pendingResult = other.pendingResult;
		this.payload = other.payload;
		this.pendingItems = other.pendingItems;
		this.iv = other.iv;
		this.mac = other.mac;
		this.lastUpdated = other.lastUpdated;
		this.phoneTimeTrusted = other.phoneTimeTrusted;
		this.flags = other.flags;
		this.dirty = other.dirty;
		this.committed = other.committed;
		this.encrypted = other.encrypted;
		this.label = other.label;
		this.numBackReads = other.numBackReads;
		this.header = other.header;
		this.footer = other.footer;
		this.counter = other.counter;
		this.sequenceValue = other.sequenceValue;
		this.salt = other.salt;
		this.hmacKey = other.hmacKey;
		this.retryCount = other.retryCount;
	}
}
