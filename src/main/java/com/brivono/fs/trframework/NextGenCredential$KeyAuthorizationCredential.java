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

public final class NextGenCredential$KeyAuthorizationCredential extends GeneratedMessageLite<NextGenCredential$KeyAuthorizationCredential, NextGenCredential$KeyAuthorizationCredential.Builder> implements NextGenCredential$KeyAuthorizationCredentialOrBuilder {
    public static final int AUTHTYPE_FIELD_NUMBER = 1;
    public static final int CREDENTIALSECRETKEYVERSIONNUMBER_FIELD_NUMBER = 8;
    public static final int DEVICESYSTEMCODEORSERIALNUMBER_FIELD_NUMBER = 2;
    public static final int DEVICETIMEZONEOFFSETINMINUTESFROMGMT_FIELD_NUMBER = 4;
    public static final int ENCRYPTEDKCREDENTIALSECRETKEYBYKSYSORKBOXMETHODECB_FIELD_NUMBER = 7;
    public static final int ENCRYPTEDPAYLOADBYKSYSORKBOXMETHOD1BYTECFB_FIELD_NUMBER = 9;
    public static final int EXPIRATIONENDTIME_FIELD_NUMBER = 6;
    public static final int EXPIRATIONSTARTTIME_FIELD_NUMBER = 5;
    public static final int OPTIONS_FIELD_NUMBER = 3;
    private static volatile Parser<NextGenCredential$KeyAuthorizationCredential> PARSER;
    private static final NextGenCredential$KeyAuthorizationCredential DEFAULT_INSTANCE;
    private int authType_;
    private int credentialSecretKeyVersionNumber_;
    private int deviceSystemCodeOrSerialNumber_;
    private int deviceTimezoneOffsetInMinutesFromGMT_;
    private NextGenCredential$DeviceDateTime expirationEndTime_;
    private NextGenCredential$DeviceDateTime expirationStartTime_;
    private NextGenCredential$KeyAuthorizationOptions options_;
    private ByteString encryptedKCredentialSecretKeyByKsysorKboxMethodECB_ = ByteString.EMPTY;
    private ByteString encryptedPayloadByKsysorKboxMethod1ByteCFB_ = ByteString.EMPTY;

    private NextGenCredential$KeyAuthorizationCredential() {
    }

    private void setAuthType(NextGenCredential$AuthorizationType nextGenCredential$AuthorizationType) {
        this.authType_ = nextGenCredential$AuthorizationType.getNumber();
    }

