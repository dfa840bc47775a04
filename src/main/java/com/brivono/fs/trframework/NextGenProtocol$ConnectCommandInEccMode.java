package com.brivono.fs.trframework;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class NextGenProtocol$ConnectCommandInEccMode extends
        GeneratedMessageLite<
                NextGenProtocol$ConnectCommandInEccMode,
                NextGenProtocol$ConnectCommandInEccMode.Builder> implements
        NextGenProtocol$ConnectCommandInEccModeOrBuilder {
    private NextGenProtocol$ConnectCommandInEccMode() {
        commPhoneOrBasePublicKey_ = com.google.protobuf.ByteString.EMPTY;
        phoneOrBaseRandomNonce_ = com.google.protobuf.ByteString.EMPTY;
    }

    public static final int CONNECTMODE_FIELD_NUMBER = 1;
    private int connectMode_;

    @Override

    public int getConnectModeValue() {
        return connectMode_;
    }

    @Override

    public NextGenProtocol$EccConnectMode getConnectMode() {
        NextGenProtocol$EccConnectMode result = NextGenProtocol$EccConnectMode.forNumber(connectMode_);
        return result == null ? NextGenProtocol$EccConnectMode.UNRECOGNIZED : result;
    }

    /**
     * @param value The enum numeric value on the wire for connectMode to set.
     */
    private void setConnectModeValue(int value) {
        connectMode_ = value;
    }

    /**
     * @param value The connectMode to set.
     */
    private void setConnectMode(NextGenProtocol$EccConnectMode value) {
        connectMode_ = value.getNumber();
    }

    private void clearConnectMode() {
        connectMode_ = 0;
    }

    public static final int COMMPHONEORBASEPUBLICKEY_FIELD_NUMBER = 2;
    private com.google.protobuf.ByteString commPhoneOrBasePublicKey_;

    /**
     * <code>bytes commPhoneOrBasePublicKey = 2;</code>
     *
     * @return The commPhoneOrBasePublicKey.
     */
    @Override

    public com.google.protobuf.ByteString getCommPhoneOrBasePublicKey() {
        return commPhoneOrBasePublicKey_;
    }

    /**
     * <code>bytes commPhoneOrBasePublicKey = 2;</code>
     *
     * @param value The commPhoneOrBasePublicKey to set.
     */
    private void setCommPhoneOrBasePublicKey(com.google.protobuf.ByteString value) {
        value.getClass();

        commPhoneOrBasePublicKey_ = value;
    }

    /**
     * <code>bytes commPhoneOrBasePublicKey = 2;</code>
     */
    private void clearCommPhoneOrBasePublicKey() {

        commPhoneOrBasePublicKey_ = getDefaultInstance().getCommPhoneOrBasePublicKey();
    }

    public static final int PHONEORBASERANDOMNONCE_FIELD_NUMBER = 3;
    private com.google.protobuf.ByteString phoneOrBaseRandomNonce_;

    /**
     * <code>bytes phoneOrBaseRandomNonce = 3;</code>
     *
     * @return The phoneOrBaseRandomNonce.
     */
    @Override

    public com.google.protobuf.ByteString getPhoneOrBaseRandomNonce() {
        return phoneOrBaseRandomNonce_;
    }

    /**
     * <code>bytes phoneOrBaseRandomNonce = 3;</code>
     *
     * @param value The phoneOrBaseRandomNonce to set.
     */
    private void setPhoneOrBaseRandomNonce(com.google.protobuf.ByteString value) {
        value.getClass();

        phoneOrBaseRandomNonce_ = value;
    }

    /**
     * <code>bytes phoneOrBaseRandomNonce = 3;</code>
     */
    private void clearPhoneOrBaseRandomNonce() {

        phoneOrBaseRandomNonce_ = getDefaultInstance().getPhoneOrBaseRandomNonce();
    }

    public static NextGenProtocol$ConnectCommandInEccMode getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NextGenProtocol$ConnectCommandInEccMode parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol$ConnectCommandInEccMode parseFrom(ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol$ConnectCommandInEccMode parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol$ConnectCommandInEccMode parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol$ConnectCommandInEccMode parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol$ConnectCommandInEccMode parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol$ConnectCommandInEccMode parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol$ConnectCommandInEccMode parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenProtocol$ConnectCommandInEccMode parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol$ConnectCommandInEccMode parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenProtocol$ConnectCommandInEccMode parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol$ConnectCommandInEccMode parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.google.protobuf.Parser<NextGenProtocol$ConnectCommandInEccMode> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static void setPublicKey(NextGenProtocol$ConnectCommandInEccMode mNextGenProtocolConnectCommandInEccMode, com.google.protobuf.ByteString byteString) {
        mNextGenProtocolConnectCommandInEccMode.setCommPhoneOrBasePublicKey(byteString);
    }

    public static void setMode(NextGenProtocol$ConnectCommandInEccMode mNextGenProtocolConnectCommandInEccMode, NextGenProtocol$EccConnectMode eccConnectMode) {
        mNextGenProtocolConnectCommandInEccMode.setConnectMode(eccConnectMode);
    }

    public static void setModeValue(NextGenProtocol$ConnectCommandInEccMode mNextGenProtocolConnectCommandInEccMode, int value) {
        mNextGenProtocolConnectCommandInEccMode.setConnectModeValue(value);
    }

    public static void clearPublicKey(NextGenProtocol$ConnectCommandInEccMode mNextGenProtocolConnectCommandInEccMode) {
        mNextGenProtocolConnectCommandInEccMode.clearCommPhoneOrBasePublicKey();
    }

    public static void clearMode(NextGenProtocol$ConnectCommandInEccMode mNextGenProtocolConnectCommandInEccMode) {
        mNextGenProtocolConnectCommandInEccMode.clearConnectMode();
    }

    public static void setRandomNonce(NextGenProtocol$ConnectCommandInEccMode mNextGenProtocolConnectCommandInEccMode, ByteString byteString) {
        mNextGenProtocolConnectCommandInEccMode.setPhoneOrBaseRandomNonce(byteString);
    }

    public static void clearRandomNonce(NextGenProtocol$ConnectCommandInEccMode mNextGenProtocolConnectCommandInEccMode) {
        mNextGenProtocolConnectCommandInEccMode.clearPhoneOrBaseRandomNonce();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NextGenProtocol$ConnectCommandInEccMode, Builder> implements
            NextGenProtocol$ConnectCommandInEccModeOrBuilder {
        public Builder(int i) {
            this();
        }

        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override

        public int getConnectModeValue() {
            return instance.getConnectModeValue();
        }

        /**
         * @param value The enum numeric value on the wire for connectMode to set.
         * @return This builder for chaining.
         */
        public Builder setConnectModeValue(int value) {
            copyOnWrite();
            instance.setConnectModeValue(value);
            return this;
        }

        @Override

        public NextGenProtocol$EccConnectMode getConnectMode() {
            return instance.getConnectMode();
        }

        /**
         * @param value The connectMode to set.
         * @return This builder for chaining.
         */
        public Builder setConnectMode(NextGenProtocol$EccConnectMode value) {
            copyOnWrite();
            instance.setConnectMode(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearConnectMode() {
            copyOnWrite();
            instance.clearConnectMode();
            return this;
        }

        /**
         * <code>bytes commPhoneOrBasePublicKey = 2;</code>
         *
         * @return The commPhoneOrBasePublicKey.
         */
        @Override
        public com.google.protobuf.ByteString getCommPhoneOrBasePublicKey() {
            return instance.getCommPhoneOrBasePublicKey();
        }

        /**
         * <code>bytes commPhoneOrBasePublicKey = 2;</code>
         *
         * @param value The commPhoneOrBasePublicKey to set.
         * @return This builder for chaining.
         */
        public Builder setCommPhoneOrBasePublicKey(com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCommPhoneOrBasePublicKey(value);
            return this;
        }

        /**
         * <code>bytes commPhoneOrBasePublicKey = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCommPhoneOrBasePublicKey() {
            copyOnWrite();
            instance.clearCommPhoneOrBasePublicKey();
            return this;
        }

        /**
         * <code>bytes phoneOrBaseRandomNonce = 3;</code>
         *
         * @return The phoneOrBaseRandomNonce.
         */
        @Override
        public com.google.protobuf.ByteString getPhoneOrBaseRandomNonce() {
            return instance.getPhoneOrBaseRandomNonce();
        }

        /**
         * <code>bytes phoneOrBaseRandomNonce = 3;</code>
         *
         * @param value The phoneOrBaseRandomNonce to set.
         * @return This builder for chaining.
         */
        public Builder setPhoneOrBaseRandomNonce(com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPhoneOrBaseRandomNonce(value);
            return this;
        }

        /**
         * <code>bytes phoneOrBaseRandomNonce = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPhoneOrBaseRandomNonce() {
            copyOnWrite();
            instance.clearPhoneOrBaseRandomNonce();
            return this;
        }
    }

    public static Builder newBuilder(NextGenProtocol$ConnectCommandInEccMode prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NextGenProtocol$ConnectCommandInEccMode defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new NextGenProtocol$ConnectCommandInEccMode();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "connectMode_",
                        "commPhoneOrBasePublicKey_",
                        "phoneOrBaseRandomNonce_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0002\n\u0003" +
                                "\n";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<NextGenProtocol$ConnectCommandInEccMode> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenProtocol$ConnectCommandInEccMode.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<NextGenProtocol$ConnectCommandInEccMode>(DEFAULT_INSTANCE);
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

    private static final NextGenProtocol$ConnectCommandInEccMode DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<NextGenProtocol$ConnectCommandInEccMode> PARSER;

    static {
        NextGenProtocol$ConnectCommandInEccMode defaultInstance = new NextGenProtocol$ConnectCommandInEccMode();
        GeneratedMessageLite.registerDefaultInstance(NextGenProtocol$ConnectCommandInEccMode.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }
}
