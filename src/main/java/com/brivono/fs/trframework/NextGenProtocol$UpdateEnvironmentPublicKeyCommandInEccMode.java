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

public final class NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode extends GeneratedMessageLite<NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode, NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode.Builder> implements NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccModeOrBuilder {
    public static final int CONFIGURATION_FIELD_NUMBER = 2;
    private static final NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode DEFAULT_INSTANCE;
    public static final int IDENTITY_FIELD_NUMBER = 1;
    private static volatile Parser<NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode> PARSER = null;
    public static final int UPDATEENVIRONMENTPUBLICKEYCREDENTIAL_FIELD_NUMBER = 3;
    private NextGenCredential$KeyConfigurationCredential configuration_;
    private NextGenCredential$KeyIdentityCredential identity_;
    private NextGenCredential$KeyEnvironmentPublicKeyUpdateCredentialWithSignature updateEnvironmentPublicKeyCredential_;

    public static final class Builder extends GeneratedMessageLite.Builder<NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode, Builder> implements NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccModeOrBuilder {
        public Builder(int i) {
            this();
        }

        private Builder() {
            super(NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode.defaultInstanceForBuilder());
        }

        @Override
        public NextGenCredential$KeyIdentityCredential getIdentity() {
            return ((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance).getIdentity();
        }

        public Builder setIdentity(NextGenCredential$KeyIdentityCredential value) {
            copyOnWrite();
            NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode.setIdentityOn((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, value);
            return this;
        }

        public Builder setIdentity(com.brivono.fs.trframework.NextGenCredential$KeyIdentityCredential.Builder builderForValue) {
            copyOnWrite();
            NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode.setIdentityOn((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, (NextGenCredential$KeyIdentityCredential) builderForValue.build());
            return this;
        }

        public Builder mergeIdentity(NextGenCredential$KeyIdentityCredential value) {
            copyOnWrite();
            NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode.mergeIdentityInto((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, value);
            return this;
        }

        public Builder clearIdentity() {
            copyOnWrite();
            NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode.clearIdentityOf((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance);
            return this;
        }

        @Override
        public boolean hasIdentity() {
            return ((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance).hasIdentity();
        }

        @Override
        public NextGenCredential$KeyConfigurationCredential getConfiguration() {
            return ((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance).getConfiguration();
        }

        public Builder setConfiguration(NextGenCredential$KeyConfigurationCredential value) {
            copyOnWrite();
            NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode.setConfigurationOn((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, value);
            return this;
        }

        public Builder setConfiguration(com.brivono.fs.trframework.NextGenCredential$KeyConfigurationCredential.Builder builderForValue) {
            copyOnWrite();
            NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode.setConfigurationOn((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, (NextGenCredential$KeyConfigurationCredential) builderForValue.build());
            return this;
        }

        public Builder mergeConfiguration(NextGenCredential$KeyConfigurationCredential value) {
            copyOnWrite();
            NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode.mergeConfigurationInto((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, value);
            return this;
        }

        public Builder clearConfiguration() {
            copyOnWrite();
            NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode.clearConfigurationOf((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance);
            return this;
        }

        @Override
        public boolean hasConfiguration() {
            return ((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance).hasConfiguration();
        }

        @Override
        public NextGenCredential$KeyEnvironmentPublicKeyUpdateCredentialWithSignature getUpdateEnvironmentPublicKeyCredential() {
            return ((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance).getUpdateEnvironmentPublicKeyCredential();
        }

        public Builder setUpdateEnvironmentPublicKeyCredential(NextGenCredential$KeyEnvironmentPublicKeyUpdateCredentialWithSignature value) {
            copyOnWrite();
            NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode.setUpdateEnvironmentPublicKeyCredentialOn((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, value);
            return this;
        }

        public Builder setUpdateEnvironmentPublicKeyCredential(com.brivono.fs.trframework.NextGenCredential$KeyEnvironmentPublicKeyUpdateCredentialWithSignature.Builder builderForValue) {
            copyOnWrite();
            NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode.setUpdateEnvironmentPublicKeyCredentialOn((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, (NextGenCredential$KeyEnvironmentPublicKeyUpdateCredentialWithSignature) builderForValue.build());
            return this;
        }

        public Builder mergeUpdateEnvironmentPublicKeyCredential(NextGenCredential$KeyEnvironmentPublicKeyUpdateCredentialWithSignature value) {
            copyOnWrite();
            NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode.mergeUpdateEnvironmentPublicKeyCredentialInto((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, value);
            return this;
        }

        public Builder clearUpdateEnvironmentPublicKeyCredential() {
            copyOnWrite();
            NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode.clearUpdateEnvironmentPublicKeyCredentialOf((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance);
            return this;
        }

        @Override
        public boolean hasUpdateEnvironmentPublicKeyCredential() {
            return ((NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) this.instance).hasUpdateEnvironmentPublicKeyCredential();
        }
    }

    static {
        DEFAULT_INSTANCE = new NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode();
        GeneratedMessageLite.registerDefaultInstance(NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode.class, DEFAULT_INSTANCE);
    }

    private NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode() {
    }

    public static void clearConfigurationOf(NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode message) {
        message.clearConfiguration();
    }

    public static void clearIdentityOf(NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode message) {
        message.clearIdentity();
    }

    public static void clearUpdateEnvironmentPublicKeyCredentialOf(NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode message) {
        message.clearUpdateEnvironmentPublicKeyCredential();
    }

    public static void mergeConfigurationInto(NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode message, NextGenCredential$KeyConfigurationCredential value) {
        message.mergeConfiguration(value);
    }

    public static void mergeIdentityInto(NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode message, NextGenCredential$KeyIdentityCredential value) {
        message.mergeIdentity(value);
    }

    public static void mergeUpdateEnvironmentPublicKeyCredentialInto(NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode message, NextGenCredential$KeyEnvironmentPublicKeyUpdateCredentialWithSignature value) {
        message.mergeUpdateEnvironmentPublicKeyCredential(value);
    }

    public static void setConfigurationOn(NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode message, NextGenCredential$KeyConfigurationCredential value) {
        message.setConfiguration(value);
    }

    public static void setIdentityOn(NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode message, NextGenCredential$KeyIdentityCredential value) {
        message.setIdentity(value);
    }

    public static void setUpdateEnvironmentPublicKeyCredentialOn(NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode message, NextGenCredential$KeyEnvironmentPublicKeyUpdateCredentialWithSignature value) {
        message.setUpdateEnvironmentPublicKeyCredential(value);
    }

    public static NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode defaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public NextGenCredential$KeyIdentityCredential getIdentity() {
        if (this.identity_ == null) {
            return NextGenCredential$KeyIdentityCredential.getDefaultInstance();
        }
        return this.identity_;
    }

    private void setIdentity(NextGenCredential$KeyIdentityCredential value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.identity_ = value;
    }

    private void mergeIdentity(NextGenCredential$KeyIdentityCredential value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (this.identity_ != null && this.identity_ != NextGenCredential$KeyIdentityCredential.getDefaultInstance()) {
            this.identity_ = NextGenCredential$KeyIdentityCredential.newBuilder(this.identity_).mergeFrom(value).buildPartial();
        } else {
            this.identity_ = value;
        }
    }

    private void clearIdentity() {
        this.identity_ = null;
    }

    @Override
    public boolean hasIdentity() {
        return this.identity_ != null;
    }

    @Override
    public NextGenCredential$KeyConfigurationCredential getConfiguration() {
        if (this.configuration_ == null) {
            return NextGenCredential$KeyConfigurationCredential.getDefaultInstance();
        }
        return this.configuration_;
    }

    private void setConfiguration(NextGenCredential$KeyConfigurationCredential value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.configuration_ = value;
    }

    private void mergeConfiguration(NextGenCredential$KeyConfigurationCredential value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (this.configuration_ != null && this.configuration_ != NextGenCredential$KeyConfigurationCredential.getDefaultInstance()) {
            this.configuration_ = NextGenCredential$KeyConfigurationCredential.newBuilder(this.configuration_).mergeFrom(value).buildPartial();
        } else {
            this.configuration_ = value;
        }
    }

    private void clearConfiguration() {
        this.configuration_ = null;
    }

    @Override
    public boolean hasConfiguration() {
        return this.configuration_ != null;
    }

    @Override
    public NextGenCredential$KeyEnvironmentPublicKeyUpdateCredentialWithSignature getUpdateEnvironmentPublicKeyCredential() {
        if (this.updateEnvironmentPublicKeyCredential_ == null) {
            return NextGenCredential$KeyEnvironmentPublicKeyUpdateCredentialWithSignature.getDefaultInstance();
        }
        return this.updateEnvironmentPublicKeyCredential_;
    }

    private void setUpdateEnvironmentPublicKeyCredential(NextGenCredential$KeyEnvironmentPublicKeyUpdateCredentialWithSignature value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.updateEnvironmentPublicKeyCredential_ = value;
    }

    private void mergeUpdateEnvironmentPublicKeyCredential(NextGenCredential$KeyEnvironmentPublicKeyUpdateCredentialWithSignature value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (this.updateEnvironmentPublicKeyCredential_ != null && this.updateEnvironmentPublicKeyCredential_ != NextGenCredential$KeyEnvironmentPublicKeyUpdateCredentialWithSignature.getDefaultInstance()) {
            this.updateEnvironmentPublicKeyCredential_ = NextGenCredential$KeyEnvironmentPublicKeyUpdateCredentialWithSignature.newBuilder(this.updateEnvironmentPublicKeyCredential_).mergeFrom(value).buildPartial();
        } else {
            this.updateEnvironmentPublicKeyCredential_ = value;
        }
    }

    private void clearUpdateEnvironmentPublicKeyCredential() {
        this.updateEnvironmentPublicKeyCredential_ = null;
    }

    @Override
    public boolean hasUpdateEnvironmentPublicKeyCredential() {
        return this.updateEnvironmentPublicKeyCredential_ != null;
    }

    public static NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(InputStream input) throws IOException {
        return (NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode parseDelimitedFrom(InputStream input) throws IOException {
        return (NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(CodedInputStream input) throws IOException {
        return (NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO: {
                Object[] fieldNames = {"identity_", "configuration_", "updateEnvironmentPublicKeyCredential_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\t\u0003\t", fieldNames);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenProtocol$UpdateEnvironmentPublicKeyCommandInEccMode.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

}