    public static void setAuthType2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, NextGenCredential$AuthorizationType nextGenCredential$AuthorizationType) {
        nextGenCredential$KeyAuthorizationCredential.setAuthType(nextGenCredential$AuthorizationType);
    }

    private void setAuthTypeValue(int i) {
        this.authType_ = i;
    }

    public static void setAuthTypeValue2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, int i) {
        nextGenCredential$KeyAuthorizationCredential.setAuthTypeValue(i);
    }

    private void clearAuthType() {
        this.authType_ = 0;
    }

    public static void clearAuthType2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearAuthType();
    }

    private void setDeviceSystemCodeOrSerialNumber(int i) {
        this.deviceSystemCodeOrSerialNumber_ = i;
    }

    public static void setDeviceSystemCodeOrSerialNumber2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, int i) {
        nextGenCredential$KeyAuthorizationCredential.setDeviceSystemCodeOrSerialNumber(i);
    }

    private void clearDeviceSystemCodeOrSerialNumber() {
        this.deviceSystemCodeOrSerialNumber_ = 0;
    }

    public static void clearDeviceSystemCodeOrSerialNumber2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearDeviceSystemCodeOrSerialNumber();
    }

    private void setOptions(NextGenCredential$KeyAuthorizationOptions nextGenCredential$KeyAuthorizationOptions) {
        nextGenCredential$KeyAuthorizationOptions.getClass();
        this.options_ = nextGenCredential$KeyAuthorizationOptions;
    }

    public static void setOptions2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, NextGenCredential$KeyAuthorizationOptions nextGenCredential$KeyAuthorizationOptions) {
        nextGenCredential$KeyAuthorizationCredential.setOptions(nextGenCredential$KeyAuthorizationOptions);
    }

    private void clearOptions() {
        this.options_ = null;
    }

    public static void clearOptions2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearOptions();
    }

    private void setDeviceTimezoneOffsetInMinutesFromGMT(int i) {
        this.deviceTimezoneOffsetInMinutesFromGMT_ = i;
    }

    public static void setDeviceTimezoneOffsetInMinutesFromGMT2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, int i) {
        nextGenCredential$KeyAuthorizationCredential.setDeviceTimezoneOffsetInMinutesFromGMT(i);
    }

    private void clearDeviceTimezoneOffsetInMinutesFromGMT() {
        this.deviceTimezoneOffsetInMinutesFromGMT_ = 0;
    }

    public static void clearDeviceTimezoneOffsetInMinutesFromGMT2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearDeviceTimezoneOffsetInMinutesFromGMT();
    }

    private void setExpirationStartTime(NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime) {
        nextGenCredential$DeviceDateTime.getClass();
        this.expirationStartTime_ = nextGenCredential$DeviceDateTime;
    }

    public static void setExpirationStartTime2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime) {
        nextGenCredential$KeyAuthorizationCredential.setExpirationStartTime(nextGenCredential$DeviceDateTime);
    }

    private void clearExpirationStartTime() {
        this.expirationStartTime_ = null;
    }

    public static void clearExpirationStartTime2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearExpirationStartTime();
    }

    private void setExpirationEndTime(NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime) {
        nextGenCredential$DeviceDateTime.getClass();
        this.expirationEndTime_ = nextGenCredential$DeviceDateTime;
    }

    public static void setExpirationEndTime2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime) {
        nextGenCredential$KeyAuthorizationCredential.setExpirationEndTime(nextGenCredential$DeviceDateTime);
    }

    private void clearExpirationEndTime() {
        this.expirationEndTime_ = null;
    }

    public static void clearExpirationEndTime2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearExpirationEndTime();
    }

    private void setEncryptedKCredentialSecretKeyByKsysorKboxMethodECB(ByteString byteString) {
        byteString.getClass();
        this.encryptedKCredentialSecretKeyByKsysorKboxMethodECB_ = byteString;
    }

    public static void setEncryptedKCredentialSecretKeyByKsysorKboxMethodECB2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, ByteString byteString) {
        nextGenCredential$KeyAuthorizationCredential.setEncryptedKCredentialSecretKeyByKsysorKboxMethodECB(byteString);
    }

    private void clearEncryptedKCredentialSecretKeyByKsysorKboxMethodECB() {
        this.encryptedKCredentialSecretKeyByKsysorKboxMethodECB_ = getDefaultInstance().getEncryptedKCredentialSecretKeyByKsysorKboxMethodECB();
    }

    public static void clearEncryptedKCredentialSecretKeyByKsysorKboxMethodECB2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearEncryptedKCredentialSecretKeyByKsysorKboxMethodECB();
    }

    private void setCredentialSecretKeyVersionNumber(int i) {
        this.credentialSecretKeyVersionNumber_ = i;
    }

    public static void setCredentialSecretKeyVersionNumber2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, int i) {
        nextGenCredential$KeyAuthorizationCredential.setCredentialSecretKeyVersionNumber(i);
    }

    private void clearCredentialSecretKeyVersionNumber() {
        this.credentialSecretKeyVersionNumber_ = 0;
    }

    public static void clearCredentialSecretKeyVersionNumber2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearCredentialSecretKeyVersionNumber();
    }

    private void setEncryptedPayloadByKsysorKboxMethod1ByteCFB(ByteString byteString) {
        byteString.getClass();
        this.encryptedPayloadByKsysorKboxMethod1ByteCFB_ = byteString;
    }

    public static void setEncryptedPayloadByKsysorKboxMethod1ByteCFB2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, ByteString byteString) {
        nextGenCredential$KeyAuthorizationCredential.setEncryptedPayloadByKsysorKboxMethod1ByteCFB(byteString);
    }

    private void clearEncryptedPayloadByKsysorKboxMethod1ByteCFB() {
        this.encryptedPayloadByKsysorKboxMethod1ByteCFB_ = getDefaultInstance().getEncryptedPayloadByKsysorKboxMethod1ByteCFB();
    }

    public static void clearEncryptedPayloadByKsysorKboxMethod1ByteCFB2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearEncryptedPayloadByKsysorKboxMethod1ByteCFB();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<NextGenCredential$KeyAuthorizationCredential, Builder> implements NextGenCredential$KeyAuthorizationCredentialOrBuilder {
        public Builder(int i) {
            this();
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
        public int getAuthTypeValue() {
            return this.instance.getAuthTypeValue();
        }

        public Builder setAuthTypeValue(int i) {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.setAuthTypeValue2(this.instance, i);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
        public NextGenCredential$AuthorizationType getAuthType() {
            return this.instance.getAuthType();
        }

        public Builder setAuthType(NextGenCredential$AuthorizationType nextGenCredential$AuthorizationType) {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.setAuthType2(this.instance, nextGenCredential$AuthorizationType);
            return this;
        }

        public Builder clearAuthType() {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.clearAuthType2(this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
        public int getDeviceSystemCodeOrSerialNumber() {
            return this.instance.getDeviceSystemCodeOrSerialNumber();
        }

        public Builder setDeviceSystemCodeOrSerialNumber(int i) {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.setDeviceSystemCodeOrSerialNumber2(this.instance, i);
            return this;
        }

        public Builder clearDeviceSystemCodeOrSerialNumber() {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.clearDeviceSystemCodeOrSerialNumber2(this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
        public boolean hasOptions() {
            return this.instance.hasOptions();
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
        public NextGenCredential$KeyAuthorizationOptions getOptions() {
            return this.instance.getOptions();
        }

        public Builder setOptions(NextGenCredential$KeyAuthorizationOptions nextGenCredential$KeyAuthorizationOptions) {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.setOptions2(this.instance, nextGenCredential$KeyAuthorizationOptions);
            return this;
        }

        public Builder setOptions(NextGenCredential$KeyAuthorizationOptions.Builder builder) {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.setOptions2(this.instance, builder.build());
            return this;
        }

        public Builder mergeOptions(NextGenCredential$KeyAuthorizationOptions nextGenCredential$KeyAuthorizationOptions) {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.mergeOptions2(this.instance, nextGenCredential$KeyAuthorizationOptions);
            return this;
        }

        public Builder clearOptions() {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.clearOptions2(this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
        public int getDeviceTimezoneOffsetInMinutesFromGMT() {
            return this.instance.getDeviceTimezoneOffsetInMinutesFromGMT();
        }

        public Builder setDeviceTimezoneOffsetInMinutesFromGMT(int i) {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.setDeviceTimezoneOffsetInMinutesFromGMT2(this.instance, i);
            return this;
        }

        public Builder clearDeviceTimezoneOffsetInMinutesFromGMT() {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.clearDeviceTimezoneOffsetInMinutesFromGMT2(this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
        public boolean hasExpirationStartTime() {
            return this.instance.hasExpirationStartTime();
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
        public NextGenCredential$DeviceDateTime getExpirationStartTime() {
            return this.instance.getExpirationStartTime();
        }

        public Builder setExpirationStartTime(NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime) {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.setExpirationStartTime2(this.instance, nextGenCredential$DeviceDateTime);
            return this;
        }

        public Builder setExpirationStartTime(NextGenCredential$DeviceDateTime.Builder builder) {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.setExpirationStartTime2(this.instance, builder.build());
            return this;
        }

        public Builder mergeExpirationStartTime(NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime) {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.mergeExpirationStartTime2(this.instance, nextGenCredential$DeviceDateTime);
            return this;
        }

        public Builder clearExpirationStartTime() {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.clearExpirationStartTime2(this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
        public boolean hasExpirationEndTime() {
            return this.instance.hasExpirationEndTime();
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
        public NextGenCredential$DeviceDateTime getExpirationEndTime() {
            return this.instance.getExpirationEndTime();
        }

        public Builder setExpirationEndTime(NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime) {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.setExpirationEndTime2(this.instance, nextGenCredential$DeviceDateTime);
            return this;
        }

        public Builder setExpirationEndTime(NextGenCredential$DeviceDateTime.Builder builder) {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.setExpirationEndTime2(this.instance, builder.build());
            return this;
        }

        public Builder mergeExpirationEndTime(NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime) {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.mergeExpirationEndTime2(this.instance, nextGenCredential$DeviceDateTime);
            return this;
        }

        public Builder clearExpirationEndTime() {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.clearExpirationEndTime2(this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
        public ByteString getEncryptedKCredentialSecretKeyByKsysorKboxMethodECB() {
            return this.instance.getEncryptedKCredentialSecretKeyByKsysorKboxMethodECB();
        }

        public Builder setEncryptedKCredentialSecretKeyByKsysorKboxMethodECB(ByteString byteString) {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.setEncryptedKCredentialSecretKeyByKsysorKboxMethodECB2(this.instance, byteString);
            return this;
        }

        public Builder clearEncryptedKCredentialSecretKeyByKsysorKboxMethodECB() {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.clearEncryptedKCredentialSecretKeyByKsysorKboxMethodECB2(this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
        public int getCredentialSecretKeyVersionNumber() {
            return this.instance.getCredentialSecretKeyVersionNumber();
        }

        public Builder setCredentialSecretKeyVersionNumber(int i) {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.setCredentialSecretKeyVersionNumber2(this.instance, i);
            return this;
        }

        public Builder clearCredentialSecretKeyVersionNumber() {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.clearCredentialSecretKeyVersionNumber2(this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
        public ByteString getEncryptedPayloadByKsysorKboxMethod1ByteCFB() {
            return this.instance.getEncryptedPayloadByKsysorKboxMethod1ByteCFB();
        }

        public Builder setEncryptedPayloadByKsysorKboxMethod1ByteCFB(ByteString byteString) {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.setEncryptedPayloadByKsysorKboxMethod1ByteCFB2(this.instance, byteString);
            return this;
        }

        public Builder clearEncryptedPayloadByKsysorKboxMethod1ByteCFB() {
            copyOnWrite();
            NextGenCredential$KeyAuthorizationCredential.clearEncryptedPayloadByKsysorKboxMethod1ByteCFB2(this.instance);
            return this;
        }

        private Builder() {
            super(NextGenCredential$KeyAuthorizationCredential.getSharedDefaultInstance());
        }
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
    public int getAuthTypeValue() {
        return this.authType_;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
    public NextGenCredential$AuthorizationType getAuthType() {
        NextGenCredential$AuthorizationType forNumber = NextGenCredential$AuthorizationType.forNumber(this.authType_);
        return forNumber == null ? NextGenCredential$AuthorizationType.UNRECOGNIZED : forNumber;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
    public int getDeviceSystemCodeOrSerialNumber() {
        return this.deviceSystemCodeOrSerialNumber_;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
    public boolean hasOptions() {
        return this.options_ != null;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
    public NextGenCredential$KeyAuthorizationOptions getOptions() {
        NextGenCredential$KeyAuthorizationOptions nextGenCredential$KeyAuthorizationOptions = this.options_;
        return nextGenCredential$KeyAuthorizationOptions == null ? NextGenCredential$KeyAuthorizationOptions.getDefaultInstance() : nextGenCredential$KeyAuthorizationOptions;
    }

    private void mergeOptions(NextGenCredential$KeyAuthorizationOptions nextGenCredential$KeyAuthorizationOptions) {
        nextGenCredential$KeyAuthorizationOptions.getClass();
        NextGenCredential$KeyAuthorizationOptions nextGenCredential$KeyAuthorizationOptions2 = this.options_;
        if (nextGenCredential$KeyAuthorizationOptions2 == null || nextGenCredential$KeyAuthorizationOptions2 == NextGenCredential$KeyAuthorizationOptions.getDefaultInstance()) {
            this.options_ = nextGenCredential$KeyAuthorizationOptions;
        } else {
            this.options_ = NextGenCredential$KeyAuthorizationOptions.newBuilder(this.options_).mergeFrom(nextGenCredential$KeyAuthorizationOptions).buildPartial();
        }
    }

    public static void mergeOptions2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, NextGenCredential$KeyAuthorizationOptions nextGenCredential$KeyAuthorizationOptions) {
        nextGenCredential$KeyAuthorizationCredential.mergeOptions(nextGenCredential$KeyAuthorizationOptions);
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
    public int getDeviceTimezoneOffsetInMinutesFromGMT() {
        return this.deviceTimezoneOffsetInMinutesFromGMT_;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
    public boolean hasExpirationStartTime() {
        return this.expirationStartTime_ != null;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
    public NextGenCredential$DeviceDateTime getExpirationStartTime() {
        NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime = this.expirationStartTime_;
        return nextGenCredential$DeviceDateTime == null ? NextGenCredential$DeviceDateTime.getDefaultInstance() : nextGenCredential$DeviceDateTime;
    }

    private void mergeExpirationStartTime(NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime) {
        nextGenCredential$DeviceDateTime.getClass();
        NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime2 = this.expirationStartTime_;
        if (nextGenCredential$DeviceDateTime2 == null || nextGenCredential$DeviceDateTime2 == NextGenCredential$DeviceDateTime.getDefaultInstance()) {
            this.expirationStartTime_ = nextGenCredential$DeviceDateTime;
        } else {
            this.expirationStartTime_ = NextGenCredential$DeviceDateTime.newBuilder(this.expirationStartTime_).mergeFrom(nextGenCredential$DeviceDateTime).buildPartial();
        }
    }

    public static void mergeExpirationStartTime2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime) {
        nextGenCredential$KeyAuthorizationCredential.mergeExpirationStartTime(nextGenCredential$DeviceDateTime);
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
    public boolean hasExpirationEndTime() {
        return this.expirationEndTime_ != null;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
    public NextGenCredential$DeviceDateTime getExpirationEndTime() {
        NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime = this.expirationEndTime_;
        return nextGenCredential$DeviceDateTime == null ? NextGenCredential$DeviceDateTime.getDefaultInstance() : nextGenCredential$DeviceDateTime;
    }

    private void mergeExpirationEndTime(NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime) {
        nextGenCredential$DeviceDateTime.getClass();
        NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime2 = this.expirationEndTime_;
        if (nextGenCredential$DeviceDateTime2 == null || nextGenCredential$DeviceDateTime2 == NextGenCredential$DeviceDateTime.getDefaultInstance()) {
            this.expirationEndTime_ = nextGenCredential$DeviceDateTime;
        } else {
            this.expirationEndTime_ = NextGenCredential$DeviceDateTime.newBuilder(this.expirationEndTime_).mergeFrom(nextGenCredential$DeviceDateTime).buildPartial();
        }
    }

    public static void mergeExpirationEndTime2(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime) {
        nextGenCredential$KeyAuthorizationCredential.mergeExpirationEndTime(nextGenCredential$DeviceDateTime);
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
    public ByteString getEncryptedKCredentialSecretKeyByKsysorKboxMethodECB() {
        return this.encryptedKCredentialSecretKeyByKsysorKboxMethodECB_;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
    public int getCredentialSecretKeyVersionNumber() {
        return this.credentialSecretKeyVersionNumber_;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$KeyAuthorizationCredentialOrBuilder
    public ByteString getEncryptedPayloadByKsysorKboxMethod1ByteCFB() {
        return this.encryptedPayloadByKsysorKboxMethod1ByteCFB_;
    }

    public static NextGenCredential$KeyAuthorizationCredential parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static NextGenCredential$KeyAuthorizationCredential parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static NextGenCredential$KeyAuthorizationCredential parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static NextGenCredential$KeyAuthorizationCredential parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static NextGenCredential$KeyAuthorizationCredential parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static NextGenCredential$KeyAuthorizationCredential parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static NextGenCredential$KeyAuthorizationCredential parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static NextGenCredential$KeyAuthorizationCredential parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static NextGenCredential$KeyAuthorizationCredential parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static NextGenCredential$KeyAuthorizationCredential parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static NextGenCredential$KeyAuthorizationCredential parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static NextGenCredential$KeyAuthorizationCredential parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(nextGenCredential$KeyAuthorizationCredential);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new NextGenCredential$KeyAuthorizationCredential();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"authType_", "deviceSystemCodeOrSerialNumber_", "options_", "deviceTimezoneOffsetInMinutesFromGMT_", "expirationStartTime_", "expirationEndTime_", "encryptedKCredentialSecretKeyByKsysorKboxMethodECB_", "credentialSecretKeyVersionNumber_", "encryptedPayloadByKsysorKboxMethod1ByteCFB_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\f\u0002\u000b\u0003\t\u0004\u000f\u0005\t\u0006\t\u0007\n\b\u000b\t\n", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<NextGenCredential$KeyAuthorizationCredential> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenCredential$KeyAuthorizationCredential.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        NextGenCredential$KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential = new NextGenCredential$KeyAuthorizationCredential();
        DEFAULT_INSTANCE = nextGenCredential$KeyAuthorizationCredential;
        GeneratedMessageLite.registerDefaultInstance(NextGenCredential$KeyAuthorizationCredential.class, nextGenCredential$KeyAuthorizationCredential);
    }

    public static NextGenCredential$KeyAuthorizationCredential getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NextGenCredential$KeyAuthorizationCredential getSharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<NextGenCredential$KeyAuthorizationCredential> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
