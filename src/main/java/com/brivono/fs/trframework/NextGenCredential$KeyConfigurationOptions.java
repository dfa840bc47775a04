package com.brivono.fs.trframework;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Key configuration options message.
 */
public final class NextGenCredential$KeyConfigurationOptions extends
        GeneratedMessageLite<NextGenCredential$KeyConfigurationOptions, NextGenCredential$KeyConfigurationOptions.Builder> implements
        NextGenCredential$KeyConfigurationOptionsOrBuilder {
  private NextGenCredential$KeyConfigurationOptions() {
  }
  public static final int ENABLEEXPIRATION_FIELD_NUMBER = 1;
  private boolean enableExpiration_;
  /**
   * <code>bool enableExpiration = 1;</code>
   * @return The enableExpiration.
   */
  @java.lang.Override
  public boolean getEnableExpiration() {
    return enableExpiration_;
  }
  /**
   * <code>bool enableExpiration = 1;</code>
   * @param value The enableExpiration to set.
   */
  private void setEnableExpiration(boolean value) {

    enableExpiration_ = value;
  }
  /**
   * <code>bool enableExpiration = 1;</code>
   */
  private void clearEnableExpiration() {

    enableExpiration_ = false;
  }

  public static final int ACCESSCODEREQUIRED_FIELD_NUMBER = 2;
  private boolean accessCodeRequired_;
  /**
   * <code>bool accessCodeRequired = 2;</code>
   * @return The accessCodeRequired.
   */
  @java.lang.Override
  public boolean getAccessCodeRequired() {
    return accessCodeRequired_;
  }
  /**
   * <code>bool accessCodeRequired = 2;</code>
   * @param value The accessCodeRequired to set.
   */
  private void setAccessCodeRequired(boolean value) {

    accessCodeRequired_ = value;
  }
  /**
   * <code>bool accessCodeRequired = 2;</code>
   */
  private void clearAccessCodeRequired() {

    accessCodeRequired_ = false;
  }

  public static final int ALLOWPINRELEASESHACKLE_FIELD_NUMBER = 3;
  private boolean allowPINReleaseShackle_;
  /**
   * <code>bool allowPINReleaseShackle = 3;</code>
   * @return The allowPINReleaseShackle.
   */
  @java.lang.Override
  public boolean getAllowPINReleaseShackle() {
    return allowPINReleaseShackle_;
  }
  /**
   * <code>bool allowPINReleaseShackle = 3;</code>
   * @param value The allowPINReleaseShackle to set.
   */
  private void setAllowPINReleaseShackle(boolean value) {

    allowPINReleaseShackle_ = value;
  }
  /**
   * <code>bool allowPINReleaseShackle = 3;</code>
   */
  private void clearAllowPINReleaseShackle() {

    allowPINReleaseShackle_ = false;
  }

  public static NextGenCredential$KeyConfigurationOptions parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential$KeyConfigurationOptions parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential$KeyConfigurationOptions parseFrom(ByteString data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential$KeyConfigurationOptions parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential$KeyConfigurationOptions parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential$KeyConfigurationOptions parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential$KeyConfigurationOptions parseFrom(InputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential$KeyConfigurationOptions parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenCredential$KeyConfigurationOptions parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential$KeyConfigurationOptions parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenCredential$KeyConfigurationOptions parseFrom(CodedInputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential$KeyConfigurationOptions parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(NextGenCredential$KeyConfigurationOptions prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Builder for {@link NextGenCredential$KeyConfigurationOptions}.
   */
  public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
                  NextGenCredential$KeyConfigurationOptions, NextGenCredential$KeyConfigurationOptions.Builder> implements
          NextGenCredential$KeyConfigurationOptionsOrBuilder {
    // The argument is ignored.
    public Builder(int i) {
      this();
    }

    private Builder() {
      super(defaultInstance());
    }

    /**
     * <code>bool enableExpiration = 1;</code>
     * @return The enableExpiration.
     */
    @java.lang.Override
    public boolean getEnableExpiration() {
      return instance.getEnableExpiration();
    }
    /**
     * <code>bool enableExpiration = 1;</code>
     * @param value The enableExpiration to set.
     * @return This builder for chaining.
     */
    public Builder setEnableExpiration(boolean value) {
      copyOnWrite();
      assignEnableExpiration(instance,value);
      return this;
    }
    /**
     * <code>bool enableExpiration = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableExpiration() {
      copyOnWrite();
      resetEnableExpiration(instance);
      return this;
    }

    /**
     * <code>bool accessCodeRequired = 2;</code>
     * @return The accessCodeRequired.
     */
    @java.lang.Override
    public boolean getAccessCodeRequired() {
      return instance.getAccessCodeRequired();
    }
    /**
     * <code>bool accessCodeRequired = 2;</code>
     * @param value The accessCodeRequired to set.
     * @return This builder for chaining.
     */
    public Builder setAccessCodeRequired(boolean value) {
      copyOnWrite();
      assignAccessCodeRequired(instance,value);
      return this;
    }
    /**
     * <code>bool accessCodeRequired = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearAccessCodeRequired() {
      copyOnWrite();
      resetAccessCodeRequired(instance);
      return this;
    }

    /**
     * <code>bool allowPINReleaseShackle = 3;</code>
     * @return The allowPINReleaseShackle.
     */
    @java.lang.Override
    public boolean getAllowPINReleaseShackle() {
      return instance.getAllowPINReleaseShackle();
    }
    /**
     * <code>bool allowPINReleaseShackle = 3;</code>
     * @param value The allowPINReleaseShackle to set.
     * @return This builder for chaining.
     */
    public Builder setAllowPINReleaseShackle(boolean value) {
      copyOnWrite();
      assignAllowPINReleaseShackle(instance,value);
      return this;
    }
    /**
     * <code>bool allowPINReleaseShackle = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearAllowPINReleaseShackle() {
      copyOnWrite();
      resetAllowPINReleaseShackle(instance);
      return this;
    }
  }
  /**
   * Sets <code>bool enableExpiration = 1;</code> on the given message.
   */
  public static void assignEnableExpiration(NextGenCredential$KeyConfigurationOptions keyConfigurationOptions, boolean value)
  {
    keyConfigurationOptions.setEnableExpiration(value);
  }

  public static void resetEnableExpiration(NextGenCredential$KeyConfigurationOptions keyConfigurationOptions)
  {
    keyConfigurationOptions.clearEnableExpiration();
  }

  /**
   * Sets <code>bool accessCodeRequired = 2;</code> on the given message.
   */
  public static void assignAccessCodeRequired(NextGenCredential$KeyConfigurationOptions keyConfigurationOptions, boolean value)
  {
    keyConfigurationOptions.setAccessCodeRequired(value);
  }

  public static void resetAccessCodeRequired(NextGenCredential$KeyConfigurationOptions keyConfigurationOptions)
  {
    keyConfigurationOptions.clearAccessCodeRequired();
  }

  /**
   * Sets <code>bool allowPINReleaseShackle = 3;</code> on the given message.
   */
  public static void assignAllowPINReleaseShackle(NextGenCredential$KeyConfigurationOptions keyConfigurationOptions, boolean value)
  {
    keyConfigurationOptions.setAllowPINReleaseShackle(value);
  }

  public static void resetAllowPINReleaseShackle(NextGenCredential$KeyConfigurationOptions keyConfigurationOptions)
  {
    keyConfigurationOptions.clearAllowPINReleaseShackle();
  }

  public static NextGenCredential$KeyConfigurationOptions defaultInstance()
  {
    return DEFAULT_INSTANCE;
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new NextGenCredential$KeyConfigurationOptions();
      }
      case NEW_BUILDER: {
        return new Builder(0);
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
                "enableExpiration_",
                "accessCodeRequired_",
                "allowPINReleaseShackle_",
        };
        java.lang.String info =
                "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002" +
                        "\u0007\u0003\u0007";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<NextGenCredential$KeyConfigurationOptions> parser = PARSER;
        if (parser == null) {
          synchronized (NextGenCredential$KeyConfigurationOptions.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<>(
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

  private static final
  NextGenCredential$KeyConfigurationOptions DEFAULT_INSTANCE;

  static {
    NextGenCredential$KeyConfigurationOptions defaultInstance = new NextGenCredential$KeyConfigurationOptions();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(NextGenCredential$KeyConfigurationOptions.class, defaultInstance);
  }

  public static NextGenCredential$KeyConfigurationOptions getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<NextGenCredential$KeyConfigurationOptions> PARSER;

  public static com.google.protobuf.Parser<NextGenCredential$KeyConfigurationOptions> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
