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

public final class NextGenCredential$KeyAuthorizationOptions extends GeneratedMessageLite<NextGenCredential$KeyAuthorizationOptions, NextGenCredential$KeyAuthorizationOptions.Builder> implements NextGenCredential$KeyAuthorizationOptionsOrBuilder {
    public static final int ACCESSCODEREQUIREDBYKEY_FIELD_NUMBER = 2;
    public static final int OVERRIDEDEVICEACCESSCODEREQUIRED_FIELD_NUMBER = 3;
    public static final int OVERRIDEDEVICEACCESSHOURS_FIELD_NUMBER = 1;
    private static final NextGenCredential$KeyAuthorizationOptions DEFAULT_INSTANCE = new NextGenCredential$KeyAuthorizationOptions();
    private static volatile Parser<NextGenCredential$KeyAuthorizationOptions> PARSER = null;
    private boolean accessCodeRequiredByKey_;
    private boolean overrideDeviceAccessCodeRequired_;
    private boolean overrideDeviceAccessHours_;

    static {
        GeneratedMessageLite.registerDefaultInstance(NextGenCredential$KeyAuthorizationOptions.class, DEFAULT_INSTANCE);
    }

    private NextGenCredential$KeyAuthorizationOptions() {
    }

    private void clearAccessCodeRequiredByKey() {
        this.accessCodeRequiredByKey_ = false;
    }

    private void clearOverrideDeviceAccessCodeRequired() {
        this.overrideDeviceAccessCodeRequired_ = false;
    }

    private void clearOverrideDeviceAccessHours() {
        this.overrideDeviceAccessHours_ = false;
    }

    public static NextGenCredential$KeyAuthorizationOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NextGenCredential$KeyAuthorizationOptions parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (NextGenCredential$KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential$KeyAuthorizationOptions parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenCredential$KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential$KeyAuthorizationOptions parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (NextGenCredential$KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential$KeyAuthorizationOptions parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenCredential$KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential$KeyAuthorizationOptions parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (NextGenCredential$KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential$KeyAuthorizationOptions parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenCredential$KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential$KeyAuthorizationOptions parseFrom(InputStream input) throws IOException {
        return (NextGenCredential$KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential$KeyAuthorizationOptions parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenCredential$KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential$KeyAuthorizationOptions parseFrom(CodedInputStream input) throws IOException {
        return (NextGenCredential$KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential$KeyAuthorizationOptions parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenCredential$KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential$KeyAuthorizationOptions parseDelimitedFrom(InputStream input) throws IOException {
        return (NextGenCredential$KeyAuthorizationOptions) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential$KeyAuthorizationOptions parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenCredential$KeyAuthorizationOptions) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<NextGenCredential$KeyAuthorizationOptions> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAccessCodeRequiredByKey(boolean value) {
        this.accessCodeRequiredByKey_ = value;
    }

    private void setOverrideDeviceAccessCodeRequired(boolean value) {
        this.overrideDeviceAccessCodeRequired_ = value;
    }

    private void setOverrideDeviceAccessHours(boolean value) {
        this.overrideDeviceAccessHours_ = value;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NextGenCredential$KeyAuthorizationOptions();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"overrideDeviceAccessHours_", "accessCodeRequiredByKey_", "overrideDeviceAccessCodeRequired_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0007", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<NextGenCredential$KeyAuthorizationOptions> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenCredential$KeyAuthorizationOptions.class) {
                        parser = PARSER;
                        if (parser == null) {
                            DefaultInstanceBasedParser defaultInstanceBasedParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            parser = defaultInstanceBasedParser;
                            PARSER = defaultInstanceBasedParser;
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

    @Override
    public boolean getAccessCodeRequiredByKey() {
        return this.accessCodeRequiredByKey_;
    }

    @Override
    public boolean getOverrideDeviceAccessCodeRequired() {
        return this.overrideDeviceAccessCodeRequired_;
    }

    @Override
    public boolean getOverrideDeviceAccessHours() {
        return this.overrideDeviceAccessHours_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<NextGenCredential$KeyAuthorizationOptions, Builder> implements NextGenCredential$KeyAuthorizationOptionsOrBuilder {
        private Builder() {
            super(NextGenCredential$KeyAuthorizationOptions.DEFAULT_INSTANCE);
        }

        public Builder clearAccessCodeRequiredByKey() {
            copyOnWrite();
            ((NextGenCredential$KeyAuthorizationOptions) this.instance).clearAccessCodeRequiredByKey();
            return this;
        }

        public Builder clearOverrideDeviceAccessCodeRequired() {
            copyOnWrite();
            ((NextGenCredential$KeyAuthorizationOptions) this.instance).clearOverrideDeviceAccessCodeRequired();
            return this;
        }

        public Builder clearOverrideDeviceAccessHours() {
            copyOnWrite();
            ((NextGenCredential$KeyAuthorizationOptions) this.instance).clearOverrideDeviceAccessHours();
            return this;
        }

        @Override
        public boolean getAccessCodeRequiredByKey() {
            return ((NextGenCredential$KeyAuthorizationOptions) this.instance).getAccessCodeRequiredByKey();
        }

        @Override
        public boolean getOverrideDeviceAccessCodeRequired() {
            return ((NextGenCredential$KeyAuthorizationOptions) this.instance).getOverrideDeviceAccessCodeRequired();
        }

        @Override
        public boolean getOverrideDeviceAccessHours() {
            return ((NextGenCredential$KeyAuthorizationOptions) this.instance).getOverrideDeviceAccessHours();
        }

        public Builder setAccessCodeRequiredByKey(boolean value) {
            copyOnWrite();
            ((NextGenCredential$KeyAuthorizationOptions) this.instance).setAccessCodeRequiredByKey(value);
            return this;
        }

        public Builder setOverrideDeviceAccessCodeRequired(boolean value) {
            copyOnWrite();
            ((NextGenCredential$KeyAuthorizationOptions) this.instance).setOverrideDeviceAccessCodeRequired(value);
            return this;
        }

        public Builder setOverrideDeviceAccessHours(boolean value) {
            copyOnWrite();
            ((NextGenCredential$KeyAuthorizationOptions) this.instance).setOverrideDeviceAccessHours(value);
            return this;
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(NextGenCredential$KeyAuthorizationOptions prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static NextGenCredential$KeyAuthorizationOptions getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }
}
