package com.brivono.fs.trframework;

/**
 * Protobuf type {@code RemoteMCSDevicePayloadCredential}
 */
public final class NextGenCredential$RemoteMCSDevicePayloadCredential extends
    com.google.protobuf.GeneratedMessageLite<
        NextGenCredential$RemoteMCSDevicePayloadCredential,
        NextGenCredential$RemoteMCSDevicePayloadCredential.Builder>
    implements
    NextGenCredential$RemoteMCSDevicePayloadCredentialOrBuilder {
  private NextGenCredential$RemoteMCSDevicePayloadCredential() {
    newEnvironmentPublicKey_ = com.google.protobuf.ByteString.EMPTY;
    newCommDevicePublicKeySignature_ = com.google.protobuf.ByteString.EMPTY;
    newKsys_ = com.google.protobuf.ByteString.EMPTY;
    newKbox_ = com.google.protobuf.ByteString.EMPTY;
  }
  public static final int NEWENVIRONMENTPUBLICKEYVERSION_FIELD_NUMBER = 1;
  private int newEnvironmentPublicKeyVersion_;
  /**
   * <code>uint32 newEnvironmentPublicKeyVersion = 1;</code>
   * @return The newEnvironmentPublicKeyVersion.
   */
  @java.lang.Override
  public int getNewEnvironmentPublicKeyVersion() {
    return newEnvironmentPublicKeyVersion_;
  }
  /**
   * <code>uint32 newEnvironmentPublicKeyVersion = 1;</code>
   * @param value The newEnvironmentPublicKeyVersion to set.
   */
  private void setNewEnvironmentPublicKeyVersion(int value) {
    newEnvironmentPublicKeyVersion_ = value;
  }
  /**
   * <code>uint32 newEnvironmentPublicKeyVersion = 1;</code>
   */
  private void clearNewEnvironmentPublicKeyVersion() {
    newEnvironmentPublicKeyVersion_ = 0;
  }

  public static final int NEWENVIRONMENTPUBLICKEY_FIELD_NUMBER = 2;
  private com.google.protobuf.ByteString newEnvironmentPublicKey_;
  /**
   * <code>bytes newEnvironmentPublicKey = 2;</code>
   * @return The newEnvironmentPublicKey.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString getNewEnvironmentPublicKey() {
    return newEnvironmentPublicKey_;
  }
  /**
   * <code>bytes newEnvironmentPublicKey = 2;</code>
   * @param value The newEnvironmentPublicKey to set.
   */
  private void setNewEnvironmentPublicKey(com.google.protobuf.ByteString value) {
    value.getClass();
    newEnvironmentPublicKey_ = value;
  }
  /**
   * <code>bytes newEnvironmentPublicKey = 2;</code>
   */
  private void clearNewEnvironmentPublicKey() {
    newEnvironmentPublicKey_ = getDefaultInstance().getNewEnvironmentPublicKey();
  }

  public static final int NEWCOMMDEVICEPUBLICKEYSIGNATURE_FIELD_NUMBER = 3;
  private com.google.protobuf.ByteString newCommDevicePublicKeySignature_;
  /**
   * <code>bytes newCommDevicePublicKeySignature = 3;</code>
   * @return The newCommDevicePublicKeySignature.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString getNewCommDevicePublicKeySignature() {
    return newCommDevicePublicKeySignature_;
  }
  /**
   * <code>bytes newCommDevicePublicKeySignature = 3;</code>
   * @param value The newCommDevicePublicKeySignature to set.
   */
  private void setNewCommDevicePublicKeySignature(com.google.protobuf.ByteString value) {
    value.getClass();
    newCommDevicePublicKeySignature_ = value;
  }
  /**
   * <code>bytes newCommDevicePublicKeySignature = 3;</code>
   */
  private void clearNewCommDevicePublicKeySignature() {
    newCommDevicePublicKeySignature_ = getDefaultInstance().getNewCommDevicePublicKeySignature();
  }

  public static final int NEWSYSTEMCODE_FIELD_NUMBER = 4;
  private int newSystemCode_;
  /**
   * <code>uint32 newSystemCode = 4;</code>
   * @return The newSystemCode.
   */
  @java.lang.Override
  public int getNewSystemCode() {
    return newSystemCode_;
  }
  /**
   * <code>uint32 newSystemCode = 4;</code>
   * @param value The newSystemCode to set.
   */
  private void setNewSystemCode(int value) {
    newSystemCode_ = value;
  }
  /**
   * <code>uint32 newSystemCode = 4;</code>
   */
  private void clearNewSystemCode() {
    newSystemCode_ = 0;
  }

  public static final int NEWKSYS_FIELD_NUMBER = 5;
  private com.google.protobuf.ByteString newKsys_;
  /**
   * <code>bytes newKsys = 5;</code>
   * @return The newKsys.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString getNewKsys() {
    return newKsys_;
  }
  /**
   * <code>bytes newKsys = 5;</code>
   * @param value The newKsys to set.
   */
  private void setNewKsys(com.google.protobuf.ByteString value) {
    value.getClass();
    newKsys_ = value;
  }
  /**
   * <code>bytes newKsys = 5;</code>
   */
  private void clearNewKsys() {
    newKsys_ = getDefaultInstance().getNewKsys();
  }

  public static final int NEWKSYSVERSION_FIELD_NUMBER = 6;
  private int newKsysVersion_;
  /**
   * <code>uint32 newKsysVersion = 6;</code>
   * @return The newKsysVersion.
   */
  @java.lang.Override
  public int getNewKsysVersion() {
    return newKsysVersion_;
  }
  /**
   * <code>uint32 newKsysVersion = 6;</code>
   * @param value The newKsysVersion to set.
   */
  private void setNewKsysVersion(int value) {
    newKsysVersion_ = value;
  }
  /**
   * <code>uint32 newKsysVersion = 6;</code>
   */
  private void clearNewKsysVersion() {
    newKsysVersion_ = 0;
  }

  public static final int NEWKBOX_FIELD_NUMBER = 7;
  private com.google.protobuf.ByteString newKbox_;
  /**
   * <code>bytes newKbox = 7;</code>
   * @return The newKbox.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString getNewKbox() {
    return newKbox_;
  }
  /**
   * <code>bytes newKbox = 7;</code>
   * @param value The newKbox to set.
   */
  private void setNewKbox(com.google.protobuf.ByteString value) {
    value.getClass();
    newKbox_ = value;
  }
  /**
   * <code>bytes newKbox = 7;</code>
   */
  private void clearNewKbox() {
    newKbox_ = getDefaultInstance().getNewKbox();
  }

  public static final int NEWDEVICEDATETIME_FIELD_NUMBER = 8;
  private NextGenCredential$DeviceDateTime newDeviceDateTime_;
  /**
   * <code>DeviceDateTime newDeviceDateTime = 8;</code>
   */
  @java.lang.Override
  public boolean hasNewDeviceDateTime() {
    return newDeviceDateTime_ != null;
  }
  /**
   * <code>DeviceDateTime newDeviceDateTime = 8;</code>
   */
  @java.lang.Override
  public NextGenCredential$DeviceDateTime getNewDeviceDateTime() {
    return newDeviceDateTime_ == null ? NextGenCredential$DeviceDateTime.getDefaultInstance() : newDeviceDateTime_;
  }
  /**
   * <code>DeviceDateTime newDeviceDateTime = 8;</code>
   */
  private void setNewDeviceDateTime(NextGenCredential$DeviceDateTime value) {
    value.getClass();
    newDeviceDateTime_ = value;
    }
  /**
   * <code>DeviceDateTime newDeviceDateTime = 8;</code>
   */
  private void mergeNewDeviceDateTime(NextGenCredential$DeviceDateTime value) {
    value.getClass();
  NextGenCredential$DeviceDateTime currentNewDeviceDateTime_ = newDeviceDateTime_;
    if (currentNewDeviceDateTime_ != null && currentNewDeviceDateTime_ != NextGenCredential$DeviceDateTime.getDefaultInstance()) {
      currentNewDeviceDateTime_ =
        NextGenCredential$DeviceDateTime.newBuilder(currentNewDeviceDateTime_).mergeFrom(value).buildPartial();
    } else {
      currentNewDeviceDateTime_ = value;
    }
    newDeviceDateTime_ = currentNewDeviceDateTime_;
  }
  /**
   * <code>DeviceDateTime newDeviceDateTime = 8;</code>
   */
  private void clearNewDeviceDateTime() {
    newDeviceDateTime_ = null;
  }

  public static final int DEVICETIMEZONEOFFSETINMINUTESFROMGMT_FIELD_NUMBER = 9;
  private int deviceTimezoneOffsetInMinutesFromGMT_;
  /**
   * <code>sint32 deviceTimezoneOffsetInMinutesFromGMT = 9;</code>
   * @return The deviceTimezoneOffsetInMinutesFromGMT.
   */
  @java.lang.Override
  public int getDeviceTimezoneOffsetInMinutesFromGMT() {
    return deviceTimezoneOffsetInMinutesFromGMT_;
  }
  /**
   * <code>sint32 deviceTimezoneOffsetInMinutesFromGMT = 9;</code>
   * @param value The deviceTimezoneOffsetInMinutesFromGMT to set.
   */
  private void setDeviceTimezoneOffsetInMinutesFromGMT(int value) {
    deviceTimezoneOffsetInMinutesFromGMT_ = value;
  }
  /**
   * <code>sint32 deviceTimezoneOffsetInMinutesFromGMT = 9;</code>
   */
  private void clearDeviceTimezoneOffsetInMinutesFromGMT() {
    deviceTimezoneOffsetInMinutesFromGMT_ = 0;
  }

  public static final int NEWDEVICECODE_FIELD_NUMBER = 10;
  private int newDeviceCode_;
  /**
   * <code>uint32 newDeviceCode = 10;</code>
   * @return The newDeviceCode.
   */
  @java.lang.Override
  public int getNewDeviceCode() {
    return newDeviceCode_;
  }
  /**
   * <code>uint32 newDeviceCode = 10;</code>
   * @param value The newDeviceCode to set.
   */
  private void setNewDeviceCode(int value) {
    newDeviceCode_ = value;
  }
  /**
   * <code>uint32 newDeviceCode = 10;</code>
   */
  private void clearNewDeviceCode() {
    newDeviceCode_ = 0;
  }

  public static final int NEWACCESSCODE_FIELD_NUMBER = 11;
  private int newAccessCode_;
  /**
   * <code>uint32 newAccessCode = 11;</code>
   * @return The newAccessCode.
   */
  @java.lang.Override
  public int getNewAccessCode() {
    return newAccessCode_;
  }
  /**
   * <code>uint32 newAccessCode = 11;</code>
   * @param value The newAccessCode to set.
   */
  private void setNewAccessCode(int value) {
    newAccessCode_ = value;
  }
  /**
   * <code>uint32 newAccessCode = 11;</code>
   */
  private void clearNewAccessCode() {
    newAccessCode_ = 0;
  }

  public static final int NEWACCESSCODEREQUIREDFLAG_FIELD_NUMBER = 12;
  private boolean newAccessCodeRequiredFlag_;
  /**
   * <code>bool newAccessCodeRequiredFlag = 12;</code>
   * @return The newAccessCodeRequiredFlag.
   */
  @java.lang.Override
  public boolean getNewAccessCodeRequiredFlag() {
    return newAccessCodeRequiredFlag_;
  }
  /**
   * <code>bool newAccessCodeRequiredFlag = 12;</code>
   * @param value The newAccessCodeRequiredFlag to set.
   */
  private void setNewAccessCodeRequiredFlag(boolean value) {
    newAccessCodeRequiredFlag_ = value;
  }
  /**
   * <code>bool newAccessCodeRequiredFlag = 12;</code>
   */
  private void clearNewAccessCodeRequiredFlag() {
    newAccessCodeRequiredFlag_ = false;
  }

  public static final int NEWTIMEDACCESSFLAG_FIELD_NUMBER = 13;
  private boolean newTimedAccessFlag_;
  /**
   * <code>bool newTimedAccessFlag = 13;</code>
   * @return The newTimedAccessFlag.
   */
  @java.lang.Override
  public boolean getNewTimedAccessFlag() {
    return newTimedAccessFlag_;
  }
  /**
   * <code>bool newTimedAccessFlag = 13;</code>
   * @param value The newTimedAccessFlag to set.
   */
  private void setNewTimedAccessFlag(boolean value) {
    newTimedAccessFlag_ = value;
  }
  /**
   * <code>bool newTimedAccessFlag = 13;</code>
   */
  private void clearNewTimedAccessFlag() {
    newTimedAccessFlag_ = false;
  }

  public static final int NEWACCESSHOURS1_FIELD_NUMBER = 14;
  private NextGenCredential$DeviceAccessHours newAccessHours1_;
  /**
   * <code>DeviceAccessHours newAccessHours1 = 14;</code>
   */
  @java.lang.Override
  public boolean hasNewAccessHours1() {
    return newAccessHours1_ != null;
  }
  /**
   * <code>DeviceAccessHours newAccessHours1 = 14;</code>
   */
  @java.lang.Override
  public NextGenCredential$DeviceAccessHours getNewAccessHours1() {
    return newAccessHours1_ == null ? NextGenCredential$DeviceAccessHours.getDefaultInstance() : newAccessHours1_;
  }
  /**
   * <code>DeviceAccessHours newAccessHours1 = 14;</code>
   */
  private void setNewAccessHours1(NextGenCredential$DeviceAccessHours value) {
    value.getClass();
    newAccessHours1_ = value;
    }
  /**
   * <code>DeviceAccessHours newAccessHours1 = 14;</code>
   */
  private void mergeNewAccessHours1(NextGenCredential$DeviceAccessHours value) {
    value.getClass();
  NextGenCredential$DeviceAccessHours currentNewAccessHours1_ = newAccessHours1_;
    if (currentNewAccessHours1_ != null && currentNewAccessHours1_ != NextGenCredential$DeviceAccessHours.getDefaultInstance()) {
      currentNewAccessHours1_ =
        NextGenCredential$DeviceAccessHours.newBuilder(currentNewAccessHours1_).mergeFrom(value).buildPartial();
    } else {
      currentNewAccessHours1_ = value;
    }
    newAccessHours1_ = currentNewAccessHours1_;
  }
  /**
   * <code>DeviceAccessHours newAccessHours1 = 14;</code>
   */
  private void clearNewAccessHours1() {
    newAccessHours1_ = null;
  }

  public static final int NEWACCESSHOURS2_FIELD_NUMBER = 15;
  private NextGenCredential$DeviceAccessHours newAccessHours2_;
  /**
   * <code>DeviceAccessHours newAccessHours2 = 15;</code>
   */
  @java.lang.Override
  public boolean hasNewAccessHours2() {
    return newAccessHours2_ != null;
  }
  /**
   * <code>DeviceAccessHours newAccessHours2 = 15;</code>
   */
  @java.lang.Override
  public NextGenCredential$DeviceAccessHours getNewAccessHours2() {
    return newAccessHours2_ == null ? NextGenCredential$DeviceAccessHours.getDefaultInstance() : newAccessHours2_;
  }
  /**
   * <code>DeviceAccessHours newAccessHours2 = 15;</code>
   */
  private void setNewAccessHours2(NextGenCredential$DeviceAccessHours value) {
    value.getClass();
    newAccessHours2_ = value;
    }
  /**
   * <code>DeviceAccessHours newAccessHours2 = 15;</code>
   */
  private void mergeNewAccessHours2(NextGenCredential$DeviceAccessHours value) {
    value.getClass();
  NextGenCredential$DeviceAccessHours currentNewAccessHours2_ = newAccessHours2_;
    if (currentNewAccessHours2_ != null && currentNewAccessHours2_ != NextGenCredential$DeviceAccessHours.getDefaultInstance()) {
      currentNewAccessHours2_ =
        NextGenCredential$DeviceAccessHours.newBuilder(currentNewAccessHours2_).mergeFrom(value).buildPartial();
    } else {
      currentNewAccessHours2_ = value;
    }
    newAccessHours2_ = currentNewAccessHours2_;
  }
  /**
   * <code>DeviceAccessHours newAccessHours2 = 15;</code>
   */
  private void clearNewAccessHours2() {
    newAccessHours2_ = null;
  }

  public static final int NEWACCESSHOURS3_FIELD_NUMBER = 16;
  private NextGenCredential$DeviceAccessHours newAccessHours3_;
  /**
   * <code>DeviceAccessHours newAccessHours3 = 16;</code>
   */
  @java.lang.Override
  public boolean hasNewAccessHours3() {
    return newAccessHours3_ != null;
  }
  /**
   * <code>DeviceAccessHours newAccessHours3 = 16;</code>
   */
  @java.lang.Override
  public NextGenCredential$DeviceAccessHours getNewAccessHours3() {
    return newAccessHours3_ == null ? NextGenCredential$DeviceAccessHours.getDefaultInstance() : newAccessHours3_;
  }
  /**
   * <code>DeviceAccessHours newAccessHours3 = 16;</code>
   */
  private void setNewAccessHours3(NextGenCredential$DeviceAccessHours value) {
    value.getClass();
    newAccessHours3_ = value;
    }
  /**
   * <code>DeviceAccessHours newAccessHours3 = 16;</code>
   */
  private void mergeNewAccessHours3(NextGenCredential$DeviceAccessHours value) {
    value.getClass();
  NextGenCredential$DeviceAccessHours currentNewAccessHours3_ = newAccessHours3_;
    if (currentNewAccessHours3_ != null && currentNewAccessHours3_ != NextGenCredential$DeviceAccessHours.getDefaultInstance()) {
      currentNewAccessHours3_ =
        NextGenCredential$DeviceAccessHours.newBuilder(currentNewAccessHours3_).mergeFrom(value).buildPartial();
    } else {
      currentNewAccessHours3_ = value;
    }
    newAccessHours3_ = currentNewAccessHours3_;
  }
  /**
   * <code>DeviceAccessHours newAccessHours3 = 16;</code>
   */
  private void clearNewAccessHours3() {
    newAccessHours3_ = null;
  }

  public static final int NEWACCESSHOURS4_FIELD_NUMBER = 17;
  private NextGenCredential$DeviceAccessHours newAccessHours4_;
  /**
   * <code>DeviceAccessHours newAccessHours4 = 17;</code>
   */
  @java.lang.Override
  public boolean hasNewAccessHours4() {
    return newAccessHours4_ != null;
  }
  /**
   * <code>DeviceAccessHours newAccessHours4 = 17;</code>
   */
  @java.lang.Override
  public NextGenCredential$DeviceAccessHours getNewAccessHours4() {
    return newAccessHours4_ == null ? NextGenCredential$DeviceAccessHours.getDefaultInstance() : newAccessHours4_;
  }
  /**
   * <code>DeviceAccessHours newAccessHours4 = 17;</code>
   */
  private void setNewAccessHours4(NextGenCredential$DeviceAccessHours value) {
    value.getClass();
    newAccessHours4_ = value;
    }
  /**
   * <code>DeviceAccessHours newAccessHours4 = 17;</code>
   */
  private void mergeNewAccessHours4(NextGenCredential$DeviceAccessHours value) {
    value.getClass();
  NextGenCredential$DeviceAccessHours currentNewAccessHours4_ = newAccessHours4_;
    if (currentNewAccessHours4_ != null && currentNewAccessHours4_ != NextGenCredential$DeviceAccessHours.getDefaultInstance()) {
      currentNewAccessHours4_ =
        NextGenCredential$DeviceAccessHours.newBuilder(currentNewAccessHours4_).mergeFrom(value).buildPartial();
    } else {
      currentNewAccessHours4_ = value;
    }
    newAccessHours4_ = currentNewAccessHours4_;
  }
  /**
   * <code>DeviceAccessHours newAccessHours4 = 17;</code>
   */
  private void clearNewAccessHours4() {
    newAccessHours4_ = null;
  }

  public static final int CBCMAC_FIELD_NUMBER = 18;
  private int cBCMAC_;
  /**
   * <code>uint32 CBCMAC = 18;</code>
   * @return The cBCMAC.
   */
  @java.lang.Override
  public int getCBCMAC() {
    return cBCMAC_;
  }
  /**
   * <code>uint32 CBCMAC = 18;</code>
   * @param value The cBCMAC to set.
   */
  private void setCBCMAC(int value) {
    cBCMAC_ = value;
  }
  /**
   * <code>uint32 CBCMAC = 18;</code>
   */
  private void clearCBCMAC() {
    cBCMAC_ = 0;
  }

  public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenCredential$RemoteMCSDevicePayloadCredential parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential$RemoteMCSDevicePayloadCredential parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(NextGenCredential$RemoteMCSDevicePayloadCredential prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code RemoteMCSDevicePayloadCredential}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        NextGenCredential$RemoteMCSDevicePayloadCredential, Builder> implements
      NextGenCredential$RemoteMCSDevicePayloadCredentialOrBuilder {
    // Construct using NextGenCredential$RemoteMCSDevicePayloadCredential.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>uint32 newEnvironmentPublicKeyVersion = 1;</code>
     * @return The newEnvironmentPublicKeyVersion.
     */
    @java.lang.Override
    public int getNewEnvironmentPublicKeyVersion() {
      return instance.getNewEnvironmentPublicKeyVersion();
    }
    /**
     * <code>uint32 newEnvironmentPublicKeyVersion = 1;</code>
     * @param value The newEnvironmentPublicKeyVersion to set.
     * @return This builder for chaining.
     */
    public Builder setNewEnvironmentPublicKeyVersion(int value) {
      copyOnWrite();
      instance.setNewEnvironmentPublicKeyVersion(value);
      return this;
    }
    /**
     * <code>uint32 newEnvironmentPublicKeyVersion = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearNewEnvironmentPublicKeyVersion() {
      copyOnWrite();
      instance.clearNewEnvironmentPublicKeyVersion();
      return this;
    }

    /**
     * <code>bytes newEnvironmentPublicKey = 2;</code>
     * @return The newEnvironmentPublicKey.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getNewEnvironmentPublicKey() {
      return instance.getNewEnvironmentPublicKey();
    }
    /**
     * <code>bytes newEnvironmentPublicKey = 2;</code>
     * @param value The newEnvironmentPublicKey to set.
     * @return This builder for chaining.
     */
    public Builder setNewEnvironmentPublicKey(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNewEnvironmentPublicKey(value);
      return this;
    }
    /**
     * <code>bytes newEnvironmentPublicKey = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearNewEnvironmentPublicKey() {
      copyOnWrite();
      instance.clearNewEnvironmentPublicKey();
      return this;
    }

    /**
     * <code>bytes newCommDevicePublicKeySignature = 3;</code>
     * @return The newCommDevicePublicKeySignature.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getNewCommDevicePublicKeySignature() {
      return instance.getNewCommDevicePublicKeySignature();
    }
    /**
     * <code>bytes newCommDevicePublicKeySignature = 3;</code>
     * @param value The newCommDevicePublicKeySignature to set.
     * @return This builder for chaining.
     */
    public Builder setNewCommDevicePublicKeySignature(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNewCommDevicePublicKeySignature(value);
      return this;
    }
    /**
     * <code>bytes newCommDevicePublicKeySignature = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearNewCommDevicePublicKeySignature() {
      copyOnWrite();
      instance.clearNewCommDevicePublicKeySignature();
      return this;
    }

    /**
     * <code>uint32 newSystemCode = 4;</code>
     * @return The newSystemCode.
     */
    @java.lang.Override
    public int getNewSystemCode() {
      return instance.getNewSystemCode();
    }
    /**
     * <code>uint32 newSystemCode = 4;</code>
     * @param value The newSystemCode to set.
     * @return This builder for chaining.
     */
    public Builder setNewSystemCode(int value) {
      copyOnWrite();
      instance.setNewSystemCode(value);
      return this;
    }
    /**
     * <code>uint32 newSystemCode = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearNewSystemCode() {
      copyOnWrite();
      instance.clearNewSystemCode();
      return this;
    }

    /**
     * <code>bytes newKsys = 5;</code>
     * @return The newKsys.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getNewKsys() {
      return instance.getNewKsys();
    }
    /**
     * <code>bytes newKsys = 5;</code>
     * @param value The newKsys to set.
     * @return This builder for chaining.
     */
    public Builder setNewKsys(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNewKsys(value);
      return this;
    }
    /**
     * <code>bytes newKsys = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearNewKsys() {
      copyOnWrite();
      instance.clearNewKsys();
      return this;
    }

    /**
     * <code>uint32 newKsysVersion = 6;</code>
     * @return The newKsysVersion.
     */
    @java.lang.Override
    public int getNewKsysVersion() {
      return instance.getNewKsysVersion();
    }
    /**
     * <code>uint32 newKsysVersion = 6;</code>
     * @param value The newKsysVersion to set.
     * @return This builder for chaining.
     */
    public Builder setNewKsysVersion(int value) {
      copyOnWrite();
      instance.setNewKsysVersion(value);
      return this;
    }
    /**
     * <code>uint32 newKsysVersion = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearNewKsysVersion() {
      copyOnWrite();
      instance.clearNewKsysVersion();
      return this;
    }

    /**
     * <code>bytes newKbox = 7;</code>
     * @return The newKbox.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getNewKbox() {
      return instance.getNewKbox();
    }
    /**
     * <code>bytes newKbox = 7;</code>
     * @param value The newKbox to set.
     * @return This builder for chaining.
     */
    public Builder setNewKbox(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNewKbox(value);
      return this;
    }
    /**
     * <code>bytes newKbox = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearNewKbox() {
      copyOnWrite();
      instance.clearNewKbox();
      return this;
    }

    /**
     * <code>DeviceDateTime newDeviceDateTime = 8;</code>
     */
    @java.lang.Override
    public boolean hasNewDeviceDateTime() {
      return instance.hasNewDeviceDateTime();
    }
    /**
     * <code>DeviceDateTime newDeviceDateTime = 8;</code>
     */
    @java.lang.Override
    public NextGenCredential$DeviceDateTime getNewDeviceDateTime() {
      return instance.getNewDeviceDateTime();
    }
    /**
     * <code>DeviceDateTime newDeviceDateTime = 8;</code>
     */
    public Builder setNewDeviceDateTime(NextGenCredential$DeviceDateTime value) {
      copyOnWrite();
      instance.setNewDeviceDateTime(value);
      return this;
      }
    /**
     * <code>DeviceDateTime newDeviceDateTime = 8;</code>
     */
    public Builder setNewDeviceDateTime(
        NextGenCredential$DeviceDateTime.Builder builderForValue) {
      copyOnWrite();
      instance.setNewDeviceDateTime(builderForValue.build());
      return this;
    }
    /**
     * <code>DeviceDateTime newDeviceDateTime = 8;</code>
     */
    public Builder mergeNewDeviceDateTime(NextGenCredential$DeviceDateTime value) {
      copyOnWrite();
      instance.mergeNewDeviceDateTime(value);
      return this;
    }
    /**
     * <code>DeviceDateTime newDeviceDateTime = 8;</code>
     */
    public Builder clearNewDeviceDateTime() {
      copyOnWrite();
      instance.clearNewDeviceDateTime();
      return this;
    }

    /**
     * <code>sint32 deviceTimezoneOffsetInMinutesFromGMT = 9;</code>
     * @return The deviceTimezoneOffsetInMinutesFromGMT.
     */
    @java.lang.Override
    public int getDeviceTimezoneOffsetInMinutesFromGMT() {
      return instance.getDeviceTimezoneOffsetInMinutesFromGMT();
    }
    /**
     * <code>sint32 deviceTimezoneOffsetInMinutesFromGMT = 9;</code>
     * @param value The deviceTimezoneOffsetInMinutesFromGMT to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceTimezoneOffsetInMinutesFromGMT(int value) {
      copyOnWrite();
      instance.setDeviceTimezoneOffsetInMinutesFromGMT(value);
      return this;
    }
    /**
     * <code>sint32 deviceTimezoneOffsetInMinutesFromGMT = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearDeviceTimezoneOffsetInMinutesFromGMT() {
      copyOnWrite();
      instance.clearDeviceTimezoneOffsetInMinutesFromGMT();
      return this;
    }

    /**
     * <code>uint32 newDeviceCode = 10;</code>
     * @return The newDeviceCode.
     */
    @java.lang.Override
    public int getNewDeviceCode() {
      return instance.getNewDeviceCode();
    }
    /**
     * <code>uint32 newDeviceCode = 10;</code>
     * @param value The newDeviceCode to set.
     * @return This builder for chaining.
     */
    public Builder setNewDeviceCode(int value) {
      copyOnWrite();
      instance.setNewDeviceCode(value);
      return this;
    }
    /**
     * <code>uint32 newDeviceCode = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearNewDeviceCode() {
      copyOnWrite();
      instance.clearNewDeviceCode();
      return this;
    }

    /**
     * <code>uint32 newAccessCode = 11;</code>
     * @return The newAccessCode.
     */
    @java.lang.Override
    public int getNewAccessCode() {
      return instance.getNewAccessCode();
    }
    /**
     * <code>uint32 newAccessCode = 11;</code>
     * @param value The newAccessCode to set.
     * @return This builder for chaining.
     */
    public Builder setNewAccessCode(int value) {
      copyOnWrite();
      instance.setNewAccessCode(value);
      return this;
    }
    /**
     * <code>uint32 newAccessCode = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearNewAccessCode() {
      copyOnWrite();
      instance.clearNewAccessCode();
      return this;
    }

    /**
     * <code>bool newAccessCodeRequiredFlag = 12;</code>
     * @return The newAccessCodeRequiredFlag.
     */
    @java.lang.Override
    public boolean getNewAccessCodeRequiredFlag() {
      return instance.getNewAccessCodeRequiredFlag();
    }
    /**
     * <code>bool newAccessCodeRequiredFlag = 12;</code>
     * @param value The newAccessCodeRequiredFlag to set.
     * @return This builder for chaining.
     */
    public Builder setNewAccessCodeRequiredFlag(boolean value) {
      copyOnWrite();
      instance.setNewAccessCodeRequiredFlag(value);
      return this;
    }
    /**
     * <code>bool newAccessCodeRequiredFlag = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearNewAccessCodeRequiredFlag() {
      copyOnWrite();
      instance.clearNewAccessCodeRequiredFlag();
      return this;
    }

    /**
     * <code>bool newTimedAccessFlag = 13;</code>
     * @return The newTimedAccessFlag.
     */
    @java.lang.Override
    public boolean getNewTimedAccessFlag() {
      return instance.getNewTimedAccessFlag();
    }
    /**
     * <code>bool newTimedAccessFlag = 13;</code>
     * @param value The newTimedAccessFlag to set.
     * @return This builder for chaining.
     */
    public Builder setNewTimedAccessFlag(boolean value) {
      copyOnWrite();
      instance.setNewTimedAccessFlag(value);
      return this;
    }
    /**
     * <code>bool newTimedAccessFlag = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearNewTimedAccessFlag() {
      copyOnWrite();
      instance.clearNewTimedAccessFlag();
      return this;
    }

    /**
     * <code>DeviceAccessHours newAccessHours1 = 14;</code>
     */
    @java.lang.Override
    public boolean hasNewAccessHours1() {
      return instance.hasNewAccessHours1();
    }
    /**
     * <code>DeviceAccessHours newAccessHours1 = 14;</code>
     */
    @java.lang.Override
    public NextGenCredential$DeviceAccessHours getNewAccessHours1() {
      return instance.getNewAccessHours1();
    }
    /**
     * <code>DeviceAccessHours newAccessHours1 = 14;</code>
     */
    public Builder setNewAccessHours1(NextGenCredential$DeviceAccessHours value) {
      copyOnWrite();
      instance.setNewAccessHours1(value);
      return this;
      }
    /**
     * <code>DeviceAccessHours newAccessHours1 = 14;</code>
     */
    public Builder setNewAccessHours1(
        NextGenCredential$DeviceAccessHours.Builder builderForValue) {
      copyOnWrite();
      instance.setNewAccessHours1(builderForValue.build());
      return this;
    }
    /**
     * <code>DeviceAccessHours newAccessHours1 = 14;</code>
     */
    public Builder mergeNewAccessHours1(NextGenCredential$DeviceAccessHours value) {
      copyOnWrite();
      instance.mergeNewAccessHours1(value);
      return this;
    }
    /**
     * <code>DeviceAccessHours newAccessHours1 = 14;</code>
     */
    public Builder clearNewAccessHours1() {
      copyOnWrite();
      instance.clearNewAccessHours1();
      return this;
    }

    /**
     * <code>DeviceAccessHours newAccessHours2 = 15;</code>
     */
    @java.lang.Override
    public boolean hasNewAccessHours2() {
      return instance.hasNewAccessHours2();
    }
    /**
     * <code>DeviceAccessHours newAccessHours2 = 15;</code>
     */
    @java.lang.Override
    public NextGenCredential$DeviceAccessHours getNewAccessHours2() {
      return instance.getNewAccessHours2();
    }
    /**
     * <code>DeviceAccessHours newAccessHours2 = 15;</code>
     */
    public Builder setNewAccessHours2(NextGenCredential$DeviceAccessHours value) {
      copyOnWrite();
      instance.setNewAccessHours2(value);
      return this;
      }
    /**
     * <code>DeviceAccessHours newAccessHours2 = 15;</code>
     */
    public Builder setNewAccessHours2(
        NextGenCredential$DeviceAccessHours.Builder builderForValue) {
      copyOnWrite();
      instance.setNewAccessHours2(builderForValue.build());
      return this;
    }
    /**
     * <code>DeviceAccessHours newAccessHours2 = 15;</code>
     */
    public Builder mergeNewAccessHours2(NextGenCredential$DeviceAccessHours value) {
      copyOnWrite();
      instance.mergeNewAccessHours2(value);
      return this;
    }
    /**
     * <code>DeviceAccessHours newAccessHours2 = 15;</code>
     */
    public Builder clearNewAccessHours2() {
      copyOnWrite();
      instance.clearNewAccessHours2();
      return this;
    }

    /**
     * <code>DeviceAccessHours newAccessHours3 = 16;</code>
     */
    @java.lang.Override
    public boolean hasNewAccessHours3() {
      return instance.hasNewAccessHours3();
    }
    /**
     * <code>DeviceAccessHours newAccessHours3 = 16;</code>
     */
    @java.lang.Override
    public NextGenCredential$DeviceAccessHours getNewAccessHours3() {
      return instance.getNewAccessHours3();
    }
    /**
     * <code>DeviceAccessHours newAccessHours3 = 16;</code>
     */
    public Builder setNewAccessHours3(NextGenCredential$DeviceAccessHours value) {
      copyOnWrite();
      instance.setNewAccessHours3(value);
      return this;
      }
    /**
     * <code>DeviceAccessHours newAccessHours3 = 16;</code>
     */
    public Builder setNewAccessHours3(
        NextGenCredential$DeviceAccessHours.Builder builderForValue) {
      copyOnWrite();
      instance.setNewAccessHours3(builderForValue.build());
      return this;
    }
    /**
     * <code>DeviceAccessHours newAccessHours3 = 16;</code>
     */
    public Builder mergeNewAccessHours3(NextGenCredential$DeviceAccessHours value) {
      copyOnWrite();
      instance.mergeNewAccessHours3(value);
      return this;
    }
    /**
     * <code>DeviceAccessHours newAccessHours3 = 16;</code>
     */
    public Builder clearNewAccessHours3() {
      copyOnWrite();
      instance.clearNewAccessHours3();
      return this;
    }

    /**
     * <code>DeviceAccessHours newAccessHours4 = 17;</code>
     */
    @java.lang.Override
    public boolean hasNewAccessHours4() {
      return instance.hasNewAccessHours4();
    }
    /**
     * <code>DeviceAccessHours newAccessHours4 = 17;</code>
     */
    @java.lang.Override
    public NextGenCredential$DeviceAccessHours getNewAccessHours4() {
      return instance.getNewAccessHours4();
    }
    /**
     * <code>DeviceAccessHours newAccessHours4 = 17;</code>
     */
    public Builder setNewAccessHours4(NextGenCredential$DeviceAccessHours value) {
      copyOnWrite();
      instance.setNewAccessHours4(value);
      return this;
      }
    /**
     * <code>DeviceAccessHours newAccessHours4 = 17;</code>
     */
    public Builder setNewAccessHours4(
        NextGenCredential$DeviceAccessHours.Builder builderForValue) {
      copyOnWrite();
      instance.setNewAccessHours4(builderForValue.build());
      return this;
    }
    /**
     * <code>DeviceAccessHours newAccessHours4 = 17;</code>
     */
    public Builder mergeNewAccessHours4(NextGenCredential$DeviceAccessHours value) {
      copyOnWrite();
      instance.mergeNewAccessHours4(value);
      return this;
    }
    /**
     * <code>DeviceAccessHours newAccessHours4 = 17;</code>
     */
    public Builder clearNewAccessHours4() {
      copyOnWrite();
      instance.clearNewAccessHours4();
      return this;
    }

    /**
     * <code>uint32 CBCMAC = 18;</code>
     * @return The cBCMAC.
     */
    @java.lang.Override
    public int getCBCMAC() {
      return instance.getCBCMAC();
    }
    /**
     * <code>uint32 CBCMAC = 18;</code>
     * @param value The cBCMAC to set.
     * @return This builder for chaining.
     */
    public Builder setCBCMAC(int value) {
      copyOnWrite();
      instance.setCBCMAC(value);
      return this;
    }
    /**
     * <code>uint32 CBCMAC = 18;</code>
     * @return This builder for chaining.
     */
    public Builder clearCBCMAC() {
      copyOnWrite();
      instance.clearCBCMAC();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked"})
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new NextGenCredential$RemoteMCSDevicePayloadCredential();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "newEnvironmentPublicKeyVersion_",
            "newEnvironmentPublicKey_",
            "newCommDevicePublicKeySignature_",
            "newSystemCode_",
            "newKsys_",
            "newKsysVersion_",
            "newKbox_",
            "newDeviceDateTime_",
            "deviceTimezoneOffsetInMinutesFromGMT_",
            "newDeviceCode_",
            "newAccessCode_",
            "newAccessCodeRequiredFlag_",
            "newTimedAccessFlag_",
            "newAccessHours1_",
            "newAccessHours2_",
            "newAccessHours3_",
            "newAccessHours4_",
            "cBCMAC_",
          };
          java.lang.String info =
              "\u0000\u0012\u0000\u0000\u0001\u0012\u0012\u0000\u0000\u0000\u0001\u000b\u0002\n" +
              "\u0003\n\u0004\u000b\u0005\n\u0006\u000b\u0007\n\b\t\t\u000f\n\u000b\u000b\u000b\f" +
              "\u0007\r\u0007\u000e\t\u000f\t\u0010\t\u0011\t\u0012\u000b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<NextGenCredential$RemoteMCSDevicePayloadCredential> parser = PARSER;
        if (parser == null) {
          synchronized (NextGenCredential$RemoteMCSDevicePayloadCredential.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<NextGenCredential$RemoteMCSDevicePayloadCredential>(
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


  private static final NextGenCredential$RemoteMCSDevicePayloadCredential DEFAULT_INSTANCE;
  static {
    NextGenCredential$RemoteMCSDevicePayloadCredential defaultInstance = new NextGenCredential$RemoteMCSDevicePayloadCredential();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      NextGenCredential$RemoteMCSDevicePayloadCredential.class, defaultInstance);
  }

  public static NextGenCredential$RemoteMCSDevicePayloadCredential getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<NextGenCredential$RemoteMCSDevicePayloadCredential> PARSER;

  public static com.google.protobuf.Parser<NextGenCredential$RemoteMCSDevicePayloadCredential> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
