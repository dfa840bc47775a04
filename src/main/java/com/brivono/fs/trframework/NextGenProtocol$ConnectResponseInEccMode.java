package com.brivono.fs.trframework;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class NextGenProtocol$ConnectResponseInEccMode extends GeneratedMessageLite<NextGenProtocol$ConnectResponseInEccMode, NextGenProtocol$ConnectResponseInEccMode.Builder> implements NextGenProtocol$ConnectResponseInEccModeOrBuilder {
    public static final int BATTERYSTATUS_FIELD_NUMBER = 9;
    public static final int CREDENTIALSECRETKEYVERSIONNUMBER_FIELD_NUMBER = 6;
    public static final int DEVICECOMMPUBLICKEYSIGNATURE_FIELD_NUMBER = 12;
    public static final int DEVICECOMMPUBLICKEY_FIELD_NUMBER = 11;
    public static final int DEVICERANDOMNONCE_FIELD_NUMBER = 10;
    private static final NextGenProtocol$ConnectResponseInEccMode DEFAULT_INSTANCE = new NextGenProtocol$ConnectResponseInEccMode();
    public static final int ENVIRONMENTPUBLICKEYVERSION_FIELD_NUMBER = 7;
    public static final int FAMILYCODE_FIELD_NUMBER = 1;
    public static final int FWVERSION_FIELD_NUMBER = 3;
    private static volatile Parser<NextGenProtocol$ConnectResponseInEccMode> PARSER = null;
    public static final int PRODUCTCODE_FIELD_NUMBER = 2;
    public static final int SERIALNUMBER_FIELD_NUMBER = 4;
    public static final int SESSIONTIME_FIELD_NUMBER = 8;
    public static final int SYSTEMCODE_FIELD_NUMBER = 5;
    private ByteString batteryStatus_;
    private int credentialSecretKeyVersionNumber_;
    private ByteString deviceCommPublicKeySignature_;
    private ByteString deviceCommPublicKey_;
    private ByteString deviceRandomNonce_;
    private int environmentPublicKeyVersion_;
    private int fWVersion_;
    private int familyCode_;
    private int productCode_;
    private int serialNumber_;
    private NextGenCredential$DeviceDateTime sessionTime_;
    private int systemCode_;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<NextGenProtocol$ConnectResponseInEccMode, Builder> implements NextGenProtocol$ConnectResponseInEccModeOrBuilder {
        private Builder() {
            super(NextGenProtocol$ConnectResponseInEccMode.defaultInstanceForBuilder());
        }

        public Builder(int i) {
            this();
        }

        @Override
        public int getFamilyCode() {
            return instance.getFamilyCode();
        }

        public Builder setFamilyCode(int value) {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.setFamilyCode2(instance, value);
            return this;
        }

        public Builder clearFamilyCode() {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.clearFamilyCode2(instance);
            return this;
        }

        @Override
        public int getProductCode() {
            return instance.getProductCode();
        }

        public Builder setProductCode(int value) {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.setProductCode2(instance, value);
            return this;
        }

        public Builder clearProductCode() {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.clearProductCode2(instance);
            return this;
        }

        @Override
        public int getFWVersion() {
            return instance.getFWVersion();
        }

        public Builder setFWVersion(int value) {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.setFWVersion2(instance, value);
            return this;
        }

        public Builder clearFWVersion() {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.clearFWVersion2(instance);
            return this;
        }

        @Override
        public int getSerialNumber() {
            return instance.getSerialNumber();
        }

        public Builder setSerialNumber(int value) {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.setSerialNumber2(instance, value);
            return this;
        }

        public Builder clearSerialNumber() {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.clearSerialNumber2(instance);
            return this;
        }

        @Override
        public int getSystemCode() {
            return instance.getSystemCode();
        }

        public Builder setSystemCode(int value) {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.setSystemCode2(instance, value);
            return this;
        }

        public Builder clearSystemCode() {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.clearSystemCode2(instance);
            return this;
        }

        @Override
        public int getCredentialSecretKeyVersionNumber() {
            return instance.getCredentialSecretKeyVersionNumber();
        }

        public Builder setCredentialSecretKeyVersionNumber(int value) {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.setCredentialSecretKeyVersionNumber3(instance, value);
            return this;
        }

        public Builder clearCredentialSecretKeyVersionNumber() {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.clearCredentialSecretKeyVersionNumber3(instance);
            return this;
        }

        @Override
        public int getEnvironmentPublicKeyVersion() {
            return instance.getEnvironmentPublicKeyVersion();
        }

        public Builder setEnvironmentPublicKeyVersion(int value) {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.setEnvironmentPublicKeyVersion2(instance, value);
            return this;
        }

        public Builder clearEnvironmentPublicKeyVersion() {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.clearEnvironmentPublicKeyVersion2(instance);
            return this;
        }

        @Override
        public boolean hasSessionTime() {
            return instance.hasSessionTime();
        }

        @Override
        public NextGenCredential$DeviceDateTime getSessionTime() {
            return instance.getSessionTime();
        }

        public Builder setSessionTime(NextGenCredential$DeviceDateTime value) {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.setSessionTime2(instance, value);
            return this;
        }

        public Builder setSessionTime(NextGenCredential$DeviceDateTime.Builder builderForValue) {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.setSessionTime2(instance, builderForValue.build());
            return this;
        }

        public Builder mergeSessionTime(NextGenCredential$DeviceDateTime value) {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.mergeSessionTime2(instance, value);
            return this;
        }

        public Builder clearSessionTime() {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.clearSessionTime2(instance);
            return this;
        }

        @Override
        public ByteString getBatteryStatus() {
            return instance.getBatteryStatus();
        }

        public Builder setBatteryStatus(ByteString value) {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.setBatteryStatus2(instance, value);
            return this;
        }

        public Builder clearBatteryStatus() {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.clearBatteryStatus2(instance);
            return this;
        }

        @Override
        public ByteString getDeviceRandomNonce() {
            return instance.getDeviceRandomNonce();
        }

        public Builder setDeviceRandomNonce(ByteString value) {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.setDeviceRandomNonce2(instance, value);
            return this;
        }

        public Builder clearDeviceRandomNonce() {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.clearDeviceRandomNonce2(instance);
            return this;
        }

        @Override
        public ByteString getDeviceCommPublicKey() {
            return instance.getDeviceCommPublicKey();
        }

        public Builder setDeviceCommPublicKey(ByteString value) {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.setDeviceCommPublicKey2(instance, value);
            return this;
        }

        public Builder clearDeviceCommPublicKey() {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.clearDeviceCommPublicKey2(instance);
            return this;
        }

        @Override
        public ByteString getDeviceCommPublicKeySignature() {
            return instance.getDeviceCommPublicKeySignature();
        }

        public Builder setDeviceCommPublicKeySignature(ByteString value) {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.setDeviceCommPublicKeySignature2(instance, value);
            return this;
        }

        public Builder clearDeviceCommPublicKeySignature() {
            copyOnWrite();
            NextGenProtocol$ConnectResponseInEccMode.clearDeviceCommPublicKeySignature2(instance);
            return this;
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(NextGenProtocol$ConnectResponseInEccMode.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NextGenProtocol$ConnectResponseInEccMode();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\f\u0000\u0000\u0001\f\f\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\u000b\u0004\u000b\u0005\u000b\u0006\u000b\u0007\u000b\b\t\t\n\n\n\u000b\n\f\n", new Object[]{"familyCode_", "productCode_", "fWVersion_", "serialNumber_", "systemCode_", "credentialSecretKeyVersionNumber_", "environmentPublicKeyVersion_", "sessionTime_", "batteryStatus_", "deviceRandomNonce_", "deviceCommPublicKey_", "deviceCommPublicKeySignature_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<NextGenProtocol$ConnectResponseInEccMode> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenProtocol$ConnectResponseInEccMode.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(NextGenProtocol$ConnectResponseInEccMode prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static NextGenProtocol$ConnectResponseInEccMode defaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    public static void setFamilyCode2(NextGenProtocol$ConnectResponseInEccMode message, int value) {
        message.familyCode_ = value;
    }

    public static void clearFamilyCode2(NextGenProtocol$ConnectResponseInEccMode message) {
        message.familyCode_ = 0;
    }

    public static void setProductCode2(NextGenProtocol$ConnectResponseInEccMode message, int value) {
        message.productCode_ = value;
    }

    public static void clearProductCode2(NextGenProtocol$ConnectResponseInEccMode message) {
        message.productCode_ = 0;
    }

    public static void setFWVersion2(NextGenProtocol$ConnectResponseInEccMode message, int value) {
        message.fWVersion_ = value;
    }

    public static void clearFWVersion2(NextGenProtocol$ConnectResponseInEccMode message) {
        message.fWVersion_ = 0;
    }

    public static void setSerialNumber2(NextGenProtocol$ConnectResponseInEccMode message, int value) {
        message.serialNumber_ = value;
    }

    public static void clearSerialNumber2(NextGenProtocol$ConnectResponseInEccMode message) {
        message.serialNumber_ = 0;
    }

    public static void setSystemCode2(NextGenProtocol$ConnectResponseInEccMode message, int value) {
        message.systemCode_ = value;
    }

    public static void clearSystemCode2(NextGenProtocol$ConnectResponseInEccMode message) {
        message.systemCode_ = 0;
    }

    public static void setCredentialSecretKeyVersionNumber3(NextGenProtocol$ConnectResponseInEccMode message, int value) {
        message.credentialSecretKeyVersionNumber_ = value;
    }

    public static void clearCredentialSecretKeyVersionNumber3(NextGenProtocol$ConnectResponseInEccMode message) {
        message.credentialSecretKeyVersionNumber_ = 0;
    }

    public static void setEnvironmentPublicKeyVersion2(NextGenProtocol$ConnectResponseInEccMode message, int value) {
        message.environmentPublicKeyVersion_ = value;
    }

    public static void clearEnvironmentPublicKeyVersion2(NextGenProtocol$ConnectResponseInEccMode message) {
        message.environmentPublicKeyVersion_ = 0;
    }

    public static void setSessionTime2(NextGenProtocol$ConnectResponseInEccMode message, NextGenCredential$DeviceDateTime value) {
        if (value != null) {
            message.sessionTime_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void mergeSessionTime2(NextGenProtocol$ConnectResponseInEccMode message, NextGenCredential$DeviceDateTime value) {
        if (value == null) {
            throw new NullPointerException();
        } else if (message.sessionTime_ == null || message.sessionTime_ == NextGenCredential$DeviceDateTime.getDefaultInstance()) {
            message.sessionTime_ = value;
        } else {
            message.sessionTime_ = NextGenCredential$DeviceDateTime.newBuilder(message.sessionTime_).mergeFrom(value).buildPartial();
        }
    }

    public static void clearSessionTime2(NextGenProtocol$ConnectResponseInEccMode message) {
        message.sessionTime_ = null;
    }

    public static void setBatteryStatus2(NextGenProtocol$ConnectResponseInEccMode message, ByteString value) {
        if (value != null) {
            message.batteryStatus_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearBatteryStatus2(NextGenProtocol$ConnectResponseInEccMode message) {
        message.batteryStatus_ = getDefaultInstance().getBatteryStatus();
    }

    public static void setDeviceRandomNonce2(NextGenProtocol$ConnectResponseInEccMode message, ByteString value) {
        if (value != null) {
            message.deviceRandomNonce_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearDeviceRandomNonce2(NextGenProtocol$ConnectResponseInEccMode message) {
        message.deviceRandomNonce_ = getDefaultInstance().getDeviceRandomNonce();
    }

    public static void setDeviceCommPublicKey2(NextGenProtocol$ConnectResponseInEccMode message, ByteString value) {
        if (value != null) {
            message.deviceCommPublicKey_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearDeviceCommPublicKey2(NextGenProtocol$ConnectResponseInEccMode message) {
        message.deviceCommPublicKey_ = getDefaultInstance().getDeviceCommPublicKey();
    }

    public static void setDeviceCommPublicKeySignature2(NextGenProtocol$ConnectResponseInEccMode message, ByteString value) {
        if (value != null) {
            message.deviceCommPublicKeySignature_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearDeviceCommPublicKeySignature2(NextGenProtocol$ConnectResponseInEccMode message) {
        message.deviceCommPublicKeySignature_ = getDefaultInstance().getDeviceCommPublicKeySignature();
    }

    public static NextGenProtocol$ConnectResponseInEccMode parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol$ConnectResponseInEccMode parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol$ConnectResponseInEccMode parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol$ConnectResponseInEccMode parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol$ConnectResponseInEccMode parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol$ConnectResponseInEccMode parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol$ConnectResponseInEccMode parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol$ConnectResponseInEccMode parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenProtocol$ConnectResponseInEccMode parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol$ConnectResponseInEccMode parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenProtocol$ConnectResponseInEccMode parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol$ConnectResponseInEccMode parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override
    public int getFamilyCode() {
        return this.familyCode_;
    }

    @Override
    public int getProductCode() {
        return this.productCode_;
    }

    @Override
    public int getFWVersion() {
        return this.fWVersion_;
    }

    @Override
    public int getSerialNumber() {
        return this.serialNumber_;
    }

    @Override
    public int getSystemCode() {
        return this.systemCode_;
    }

    @Override
    public int getCredentialSecretKeyVersionNumber() {
        return this.credentialSecretKeyVersionNumber_;
    }

    @Override
    public int getEnvironmentPublicKeyVersion() {
        return this.environmentPublicKeyVersion_;
    }

    @Override
    public boolean hasSessionTime() {
        return this.sessionTime_ != null;
    }

    @Override
    public NextGenCredential$DeviceDateTime getSessionTime() {
        return this.sessionTime_ == null ? NextGenCredential$DeviceDateTime.getDefaultInstance() : this.sessionTime_;
    }

    @Override
    public ByteString getBatteryStatus() {
        return this.batteryStatus_;
    }

    @Override
    public ByteString getDeviceRandomNonce() {
        return this.deviceRandomNonce_;
    }

    @Override
    public ByteString getDeviceCommPublicKey() {
        return this.deviceCommPublicKey_;
    }

    @Override
    public ByteString getDeviceCommPublicKeySignature() {
        return this.deviceCommPublicKeySignature_;
    }

    private NextGenProtocol$ConnectResponseInEccMode() {
        ByteString byteString = ByteString.EMPTY;
        this.batteryStatus_ = byteString;
        this.deviceRandomNonce_ = byteString;
        this.deviceCommPublicKey_ = byteString;
        this.deviceCommPublicKeySignature_ = byteString;
    }

    public static NextGenProtocol$ConnectResponseInEccMode getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<NextGenProtocol$ConnectResponseInEccMode> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
