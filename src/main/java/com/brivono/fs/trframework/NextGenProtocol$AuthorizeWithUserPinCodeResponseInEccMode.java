package com.brivono.fs.trframework;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode extends
        GeneratedMessageLite<
                NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode,
                NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode.Builder> implements
        NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccModeOrBuilder {
    private NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode() {
    }

    public static NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode parseFrom(ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.google.protobuf.Parser<NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode, Builder> implements
            NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccModeOrBuilder {
        public Builder(int i) {
            this();
        }

        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static Builder newBuilder(NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode();
            }
            case BUILD_MESSAGE_INFO: {
                String info =
                        "\u0000\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, null);
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode>(DEFAULT_INSTANCE);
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


    private static final NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode> PARSER;
    static {
        NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode defaultInstance = new NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode();
        GeneratedMessageLite.registerDefaultInstance(NextGenProtocol$AuthorizeWithUserPinCodeResponseInEccMode.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }


}
