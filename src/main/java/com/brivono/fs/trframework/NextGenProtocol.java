package com.brivono.fs.trframework;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

// The generated lite messages of NextGenProtocol, one nested class each, with their OrBuilder interfaces.
public final class NextGenProtocol {
private NextGenProtocol() {
}

public static final class AuthorizeWithDeviceModuleCodeCommandInEccMode extends
    GeneratedMessageLite<
        NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode, NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode.Builder> implements
    NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccModeOrBuilder {
  private AuthorizeWithDeviceModuleCodeCommandInEccMode() {
    encryptedDeviceCodeByKUserDeviceSecretKeyMethodECB_ = com.google.protobuf.ByteString.EMPTY;
  }
  public static final int IDENTITY_FIELD_NUMBER = 1;
  private NextGenCredential.KeyIdentityCredential identity_;
  @Override
  public boolean hasIdentity() {
    return identity_ != null;
  }
  @Override
  public NextGenCredential.KeyIdentityCredential getIdentity() {
    return identity_ == null ? NextGenCredential.KeyIdentityCredential.getDefaultInstance() : identity_;
  }
  private void setIdentity(NextGenCredential.KeyIdentityCredential value) {
    if (value == null) {
      throw new NullPointerException();
    }
    identity_ = value;
    
    }
  private void mergeIdentity(NextGenCredential.KeyIdentityCredential value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (identity_ != null &&
        identity_ != NextGenCredential.KeyIdentityCredential.getDefaultInstance()) {
      identity_ =
        NextGenCredential.KeyIdentityCredential.newBuilder(identity_).mergeFrom(value).buildPartial();
    } else {
      identity_ = value;
    }
    
  }
  private void clearIdentity() {  identity_ = null;
    
  }

  public static final int CONFIGURATION_FIELD_NUMBER = 2;
  private NextGenCredential.KeyConfigurationCredential configuration_;
  @Override
  public boolean hasConfiguration() {
    return configuration_ != null;
  }
  @Override
  public NextGenCredential.KeyConfigurationCredential getConfiguration() {
    return configuration_ == null ? NextGenCredential.KeyConfigurationCredential.getDefaultInstance() : configuration_;
  }
  private void setConfiguration(NextGenCredential.KeyConfigurationCredential value) {
    if (value == null) {
      throw new NullPointerException();
    }
    configuration_ = value;
    
    }
  private void mergeConfiguration(NextGenCredential.KeyConfigurationCredential value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (configuration_ != null &&
        configuration_ != NextGenCredential.KeyConfigurationCredential.getDefaultInstance()) {
      configuration_ =
        NextGenCredential.KeyConfigurationCredential.newBuilder(configuration_).mergeFrom(value).buildPartial();
    } else {
      configuration_ = value;
    }
    
  }
  private void clearConfiguration() {  configuration_ = null;
    
  }

  public static final int AUTHORIZATION_FIELD_NUMBER = 3;
  private NextGenCredential.KeyAuthorizationCredentialWithSignature authorization_;
  @Override
  public boolean hasAuthorization() {
    return authorization_ != null;
  }
  @Override
  public NextGenCredential.KeyAuthorizationCredentialWithSignature getAuthorization() {
    return authorization_ == null ? NextGenCredential.KeyAuthorizationCredentialWithSignature.getDefaultInstance() : authorization_;
  }
  private void setAuthorization(NextGenCredential.KeyAuthorizationCredentialWithSignature value) {
    if (value == null) {
      throw new NullPointerException();
    }
    authorization_ = value;
    
    }
  private void mergeAuthorization(NextGenCredential.KeyAuthorizationCredentialWithSignature value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (authorization_ != null &&
        authorization_ != NextGenCredential.KeyAuthorizationCredentialWithSignature.getDefaultInstance()) {
      authorization_ =
        NextGenCredential.KeyAuthorizationCredentialWithSignature.newBuilder(authorization_).mergeFrom(value).buildPartial();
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
  private NextGenCredential.DeviceDateTime keyDateTime_;
  @Override
  public boolean hasKeyDateTime() {
    return keyDateTime_ != null;
  }
  @Override
  public NextGenCredential.DeviceDateTime getKeyDateTime() {
    return keyDateTime_ == null ? NextGenCredential.DeviceDateTime.getDefaultInstance() : keyDateTime_;
  }
  private void setKeyDateTime(NextGenCredential.DeviceDateTime value) {
    if (value == null) {
      throw new NullPointerException();
    }
    keyDateTime_ = value;
    
    }
  private void mergeKeyDateTime(NextGenCredential.DeviceDateTime value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (keyDateTime_ != null &&
        keyDateTime_ != NextGenCredential.DeviceDateTime.getDefaultInstance()) {
      keyDateTime_ =
        NextGenCredential.DeviceDateTime.newBuilder(keyDateTime_).mergeFrom(value).buildPartial();
    } else {
      keyDateTime_ = value;
    }
    
  }
  private void clearKeyDateTime() {  keyDateTime_ = null;
    
  }

  public static NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode, Builder> implements
      NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccModeOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public boolean hasIdentity() {
      return instance.hasIdentity();
    }
    @Override
    public NextGenCredential.KeyIdentityCredential getIdentity() {
      return instance.getIdentity();
    }
    public Builder setIdentity(NextGenCredential.KeyIdentityCredential value) {
      copyOnWrite();
      instance.setIdentity(value);
      return this;
    }
    public Builder setIdentity(
        NextGenCredential.KeyIdentityCredential.Builder builderForValue) {
      copyOnWrite();
      instance.setIdentity(builderForValue.build());
      return this;
    }
    public Builder mergeIdentity(NextGenCredential.KeyIdentityCredential value) {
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
    public NextGenCredential.KeyConfigurationCredential getConfiguration() {
      return instance.getConfiguration();
    }
    public Builder setConfiguration(NextGenCredential.KeyConfigurationCredential value) {
      copyOnWrite();
      instance.setConfiguration(value);
      return this;
    }
    public Builder setConfiguration(
        NextGenCredential.KeyConfigurationCredential.Builder builderForValue) {
      copyOnWrite();
      instance.setConfiguration(builderForValue.build());
      return this;
    }
    public Builder mergeConfiguration(NextGenCredential.KeyConfigurationCredential value) {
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
    public NextGenCredential.KeyAuthorizationCredentialWithSignature getAuthorization() {
      return instance.getAuthorization();
    }
    public Builder setAuthorization(NextGenCredential.KeyAuthorizationCredentialWithSignature value) {
      copyOnWrite();
      instance.setAuthorization(value);
      return this;
    }
    public Builder setAuthorization(
        NextGenCredential.KeyAuthorizationCredentialWithSignature.Builder builderForValue) {
      copyOnWrite();
      instance.setAuthorization(builderForValue.build());
      return this;
    }
    public Builder mergeAuthorization(NextGenCredential.KeyAuthorizationCredentialWithSignature value) {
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
    public NextGenCredential.DeviceDateTime getKeyDateTime() {
      return instance.getKeyDateTime();
    }
    public Builder setKeyDateTime(NextGenCredential.DeviceDateTime value) {
      copyOnWrite();
      instance.setKeyDateTime(value);
      return this;
    }
    public Builder setKeyDateTime(
        NextGenCredential.DeviceDateTime.Builder builderForValue) {
      copyOnWrite();
      instance.setKeyDateTime(builderForValue.build());
      return this;
    }
    public Builder mergeKeyDateTime(NextGenCredential.DeviceDateTime value) {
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
        return new NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode();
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
        com.google.protobuf.Parser<NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode> parser = PARSER;
        if (parser == null) {
          synchronized (NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode>(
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


  private static final NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode DEFAULT_INSTANCE;
  static {
    NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode defaultInstance = new NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode();

    GeneratedMessageLite.registerDefaultInstance(NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode.class, defaultInstance);

    DEFAULT_INSTANCE = defaultInstance;
  }

  public static NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode> PARSER;

  public static com.google.protobuf.Parser<NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

public static final class AuthorizeWithUserPinCodeCommandInEccMode
    extends GeneratedMessageLite<NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode, NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode.Builder>
    implements NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccModeOrBuilder {
  private AuthorizeWithUserPinCodeCommandInEccMode() {
  }
  public static final int IDENTITY_FIELD_NUMBER = 1;
  private NextGenCredential.KeyIdentityCredential identity_;
  @Override
  public boolean hasIdentity() {
    return identity_ != null;
  }
  @Override
  public NextGenCredential.KeyIdentityCredential getIdentity() {
    return identity_ == null ? NextGenCredential.KeyIdentityCredential.getDefaultInstance() : identity_;
  }
  private void setIdentity(NextGenCredential.KeyIdentityCredential value) {
    value.getClass();
  identity_ = value;
    
    }
  private void mergeIdentity(NextGenCredential.KeyIdentityCredential value) {
    value.getClass();
  if (identity_ != null &&
        identity_ != NextGenCredential.KeyIdentityCredential.getDefaultInstance()) {
      identity_ =
        NextGenCredential.KeyIdentityCredential.newBuilder(identity_).mergeFrom(value).buildPartial();
    } else {
      identity_ = value;
    }
    
  }
  private void clearIdentity() {  identity_ = null;
    
  }

  public static final int CONFIGURATION_FIELD_NUMBER = 2;
  private NextGenCredential.KeyConfigurationCredential configuration_;
  @Override
  public boolean hasConfiguration() {
    return configuration_ != null;
  }
  @Override
  public NextGenCredential.KeyConfigurationCredential getConfiguration() {
    return configuration_ == null ? NextGenCredential.KeyConfigurationCredential.getDefaultInstance() : configuration_;
  }
  private void setConfiguration(NextGenCredential.KeyConfigurationCredential value) {
    value.getClass();
  configuration_ = value;
    
    }
  private void mergeConfiguration(NextGenCredential.KeyConfigurationCredential value) {
    value.getClass();
  if (configuration_ != null &&
        configuration_ != NextGenCredential.KeyConfigurationCredential.getDefaultInstance()) {
      configuration_ =
        NextGenCredential.KeyConfigurationCredential.newBuilder(configuration_).mergeFrom(value).buildPartial();
    } else {
      configuration_ = value;
    }
    
  }
  private void clearConfiguration() {  configuration_ = null;
    
  }

  public static final int AUTHORIZATION_FIELD_NUMBER = 3;
  private NextGenCredential.KeyAuthorizationCredentialWithSignature authorization_;
  @Override
  public boolean hasAuthorization() {
    return authorization_ != null;
  }
  @Override
  public NextGenCredential.KeyAuthorizationCredentialWithSignature getAuthorization() {
    return authorization_ == null ? NextGenCredential.KeyAuthorizationCredentialWithSignature.getDefaultInstance() : authorization_;
  }
  private void setAuthorization(NextGenCredential.KeyAuthorizationCredentialWithSignature value) {
    value.getClass();
  authorization_ = value;
    
    }
  private void mergeAuthorization(NextGenCredential.KeyAuthorizationCredentialWithSignature value) {
    value.getClass();
  if (authorization_ != null &&
        authorization_ != NextGenCredential.KeyAuthorizationCredentialWithSignature.getDefaultInstance()) {
      authorization_ =
        NextGenCredential.KeyAuthorizationCredentialWithSignature.newBuilder(authorization_).mergeFrom(value).buildPartial();
    } else {
      authorization_ = value;
    }
    
  }
  private void clearAuthorization() {  authorization_ = null;
    
  }

  public static final int ENCRYPTEDPINBYKUSERDEVICESECRETKEYMETHODECB_FIELD_NUMBER = 4;
  private com.google.protobuf.ByteString encryptedPINByKUserDeviceSecretKeyMethodECB_ = ByteString.EMPTY;
  @Override
  public com.google.protobuf.ByteString getEncryptedPINByKUserDeviceSecretKeyMethodECB() {
    return encryptedPINByKUserDeviceSecretKeyMethodECB_;
  }
  private void setEncryptedPINByKUserDeviceSecretKeyMethodECB(com.google.protobuf.ByteString value) {
    value.getClass();
  
    encryptedPINByKUserDeviceSecretKeyMethodECB_ = value;
  }
  private void clearEncryptedPINByKUserDeviceSecretKeyMethodECB() {  encryptedPINByKUserDeviceSecretKeyMethodECB_ = getDefaultInstance().getEncryptedPINByKUserDeviceSecretKeyMethodECB();
  
  }

  public static final int ACCESSCODE_FIELD_NUMBER = 5;
  private int accessCode_;
  @Override
  public int getAccessCode() {
    return accessCode_;
  }
  private void setAccessCode(int value) {
    
    accessCode_ = value;
  }
  private void clearAccessCode() {
    
    accessCode_ = 0;
  }

  public static final int CLOCKAJUSTMENT_FIELD_NUMBER = 6;
  private int clockAjustment_;
  @Override
  public int getClockAjustment() {
    return clockAjustment_;
  }
  private void setClockAjustment(int value) {
    
    clockAjustment_ = value;
  }
  private void clearClockAjustment() {
    
    clockAjustment_ = 0;
  }

  public static NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
      CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode.class, DEFAULT_INSTANCE);
  }

  private static volatile com.google.protobuf.Parser<NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode> PARSER;

  public static com.google.protobuf.Parser<NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "identity_",
            "configuration_",
            "authorization_",
            "encryptedPINByKUserDeviceSecretKeyMethodECB_",
            "accessCode_",
            "clockAjustment_",
          };
          String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\t\u0002\t\u0003"
              + "\t\u0004\n\u0005\13\u0006\u000f";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode> parser = PARSER;
        if (parser == null) {
          synchronized (NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode>(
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

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode, Builder> implements
      NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccModeOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public boolean hasIdentity() {
      return instance.hasIdentity();
    }
    @Override
    public NextGenCredential.KeyIdentityCredential getIdentity() {
      return instance.getIdentity();
    }
    public Builder setIdentity(NextGenCredential.KeyIdentityCredential value) {
      copyOnWrite();
      instance.setIdentity(value);
      return this;
    }
  
    public Builder setIdentity(
        NextGenCredential.KeyIdentityCredential.Builder builderForValue) {
      copyOnWrite();
      instance.setIdentity(builderForValue.build());
      return this;
    }

    public Builder mergeIdentity(NextGenCredential.KeyIdentityCredential value) {
      copyOnWrite();
      instance.mergeIdentity(value);
      return this;
    }

    public Builder clearIdentity() { 
      copyOnWrite();
      instance.clearIdentity();
      return this;
    }

    @Override
    public boolean hasConfiguration() {
      return instance.hasConfiguration();
    }
    @Override
    public NextGenCredential.KeyConfigurationCredential getConfiguration() {
      return instance.getConfiguration();
    }
    public Builder setConfiguration(NextGenCredential.KeyConfigurationCredential value) {
      copyOnWrite();
      instance.setConfiguration(value);
      return this;
    }
  
    public Builder setConfiguration(
        NextGenCredential.KeyConfigurationCredential.Builder builderForValue) {
      copyOnWrite();
      instance.setConfiguration(builderForValue.build());
      return this;
    }

    public Builder mergeConfiguration(NextGenCredential.KeyConfigurationCredential value) {
      copyOnWrite();
      instance.mergeConfiguration(value);
      return this;
    }

    public Builder clearConfiguration() { 
      copyOnWrite();
      instance.clearConfiguration();
      return this;
    }

    @Override
    public boolean hasAuthorization() {
      return instance.hasAuthorization();
    }
    @Override
    public NextGenCredential.KeyAuthorizationCredentialWithSignature getAuthorization() {
      return instance.getAuthorization();
    }
    public Builder setAuthorization(NextGenCredential.KeyAuthorizationCredentialWithSignature value) {
      copyOnWrite();
      instance.setAuthorization(value);
      return this;
    }
  
    public Builder setAuthorization(
        NextGenCredential.KeyAuthorizationCredentialWithSignature.Builder builderForValue) {
      copyOnWrite();
      instance.setAuthorization(builderForValue.build());
      return this;
    }

    public Builder mergeAuthorization(NextGenCredential.KeyAuthorizationCredentialWithSignature value) {
      copyOnWrite();
      instance.mergeAuthorization(value);
      return this;
    }

    public Builder clearAuthorization() { 
      copyOnWrite();
      instance.clearAuthorization();
      return this;
    }

    @Override
    public com.google.protobuf.ByteString getEncryptedPINByKUserDeviceSecretKeyMethodECB() {
      return instance.getEncryptedPINByKUserDeviceSecretKeyMethodECB();
    }
    public Builder setEncryptedPINByKUserDeviceSecretKeyMethodECB(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setEncryptedPINByKUserDeviceSecretKeyMethodECB(value);
      return this;
    }
    public Builder clearEncryptedPINByKUserDeviceSecretKeyMethodECB() { 
      copyOnWrite();
      instance.clearEncryptedPINByKUserDeviceSecretKeyMethodECB();
      return this;
    }

    @Override
    public int getAccessCode() {
      return instance.getAccessCode();
    }
    public Builder setAccessCode(int value) {
      copyOnWrite();
      instance.setAccessCode(value);
      return this;
    }
    public Builder clearAccessCode() { 
      copyOnWrite();
      instance.clearAccessCode();
      return this;
    }

    @Override
    public int getClockAjustment() {
      return instance.getClockAjustment();
    }
    public Builder setClockAjustment(int value) {
      copyOnWrite();
      instance.setClockAjustment(value);
      return this;
    }
    public Builder clearClockAjustment() { 
      copyOnWrite();
      instance.clearClockAjustment();
      return this;
    }
  }
}

public static final class AuthorizeWithUserPinCodeResponseInEccMode extends
        GeneratedMessageLite<
                NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode,
                NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode.Builder> implements
        NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccModeOrBuilder {
    private AuthorizeWithUserPinCodeResponseInEccMode() {
    }

    public static NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode parseFrom(ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.google.protobuf.Parser<NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode, Builder> implements
            NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccModeOrBuilder {
        public Builder(int i) {
            this();
        }

        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static Builder newBuilder(NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode();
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
                com.google.protobuf.Parser<NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode>(DEFAULT_INSTANCE);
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


    private static final NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode> PARSER;
    static {
        NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode defaultInstance = new NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode();
        GeneratedMessageLite.registerDefaultInstance(NextGenProtocol.AuthorizeWithUserPinCodeResponseInEccMode.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }


}

public static final class ConnectCommandInEccMode extends
        GeneratedMessageLite<
                NextGenProtocol.ConnectCommandInEccMode,
                NextGenProtocol.ConnectCommandInEccMode.Builder> implements
        NextGenProtocol.ConnectCommandInEccModeOrBuilder {
    private ConnectCommandInEccMode() {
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

    public NextGenProtocol.EccConnectMode getConnectMode() {
        NextGenProtocol.EccConnectMode result = NextGenProtocol.EccConnectMode.forNumber(connectMode_);
        return result == null ? NextGenProtocol.EccConnectMode.UNRECOGNIZED : result;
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
    private void setConnectMode(NextGenProtocol.EccConnectMode value) {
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

    public static NextGenProtocol.ConnectCommandInEccMode getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NextGenProtocol.ConnectCommandInEccMode parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol.ConnectCommandInEccMode parseFrom(ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol.ConnectCommandInEccMode parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol.ConnectCommandInEccMode parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol.ConnectCommandInEccMode parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol.ConnectCommandInEccMode parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol.ConnectCommandInEccMode parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol.ConnectCommandInEccMode parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenProtocol.ConnectCommandInEccMode parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol.ConnectCommandInEccMode parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenProtocol.ConnectCommandInEccMode parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol.ConnectCommandInEccMode parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.google.protobuf.Parser<NextGenProtocol.ConnectCommandInEccMode> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static void setPublicKey(NextGenProtocol.ConnectCommandInEccMode mNextGenProtocolConnectCommandInEccMode, com.google.protobuf.ByteString byteString) {
        mNextGenProtocolConnectCommandInEccMode.setCommPhoneOrBasePublicKey(byteString);
    }

    public static void setMode(NextGenProtocol.ConnectCommandInEccMode mNextGenProtocolConnectCommandInEccMode, NextGenProtocol.EccConnectMode eccConnectMode) {
        mNextGenProtocolConnectCommandInEccMode.setConnectMode(eccConnectMode);
    }

    public static void setModeValue(NextGenProtocol.ConnectCommandInEccMode mNextGenProtocolConnectCommandInEccMode, int value) {
        mNextGenProtocolConnectCommandInEccMode.setConnectModeValue(value);
    }

    public static void clearPublicKey(NextGenProtocol.ConnectCommandInEccMode mNextGenProtocolConnectCommandInEccMode) {
        mNextGenProtocolConnectCommandInEccMode.clearCommPhoneOrBasePublicKey();
    }

    public static void clearMode(NextGenProtocol.ConnectCommandInEccMode mNextGenProtocolConnectCommandInEccMode) {
        mNextGenProtocolConnectCommandInEccMode.clearConnectMode();
    }

    public static void setRandomNonce(NextGenProtocol.ConnectCommandInEccMode mNextGenProtocolConnectCommandInEccMode, ByteString byteString) {
        mNextGenProtocolConnectCommandInEccMode.setPhoneOrBaseRandomNonce(byteString);
    }

    public static void clearRandomNonce(NextGenProtocol.ConnectCommandInEccMode mNextGenProtocolConnectCommandInEccMode) {
        mNextGenProtocolConnectCommandInEccMode.clearPhoneOrBaseRandomNonce();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NextGenProtocol.ConnectCommandInEccMode, Builder> implements
            NextGenProtocol.ConnectCommandInEccModeOrBuilder {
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

        public NextGenProtocol.EccConnectMode getConnectMode() {
            return instance.getConnectMode();
        }

        /**
         * @param value The connectMode to set.
         * @return This builder for chaining.
         */
        public Builder setConnectMode(NextGenProtocol.EccConnectMode value) {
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

    public static Builder newBuilder(NextGenProtocol.ConnectCommandInEccMode prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NextGenProtocol.ConnectCommandInEccMode defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new NextGenProtocol.ConnectCommandInEccMode();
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
                com.google.protobuf.Parser<NextGenProtocol.ConnectCommandInEccMode> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenProtocol.ConnectCommandInEccMode.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<NextGenProtocol.ConnectCommandInEccMode>(DEFAULT_INSTANCE);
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

    private static final NextGenProtocol.ConnectCommandInEccMode DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<NextGenProtocol.ConnectCommandInEccMode> PARSER;

    static {
        NextGenProtocol.ConnectCommandInEccMode defaultInstance = new NextGenProtocol.ConnectCommandInEccMode();
        GeneratedMessageLite.registerDefaultInstance(NextGenProtocol.ConnectCommandInEccMode.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }
}

public static final class ConnectResponseInEccMode extends GeneratedMessageLite<NextGenProtocol.ConnectResponseInEccMode, NextGenProtocol.ConnectResponseInEccMode.Builder> implements NextGenProtocol.ConnectResponseInEccModeOrBuilder {
    public static final int BATTERYSTATUS_FIELD_NUMBER = 9;
    public static final int CREDENTIALSECRETKEYVERSIONNUMBER_FIELD_NUMBER = 6;
    public static final int DEVICECOMMPUBLICKEYSIGNATURE_FIELD_NUMBER = 12;
    public static final int DEVICECOMMPUBLICKEY_FIELD_NUMBER = 11;
    public static final int DEVICERANDOMNONCE_FIELD_NUMBER = 10;
    private static final NextGenProtocol.ConnectResponseInEccMode DEFAULT_INSTANCE = new NextGenProtocol.ConnectResponseInEccMode();
    public static final int ENVIRONMENTPUBLICKEYVERSION_FIELD_NUMBER = 7;
    public static final int FAMILYCODE_FIELD_NUMBER = 1;
    public static final int FWVERSION_FIELD_NUMBER = 3;
    private static volatile Parser<NextGenProtocol.ConnectResponseInEccMode> PARSER = null;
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
    private NextGenCredential.DeviceDateTime sessionTime_;
    private int systemCode_;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<NextGenProtocol.ConnectResponseInEccMode, Builder> implements NextGenProtocol.ConnectResponseInEccModeOrBuilder {
        private Builder() {
            super(NextGenProtocol.ConnectResponseInEccMode.defaultInstanceForBuilder());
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
            NextGenProtocol.ConnectResponseInEccMode.setFamilyCode2(instance, value);
            return this;
        }

        public Builder clearFamilyCode() {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.clearFamilyCode2(instance);
            return this;
        }

        @Override
        public int getProductCode() {
            return instance.getProductCode();
        }

        public Builder setProductCode(int value) {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.setProductCode2(instance, value);
            return this;
        }

        public Builder clearProductCode() {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.clearProductCode2(instance);
            return this;
        }

        @Override
        public int getFWVersion() {
            return instance.getFWVersion();
        }

        public Builder setFWVersion(int value) {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.setFWVersion2(instance, value);
            return this;
        }

        public Builder clearFWVersion() {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.clearFWVersion2(instance);
            return this;
        }

        @Override
        public int getSerialNumber() {
            return instance.getSerialNumber();
        }

        public Builder setSerialNumber(int value) {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.setSerialNumber2(instance, value);
            return this;
        }

        public Builder clearSerialNumber() {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.clearSerialNumber2(instance);
            return this;
        }

        @Override
        public int getSystemCode() {
            return instance.getSystemCode();
        }

        public Builder setSystemCode(int value) {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.setSystemCode2(instance, value);
            return this;
        }

        public Builder clearSystemCode() {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.clearSystemCode2(instance);
            return this;
        }

        @Override
        public int getCredentialSecretKeyVersionNumber() {
            return instance.getCredentialSecretKeyVersionNumber();
        }

        public Builder setCredentialSecretKeyVersionNumber(int value) {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.setCredentialSecretKeyVersionNumber3(instance, value);
            return this;
        }

        public Builder clearCredentialSecretKeyVersionNumber() {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.clearCredentialSecretKeyVersionNumber3(instance);
            return this;
        }

        @Override
        public int getEnvironmentPublicKeyVersion() {
            return instance.getEnvironmentPublicKeyVersion();
        }

        public Builder setEnvironmentPublicKeyVersion(int value) {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.setEnvironmentPublicKeyVersion2(instance, value);
            return this;
        }

        public Builder clearEnvironmentPublicKeyVersion() {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.clearEnvironmentPublicKeyVersion2(instance);
            return this;
        }

        @Override
        public boolean hasSessionTime() {
            return instance.hasSessionTime();
        }

        @Override
        public NextGenCredential.DeviceDateTime getSessionTime() {
            return instance.getSessionTime();
        }

        public Builder setSessionTime(NextGenCredential.DeviceDateTime value) {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.setSessionTime2(instance, value);
            return this;
        }

        public Builder setSessionTime(NextGenCredential.DeviceDateTime.Builder builderForValue) {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.setSessionTime2(instance, builderForValue.build());
            return this;
        }

        public Builder mergeSessionTime(NextGenCredential.DeviceDateTime value) {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.mergeSessionTime2(instance, value);
            return this;
        }

        public Builder clearSessionTime() {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.clearSessionTime2(instance);
            return this;
        }

        @Override
        public ByteString getBatteryStatus() {
            return instance.getBatteryStatus();
        }

        public Builder setBatteryStatus(ByteString value) {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.setBatteryStatus2(instance, value);
            return this;
        }

        public Builder clearBatteryStatus() {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.clearBatteryStatus2(instance);
            return this;
        }

        @Override
        public ByteString getDeviceRandomNonce() {
            return instance.getDeviceRandomNonce();
        }

        public Builder setDeviceRandomNonce(ByteString value) {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.setDeviceRandomNonce2(instance, value);
            return this;
        }

        public Builder clearDeviceRandomNonce() {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.clearDeviceRandomNonce2(instance);
            return this;
        }

        @Override
        public ByteString getDeviceCommPublicKey() {
            return instance.getDeviceCommPublicKey();
        }

        public Builder setDeviceCommPublicKey(ByteString value) {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.setDeviceCommPublicKey2(instance, value);
            return this;
        }

        public Builder clearDeviceCommPublicKey() {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.clearDeviceCommPublicKey2(instance);
            return this;
        }

        @Override
        public ByteString getDeviceCommPublicKeySignature() {
            return instance.getDeviceCommPublicKeySignature();
        }

        public Builder setDeviceCommPublicKeySignature(ByteString value) {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.setDeviceCommPublicKeySignature2(instance, value);
            return this;
        }

        public Builder clearDeviceCommPublicKeySignature() {
            copyOnWrite();
            NextGenProtocol.ConnectResponseInEccMode.clearDeviceCommPublicKeySignature2(instance);
            return this;
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(NextGenProtocol.ConnectResponseInEccMode.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NextGenProtocol.ConnectResponseInEccMode();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\f\u0000\u0000\u0001\f\f\u0000\u0000\u0000\u0001\13\u0002\13\u0003\13\u0004\13\u0005\13\u0006\13\u0007\13\b\t\t\n\n\n\13\n\f\n", new Object[]{"familyCode_", "productCode_", "fWVersion_", "serialNumber_", "systemCode_", "credentialSecretKeyVersionNumber_", "environmentPublicKeyVersion_", "sessionTime_", "batteryStatus_", "deviceRandomNonce_", "deviceCommPublicKey_", "deviceCommPublicKeySignature_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<NextGenProtocol.ConnectResponseInEccMode> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenProtocol.ConnectResponseInEccMode.class) {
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

    public static Builder newBuilder(NextGenProtocol.ConnectResponseInEccMode prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static NextGenProtocol.ConnectResponseInEccMode defaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    public static void setFamilyCode2(NextGenProtocol.ConnectResponseInEccMode message, int value) {
        message.familyCode_ = value;
    }

    public static void clearFamilyCode2(NextGenProtocol.ConnectResponseInEccMode message) {
        message.familyCode_ = 0;
    }

    public static void setProductCode2(NextGenProtocol.ConnectResponseInEccMode message, int value) {
        message.productCode_ = value;
    }

    public static void clearProductCode2(NextGenProtocol.ConnectResponseInEccMode message) {
        message.productCode_ = 0;
    }

    public static void setFWVersion2(NextGenProtocol.ConnectResponseInEccMode message, int value) {
        message.fWVersion_ = value;
    }

    public static void clearFWVersion2(NextGenProtocol.ConnectResponseInEccMode message) {
        message.fWVersion_ = 0;
    }

    public static void setSerialNumber2(NextGenProtocol.ConnectResponseInEccMode message, int value) {
        message.serialNumber_ = value;
    }

    public static void clearSerialNumber2(NextGenProtocol.ConnectResponseInEccMode message) {
        message.serialNumber_ = 0;
    }

    public static void setSystemCode2(NextGenProtocol.ConnectResponseInEccMode message, int value) {
        message.systemCode_ = value;
    }

    public static void clearSystemCode2(NextGenProtocol.ConnectResponseInEccMode message) {
        message.systemCode_ = 0;
    }

    public static void setCredentialSecretKeyVersionNumber3(NextGenProtocol.ConnectResponseInEccMode message, int value) {
        message.credentialSecretKeyVersionNumber_ = value;
    }

    public static void clearCredentialSecretKeyVersionNumber3(NextGenProtocol.ConnectResponseInEccMode message) {
        message.credentialSecretKeyVersionNumber_ = 0;
    }

    public static void setEnvironmentPublicKeyVersion2(NextGenProtocol.ConnectResponseInEccMode message, int value) {
        message.environmentPublicKeyVersion_ = value;
    }

    public static void clearEnvironmentPublicKeyVersion2(NextGenProtocol.ConnectResponseInEccMode message) {
        message.environmentPublicKeyVersion_ = 0;
    }

    public static void setSessionTime2(NextGenProtocol.ConnectResponseInEccMode message, NextGenCredential.DeviceDateTime value) {
        if (value != null) {
            message.sessionTime_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void mergeSessionTime2(NextGenProtocol.ConnectResponseInEccMode message, NextGenCredential.DeviceDateTime value) {
        if (value == null) {
            throw new NullPointerException();
        } else if (message.sessionTime_ == null || message.sessionTime_ == NextGenCredential.DeviceDateTime.getDefaultInstance()) {
            message.sessionTime_ = value;
        } else {
            message.sessionTime_ = NextGenCredential.DeviceDateTime.newBuilder(message.sessionTime_).mergeFrom(value).buildPartial();
        }
    }

    public static void clearSessionTime2(NextGenProtocol.ConnectResponseInEccMode message) {
        message.sessionTime_ = null;
    }

    public static void setBatteryStatus2(NextGenProtocol.ConnectResponseInEccMode message, ByteString value) {
        if (value != null) {
            message.batteryStatus_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearBatteryStatus2(NextGenProtocol.ConnectResponseInEccMode message) {
        message.batteryStatus_ = getDefaultInstance().getBatteryStatus();
    }

    public static void setDeviceRandomNonce2(NextGenProtocol.ConnectResponseInEccMode message, ByteString value) {
        if (value != null) {
            message.deviceRandomNonce_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearDeviceRandomNonce2(NextGenProtocol.ConnectResponseInEccMode message) {
        message.deviceRandomNonce_ = getDefaultInstance().getDeviceRandomNonce();
    }

    public static void setDeviceCommPublicKey2(NextGenProtocol.ConnectResponseInEccMode message, ByteString value) {
        if (value != null) {
            message.deviceCommPublicKey_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearDeviceCommPublicKey2(NextGenProtocol.ConnectResponseInEccMode message) {
        message.deviceCommPublicKey_ = getDefaultInstance().getDeviceCommPublicKey();
    }

    public static void setDeviceCommPublicKeySignature2(NextGenProtocol.ConnectResponseInEccMode message, ByteString value) {
        if (value != null) {
            message.deviceCommPublicKeySignature_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearDeviceCommPublicKeySignature2(NextGenProtocol.ConnectResponseInEccMode message) {
        message.deviceCommPublicKeySignature_ = getDefaultInstance().getDeviceCommPublicKeySignature();
    }

    public static NextGenProtocol.ConnectResponseInEccMode parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol.ConnectResponseInEccMode parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol.ConnectResponseInEccMode parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol.ConnectResponseInEccMode parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol.ConnectResponseInEccMode parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol.ConnectResponseInEccMode parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol.ConnectResponseInEccMode parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol.ConnectResponseInEccMode parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenProtocol.ConnectResponseInEccMode parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol.ConnectResponseInEccMode parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenProtocol.ConnectResponseInEccMode parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol.ConnectResponseInEccMode parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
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
    public NextGenCredential.DeviceDateTime getSessionTime() {
        return this.sessionTime_ == null ? NextGenCredential.DeviceDateTime.getDefaultInstance() : this.sessionTime_;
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

    private ConnectResponseInEccMode() {
        ByteString byteString = ByteString.EMPTY;
        this.batteryStatus_ = byteString;
        this.deviceRandomNonce_ = byteString;
        this.deviceCommPublicKey_ = byteString;
        this.deviceCommPublicKeySignature_ = byteString;
    }

    public static NextGenProtocol.ConnectResponseInEccMode getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<NextGenProtocol.ConnectResponseInEccMode> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

public static final class UpdateEnvironmentPublicKeyCommandInEccMode extends GeneratedMessageLite<NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode, NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode.Builder> implements NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccModeOrBuilder {
    public static final int CONFIGURATION_FIELD_NUMBER = 2;
    private static final NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode DEFAULT_INSTANCE;
    public static final int IDENTITY_FIELD_NUMBER = 1;
    private static volatile Parser<NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode> PARSER = null;
    public static final int UPDATEENVIRONMENTPUBLICKEYCREDENTIAL_FIELD_NUMBER = 3;
    private NextGenCredential.KeyConfigurationCredential configuration_;
    private NextGenCredential.KeyIdentityCredential identity_;
    private NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature updateEnvironmentPublicKeyCredential_;

    public static final class Builder extends GeneratedMessageLite.Builder<NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode, Builder> implements NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccModeOrBuilder {
        public Builder(int i) {
            this();
        }

        private Builder() {
            super(NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode.defaultInstanceForBuilder());
        }

        @Override
        public NextGenCredential.KeyIdentityCredential getIdentity() {
            return ((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance).getIdentity();
        }

        public Builder setIdentity(NextGenCredential.KeyIdentityCredential value) {
            copyOnWrite();
            NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode.setIdentityOn((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, value);
            return this;
        }

        public Builder setIdentity(com.brivono.fs.trframework.NextGenCredential.KeyIdentityCredential.Builder builderForValue) {
            copyOnWrite();
            NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode.setIdentityOn((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, (NextGenCredential.KeyIdentityCredential) builderForValue.build());
            return this;
        }

        public Builder mergeIdentity(NextGenCredential.KeyIdentityCredential value) {
            copyOnWrite();
            NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode.mergeIdentityInto((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, value);
            return this;
        }

        public Builder clearIdentity() {
            copyOnWrite();
            NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode.clearIdentityOf((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance);
            return this;
        }

        @Override
        public boolean hasIdentity() {
            return ((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance).hasIdentity();
        }

        @Override
        public NextGenCredential.KeyConfigurationCredential getConfiguration() {
            return ((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance).getConfiguration();
        }

        public Builder setConfiguration(NextGenCredential.KeyConfigurationCredential value) {
            copyOnWrite();
            NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode.setConfigurationOn((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, value);
            return this;
        }

        public Builder setConfiguration(com.brivono.fs.trframework.NextGenCredential.KeyConfigurationCredential.Builder builderForValue) {
            copyOnWrite();
            NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode.setConfigurationOn((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, (NextGenCredential.KeyConfigurationCredential) builderForValue.build());
            return this;
        }

        public Builder mergeConfiguration(NextGenCredential.KeyConfigurationCredential value) {
            copyOnWrite();
            NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode.mergeConfigurationInto((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, value);
            return this;
        }

        public Builder clearConfiguration() {
            copyOnWrite();
            NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode.clearConfigurationOf((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance);
            return this;
        }

        @Override
        public boolean hasConfiguration() {
            return ((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance).hasConfiguration();
        }

        @Override
        public NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature getUpdateEnvironmentPublicKeyCredential() {
            return ((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance).getUpdateEnvironmentPublicKeyCredential();
        }

        public Builder setUpdateEnvironmentPublicKeyCredential(NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature value) {
            copyOnWrite();
            NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode.setUpdateEnvironmentPublicKeyCredentialOn((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, value);
            return this;
        }

        public Builder setUpdateEnvironmentPublicKeyCredential(com.brivono.fs.trframework.NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature.Builder builderForValue) {
            copyOnWrite();
            NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode.setUpdateEnvironmentPublicKeyCredentialOn((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, (NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature) builderForValue.build());
            return this;
        }

        public Builder mergeUpdateEnvironmentPublicKeyCredential(NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature value) {
            copyOnWrite();
            NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode.mergeUpdateEnvironmentPublicKeyCredentialInto((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance, value);
            return this;
        }

        public Builder clearUpdateEnvironmentPublicKeyCredential() {
            copyOnWrite();
            NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode.clearUpdateEnvironmentPublicKeyCredentialOf((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance);
            return this;
        }

        @Override
        public boolean hasUpdateEnvironmentPublicKeyCredential() {
            return ((NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) this.instance).hasUpdateEnvironmentPublicKeyCredential();
        }
    }

    static {
        DEFAULT_INSTANCE = new NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode();
        GeneratedMessageLite.registerDefaultInstance(NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode.class, DEFAULT_INSTANCE);
    }

    private UpdateEnvironmentPublicKeyCommandInEccMode() {
    }

    public static void clearConfigurationOf(NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode message) {
        message.clearConfiguration();
    }

    public static void clearIdentityOf(NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode message) {
        message.clearIdentity();
    }

    public static void clearUpdateEnvironmentPublicKeyCredentialOf(NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode message) {
        message.clearUpdateEnvironmentPublicKeyCredential();
    }

    public static void mergeConfigurationInto(NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode message, NextGenCredential.KeyConfigurationCredential value) {
        message.mergeConfiguration(value);
    }

    public static void mergeIdentityInto(NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode message, NextGenCredential.KeyIdentityCredential value) {
        message.mergeIdentity(value);
    }

    public static void mergeUpdateEnvironmentPublicKeyCredentialInto(NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode message, NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature value) {
        message.mergeUpdateEnvironmentPublicKeyCredential(value);
    }

    public static void setConfigurationOn(NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode message, NextGenCredential.KeyConfigurationCredential value) {
        message.setConfiguration(value);
    }

    public static void setIdentityOn(NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode message, NextGenCredential.KeyIdentityCredential value) {
        message.setIdentity(value);
    }

    public static void setUpdateEnvironmentPublicKeyCredentialOn(NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode message, NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature value) {
        message.setUpdateEnvironmentPublicKeyCredential(value);
    }

    public static NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode defaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public NextGenCredential.KeyIdentityCredential getIdentity() {
        if (this.identity_ == null) {
            return NextGenCredential.KeyIdentityCredential.getDefaultInstance();
        }
        return this.identity_;
    }

    private void setIdentity(NextGenCredential.KeyIdentityCredential value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.identity_ = value;
    }

    private void mergeIdentity(NextGenCredential.KeyIdentityCredential value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (this.identity_ != null && this.identity_ != NextGenCredential.KeyIdentityCredential.getDefaultInstance()) {
            this.identity_ = NextGenCredential.KeyIdentityCredential.newBuilder(this.identity_).mergeFrom(value).buildPartial();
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
    public NextGenCredential.KeyConfigurationCredential getConfiguration() {
        if (this.configuration_ == null) {
            return NextGenCredential.KeyConfigurationCredential.getDefaultInstance();
        }
        return this.configuration_;
    }

    private void setConfiguration(NextGenCredential.KeyConfigurationCredential value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.configuration_ = value;
    }

    private void mergeConfiguration(NextGenCredential.KeyConfigurationCredential value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (this.configuration_ != null && this.configuration_ != NextGenCredential.KeyConfigurationCredential.getDefaultInstance()) {
            this.configuration_ = NextGenCredential.KeyConfigurationCredential.newBuilder(this.configuration_).mergeFrom(value).buildPartial();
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
    public NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature getUpdateEnvironmentPublicKeyCredential() {
        if (this.updateEnvironmentPublicKeyCredential_ == null) {
            return NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature.getDefaultInstance();
        }
        return this.updateEnvironmentPublicKeyCredential_;
    }

    private void setUpdateEnvironmentPublicKeyCredential(NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.updateEnvironmentPublicKeyCredential_ = value;
    }

    private void mergeUpdateEnvironmentPublicKeyCredential(NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (this.updateEnvironmentPublicKeyCredential_ != null && this.updateEnvironmentPublicKeyCredential_ != NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature.getDefaultInstance()) {
            this.updateEnvironmentPublicKeyCredential_ = NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature.newBuilder(this.updateEnvironmentPublicKeyCredential_).mergeFrom(value).buildPartial();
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

    public static NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(InputStream input) throws IOException {
        return (NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode parseDelimitedFrom(InputStream input) throws IOException {
        return (NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(CodedInputStream input) throws IOException {
        return (NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO: {
                Object[] fieldNames = {"identity_", "configuration_", "updateEnvironmentPublicKeyCredential_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\t\u0003\t", fieldNames);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenProtocol.UpdateEnvironmentPublicKeyCommandInEccMode.class) {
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

public interface AuthorizeWithDeviceModuleCodeCommandInEccModeOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    boolean hasIdentity();
    NextGenCredential.KeyIdentityCredential getIdentity();
    boolean hasConfiguration();
    NextGenCredential.KeyConfigurationCredential getConfiguration();
    boolean hasAuthorization();
    NextGenCredential.KeyAuthorizationCredentialWithSignature getAuthorization();
    com.google.protobuf.ByteString getEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB();
    boolean hasKeyDateTime();
    NextGenCredential.DeviceDateTime getKeyDateTime();
}

public interface AuthorizeWithUserPinCodeCommandInEccModeOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    boolean hasIdentity();
    NextGenCredential.KeyIdentityCredential getIdentity();
    boolean hasConfiguration();
    NextGenCredential.KeyConfigurationCredential getConfiguration();
    boolean hasAuthorization();
    NextGenCredential.KeyAuthorizationCredentialWithSignature getAuthorization();
    com.google.protobuf.ByteString getEncryptedPINByKUserDeviceSecretKeyMethodECB();
    int getAccessCode();
    int getClockAjustment();
}

public interface AuthorizeWithUserPinCodeResponseInEccModeOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}

public interface ConnectCommandInEccModeOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    int getConnectModeValue();
    NextGenProtocol.EccConnectMode getConnectMode();
    com.google.protobuf.ByteString getCommPhoneOrBasePublicKey();
    com.google.protobuf.ByteString getPhoneOrBaseRandomNonce();
}

public interface ConnectResponseInEccModeOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    int getFamilyCode();
    int getProductCode();
    int getFWVersion();
    int getSerialNumber();
    int getSystemCode();
    int getCredentialSecretKeyVersionNumber();
    int getEnvironmentPublicKeyVersion();
    boolean hasSessionTime();
    NextGenCredential.DeviceDateTime getSessionTime();
    ByteString getBatteryStatus();
    ByteString getDeviceRandomNonce();
    ByteString getDeviceCommPublicKey();
    ByteString getDeviceCommPublicKeySignature();
}

public interface UpdateEnvironmentPublicKeyCommandInEccModeOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    NextGenCredential.KeyIdentityCredential getIdentity();
    boolean hasIdentity();
    NextGenCredential.KeyConfigurationCredential getConfiguration();
    boolean hasConfiguration();
    NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature getUpdateEnvironmentPublicKeyCredential();
    boolean hasUpdateEnvironmentPublicKeyCredential();
}

public enum TypeMsg implements com.google.protobuf.Internal.EnumLite {
    ReservedTypeMsg(0), ConnectCommandInEccModeTypeMsg(1), ConnectResponseInEccModeTypeMsg(2), AuthorizeWithUserPinCodeCommandInEccModeTypeMsg(3), AuthorizeWithUserPinCodeResponseInEccModeTypeMsg(4), AuthorizeWithDeviceModuleCodeCommandInEccModeTypeMsg(5), AuthorizeWithDeviceModuleCodeResponseInEccModeTypeMsg(6), ProcessLegacyDeviceCommandTypeMsg(7), ProcessLegacyDeviceResponseTypeMsg(8), UNRECOGNIZED(-1);
    private final int value;
    TypeMsg(int value) {
        this.value = value;
    }
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }
    public static TypeMsg forNumber(int value) {
        for (TypeMsg v : values()) {
            if (v != UNRECOGNIZED && v.value == value) {
                return v;
            }
        }
        return null;
    }
}

public enum EccConnectMode implements com.google.protobuf.Internal.EnumLite {
    ReservedEccConnectMode(0), Key(1), UNRECOGNIZED(-1);
    private final int value;
    EccConnectMode(int value) {
        this.value = value;
    }
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }
    public static EccConnectMode forNumber(int value) {
        for (EccConnectMode v : values()) {
            if (v != UNRECOGNIZED && v.value == value) {
                return v;
            }
        }
        return null;
    }
}

public static final class ProcessLegacyDeviceCommandInEccMode extends GeneratedMessageLite<ProcessLegacyDeviceCommandInEccMode, ProcessLegacyDeviceCommandInEccMode.Builder> implements ProcessLegacyDeviceCommandInEccModeOrBuilder {
    private static final ProcessLegacyDeviceCommandInEccMode DEFAULT_INSTANCE = new ProcessLegacyDeviceCommandInEccMode();
    private static volatile Parser<ProcessLegacyDeviceCommandInEccMode> PARSER;
    private ByteString legacyCommand_ = ByteString.EMPTY;
    public ByteString getLegacyCommand() { return legacyCommand_; }
    private ProcessLegacyDeviceCommandInEccMode() {
    }
    public static ProcessLegacyDeviceCommandInEccMode getDefaultInstance() { return DEFAULT_INSTANCE; }
    public static Parser<ProcessLegacyDeviceCommandInEccMode> parser() { return DEFAULT_INSTANCE.getParserForType(); }
    public static ProcessLegacyDeviceCommandInEccMode parseFrom(byte[] data) throws InvalidProtocolBufferException { return parseFrom(DEFAULT_INSTANCE, data); }
    public static ProcessLegacyDeviceCommandInEccMode parseFrom(ByteString data) throws InvalidProtocolBufferException { return parseFrom(DEFAULT_INSTANCE, data); }
    public static Builder newBuilder() { return DEFAULT_INSTANCE.createBuilder(); }
    public static Builder newBuilder(ProcessLegacyDeviceCommandInEccMode prototype) { return DEFAULT_INSTANCE.createBuilder(prototype); }
    public static final class Builder extends GeneratedMessageLite.Builder<ProcessLegacyDeviceCommandInEccMode, Builder> implements ProcessLegacyDeviceCommandInEccModeOrBuilder {
        private Builder() { super(DEFAULT_INSTANCE); }
        public ByteString getLegacyCommand() { return instance.getLegacyCommand(); }
        public Builder setLegacyCommand(ByteString value) { copyOnWrite(); instance.legacyCommand_ = value; return this; }
    }
    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: return new ProcessLegacyDeviceCommandInEccMode();
            case NEW_BUILDER: return new Builder();
            case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\12", new Object[]{"legacyCommand_"});
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ProcessLegacyDeviceCommandInEccMode> parser = PARSER;
                if (parser == null) {
                    synchronized (ProcessLegacyDeviceCommandInEccMode.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: return null;
            default: throw new UnsupportedOperationException();
        }
    }
    static {
        GeneratedMessageLite.registerDefaultInstance(ProcessLegacyDeviceCommandInEccMode.class, DEFAULT_INSTANCE);
    }
}

public interface ProcessLegacyDeviceCommandInEccModeOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    ByteString getLegacyCommand();
}

public static final class ProcessLegacyDeviceResponseInEccMode extends GeneratedMessageLite<ProcessLegacyDeviceResponseInEccMode, ProcessLegacyDeviceResponseInEccMode.Builder> implements ProcessLegacyDeviceResponseInEccModeOrBuilder {
    private static final ProcessLegacyDeviceResponseInEccMode DEFAULT_INSTANCE = new ProcessLegacyDeviceResponseInEccMode();
    private static volatile Parser<ProcessLegacyDeviceResponseInEccMode> PARSER;
    private ByteString legacyResponse_ = ByteString.EMPTY;
    public ByteString getLegacyResponse() { return legacyResponse_; }
    private ProcessLegacyDeviceResponseInEccMode() {
    }
    public static ProcessLegacyDeviceResponseInEccMode getDefaultInstance() { return DEFAULT_INSTANCE; }
    public static Parser<ProcessLegacyDeviceResponseInEccMode> parser() { return DEFAULT_INSTANCE.getParserForType(); }
    public static ProcessLegacyDeviceResponseInEccMode parseFrom(byte[] data) throws InvalidProtocolBufferException { return parseFrom(DEFAULT_INSTANCE, data); }
    public static ProcessLegacyDeviceResponseInEccMode parseFrom(ByteString data) throws InvalidProtocolBufferException { return parseFrom(DEFAULT_INSTANCE, data); }
    public static Builder newBuilder() { return DEFAULT_INSTANCE.createBuilder(); }
    public static Builder newBuilder(ProcessLegacyDeviceResponseInEccMode prototype) { return DEFAULT_INSTANCE.createBuilder(prototype); }
    public static final class Builder extends GeneratedMessageLite.Builder<ProcessLegacyDeviceResponseInEccMode, Builder> implements ProcessLegacyDeviceResponseInEccModeOrBuilder {
        private Builder() { super(DEFAULT_INSTANCE); }
        public ByteString getLegacyResponse() { return instance.getLegacyResponse(); }
        public Builder setLegacyResponse(ByteString value) { copyOnWrite(); instance.legacyResponse_ = value; return this; }
    }
    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: return new ProcessLegacyDeviceResponseInEccMode();
            case NEW_BUILDER: return new Builder();
            case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\12", new Object[]{"legacyResponse_"});
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ProcessLegacyDeviceResponseInEccMode> parser = PARSER;
                if (parser == null) {
                    synchronized (ProcessLegacyDeviceResponseInEccMode.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: return null;
            default: throw new UnsupportedOperationException();
        }
    }
    static {
        GeneratedMessageLite.registerDefaultInstance(ProcessLegacyDeviceResponseInEccMode.class, DEFAULT_INSTANCE);
    }
}

public interface ProcessLegacyDeviceResponseInEccModeOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    ByteString getLegacyResponse();
}
}
