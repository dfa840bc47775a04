package com.brivono.fs.trframework;

import com.google.protobuf.GeneratedMessageLite;

public  final class NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode extends
    GeneratedMessageLite<
        NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode, NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode.Builder> implements
    NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccModeOrBuilder {
  private NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode() {
    encryptedDeviceCodeByKUserDeviceSecretKeyMethodECB_ = com.google.protobuf.ByteString.EMPTY;
  }
  public static final int IDENTITY_FIELD_NUMBER = 1;
  private NextGenCredential$KeyIdentityCredential identity_;
  @Override
  public boolean hasIdentity() {
    return identity_ != null;
  }
  @Override
  public NextGenCredential$KeyIdentityCredential getIdentity() {
    return identity_ == null ? NextGenCredential$KeyIdentityCredential.getDefaultInstance() : identity_;
  }
  private void setIdentity(NextGenCredential$KeyIdentityCredential value) {
    if (value == null) {
      throw new NullPointerException();
    }
    identity_ = value;
    
    }
  private void mergeIdentity(NextGenCredential$KeyIdentityCredential value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (identity_ != null &&
        identity_ != NextGenCredential$KeyIdentityCredential.getDefaultInstance()) {
      identity_ =
        NextGenCredential$KeyIdentityCredential.newBuilder(identity_).mergeFrom(value).buildPartial();
    } else {
      identity_ = value;
    }
    
  }
  private void clearIdentity() {  identity_ = null;
    
  }

  public static final int CONFIGURATION_FIELD_NUMBER = 2;
  private NextGenCredential$KeyConfigurationCredential configuration_;
  @Override
  public boolean hasConfiguration() {
    return configuration_ != null;
  }
  @Override
  public NextGenCredential$KeyConfigurationCredential getConfiguration() {
    return configuration_ == null ? NextGenCredential$KeyConfigurationCredential.getDefaultInstance() : configuration_;
  }
  private void setConfiguration(NextGenCredential$KeyConfigurationCredential value) {
    if (value == null) {
      throw new NullPointerException();
    }
    configuration_ = value;
    
    }
  private void mergeConfiguration(NextGenCredential$KeyConfigurationCredential value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (configuration_ != null &&
        configuration_ != NextGenCredential$KeyConfigurationCredential.getDefaultInstance()) {
      configuration_ =
        NextGenCredential$KeyConfigurationCredential.newBuilder(configuration_).mergeFrom(value).buildPartial();
    } else {
      configuration_ = value;
    }
    
  }
  private void clearConfiguration() {  configuration_ = null;
    
  }

  public static final int AUTHORIZATION_FIELD_NUMBER = 3;
  private NextGenCredential$KeyAuthorizationCredentialWithSignature authorization_;
  @Override
  public boolean hasAuthorization() {
    return authorization_ != null;
  }
  @Override
  public NextGenCredential$KeyAuthorizationCredentialWithSignature getAuthorization() {
    return authorization_ == null ? NextGenCredential$KeyAuthorizationCredentialWithSignature.getDefaultInstance() : authorization_;
  }
  private void setAuthorization(NextGenCredential$KeyAuthorizationCredentialWithSignature value) {
    if (value == null) {
      throw new NullPointerException();
    }
    authorization_ = value;
    
    }
  private void mergeAuthorization(NextGenCredential$KeyAuthorizationCredentialWithSignature value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (authorization_ != null &&
        authorization_ != NextGenCredential$KeyAuthorizationCredentialWithSignature.getDefaultInstance()) {
      authorization_ =
        NextGenCredential$KeyAuthorizationCredentialWithSignature.newBuilder(authorization_).mergeFrom(value).buildPartial();
    } else {
      authorization_ = value;
    }
    
  }
  private void clearAuthorization() {  authorization_ = null;
    
  }

  public static final int ENCRYPTEDDEVICECODEBYKUSERDEVICESECRETKEYMETHODECB_FIELD_NUMBER = 4;
  private com.google.protobuf.ByteString encryptedDeviceCodeByKUserDeviceSecretKeyMethodECB_;
  @Override
  public com.google.protobuf.ByteString getEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB() {
    return encryptedDeviceCodeByKUserDeviceSecretKeyMethodECB_;
  }
  private void setEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB(com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    encryptedDeviceCodeByKUserDeviceSecretKeyMethodECB_ = value;
    
  }
  private void clearEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB() {
    encryptedDeviceCodeByKUserDeviceSecretKeyMethodECB_ = getDefaultInstance().getEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB();
  }

  public static final int KEYDATETIME_FIELD_NUMBER = 5;
  private NextGenCredential$DeviceDateTime keyDateTime_;
  @Override
  public boolean hasKeyDateTime() {
    return keyDateTime_ != null;
  }
  @Override
  public NextGenCredential$DeviceDateTime getKeyDateTime() {
    return keyDateTime_ == null ? NextGenCredential$DeviceDateTime.getDefaultInstance() : keyDateTime_;
  }
  private void setKeyDateTime(NextGenCredential$DeviceDateTime value) {
    if (value == null) {
      throw new NullPointerException();
    }
    keyDateTime_ = value;
    
    }
  private void mergeKeyDateTime(NextGenCredential$DeviceDateTime value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (keyDateTime_ != null &&
        keyDateTime_ != NextGenCredential$DeviceDateTime.getDefaultInstance()) {
      keyDateTime_ =
        NextGenCredential$DeviceDateTime.newBuilder(keyDateTime_).mergeFrom(value).buildPartial();
    } else {
      keyDateTime_ = value;
    }
    
  }
  private void clearKeyDateTime() {  keyDateTime_ = null;
    
  }

  public static NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode, Builder> implements
      NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccModeOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public boolean hasIdentity() {
      return instance.hasIdentity();
    }
    @Override
    public NextGenCredential$KeyIdentityCredential getIdentity() {
      return instance.getIdentity();
    }
    public Builder setIdentity(NextGenCredential$KeyIdentityCredential value) {
      copyOnWrite();
      instance.setIdentity(value);
      return this;
    }
    public Builder setIdentity(
        NextGenCredential$KeyIdentityCredential.Builder builderForValue) {
      copyOnWrite();
      instance.setIdentity(builderForValue.build());
      return this;
    }
    public Builder mergeIdentity(NextGenCredential$KeyIdentityCredential value) {
      copyOnWrite();
      instance.mergeIdentity(value);
      return this;
    }
    public Builder clearIdentity() {  copyOnWrite();
      instance.clearIdentity();
      return this;
    }

    @Override
    public boolean hasConfiguration() {
      return instance.hasConfiguration();
    }
    @Override
    public NextGenCredential$KeyConfigurationCredential getConfiguration() {
      return instance.getConfiguration();
    }
    public Builder setConfiguration(NextGenCredential$KeyConfigurationCredential value) {
      copyOnWrite();
      instance.setConfiguration(value);
      return this;
    }
    public Builder setConfiguration(
        NextGenCredential$KeyConfigurationCredential.Builder builderForValue) {
      copyOnWrite();
      instance.setConfiguration(builderForValue.build());
      return this;
    }
    public Builder mergeConfiguration(NextGenCredential$KeyConfigurationCredential value) {
      copyOnWrite();
      instance.mergeConfiguration(value);
      return this;
    }
    public Builder clearConfiguration() {  copyOnWrite();
      instance.clearConfiguration();
      return this;
    }

    @Override
    public boolean hasAuthorization() {
      return instance.hasAuthorization();
    }
    @Override
    public NextGenCredential$KeyAuthorizationCredentialWithSignature getAuthorization() {
      return instance.getAuthorization();
    }
    public Builder setAuthorization(NextGenCredential$KeyAuthorizationCredentialWithSignature value) {
      copyOnWrite();
      instance.setAuthorization(value);
      return this;
    }
    public Builder setAuthorization(
        NextGenCredential$KeyAuthorizationCredentialWithSignature.Builder builderForValue) {
      copyOnWrite();
      instance.setAuthorization(builderForValue.build());
      return this;
    }
    public Builder mergeAuthorization(NextGenCredential$KeyAuthorizationCredentialWithSignature value) {
      copyOnWrite();
      instance.mergeAuthorization(value);
      return this;
    }
    public Builder clearAuthorization() {  copyOnWrite();
      instance.clearAuthorization();
      return this;
    }

    @Override
    public com.google.protobuf.ByteString getEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB() {
      return instance.getEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB();
    }
    public Builder setEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB(value);
      return this;
    }
    public Builder clearEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB() {  copyOnWrite();
      instance.clearEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB();
      return this;
    }

    @Override
    public boolean hasKeyDateTime() {
      return instance.hasKeyDateTime();
    }
    @Override
    public NextGenCredential$DeviceDateTime getKeyDateTime() {
      return instance.getKeyDateTime();
    }
    public Builder setKeyDateTime(NextGenCredential$DeviceDateTime value) {
      copyOnWrite();
      instance.setKeyDateTime(value);
      return this;
    }
    public Builder setKeyDateTime(
        NextGenCredential$DeviceDateTime.Builder builderForValue) {
      copyOnWrite();
      instance.setKeyDateTime(builderForValue.build());
      return this;
    }
    public Builder mergeKeyDateTime(NextGenCredential$DeviceDateTime value) {
      copyOnWrite();
      instance.mergeKeyDateTime(value);
      return this;
    }
    public Builder clearKeyDateTime() {  copyOnWrite();
      instance.clearKeyDateTime();
      return this;
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Field names in the order the schema string below refers to them
          Object[] objects = new Object[] {
            "identity_",
            "configuration_",
            "authorization_",
            "encryptedDeviceCodeByKUserDeviceSecretKeyMethodECB_",
            "keyDateTime_",
          };
          String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\t\u0002\t\u0003" +
              "\t\u0004\n\u0005\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode> parser = PARSER;
        if (parser == null) {
          synchronized (NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode>(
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


  private static final NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode DEFAULT_INSTANCE;
  static {
    NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode defaultInstance = new NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode();

    GeneratedMessageLite.registerDefaultInstance(NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode.class, defaultInstance);

    DEFAULT_INSTANCE = defaultInstance;
  }

  public static NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode> PARSER;

  public static com.google.protobuf.Parser<NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccMode> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
