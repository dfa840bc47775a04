/*
 * Round-trips generated protobuf messages of NextGenCredential and NextGenProtocol through
 * toByteArray and parseFrom. It checks that nested messages and a signature survive, and that a
 * bytes field keeps its raw content. It also checks that an empty buffer parses to defaults, that
 * forNumber gives null for numbers outside an enum, and that a truncated buffer is rejected.
 */
package com.brivono.fs.trframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

/** The credential and protocol messages the onity unlock sends and stores survive the wire. */
public class NextGenMessagesTest {
    /**
     * Hour, minute and second are fixed so only the date differs between calls; the second value
     * 59 is checked after the round trip.
     */
    private static NextGenCredential.DeviceDateTime time(int year, int month, int day) {
        return NextGenCredential.DeviceDateTime.newBuilder().setYear(year).setMonth(month).setDay(day).setHour(13).setMinute(5).setSecond(59).build();
    }

    @Test
    public void signedAuthorizationCredentialRoundTripsWithItsNestedMessages() throws InvalidProtocolBufferException {
        NextGenCredential.KeyAuthorizationCredential credential = NextGenCredential.KeyAuthorizationCredential.newBuilder()
                .setAuthType(NextGenCredential.AuthorizationType.Systemwide)
                .setDeviceSystemCodeOrSerialNumber(0x7FFF1234)
                .setExpirationStartTime(time(2024, 1, 31))
                .setExpirationEndTime(time(2025, 12, 1))
                .build();
        // The signature holds four bytes, one of them (byte) 0xFF; its size is checked after
        // parsing.
        NextGenCredential.KeyAuthorizationCredentialWithSignature signed = NextGenCredential.KeyAuthorizationCredentialWithSignature.newBuilder()
                .setCredential(credential).setSignature(ByteString.copyFrom(new byte[]{1, 2, 3, (byte) 0xFF})).build();

        NextGenCredential.KeyAuthorizationCredentialWithSignature back =
                NextGenCredential.KeyAuthorizationCredentialWithSignature.parseFrom(signed.toByteArray());

        // Equality of generated messages compares every field, nested ones included; the checks
        // below read single fields through the nesting.
        assertEquals(signed, back);
        assertSame(NextGenCredential.AuthorizationType.Systemwide, back.getCredential().getAuthType());
        assertEquals(0x7FFF1234, back.getCredential().getDeviceSystemCodeOrSerialNumber());
        // Month 12 comes from the end time, second 59 from the helper used for the start time.
        assertEquals(12, back.getCredential().getExpirationEndTime().getMonth());
        assertEquals(59, back.getCredential().getExpirationStartTime().getSecond());
        assertEquals(4, back.getSignature().size());
    }

    @Test
    public void legacyCommandWrapperCarriesTheRawBytes() throws InvalidProtocolBufferException {
        // The bytes include 0x00 and 0x80; a bytes field carries them unchanged.
        byte[] raw = {0x10, 0x00, (byte) 0x80, 0x7F};
        NextGenProtocol.ProcessLegacyDeviceCommandInEccMode command = NextGenProtocol.ProcessLegacyDeviceCommandInEccMode.newBuilder()
                .setLegacyCommand(ByteString.copyFrom(raw)).build();

        assertEquals(ByteString.copyFrom(raw),
                NextGenProtocol.ProcessLegacyDeviceCommandInEccMode.parseFrom(command.toByteArray()).getLegacyCommand());
        // an empty message parses to the defaults
        assertTrue(NextGenProtocol.ProcessLegacyDeviceResponseInEccMode.parseFrom(new byte[0]).getLegacyResponse().isEmpty());
    }

    @Test
    public void connectCommandKeepsItsModeAndUnknownNumbersAreNotModes() throws InvalidProtocolBufferException {
        // The nonce is 32 zero bytes; only the connect mode is checked after parsing.
        NextGenProtocol.ConnectCommandInEccMode command = NextGenProtocol.ConnectCommandInEccMode.newBuilder()
                .setConnectMode(NextGenProtocol.EccConnectMode.Key)
                .setPhoneOrBaseRandomNonce(ByteString.copyFrom(new byte[32])).build();

        assertSame(NextGenProtocol.EccConnectMode.Key, NextGenProtocol.ConnectCommandInEccMode.parseFrom(command.toByteArray()).getConnectMode());
        // Generated forNumber returns null for a number the enum does not define; -1 is no TypeMsg
        // value.
        assertNull(NextGenProtocol.TypeMsg.forNumber(-1));
        // Per this assertion, 1 is not an AuthorizationType number, so parsing a stored 1 would
        // not yield an enum constant.
        assertNull(NextGenCredential.AuthorizationType.forNumber(1));
    }

    @Test(expected = InvalidProtocolBufferException.class)
    public void truncatedCredentialIsRejected() throws InvalidProtocolBufferException {
        NextGenCredential.KeyAuthorizationCredentialWithSignature signed = NextGenCredential.KeyAuthorizationCredentialWithSignature.newBuilder()
                .setSignature(ByteString.copyFrom(new byte[40])).build();
        // The signature field declares 40 bytes; cutting 5 off the end leaves it shorter than
        // declared, so parseFrom throws the expected InvalidProtocolBufferException.
        byte[] bytes = signed.toByteArray();
        NextGenCredential.KeyAuthorizationCredentialWithSignature.parseFrom(java.util.Arrays.copyOf(bytes, bytes.length - 5));
    }
}
