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

public final class NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode
    extends GeneratedMessageLite<NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode, NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode.Builder>
    implements NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccModeOrBuilder {
  private NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode() {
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
    value.getClass();
  identity_ = value;
    
    }
  private void mergeIdentity(NextGenCredential$KeyIdentityCredential value) {
    value.getClass();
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
    value.getClass();
  configuration_ = value;
    
    }
  private void mergeConfiguration(NextGenCredential$KeyConfigurationCredential value) {
    value.getClass();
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
    value.getClass();
  authorization_ = value;
    
    }
  private void mergeAuthorization(NextGenCredential$KeyAuthorizationCredentialWithSignature value) {
    value.getClass();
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

  public static NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
      CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode.class, DEFAULT_INSTANCE);
  }

  private static volatile com.google.protobuf.Parser<NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode> PARSER;

  public static com.google.protobuf.Parser<NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode();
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
              + "\t\u0004\n\u0005\u000b\u0006\u000f";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode> parser = PARSER;
        if (parser == null) {
          synchronized (NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode>(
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
        NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccMode, Builder> implements
      NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccModeOrBuilder {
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
