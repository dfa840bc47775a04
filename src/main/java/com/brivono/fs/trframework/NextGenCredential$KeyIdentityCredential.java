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

public final class NextGenCredential$KeyIdentityCredential extends GeneratedMessageLite<NextGenCredential$KeyIdentityCredential, NextGenCredential$KeyIdentityCredential.Builder> implements NextGenCredential$KeyIdentityCredentialOrBuilder {
    public static final int SERIALNUMBER_FIELD_NUMBER = 1;
    private int serialNumber_ = 0;
    public static void clearSerialNumber(NextGenCredential$KeyIdentityCredential obj) {

        obj.clearSerialNumber();
    }
    private void clearSerialNumber() {

        serialNumber_ = 0;
    }


    public static void setSerialNumber(NextGenCredential$KeyIdentityCredential obj, int value) {
        obj.setSerialNumber(value);
    }
    private void setSerialNumber(int value) {

        serialNumber_ = value;
    }


    public static final int SYSTEMCODE_FIELD_NUMBER = 2;
    private int systemCode_ = 0;
    public static void clearSystemCode(NextGenCredential$KeyIdentityCredential obj) {

        obj.clearSystemCode();
    }
    private void clearSystemCode() {

        systemCode_ = 0;
    }


    public static void setSystemCode(NextGenCredential$KeyIdentityCredential obj, int value) {
        obj.setSystemCode(value);
    }
    private void setSystemCode(int value) {

        systemCode_ = value;
    }


    public static final int CONTACTINFO_FIELD_NUMBER = 3;
    private String contactInfo_ = "";
    public static void clearContactInfo(NextGenCredential$KeyIdentityCredential obj) {

        obj.clearContactInfo();
    }
    private void clearContactInfo() {

        contactInfo_ = getDefaultInstance().getContactInfo();
    }


    public static void setContactInfo(NextGenCredential$KeyIdentityCredential obj, String value) {
        obj.setContactInfo(value);
    }
    private void setContactInfo(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        contactInfo_ = value;
    }


    public static void setContactInfoBytes(NextGenCredential$KeyIdentityCredential obj, ByteString value) {
        obj.setContactInfoBytes(value);
    }
    private void setContactInfoBytes(ByteString value) {
        checkByteStringIsUtf8(value);

        contactInfo_ = value.toStringUtf8();
    }


    private NextGenCredential$KeyIdentityCredential() {
    }


    private static final NextGenCredential$KeyIdentityCredential DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new NextGenCredential$KeyIdentityCredential();
        GeneratedMessageLite.registerDefaultInstance(NextGenCredential$KeyIdentityCredential.class, DEFAULT_INSTANCE);
    }

    public static NextGenCredential$KeyIdentityCredential getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NextGenCredential$KeyIdentityCredential defaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<NextGenCredential$KeyIdentityCredential> PARSER;

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new NextGenCredential$KeyIdentityCredential();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "serialNumber_",
                        "systemCode_",
                        "contactInfo_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002" +
                                "\u000b\u0003\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<NextGenCredential$KeyIdentityCredential> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenCredential$KeyIdentityCredential.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<NextGenCredential$KeyIdentityCredential>(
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
     * uint32 serialNumber = 1;
     *
     * @return The serialNumber.
     */
    @Override
    public int getSerialNumber() {
        return serialNumber_;
    }

    /**
     * uint32 systemCode = 2;
     *
     * @return The systemCode.
     */
    @Override
    public int getSystemCode() {
        return systemCode_;
    }

    /**
     * string contactInfo = 3;
     *
     * @return The contactInfo.
     */
    @Override
    public String getContactInfo() {
        return contactInfo_;
    }

    /**
     * string contactInfo = 3;
     *
     * @return The bytes for contactInfo.
     */
    @Override
    public ByteString getContactInfoBytes() {
        return ByteString.copyFromUtf8(contactInfo_);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(NextGenCredential$KeyIdentityCredential prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<NextGenCredential$KeyIdentityCredential> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static NextGenCredential$KeyIdentityCredential parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential$KeyIdentityCredential parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential$KeyIdentityCredential parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential$KeyIdentityCredential parseFrom(ByteBuffer data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential$KeyIdentityCredential parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential$KeyIdentityCredential parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential$KeyIdentityCredential parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential$KeyIdentityCredential parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential$KeyIdentityCredential parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential$KeyIdentityCredential parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential$KeyIdentityCredential parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential$KeyIdentityCredential parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Protobuf type {@code NextGenCredential.KeyIdentityCredential}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NextGenCredential$KeyIdentityCredential, Builder> implements
            NextGenCredential$KeyIdentityCredentialOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * uint32 serialNumber = 1;
         *
         * @return The serialNumber.
         */
        @Override
        public int getSerialNumber() {
            return instance.getSerialNumber();
        }

        /**
         * uint32 serialNumber = 1;
         *
         * @param value The serialNumber to set.
         * @return This builder for chaining.
         */
        public Builder setSerialNumber(int value) {
            copyOnWrite();
            instance.setSerialNumber(value);
            return this;
        }

        /**
         * uint32 serialNumber = 1;
         *
         * @return This builder for chaining.
         */
        public Builder clearSerialNumber() {
            copyOnWrite();
            instance.clearSerialNumber();
            return this;
        }


        /**
         * uint32 systemCode = 2;
         *
         * @return The systemCode.
         */
        @Override
        public int getSystemCode() {
            return instance.getSystemCode();
        }

        /**
         * uint32 systemCode = 2;
         *
         * @param value The systemCode to set.
         * @return This builder for chaining.
         */
        public Builder setSystemCode(int value) {
            copyOnWrite();
            instance.setSystemCode(value);
            return this;
        }

        /**
         * uint32 systemCode = 2;
         *
         * @return This builder for chaining.
         */
        public Builder clearSystemCode() {
            copyOnWrite();
            instance.clearSystemCode();
            return this;
        }


        /**
         * string contactInfo = 3;
         *
         * @return The contactInfo.
         */
        @Override
        public String getContactInfo() {
            return instance.getContactInfo();
        }

        /**
         * string contactInfo = 3;
         *
         * @return The bytes for contactInfo.
         */
        @Override
        public ByteString getContactInfoBytes() {
            return instance.getContactInfoBytes();
        }

        /**
         * string contactInfo = 3;
         *
         * @param value The contactInfo to set.
         * @return This builder for chaining.
         */
        public Builder setContactInfo(String value) {
            copyOnWrite();
            instance.setContactInfo(value);
            return this;
        }

        /**
         * string contactInfo = 3;
         *
         * @return This builder for chaining.
         */
        public Builder clearContactInfo() {
            copyOnWrite();
            instance.clearContactInfo();
            return this;
        }

        /**
         * string contactInfo = 3;
         *
         * @param value The bytes for contactInfo to set.
         * @return This builder for chaining.
         */
        public Builder setContactInfoBytes(ByteString value) {
            copyOnWrite();
            instance.setContactInfoBytes(value);
            return this;
        }

            public Builder(int dummy){
                this();
            }
    }

}
