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

public final class NextGenCredential$KeyIdentityConfigurationCredentialSignature extends GeneratedMessageLite<NextGenCredential$KeyIdentityConfigurationCredentialSignature, NextGenCredential$KeyIdentityConfigurationCredentialSignature.Builder> implements NextGenCredential$KeyIdentityConfigurationCredentialSignatureOrBuilder {
    public static final int SIGNATUREENVIRONMENTPUBLICKEYVERSION_FIELD_NUMBER = 1;
    private int signatureEnvironmentPublicKeyVersion_ = 0;
    public static void clearSignatureEnvironmentPublicKeyVersion(NextGenCredential$KeyIdentityConfigurationCredentialSignature obj) {

        obj.clearSignatureEnvironmentPublicKeyVersion();
    }
    private void clearSignatureEnvironmentPublicKeyVersion() {

        signatureEnvironmentPublicKeyVersion_ = 0;
    }


    public static void setSignatureEnvironmentPublicKeyVersion(NextGenCredential$KeyIdentityConfigurationCredentialSignature obj, int value) {
        obj.setSignatureEnvironmentPublicKeyVersion(value);
    }
    private void setSignatureEnvironmentPublicKeyVersion(int value) {

        signatureEnvironmentPublicKeyVersion_ = value;
    }


    public static final int SIGNATURE_FIELD_NUMBER = 2;
    private ByteString signature_ = ByteString.EMPTY;
    public static void clearSignature(NextGenCredential$KeyIdentityConfigurationCredentialSignature obj) {

        obj.clearSignature();
    }
    private void clearSignature() {

        signature_ = getDefaultInstance().getSignature();
    }


    public static void setSignature(NextGenCredential$KeyIdentityConfigurationCredentialSignature obj, ByteString value) {
        obj.setSignature(value);
    }
    private void setSignature(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }

        signature_ = value;
    }


    private NextGenCredential$KeyIdentityConfigurationCredentialSignature() {
    }


    private static final NextGenCredential$KeyIdentityConfigurationCredentialSignature DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new NextGenCredential$KeyIdentityConfigurationCredentialSignature();
        GeneratedMessageLite.registerDefaultInstance(NextGenCredential$KeyIdentityConfigurationCredentialSignature.class, DEFAULT_INSTANCE);
    }

    public static NextGenCredential$KeyIdentityConfigurationCredentialSignature getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NextGenCredential$KeyIdentityConfigurationCredentialSignature defaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<NextGenCredential$KeyIdentityConfigurationCredentialSignature> PARSER;

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new NextGenCredential$KeyIdentityConfigurationCredentialSignature();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "signatureEnvironmentPublicKeyVersion_",
                        "signature_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000b\u0002\n";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<NextGenCredential$KeyIdentityConfigurationCredentialSignature> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenCredential$KeyIdentityConfigurationCredentialSignature.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<NextGenCredential$KeyIdentityConfigurationCredentialSignature>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * @return The signatureEnvironmentPublicKeyVersion.
     */
    @Override
    public int getSignatureEnvironmentPublicKeyVersion() {
        return signatureEnvironmentPublicKeyVersion_;
    }

    /**
     * <code>bytes signature = 2;</code>
     *
     * @return The signature.
     */
    @Override
    public ByteString getSignature() {
        return signature_;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(NextGenCredential$KeyIdentityConfigurationCredentialSignature prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<NextGenCredential$KeyIdentityConfigurationCredentialSignature> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static NextGenCredential$KeyIdentityConfigurationCredentialSignature parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential$KeyIdentityConfigurationCredentialSignature parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential$KeyIdentityConfigurationCredentialSignature parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential$KeyIdentityConfigurationCredentialSignature parseFrom(ByteBuffer data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential$KeyIdentityConfigurationCredentialSignature parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential$KeyIdentityConfigurationCredentialSignature parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential$KeyIdentityConfigurationCredentialSignature parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential$KeyIdentityConfigurationCredentialSignature parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential$KeyIdentityConfigurationCredentialSignature parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential$KeyIdentityConfigurationCredentialSignature parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential$KeyIdentityConfigurationCredentialSignature parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential$KeyIdentityConfigurationCredentialSignature parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Protobuf type {@code NextGenCredential.KeyIdentityConfigurationCredentialSignature}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NextGenCredential$KeyIdentityConfigurationCredentialSignature, Builder> implements
            NextGenCredential$KeyIdentityConfigurationCredentialSignatureOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * @return The signatureEnvironmentPublicKeyVersion.
         */
        @Override
        public int getSignatureEnvironmentPublicKeyVersion() {
            return instance.getSignatureEnvironmentPublicKeyVersion();
        }

        /**
         * @param value The signatureEnvironmentPublicKeyVersion to set.
         * @return This builder for chaining.
         */
        public Builder setSignatureEnvironmentPublicKeyVersion(int value) {
            copyOnWrite();
            instance.setSignatureEnvironmentPublicKeyVersion(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearSignatureEnvironmentPublicKeyVersion() {
            copyOnWrite();
            instance.clearSignatureEnvironmentPublicKeyVersion();
            return this;
        }


        /**
         * <code>bytes signature = 2;</code>
         *
         * @return The signature.
         */
        @Override
        public ByteString getSignature() {
            return instance.getSignature();
        }

        /**
         * <code>bytes signature = 2;</code>
         *
         * @param value The signature to set.
         * @return This builder for chaining.
         */
        public Builder setSignature(ByteString value) {
            copyOnWrite();
            instance.setSignature(value);
            return this;
        }

        /**
         * <code>bytes signature = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSignature() {
            copyOnWrite();
            instance.clearSignature();
            return this;
        }

            public Builder(int dummy){
                this();
            }
    }

}
