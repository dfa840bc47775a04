/*
 * Reads identifiers for a scanned Bluetooth beacon from two places: the manufacturer data and the
 * advertised device name. parseManufacturerData first resets every field to -1 or null. It then
 * parses records only when service UUID "A7FE" is advertised, and loadRecords copies sequence,
 * flags and group id from a valid ConfigRecord. refresh re-reads the name through
 * parseDeviceString, which can fill the sequence, the raw value and a Base64 reader string; the
 * reader string is decoded into dc, unit, bl and capabilityFlags. Mode queries read bits of
 * _beaconFlags, and the option queries read capabilityFlags.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothDevice;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Locale;

class BeaconPeripheral extends UUPeripheral
{
	private int _groupId;
	private int _typeId;
	private long _rawValue;
	private long _sequenceNumber;
	private int _beaconFlags;
	private ArrayList<BinaryField> _records;
	private String _deviceString;
	String _readerString;

	/**
	 * Filled only by parseReaderString; each call first resets all four to 0, so a missing or
	 * undecodable reader string leaves zeros.
	 */
	int dc;
	int unit;
	int bl;
	int capabilityFlags;

	private void parseReaderString()
	{
		dc = 0;
		unit = 0;
		bl = 0;
		capabilityFlags = 0;

		try
		{
			// A malformed string makes the decode throw, which the empty catch absorbs, leaving
			// the zeros set above.
			byte[] bytes = Base64.decode(_readerString, Base64.DEFAULT);

			// The remaining fields are only read when the leading nibble is zero
			if (bytes != null && bytes.length >= 6)
			{
				dc = ByteUtils.readHighNibble(bytes, 0);
				if (dc == 0)
				{
					parseBinaryFields(bytes);
				}
			}
		}
		catch (Exception exception)
		{
		}
	}

	private void parseDeviceString()
	{
		try
		{
			_deviceString = getName();

			if (_deviceString != null && _deviceString.length() > 0)
			{
				// Dot separated: sequence, raw value and an optional reader string
				String[] parts = _deviceString.split("\\.");

				if (parts.length >= 2)
				{
					// The sequence from the name is used only when nothing positive is already
					// set, for example after the -1 reset; a ConfigRecord timestamp loaded earlier
					// takes precedence.
					if (_sequenceNumber <= 0)
					{
						_sequenceNumber = ParseUtils.parseIntRadix(parts[0], 10, 0);
					}

					// Hex shorter than four bytes leaves _rawValue as it was. For the name
					// "12.0A0B0C0D.QUJD" the parts are "12", "0A0B0C0D" and "QUJD".
					byte[] bytes = ByteStringUtil.hexToBytes(parts[1]);

					if (bytes != null && bytes.length >= 4)
					{
						_rawValue = ByteUtils.readUnsignedInt(1, bytes, 0);
					}

					if (parts.length >= 3)
					{
						_readerString = parts[2];

						parseReaderString();
					}
				}
			}
		}
		catch (Exception ex)
		{
		}
	}

	private void loadRecords()
	{
		if (_records != null)
		{
			// The loop does not stop at the first match, so when several valid ConfigRecords exist
			// the last one wins.
			for (BinaryField field : _records)
			{
				if (field.valid)
				{
					if (field instanceof ConfigRecord)
					{
						ConfigRecord record = (ConfigRecord) field;

						_sequenceNumber = record.timestamp;
						_beaconFlags = record.count;
						_groupId = record.flags;
					}
				}
			}
		}
	}

	private boolean hasMarker()
	{
		return hasServiceUuid("A7FE");
	}

	private boolean hasFlag64()
	{
		return hasFlagMask(0x40);
	}

	private Mode getMode()
	{
		// Bits 4 and 5 select the mode; flags 0x20 give (0x20 & 0x30) >> 4 = 2,
		// ModeSixSevenAndEight. With flags still at the -1 reset value, the result is 3,
		// ModeEightOnly.
		Mode beaconMode = Mode.fromValue((_beaconFlags & 0x30) >> 4 & 0x3);

		if (beaconMode == null)
		{
			beaconMode = Mode.ModeSixOnly;
		}

		return beaconMode;
	}

	// Values are stored as nibbles shifted by half a byte; repack them into whole bytes
	private void parseBinaryFields(byte[] bytes)
	{
		// Byte 0's high nibble is dc, so the fields sit shifted by one nibble. For bytes 01 23 45
		// 67 89, A through H are the nibbles 1 to 8. unit is built from (A,B) and (C,D), bl from
		// (E,F), and capabilityFlags from (G,H); nothing past byte 4 is read.
		byte A = ByteUtils.readLowNibble(bytes, 0);
		byte B = ByteUtils.readHighNibble(bytes, 1);
		byte C = ByteUtils.readLowNibble(bytes, 1);
		byte D = ByteUtils.readHighNibble(bytes, 2);

		int majorHigh = ByteUtils.packNibbles(A, B);
		int majorLow = ByteUtils.packNibbles(C, D);

		byte[] majorBytes = new byte[2];
		ByteUtils.writeUnsignedByte(majorBytes, 0, majorHigh);
		ByteUtils.writeUnsignedByte(majorBytes, 1, majorLow);

		unit = ByteUtils.readUnsignedShort(1, majorBytes, 0);

		byte E = ByteUtils.readLowNibble(bytes, 2);
		byte F = ByteUtils.readHighNibble(bytes, 3);
		byte G = ByteUtils.readLowNibble(bytes, 3);
		byte H = ByteUtils.readHighNibble(bytes, 4);

		bl = ByteUtils.packNibbles(E, F);
		capabilityFlags = ByteUtils.packNibbles(G, H);
	}

	public boolean isOption1()
	{
		return ParseUtils.hasFlag(capabilityFlags, 0x01);
	}

	public boolean isOption2()
	{
		return ParseUtils.hasFlag(capabilityFlags, 0x02);
	}

	public boolean isOption4()
	{
		return ParseUtils.hasFlag(capabilityFlags, 0x04);
	}

	public boolean isOption8()
	{
		return ParseUtils.hasFlag(capabilityFlags, 0x08);
	}

	public boolean isOption16()
	{
		return ParseUtils.hasFlag(capabilityFlags, 0x10);
	}

	public boolean isFlag4()
	{
		return hasFlagMask(4);
	}

	public boolean isFlag128()
	{
		return hasFlagMask(128);
	}

	public BeaconPeripheral()
	{
	}

	public boolean isMarkerPresent()
	{
		return hasMarker();
	}

	public boolean isSixOnly()
	{
		// Flag 0x40 forces six-only, regardless of the mode bits.
		if (hasFlag64())
		{
			return true;
		}
		else
		{
			Mode mode2 = getMode();
			return mode2 == Mode.ModeSixOnly;
		}
	}

	/**
	 * Mode six is supported by mode values 0, 1 and 2; flag 0x40 always allows it.
	 */
	public boolean supportsModeSix()
	{
		if (hasFlag64())
		{
			return true;
		}

		Mode currentMode = getMode();

		switch (currentMode)
		{
		case ModeSixOnly:
			return true;

		case ModeEightOnly:
			return false;

		case ModeSixSevenAndEight:
			return true;

		case ModeSixAndSeven:
			return true;

		default:
			return false;
		}
	}

	public boolean isModeEight()
	{
		return supportsModeEight();
	}

	/**
	 * Mode eight is supported by mode values 2 and 3, never when flag 0x40 is set.
	 */
	public boolean supportsModeEight()
	{
		if (hasFlag64())
		{
			return false;
		}

		Mode mode1 = getMode();

		switch (mode1)
		{
		case ModeSixSevenAndEight:
			return true;

		case ModeEightOnly:
			return true;

		default:
			return false;
		}
	}

	public boolean supportsModeSeven()
	{
		if (hasFlag64())
		{
			return false;
		}

		Mode mode1 = getMode();

		// ModeSixAndSeven breaks out to the true return below, so seven is supported by mode
		// values 1 and 2 only.
		switch (mode1)
		{
		case ModeSixSevenAndEight:
			return true;

		default:
			return false;

		case ModeSixAndSeven:
			break;
		}

		return true;
	}

	public final int getGroupId()
	{
		return _groupId;
	}

	public final int getTypeCode()
	{
		return _typeId;
	}

	public final long getSequence()
	{
		return _sequenceNumber;
	}

	public final int getFlags()
	{
		return _beaconFlags;
	}

	public final long getRawValue()
	{
		return _rawValue;
	}

	public void setRawValue(long toneId)
	{
		_rawValue = toneId;
	}

	public String getEncodedPayload()
	{
		return _readerString;
	}

	/**
	 * Returns the payload of the first ChecksumPacket without checking its valid flag; returns
	 * null when there are no records or no such packet.
	 */
	public byte[] getBinaryRecord()
	{
		if (_records != null)
		{
			for (BinaryField field : _records)
			{
				if (field instanceof ChecksumPacket)
				{
					ChecksumPacket packet = (ChecksumPacket) field;

					return packet.payload;
				}
			}
		}

		return null;
	}

	/**
	 * Like getBinaryRecord, this takes the first IntegerRecord without checking its valid flag;
	 * returns null when there is none.
	 */
	public Integer getIntegerRecord()
	{
		if (_records != null)
		{
			for (BinaryField field : _records)
			{
				if (field instanceof IntegerRecord)
				{
					IntegerRecord record = (IntegerRecord) field;
					return record.value;
				}
			}
		}

		return null;
	}

	public BeaconPeripheral(BluetoothDevice device, int rssi, byte[] scanRecord)
	{
		super(device, rssi, scanRecord);
	}

	@Override
	public void refresh()
	{
		super.refresh();

		parseDeviceString();
	}

	@Override
	public void parseManufacturerData(byte[] scanRecord)
	{
		// Resetting to -1 makes hasValidIds false unless the records or the name later supply both
		// the sequence and the raw value.
		_sequenceNumber = -1;
		_rawValue = -1;
		_beaconFlags = -1;
		_groupId = -1;
		_typeId = -1;
		_records = null;
		_deviceString = null;
		_readerString = null;

		if (hasMarker() && scanRecord.length >= 2)
		{
			// The first two bytes are the type code, and records are parsed from offset 2 onward.
			_typeId = ByteUtils.readUnsignedShort(0, scanRecord, 0);

			_records = AdvertisementDataParser.parseAdvertisementData(scanRecord, 2);

			loadRecords();
		}
	}

	@Override
	public String toString()
	{
		try
		{
			// The raw value prints in hex, so the unset value -1 appears as ffffffffffffffff.
			return String.format(Locale.US, //
					"%s, %s, %d, %s, %d, %x", //
					getAddress(), //
					getName(), //
					getRssi(), //
					TextUtils2.toHex(getScanRecord()), //
					_sequenceNumber, //
					_rawValue //
			);
		}
		catch (Exception ex)
		{
			return super.toString();
		}
	}

	public String getPayloadString()
	{
		return _deviceString;
	}

	public boolean isFlag2()
	{
		return hasFlagMask(2);
	}

	public boolean isFlag1()
	{
		return hasFlagMask(1);
	}

	/** Whether the advertisement carried binary records (the extended form) besides the name. */
	public boolean isExtendedBeacon()
	{
		return _records != null && !_records.isEmpty();
	}

	public boolean hasValidIds()
	{
		// A sequence of 0 from the name still counts as valid; only the -1 reset value is
		// rejected.
		if (_sequenceNumber != -1 && _rawValue != -1)
		{
			return true;
		}

		return false;
	}

	public enum Mode
	{
		ModeSixOnly(0), //
		ModeSixAndSeven(1), //
		ModeSixSevenAndEight(2), //
		ModeEightOnly(3);

		private int value;

		private Mode(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}

		/**
		 * Linear search over the four values; anything outside 0 to 3 gives null.
		 */
		public static Mode fromValue(int value)
		{
			for (Mode mode : Mode.values())
			{
				if (mode.getValue() == value)
				{
					return mode;
				}
			}

			return null;
		}
	}

	private boolean hasFlagMask(int mask)
	{
		return ParseUtils.hasFlag(_beaconFlags, mask);
	}
}
