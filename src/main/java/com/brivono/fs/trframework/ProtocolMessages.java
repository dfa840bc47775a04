/*
 * Converts between protobuf DeviceDateTime messages and UTC epoch milliseconds, wraps byte arrays
 * as ByteStrings, and parses raw bytes into the protobuf message class chosen by a type number.
 * The parsers catch any exception, log it and return null. Callers therefore get null both for an
 * unknown type number and for bytes that fail to parse. Results are typed Object, so callers must
 * cast them to the message class they expect.
 */
package com.brivono.fs.trframework;

import com.google.protobuf.ByteString;

import java.util.Calendar;
import java.util.TimeZone;

/** Conversions between the protobuf messages and the framework's values. */
final class ProtocolMessages {
    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private ProtocolMessages() {
    }

    /** The date and time fields read as UTC. */
    static long toMillis(NextGenCredential.DeviceDateTime dateTime) {
        return DateUtil.toUtcMillis(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay(),
                dateTime.getHour(), dateTime.getMinute(), dateTime.getSecond());
    }

    /**
     * Same result as toMillis; it simply delegates.
     */
    static long dateTimeToMillis(NextGenCredential.DeviceDateTime dateTime) {
        return toMillis(dateTime);
    }

    static NextGenCredential.DeviceDateTime millisToDateTime(long millis) {
        // Calendar months are 0-based, hence the +1 below: a time in March becomes month 3. The
        // message has no millisecond field, so any sub-second part of millis is dropped.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(millis);
        return NextGenCredential.DeviceDateTime.newBuilder().setYear(c.get(Calendar.YEAR)).setMonth(c.get(Calendar.MONTH) + 1)
                .setDay(c.get(Calendar.DAY_OF_MONTH)).setHour(c.get(Calendar.HOUR_OF_DAY)).setMinute(c.get(Calendar.MINUTE))
                .setSecond(c.get(Calendar.SECOND)).build();
    }

    static ByteString toByteString(byte[] bytes) {
        // Null becomes ByteString.EMPTY instead of throwing; otherwise copyFrom copies the bytes
        // into a new ByteString.
        return bytes == null ? ByteString.EMPTY : ByteString.copyFrom(bytes);
    }

    static ByteString encodeCommand(BrokerCommandBuilder command) {
        return toByteString(command.toByteArray());
    }

    /** The credential message of the given NextGenCredential.CredentialType number; null if it does not parse. */
    static Object parseCredentialData(byte[] data, int credentialType) {
        // Null data returns before the try, so nothing is logged for it.
        if (data == null) {
            return null;
        }
        try {
            // Type numbers 1 to 8 each pick one credential message. Any other number returns null
            // without logging anything.
            switch (credentialType) {
                case 1: return NextGenCredential.KeyIdentityCredential.parseFrom(data);
                case 2: return NextGenCredential.KeyConfigurationCredential.parseFrom(data);
                case 3: return NextGenCredential.KeyIdentityConfigurationCredentialSignature.parseFrom(data);
                case 4: return NextGenCredential.KeyAuthorizationCredential.parseFrom(data);
                case 5: return NextGenCredential.KeyAuthorizationCredentialWithSignature.parseFrom(data);
                case 6: return NextGenCredential.KeyEnvironmentPublicKeyUpdateCredential.parseFrom(data);
                case 7: return NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature.parseFrom(data);
                case 8: return NextGenCredential.RemoteMCSDevicePayloadCredential.parseFrom(data);
                default: return null;
            }
        } catch (Exception ex) {
            Logger2.logException(ProtocolMessages.class, "parseCredentialData", ex);
            return null;
        }
    }

    /** The credential a protobuf cookie carries. */
    static Object parseBrokerMessage(CookieRecord cookie) {
        // A cookie with no protobuf type gives null and no parse is attempted.
        Integer type = cookie.getProtobufType();
        return type == null ? null : parseCredentialData(cookie.getData(), type);
    }

    /** The response message of the given NextGenProtocol.TypeMsg number; null if it does not parse. */
    static Object parseBrokerMessage(int responseType, byte[] data) {
        try {
            // forNumber returns null for a number outside the enum, and that case is handled the
            // same as missing data.
            NextGenProtocol.TypeMsg type = NextGenProtocol.TypeMsg.forNumber(responseType);
            if (type == null || data == null) {
                return null;
            }
            switch (type) {
                case ConnectResponseInEccModeTypeMsg: return NextGenProtocol.ConnectResponseInEccMode.parseFrom(data);
                // Both authorize response types are parsed with the user-pin response message
                // class.
                case AuthorizeWithUserPinCodeResponseInEccModeTypeMsg:
                case AuthorizeWithDeviceModuleCodeResponseInEccModeTypeMsg:
                    return NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode.parseFrom(data);
                case ProcessLegacyDeviceResponseTypeMsg: return NextGenProtocol.ProcessLegacyDeviceResponseInEccMode.parseFrom(data);
                // Any other enum value, such as a request type, returns null without a parse.
                default: return null;
            }
        } catch (Exception ex) {
            Logger2.logException(ProtocolMessages.class, "parseBrokerMessage", ex);
            return null;
        }
    }
}
