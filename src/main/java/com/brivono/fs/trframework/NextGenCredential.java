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

// The generated lite messages of NextGenCredential, one nested class each, with their OrBuilder interfaces.
public final class NextGenCredential {
private NextGenCredential() {
}

public enum AuthorizationType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>ReservedAuthorizationType = 0;</code>
   */
  ReservedAuthorizationType(0),
  /**
   * <code>SingleLock = 53;</code>
   */
  SingleLock(53),
  /**
   * <code>Systemwide = 54;</code>
   */
  Systemwide(54),
  /**
   * UNRECOGNIZED holds -1 only as a marker. forNumber never returns it, and getNumber throws for
   * it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>ReservedAuthorizationType = 0;</code>
   */
  public static final int ReservedAuthorizationType_VALUE = 0;
  /**
   * <code>SingleLock = 53;</code>
   */
  public static final int SingleLock_VALUE = 53;
  /**
   * <code>Systemwide = 54;</code>
   */
  public static final int Systemwide_VALUE = 54;


  public final int getNumber() {
    // Callers must check for UNRECOGNIZED before asking for the number, since -1 is not one of
    // this type's numbers.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static NextGenCredential.AuthorizationType valueOf(int value) {
    return forNumber(value);
  }

  public static NextGenCredential.AuthorizationType forNumber(int value) {
    switch (value) {
      case 0: return ReservedAuthorizationType;
      case 53: return SingleLock;
      case 54: return Systemwide;
      // Unknown numbers, including -1 and the gap 1 to 52, give null rather than UNRECOGNIZED, so
      // callers must handle null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<NextGenCredential.AuthorizationType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      NextGenCredential.AuthorizationType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<NextGenCredential.AuthorizationType>() {
          public NextGenCredential.AuthorizationType findValueByNumber(int number) {
            return NextGenCredential.AuthorizationType.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier
      internalGetVerifier() {
    return AuthorizationTypeVerifier.INSTANCE;
  }

  public static final class AuthorizationTypeVerifier implements
       com.google.protobuf.Internal.EnumVerifier {
          static final com.google.protobuf.Internal.EnumVerifier
              INSTANCE = new AuthorizationTypeVerifier();
          private AuthorizationTypeVerifier() {}
          public boolean isInRange(int number) {
            // A number is in range exactly when forNumber knows it: 0, 53 or 54.
            return NextGenCredential.AuthorizationType.forNumber(number) != null;
          }
        };

  private final int value;

  private AuthorizationType(int value) {
    this.value = value;
  }
}

public enum CredentialType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>ReservedCredentialType = 0;</code>
   */
  ReservedCredentialType(0),
  /**
   * <code>KeyIdentity = 1;</code>
   */
  KeyIdentity(1),
  /**
   * <code>KeyConfiguration = 2;</code>
   */
  KeyConfiguration(2),
  /**
   * <code>KeyIdentityConfigurationSignature = 3;</code>
   */
  KeyIdentityConfigurationSignature(3),
  /**
   * <code>KeyAuthorization = 4;</code>
   */
  KeyAuthorization(4),
  /**
   * <code>KeyAuthorizationWithSignature = 5;</code>
   */
  KeyAuthorizationWithSignature(5),
  /**
   * <code>KeyEnvironmentPublicKeyUpdate = 6;</code>
   */
  KeyEnvironmentPublicKeyUpdate(6),
  /**
   * <code>KeyEnvironmentPublicKeyUpdateWithSignature = 7;</code>
   */
  KeyEnvironmentPublicKeyUpdateWithSignature(7),
  /**
   * <code>RemoteMCSDevicePayload = 8;</code>
   */
  RemoteMCSDevicePayload(8),
  /**
   * UNRECOGNIZED carries -1 only as a marker. forNumber never returns it, and getNumber throws for
   * it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>ReservedCredentialType = 0;</code>
   */
  public static final int ReservedCredentialType_VALUE = 0;
  /**
   * <code>KeyIdentity = 1;</code>
   */
  public static final int KeyIdentity_VALUE = 1;
  /**
   * <code>KeyConfiguration = 2;</code>
   */
  public static final int KeyConfiguration_VALUE = 2;
  /**
   * <code>KeyIdentityConfigurationSignature = 3;</code>
   */
  public static final int KeyIdentityConfigurationSignature_VALUE = 3;
  /**
   * <code>KeyAuthorization = 4;</code>
   */
  public static final int KeyAuthorization_VALUE = 4;
  /**
   * <code>KeyAuthorizationWithSignature = 5;</code>
   */
  public static final int KeyAuthorizationWithSignature_VALUE = 5;
  /**
   * <code>KeyEnvironmentPublicKeyUpdate = 6;</code>
   */
  public static final int KeyEnvironmentPublicKeyUpdate_VALUE = 6;
  /**
   * <code>KeyEnvironmentPublicKeyUpdateWithSignature = 7;</code>
   */
  public static final int KeyEnvironmentPublicKeyUpdateWithSignature_VALUE = 7;
  /**
   * <code>RemoteMCSDevicePayload = 8;</code>
   */
  public static final int RemoteMCSDevicePayload_VALUE = 8;


  public final int getNumber() {
    // Asking the number of UNRECOGNIZED throws IllegalArgumentException, so check for it first.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static NextGenCredential.CredentialType valueOf(int value) {
    // Behaves exactly like forNumber, including null for unknown numbers.
    return forNumber(value);
  }

  public static NextGenCredential.CredentialType forNumber(int value) {
    // Each case must match one constant and its _VALUE field. A constant with no case here is
    // rejected by forNumber, the value map and the verifier alike.
    switch (value) {
      case 0: return ReservedCredentialType;
      case 1: return KeyIdentity;
      case 2: return KeyConfiguration;
      case 3: return KeyIdentityConfigurationSignature;
      case 4: return KeyAuthorization;
      case 5: return KeyAuthorizationWithSignature;
      case 6: return KeyEnvironmentPublicKeyUpdate;
      case 7: return KeyEnvironmentPublicKeyUpdateWithSignature;
      case 8: return RemoteMCSDevicePayload;
      // Numbers outside 0 to 8, including -1, give null rather than UNRECOGNIZED.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<NextGenCredential.CredentialType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      NextGenCredential.CredentialType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<NextGenCredential.CredentialType>() {
          public NextGenCredential.CredentialType findValueByNumber(int number) {
            // Lookups through the map follow forNumber, so unknown numbers come back null.
            return NextGenCredential.CredentialType.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier
      internalGetVerifier() {
    return CredentialTypeVerifier.INSTANCE;
  }

  public static final class CredentialTypeVerifier implements
       com.google.protobuf.Internal.EnumVerifier {
          static final com.google.protobuf.Internal.EnumVerifier
              INSTANCE = new CredentialTypeVerifier();
          private CredentialTypeVerifier() {}
          public boolean isInRange(int number) {
            // The verifier accepts exactly the numbers forNumber resolves, 0 through 8.
            return NextGenCredential.CredentialType.forNumber(number) != null;
          }
        };

  private final int value;

  private CredentialType(int value) {
    this.value = value;
  }
}

public static final class DeviceAccessHours extends
    com.google.protobuf.GeneratedMessageLite<
        NextGenCredential.DeviceAccessHours, NextGenCredential.DeviceAccessHours.Builder> implements
    NextGenCredential.DeviceAccessHoursOrBuilder {
  private DeviceAccessHours() {
    startTimeInMinuteIncrementsFromMidnight_ = 0;
    endTimeInMinuteIncrementsFromMidnight_ = 0;
    mondayEnabled_ = false;
    tuesdayEnabled_ = false;
    wednesdayEnabled_ = false;
    thursdayEnabled_ = false;
    fridayEnabled_ = false;
    saturdayEnabled_ = false;
    sundayEnabled_ = false;
  }
  /**
   * <pre>
   * in number of minutes after midnight
   * </pre>
   *
   * <code>uint32 StartTimeInMinuteIncrementsFromMidnight = 1;</code>
   */
  @java.lang.Override
  public int getStartTimeInMinuteIncrementsFromMidnight() {
    return startTimeInMinuteIncrementsFromMidnight_;
  }
  /**
   * <pre>
   * in number of minutes after midnight
   * </pre>
   *
   * <code>uint32 StartTimeInMinuteIncrementsFromMidnight = 1;</code>
   */
  private void setStartTimeInMinuteIncrementsFromMidnight(int value) {
    
    startTimeInMinuteIncrementsFromMidnight_ = value;
  }
  /**
   * <pre>
   * in number of minutes after midnight
   * </pre>
   *
   * <code>uint32 StartTimeInMinuteIncrementsFromMidnight = 1;</code>
   */
  private void clearStartTimeInMinuteIncrementsFromMidnight() {
    
    startTimeInMinuteIncrementsFromMidnight_ = 0;
  }

  public static final int STARTTIMEINMINUTEINCREMENTSFROMMIDNIGHT_FIELD_NUMBER = 1;
  private int startTimeInMinuteIncrementsFromMidnight_;
  /**
   * <pre>
   * in number of minutes after midnight
   * </pre>
   *
   * <code>uint32 EndTimeInMinuteIncrementsFromMidnight = 2;</code>
   */
  @java.lang.Override
  public int getEndTimeInMinuteIncrementsFromMidnight() {
    return endTimeInMinuteIncrementsFromMidnight_;
  }
  /**
   * <pre>
   * in number of minutes after midnight
   * </pre>
   *
   * <code>uint32 EndTimeInMinuteIncrementsFromMidnight = 2;</code>
   */
  private void setEndTimeInMinuteIncrementsFromMidnight(int value) {
    
    endTimeInMinuteIncrementsFromMidnight_ = value;
  }
  /**
   * <pre>
   * in number of minutes after midnight
   * </pre>
   *
   * <code>uint32 EndTimeInMinuteIncrementsFromMidnight = 2;</code>
   */
  private void clearEndTimeInMinuteIncrementsFromMidnight() {
    
    endTimeInMinuteIncrementsFromMidnight_ = 0;
  }

  public static final int ENDTIMEINMINUTEINCREMENTSFROMMIDNIGHT_FIELD_NUMBER = 2;
  private int endTimeInMinuteIncrementsFromMidnight_;
  @java.lang.Override
  public boolean getMondayEnabled() {
    return mondayEnabled_;
  }
  private void setMondayEnabled(boolean value) {
    
    mondayEnabled_ = value;
  }
  private void clearMondayEnabled() {
    
    mondayEnabled_ = false;
  }

  public static final int MONDAYENABLED_FIELD_NUMBER = 3;
  private boolean mondayEnabled_;
  @java.lang.Override
  public boolean getTuesdayEnabled() {
    return tuesdayEnabled_;
  }
  private void setTuesdayEnabled(boolean value) {
    
    tuesdayEnabled_ = value;
  }
  private void clearTuesdayEnabled() {
    
    tuesdayEnabled_ = false;
  }

  public static final int TUESDAYENABLED_FIELD_NUMBER = 4;
  private boolean tuesdayEnabled_;
  @java.lang.Override
  public boolean getWednesdayEnabled() {
    return wednesdayEnabled_;
  }
  private void setWednesdayEnabled(boolean value) {
    
    wednesdayEnabled_ = value;
  }
  private void clearWednesdayEnabled() {
    
    wednesdayEnabled_ = false;
  }

  public static final int WEDNESDAYENABLED_FIELD_NUMBER = 5;
  private boolean wednesdayEnabled_;
  @java.lang.Override
  public boolean getThursdayEnabled() {
    return thursdayEnabled_;
  }
  private void setThursdayEnabled(boolean value) {
    
    thursdayEnabled_ = value;
  }
  private void clearThursdayEnabled() {
    
    thursdayEnabled_ = false;
  }

  public static final int THURSDAYENABLED_FIELD_NUMBER = 6;
  private boolean thursdayEnabled_;
  @java.lang.Override
  public boolean getFridayEnabled() {
    return fridayEnabled_;
  }
  private void setFridayEnabled(boolean value) {
    
    fridayEnabled_ = value;
  }
  private void clearFridayEnabled() {
    
    fridayEnabled_ = false;
  }

  public static final int FRIDAYENABLED_FIELD_NUMBER = 7;
  private boolean fridayEnabled_;
  @java.lang.Override
  public boolean getSaturdayEnabled() {
    return saturdayEnabled_;
  }
  private void setSaturdayEnabled(boolean value) {
    
    saturdayEnabled_ = value;
  }
  private void clearSaturdayEnabled() {
    
    saturdayEnabled_ = false;
  }

  public static final int SATURDAYENABLED_FIELD_NUMBER = 8;
  private boolean saturdayEnabled_;
  @java.lang.Override
  public boolean getSundayEnabled() {
    return sundayEnabled_;
  }
  private void setSundayEnabled(boolean value) {
    
    sundayEnabled_ = value;
  }
  private void clearSundayEnabled() {
    
    sundayEnabled_ = false;
  }

  public static final int SUNDAYENABLED_FIELD_NUMBER = 9;
  private boolean sundayEnabled_;

  public static NextGenCredential.DeviceAccessHours parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential.DeviceAccessHours parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential.DeviceAccessHours parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential.DeviceAccessHours parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential.DeviceAccessHours parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential.DeviceAccessHours parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential.DeviceAccessHours parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential.DeviceAccessHours parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenCredential.DeviceAccessHours parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential.DeviceAccessHours parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenCredential.DeviceAccessHours parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential.DeviceAccessHours parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(NextGenCredential.DeviceAccessHours prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        NextGenCredential.DeviceAccessHours, Builder> implements
      NextGenCredential.DeviceAccessHoursOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * in number of minutes after midnight
     * </pre>
     *
     * <code>uint32 StartTimeInMinuteIncrementsFromMidnight = 1;</code>
     */
    @java.lang.Override
    public int getStartTimeInMinuteIncrementsFromMidnight() {
      return instance.getStartTimeInMinuteIncrementsFromMidnight();
    }
    /**
     * <pre>
     * in number of minutes after midnight
     * </pre>
     *
     * <code>uint32 StartTimeInMinuteIncrementsFromMidnight = 1;</code>
     */
    public Builder setStartTimeInMinuteIncrementsFromMidnight(int value) {
      copyOnWrite();
      instance.setStartTimeInMinuteIncrementsFromMidnight(value);
      return this;
    }
    /**
     * <pre>
     * in number of minutes after midnight
     * </pre>
     *
     * <code>uint32 StartTimeInMinuteIncrementsFromMidnight = 1;</code>
     */
    public Builder clearStartTimeInMinuteIncrementsFromMidnight() {
      copyOnWrite();
      instance.clearStartTimeInMinuteIncrementsFromMidnight();
      return this;
    }

    /**
     * <pre>
     * in number of minutes after midnight
     * </pre>
     *
     * <code>uint32 EndTimeInMinuteIncrementsFromMidnight = 2;</code>
     */
    @java.lang.Override
    public int getEndTimeInMinuteIncrementsFromMidnight() {
      return instance.getEndTimeInMinuteIncrementsFromMidnight();
    }
    /**
     * <pre>
     * in number of minutes after midnight
     * </pre>
     *
     * <code>uint32 EndTimeInMinuteIncrementsFromMidnight = 2;</code>
     */
    public Builder setEndTimeInMinuteIncrementsFromMidnight(int value) {
      copyOnWrite();
      instance.setEndTimeInMinuteIncrementsFromMidnight(value);
      return this;
    }
    /**
     * <pre>
     * in number of minutes after midnight
     * </pre>
     *
     * <code>uint32 EndTimeInMinuteIncrementsFromMidnight = 2;</code>
     */
    public Builder clearEndTimeInMinuteIncrementsFromMidnight() {
      copyOnWrite();
      instance.clearEndTimeInMinuteIncrementsFromMidnight();
      return this;
    }

    @java.lang.Override
    public boolean getMondayEnabled() {
      return instance.getMondayEnabled();
    }
    public Builder setMondayEnabled(boolean value) {
      copyOnWrite();
      instance.setMondayEnabled(value);
      return this;
    }
    public Builder clearMondayEnabled() {
      copyOnWrite();
      instance.clearMondayEnabled();
      return this;
    }

    @java.lang.Override
    public boolean getTuesdayEnabled() {
      return instance.getTuesdayEnabled();
    }
    public Builder setTuesdayEnabled(boolean value) {
      copyOnWrite();
      instance.setTuesdayEnabled(value);
      return this;
    }
    public Builder clearTuesdayEnabled() {
      copyOnWrite();
      instance.clearTuesdayEnabled();
      return this;
    }

    @java.lang.Override
    public boolean getWednesdayEnabled() {
      return instance.getWednesdayEnabled();
    }
    public Builder setWednesdayEnabled(boolean value) {
      copyOnWrite();
      instance.setWednesdayEnabled(value);
      return this;
    }
    public Builder clearWednesdayEnabled() {
      copyOnWrite();
      instance.clearWednesdayEnabled();
      return this;
    }

    @java.lang.Override
    public boolean getThursdayEnabled() {
      return instance.getThursdayEnabled();
    }
    public Builder setThursdayEnabled(boolean value) {
      copyOnWrite();
      instance.setThursdayEnabled(value);
      return this;
    }
    public Builder clearThursdayEnabled() {
      copyOnWrite();
      instance.clearThursdayEnabled();
      return this;
    }

    @java.lang.Override
    public boolean getFridayEnabled() {
      return instance.getFridayEnabled();
    }
    public Builder setFridayEnabled(boolean value) {
      copyOnWrite();
      instance.setFridayEnabled(value);
      return this;
    }
    public Builder clearFridayEnabled() {
      copyOnWrite();
      instance.clearFridayEnabled();
      return this;
    }

    @java.lang.Override
    public boolean getSaturdayEnabled() {
      return instance.getSaturdayEnabled();
    }
    public Builder setSaturdayEnabled(boolean value) {
      copyOnWrite();
      instance.setSaturdayEnabled(value);
      return this;
    }
    public Builder clearSaturdayEnabled() {
      copyOnWrite();
      instance.clearSaturdayEnabled();
      return this;
    }

    @java.lang.Override
    public boolean getSundayEnabled() {
      return instance.getSundayEnabled();
    }
    public Builder setSundayEnabled(boolean value) {
      copyOnWrite();
      instance.setSundayEnabled(value);
      return this;
    }
    public Builder clearSundayEnabled() {
      copyOnWrite();
      instance.clearSundayEnabled();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new NextGenCredential.DeviceAccessHours();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "startTimeInMinuteIncrementsFromMidnight_",
            "endTimeInMinuteIncrementsFromMidnight_",
            "mondayEnabled_",
            "tuesdayEnabled_",
            "wednesdayEnabled_",
            "thursdayEnabled_",
            "fridayEnabled_",
            "saturdayEnabled_",
            "sundayEnabled_",
          };
          java.lang.String info =
              "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\13\u0002\13\u0003\u0007" +
              "\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\u0007\t\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<NextGenCredential.DeviceAccessHours> parser = PARSER;
        if (parser == null) {
          synchronized (NextGenCredential.DeviceAccessHours.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<NextGenCredential.DeviceAccessHours>(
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


  private static final NextGenCredential.DeviceAccessHours DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new NextGenCredential.DeviceAccessHours();
    GeneratedMessageLite.registerDefaultInstance(
        NextGenCredential.DeviceAccessHours.class, DEFAULT_INSTANCE);
  }

  public static NextGenCredential.DeviceAccessHours getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<NextGenCredential.DeviceAccessHours> PARSER;

  public static Parser<NextGenCredential.DeviceAccessHours> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

public static final class DeviceDateTime extends GeneratedMessageLite<NextGenCredential.DeviceDateTime, NextGenCredential.DeviceDateTime.Builder> implements NextGenCredential.DeviceDateTimeOrBuilder {
    public static final int YEAR_FIELD_NUMBER = 1;
    private int year_;
    public static final int MONTH_FIELD_NUMBER = 2;
    private int month_;
    public static final int DAY_FIELD_NUMBER = 3;
    private int day_;
    public static final int HOUR_FIELD_NUMBER = 4;
    private int hour_;
    public static final int MINUTE_FIELD_NUMBER = 5;
    private int minute_;
    public static final int SECOND_FIELD_NUMBER = 6;
    private int second_;
    private static final NextGenCredential.DeviceDateTime DEFAULT_INSTANCE = new NextGenCredential.DeviceDateTime();
    private static volatile Parser<NextGenCredential.DeviceDateTime> PARSER;

    private DeviceDateTime() {
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.DeviceDateTimeOrBuilder
    public int getYear() {
        return this.year_;
    }

    private void clearYear() {
        this.year_ = 0;
    }

    private void setYear(int value) {
        this.year_ = value;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.DeviceDateTimeOrBuilder
    public int getMonth() {
        return this.month_;
    }

    private void clearMonth() {
        this.month_ = 0;
    }

    private void setMonth(int value) {
        this.month_ = value;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.DeviceDateTimeOrBuilder
    public int getDay() {
        return this.day_;
    }

    private void clearDay() {
        this.day_ = 0;
    }

    private void setDay(int value) {
        this.day_ = value;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.DeviceDateTimeOrBuilder
    public int getHour() {
        return this.hour_;
    }

    private void clearHour() {
        this.hour_ = 0;
    }

    private void setHour(int value) {
        this.hour_ = value;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.DeviceDateTimeOrBuilder
    public int getMinute() {
        return this.minute_;
    }

    private void clearMinute() {
        this.minute_ = 0;
    }

    private void setMinute(int value) {
        this.minute_ = value;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.DeviceDateTimeOrBuilder
    public int getSecond() {
        return this.second_;
    }

    private void clearSecond() {
        this.second_ = 0;
    }

    private void setSecond(int value) {
        this.second_ = value;
    }

    // Static accessors used by the Builder to reach the private mutators.
    public static void clearDayOf(NextGenCredential.DeviceDateTime time) {
        time.clearDay();
    }

    public static void clearHourOf(NextGenCredential.DeviceDateTime time) {
        time.clearHour();
    }

    public static void clearMinuteOf(NextGenCredential.DeviceDateTime time) {
        time.clearMinute();
    }

    public static void clearMonthOf(NextGenCredential.DeviceDateTime time) {
        time.clearMonth();
    }

    public static void clearSecondOf(NextGenCredential.DeviceDateTime time) {
        time.clearSecond();
    }

    public static void clearYearOf(NextGenCredential.DeviceDateTime time) {
        time.clearYear();
    }

    public static void setDayOf(NextGenCredential.DeviceDateTime time, int value) {
        time.setDay(value);
    }

    public static void setHourOf(NextGenCredential.DeviceDateTime time, int value) {
        time.setHour(value);
    }

    public static void setMinuteOf(NextGenCredential.DeviceDateTime time, int value) {
        time.setMinute(value);
    }

    public static void setMonthOf(NextGenCredential.DeviceDateTime time, int value) {
        time.setMonth(value);
    }

    public static void setSecondOf(NextGenCredential.DeviceDateTime time, int value) {
        time.setSecond(value);
    }

    public static void setYearOf(NextGenCredential.DeviceDateTime time, int value) {
        time.setYear(value);
    }

    public static NextGenCredential.DeviceDateTime defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NextGenCredential.DeviceDateTime parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (NextGenCredential.DeviceDateTime) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential.DeviceDateTime parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenCredential.DeviceDateTime) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential.DeviceDateTime parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (NextGenCredential.DeviceDateTime) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential.DeviceDateTime parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenCredential.DeviceDateTime) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential.DeviceDateTime parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (NextGenCredential.DeviceDateTime) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential.DeviceDateTime parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenCredential.DeviceDateTime) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential.DeviceDateTime parseFrom(InputStream input) throws IOException {
        return (NextGenCredential.DeviceDateTime) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential.DeviceDateTime parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenCredential.DeviceDateTime) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential.DeviceDateTime parseFrom(CodedInputStream input) throws IOException {
        return (NextGenCredential.DeviceDateTime) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential.DeviceDateTime parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenCredential.DeviceDateTime) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential.DeviceDateTime parseDelimitedFrom(InputStream input) throws IOException {
        return (NextGenCredential.DeviceDateTime) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential.DeviceDateTime parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenCredential.DeviceDateTime) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential.DeviceDateTime.Builder newBuilder() {
        return (NextGenCredential.DeviceDateTime.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NextGenCredential.DeviceDateTime.Builder newBuilder(NextGenCredential.DeviceDateTime prototype) {
        return (NextGenCredential.DeviceDateTime.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<NextGenCredential.DeviceDateTime, NextGenCredential.DeviceDateTime.Builder> implements NextGenCredential.DeviceDateTimeOrBuilder {
        public Builder(int unused) {
            this();
        }

        private Builder() {
            super(NextGenCredential.DeviceDateTime.defaultInstance());
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.DeviceDateTimeOrBuilder
        public int getYear() {
            return ((NextGenCredential.DeviceDateTime) this.instance).getYear();
        }

        public Builder setYear(int value) {
            copyOnWrite();
            NextGenCredential.DeviceDateTime.setYearOf((NextGenCredential.DeviceDateTime) this.instance, value);
            return this;
        }

        public Builder clearYear() {
            copyOnWrite();
            NextGenCredential.DeviceDateTime.clearYearOf((NextGenCredential.DeviceDateTime) this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.DeviceDateTimeOrBuilder
        public int getMonth() {
            return ((NextGenCredential.DeviceDateTime) this.instance).getMonth();
        }

        public Builder setMonth(int value) {
            copyOnWrite();
            NextGenCredential.DeviceDateTime.setMonthOf((NextGenCredential.DeviceDateTime) this.instance, value);
            return this;
        }

        public Builder clearMonth() {
            copyOnWrite();
            NextGenCredential.DeviceDateTime.clearMonthOf((NextGenCredential.DeviceDateTime) this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.DeviceDateTimeOrBuilder
        public int getDay() {
            return ((NextGenCredential.DeviceDateTime) this.instance).getDay();
        }

        public Builder setDay(int value) {
            copyOnWrite();
            NextGenCredential.DeviceDateTime.setDayOf((NextGenCredential.DeviceDateTime) this.instance, value);
            return this;
        }

        public Builder clearDay() {
            copyOnWrite();
            NextGenCredential.DeviceDateTime.clearDayOf((NextGenCredential.DeviceDateTime) this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.DeviceDateTimeOrBuilder
        public int getHour() {
            return ((NextGenCredential.DeviceDateTime) this.instance).getHour();
        }

        public Builder setHour(int value) {
            copyOnWrite();
            NextGenCredential.DeviceDateTime.setHourOf((NextGenCredential.DeviceDateTime) this.instance, value);
            return this;
        }

        public Builder clearHour() {
            copyOnWrite();
            NextGenCredential.DeviceDateTime.clearHourOf((NextGenCredential.DeviceDateTime) this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.DeviceDateTimeOrBuilder
        public int getMinute() {
            return ((NextGenCredential.DeviceDateTime) this.instance).getMinute();
        }

        public Builder setMinute(int value) {
            copyOnWrite();
            NextGenCredential.DeviceDateTime.setMinuteOf((NextGenCredential.DeviceDateTime) this.instance, value);
            return this;
        }

        public Builder clearMinute() {
            copyOnWrite();
            NextGenCredential.DeviceDateTime.clearMinuteOf((NextGenCredential.DeviceDateTime) this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.DeviceDateTimeOrBuilder
        public int getSecond() {
            return ((NextGenCredential.DeviceDateTime) this.instance).getSecond();
        }

        public Builder setSecond(int value) {
            copyOnWrite();
            NextGenCredential.DeviceDateTime.setSecondOf((NextGenCredential.DeviceDateTime) this.instance, value);
            return this;
        }

        public Builder clearSecond() {
            copyOnWrite();
            NextGenCredential.DeviceDateTime.clearSecondOf((NextGenCredential.DeviceDateTime) this.instance);
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NextGenCredential.DeviceDateTime();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"year_", "month_", "day_", "hour_", "minute_", "second_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0006\0\0\u0001\u0006\u0006\0\0\0\u0001\13\u0002\13\u0003\13\u0004\13\u0005\13\u0006\13",
                        objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<NextGenCredential.DeviceDateTime> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenCredential.DeviceDateTime.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    static {
        GeneratedMessageLite.registerDefaultInstance(NextGenCredential.DeviceDateTime.class, DEFAULT_INSTANCE);
    }

    public static NextGenCredential.DeviceDateTime getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<NextGenCredential.DeviceDateTime> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

public static final class KeyAuthorizationCredential extends GeneratedMessageLite<NextGenCredential.KeyAuthorizationCredential, NextGenCredential.KeyAuthorizationCredential.Builder> implements NextGenCredential.KeyAuthorizationCredentialOrBuilder {
    public static final int AUTHTYPE_FIELD_NUMBER = 1;
    public static final int CREDENTIALSECRETKEYVERSIONNUMBER_FIELD_NUMBER = 8;
    public static final int DEVICESYSTEMCODEORSERIALNUMBER_FIELD_NUMBER = 2;
    public static final int DEVICETIMEZONEOFFSETINMINUTESFROMGMT_FIELD_NUMBER = 4;
    public static final int ENCRYPTEDKCREDENTIALSECRETKEYBYKSYSORKBOXMETHODECB_FIELD_NUMBER = 7;
    public static final int ENCRYPTEDPAYLOADBYKSYSORKBOXMETHOD1BYTECFB_FIELD_NUMBER = 9;
    public static final int EXPIRATIONENDTIME_FIELD_NUMBER = 6;
    public static final int EXPIRATIONSTARTTIME_FIELD_NUMBER = 5;
    public static final int OPTIONS_FIELD_NUMBER = 3;
    private static volatile Parser<NextGenCredential.KeyAuthorizationCredential> PARSER;
    private static final NextGenCredential.KeyAuthorizationCredential DEFAULT_INSTANCE;
    private int authType_;
    private int credentialSecretKeyVersionNumber_;
    private int deviceSystemCodeOrSerialNumber_;
    private int deviceTimezoneOffsetInMinutesFromGMT_;
    private NextGenCredential.DeviceDateTime expirationEndTime_;
    private NextGenCredential.DeviceDateTime expirationStartTime_;
    private NextGenCredential.KeyAuthorizationOptions options_;
    private ByteString encryptedKCredentialSecretKeyByKsysorKboxMethodECB_ = ByteString.EMPTY;
    private ByteString encryptedPayloadByKsysorKboxMethod1ByteCFB_ = ByteString.EMPTY;

    private KeyAuthorizationCredential() {
    }

    private void setAuthType(NextGenCredential.AuthorizationType nextGenCredential$AuthorizationType) {
        this.authType_ = nextGenCredential$AuthorizationType.getNumber();
    }

    public static void setAuthType2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, NextGenCredential.AuthorizationType nextGenCredential$AuthorizationType) {
        nextGenCredential$KeyAuthorizationCredential.setAuthType(nextGenCredential$AuthorizationType);
    }

    private void setAuthTypeValue(int i) {
        this.authType_ = i;
    }

    public static void setAuthTypeValue2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, int i) {
        nextGenCredential$KeyAuthorizationCredential.setAuthTypeValue(i);
    }

    private void clearAuthType() {
        this.authType_ = 0;
    }

    public static void clearAuthType2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearAuthType();
    }

    private void setDeviceSystemCodeOrSerialNumber(int i) {
        this.deviceSystemCodeOrSerialNumber_ = i;
    }

    public static void setDeviceSystemCodeOrSerialNumber2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, int i) {
        nextGenCredential$KeyAuthorizationCredential.setDeviceSystemCodeOrSerialNumber(i);
    }

    private void clearDeviceSystemCodeOrSerialNumber() {
        this.deviceSystemCodeOrSerialNumber_ = 0;
    }

    public static void clearDeviceSystemCodeOrSerialNumber2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearDeviceSystemCodeOrSerialNumber();
    }

    private void setOptions(NextGenCredential.KeyAuthorizationOptions nextGenCredential$KeyAuthorizationOptions) {
        nextGenCredential$KeyAuthorizationOptions.getClass();
        this.options_ = nextGenCredential$KeyAuthorizationOptions;
    }

    public static void setOptions2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, NextGenCredential.KeyAuthorizationOptions nextGenCredential$KeyAuthorizationOptions) {
        nextGenCredential$KeyAuthorizationCredential.setOptions(nextGenCredential$KeyAuthorizationOptions);
    }

    private void clearOptions() {
        this.options_ = null;
    }

    public static void clearOptions2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearOptions();
    }

    private void setDeviceTimezoneOffsetInMinutesFromGMT(int i) {
        this.deviceTimezoneOffsetInMinutesFromGMT_ = i;
    }

    public static void setDeviceTimezoneOffsetInMinutesFromGMT2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, int i) {
        nextGenCredential$KeyAuthorizationCredential.setDeviceTimezoneOffsetInMinutesFromGMT(i);
    }

    private void clearDeviceTimezoneOffsetInMinutesFromGMT() {
        this.deviceTimezoneOffsetInMinutesFromGMT_ = 0;
    }

    public static void clearDeviceTimezoneOffsetInMinutesFromGMT2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearDeviceTimezoneOffsetInMinutesFromGMT();
    }

    private void setExpirationStartTime(NextGenCredential.DeviceDateTime nextGenCredential$DeviceDateTime) {
        nextGenCredential$DeviceDateTime.getClass();
        this.expirationStartTime_ = nextGenCredential$DeviceDateTime;
    }

    public static void setExpirationStartTime2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, NextGenCredential.DeviceDateTime nextGenCredential$DeviceDateTime) {
        nextGenCredential$KeyAuthorizationCredential.setExpirationStartTime(nextGenCredential$DeviceDateTime);
    }

    private void clearExpirationStartTime() {
        this.expirationStartTime_ = null;
    }

    public static void clearExpirationStartTime2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearExpirationStartTime();
    }

    private void setExpirationEndTime(NextGenCredential.DeviceDateTime nextGenCredential$DeviceDateTime) {
        nextGenCredential$DeviceDateTime.getClass();
        this.expirationEndTime_ = nextGenCredential$DeviceDateTime;
    }

    public static void setExpirationEndTime2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, NextGenCredential.DeviceDateTime nextGenCredential$DeviceDateTime) {
        nextGenCredential$KeyAuthorizationCredential.setExpirationEndTime(nextGenCredential$DeviceDateTime);
    }

    private void clearExpirationEndTime() {
        this.expirationEndTime_ = null;
    }

    public static void clearExpirationEndTime2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearExpirationEndTime();
    }

    private void setEncryptedKCredentialSecretKeyByKsysorKboxMethodECB(ByteString byteString) {
        byteString.getClass();
        this.encryptedKCredentialSecretKeyByKsysorKboxMethodECB_ = byteString;
    }

    public static void setEncryptedKCredentialSecretKeyByKsysorKboxMethodECB2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, ByteString byteString) {
        nextGenCredential$KeyAuthorizationCredential.setEncryptedKCredentialSecretKeyByKsysorKboxMethodECB(byteString);
    }

    private void clearEncryptedKCredentialSecretKeyByKsysorKboxMethodECB() {
        this.encryptedKCredentialSecretKeyByKsysorKboxMethodECB_ = getDefaultInstance().getEncryptedKCredentialSecretKeyByKsysorKboxMethodECB();
    }

    public static void clearEncryptedKCredentialSecretKeyByKsysorKboxMethodECB2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearEncryptedKCredentialSecretKeyByKsysorKboxMethodECB();
    }

    private void setCredentialSecretKeyVersionNumber(int i) {
        this.credentialSecretKeyVersionNumber_ = i;
    }

    public static void setCredentialSecretKeyVersionNumber2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, int i) {
        nextGenCredential$KeyAuthorizationCredential.setCredentialSecretKeyVersionNumber(i);
    }

    private void clearCredentialSecretKeyVersionNumber() {
        this.credentialSecretKeyVersionNumber_ = 0;
    }

    public static void clearCredentialSecretKeyVersionNumber2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearCredentialSecretKeyVersionNumber();
    }

    private void setEncryptedPayloadByKsysorKboxMethod1ByteCFB(ByteString byteString) {
        byteString.getClass();
        this.encryptedPayloadByKsysorKboxMethod1ByteCFB_ = byteString;
    }

    public static void setEncryptedPayloadByKsysorKboxMethod1ByteCFB2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, ByteString byteString) {
        nextGenCredential$KeyAuthorizationCredential.setEncryptedPayloadByKsysorKboxMethod1ByteCFB(byteString);
    }

    private void clearEncryptedPayloadByKsysorKboxMethod1ByteCFB() {
        this.encryptedPayloadByKsysorKboxMethod1ByteCFB_ = getDefaultInstance().getEncryptedPayloadByKsysorKboxMethod1ByteCFB();
    }

    public static void clearEncryptedPayloadByKsysorKboxMethod1ByteCFB2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        nextGenCredential$KeyAuthorizationCredential.clearEncryptedPayloadByKsysorKboxMethod1ByteCFB();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<NextGenCredential.KeyAuthorizationCredential, Builder> implements NextGenCredential.KeyAuthorizationCredentialOrBuilder {
        public Builder(int i) {
            this();
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
        public int getAuthTypeValue() {
            return this.instance.getAuthTypeValue();
        }

        public Builder setAuthTypeValue(int i) {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.setAuthTypeValue2(this.instance, i);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
        public NextGenCredential.AuthorizationType getAuthType() {
            return this.instance.getAuthType();
        }

        public Builder setAuthType(NextGenCredential.AuthorizationType nextGenCredential$AuthorizationType) {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.setAuthType2(this.instance, nextGenCredential$AuthorizationType);
            return this;
        }

        public Builder clearAuthType() {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.clearAuthType2(this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
        public int getDeviceSystemCodeOrSerialNumber() {
            return this.instance.getDeviceSystemCodeOrSerialNumber();
        }

        public Builder setDeviceSystemCodeOrSerialNumber(int i) {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.setDeviceSystemCodeOrSerialNumber2(this.instance, i);
            return this;
        }

        public Builder clearDeviceSystemCodeOrSerialNumber() {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.clearDeviceSystemCodeOrSerialNumber2(this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
        public boolean hasOptions() {
            return this.instance.hasOptions();
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
        public NextGenCredential.KeyAuthorizationOptions getOptions() {
            return this.instance.getOptions();
        }

        public Builder setOptions(NextGenCredential.KeyAuthorizationOptions nextGenCredential$KeyAuthorizationOptions) {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.setOptions2(this.instance, nextGenCredential$KeyAuthorizationOptions);
            return this;
        }

        public Builder setOptions(NextGenCredential.KeyAuthorizationOptions.Builder builder) {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.setOptions2(this.instance, builder.build());
            return this;
        }

        public Builder mergeOptions(NextGenCredential.KeyAuthorizationOptions nextGenCredential$KeyAuthorizationOptions) {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.mergeOptions2(this.instance, nextGenCredential$KeyAuthorizationOptions);
            return this;
        }

        public Builder clearOptions() {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.clearOptions2(this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
        public int getDeviceTimezoneOffsetInMinutesFromGMT() {
            return this.instance.getDeviceTimezoneOffsetInMinutesFromGMT();
        }

        public Builder setDeviceTimezoneOffsetInMinutesFromGMT(int i) {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.setDeviceTimezoneOffsetInMinutesFromGMT2(this.instance, i);
            return this;
        }

        public Builder clearDeviceTimezoneOffsetInMinutesFromGMT() {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.clearDeviceTimezoneOffsetInMinutesFromGMT2(this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
        public boolean hasExpirationStartTime() {
            return this.instance.hasExpirationStartTime();
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
        public NextGenCredential.DeviceDateTime getExpirationStartTime() {
            return this.instance.getExpirationStartTime();
        }

        public Builder setExpirationStartTime(NextGenCredential.DeviceDateTime nextGenCredential$DeviceDateTime) {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.setExpirationStartTime2(this.instance, nextGenCredential$DeviceDateTime);
            return this;
        }

        public Builder setExpirationStartTime(NextGenCredential.DeviceDateTime.Builder builder) {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.setExpirationStartTime2(this.instance, builder.build());
            return this;
        }

        public Builder mergeExpirationStartTime(NextGenCredential.DeviceDateTime nextGenCredential$DeviceDateTime) {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.mergeExpirationStartTime2(this.instance, nextGenCredential$DeviceDateTime);
            return this;
        }

        public Builder clearExpirationStartTime() {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.clearExpirationStartTime2(this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
        public boolean hasExpirationEndTime() {
            return this.instance.hasExpirationEndTime();
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
        public NextGenCredential.DeviceDateTime getExpirationEndTime() {
            return this.instance.getExpirationEndTime();
        }

        public Builder setExpirationEndTime(NextGenCredential.DeviceDateTime nextGenCredential$DeviceDateTime) {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.setExpirationEndTime2(this.instance, nextGenCredential$DeviceDateTime);
            return this;
        }

        public Builder setExpirationEndTime(NextGenCredential.DeviceDateTime.Builder builder) {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.setExpirationEndTime2(this.instance, builder.build());
            return this;
        }

        public Builder mergeExpirationEndTime(NextGenCredential.DeviceDateTime nextGenCredential$DeviceDateTime) {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.mergeExpirationEndTime2(this.instance, nextGenCredential$DeviceDateTime);
            return this;
        }

        public Builder clearExpirationEndTime() {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.clearExpirationEndTime2(this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
        public ByteString getEncryptedKCredentialSecretKeyByKsysorKboxMethodECB() {
            return this.instance.getEncryptedKCredentialSecretKeyByKsysorKboxMethodECB();
        }

        public Builder setEncryptedKCredentialSecretKeyByKsysorKboxMethodECB(ByteString byteString) {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.setEncryptedKCredentialSecretKeyByKsysorKboxMethodECB2(this.instance, byteString);
            return this;
        }

        public Builder clearEncryptedKCredentialSecretKeyByKsysorKboxMethodECB() {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.clearEncryptedKCredentialSecretKeyByKsysorKboxMethodECB2(this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
        public int getCredentialSecretKeyVersionNumber() {
            return this.instance.getCredentialSecretKeyVersionNumber();
        }

        public Builder setCredentialSecretKeyVersionNumber(int i) {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.setCredentialSecretKeyVersionNumber2(this.instance, i);
            return this;
        }

        public Builder clearCredentialSecretKeyVersionNumber() {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.clearCredentialSecretKeyVersionNumber2(this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
        public ByteString getEncryptedPayloadByKsysorKboxMethod1ByteCFB() {
            return this.instance.getEncryptedPayloadByKsysorKboxMethod1ByteCFB();
        }

        public Builder setEncryptedPayloadByKsysorKboxMethod1ByteCFB(ByteString byteString) {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.setEncryptedPayloadByKsysorKboxMethod1ByteCFB2(this.instance, byteString);
            return this;
        }

        public Builder clearEncryptedPayloadByKsysorKboxMethod1ByteCFB() {
            copyOnWrite();
            NextGenCredential.KeyAuthorizationCredential.clearEncryptedPayloadByKsysorKboxMethod1ByteCFB2(this.instance);
            return this;
        }

        private Builder() {
            super(NextGenCredential.KeyAuthorizationCredential.getSharedDefaultInstance());
        }
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
    public int getAuthTypeValue() {
        return this.authType_;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
    public NextGenCredential.AuthorizationType getAuthType() {
        NextGenCredential.AuthorizationType forNumber = NextGenCredential.AuthorizationType.forNumber(this.authType_);
        return forNumber == null ? NextGenCredential.AuthorizationType.UNRECOGNIZED : forNumber;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
    public int getDeviceSystemCodeOrSerialNumber() {
        return this.deviceSystemCodeOrSerialNumber_;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
    public boolean hasOptions() {
        return this.options_ != null;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
    public NextGenCredential.KeyAuthorizationOptions getOptions() {
        NextGenCredential.KeyAuthorizationOptions nextGenCredential$KeyAuthorizationOptions = this.options_;
        return nextGenCredential$KeyAuthorizationOptions == null ? NextGenCredential.KeyAuthorizationOptions.getDefaultInstance() : nextGenCredential$KeyAuthorizationOptions;
    }

    private void mergeOptions(NextGenCredential.KeyAuthorizationOptions nextGenCredential$KeyAuthorizationOptions) {
        nextGenCredential$KeyAuthorizationOptions.getClass();
        NextGenCredential.KeyAuthorizationOptions nextGenCredential$KeyAuthorizationOptions2 = this.options_;
        if (nextGenCredential$KeyAuthorizationOptions2 == null || nextGenCredential$KeyAuthorizationOptions2 == NextGenCredential.KeyAuthorizationOptions.getDefaultInstance()) {
            this.options_ = nextGenCredential$KeyAuthorizationOptions;
        } else {
            this.options_ = NextGenCredential.KeyAuthorizationOptions.newBuilder(this.options_).mergeFrom(nextGenCredential$KeyAuthorizationOptions).buildPartial();
        }
    }

    public static void mergeOptions2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, NextGenCredential.KeyAuthorizationOptions nextGenCredential$KeyAuthorizationOptions) {
        nextGenCredential$KeyAuthorizationCredential.mergeOptions(nextGenCredential$KeyAuthorizationOptions);
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
    public int getDeviceTimezoneOffsetInMinutesFromGMT() {
        return this.deviceTimezoneOffsetInMinutesFromGMT_;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
    public boolean hasExpirationStartTime() {
        return this.expirationStartTime_ != null;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
    public NextGenCredential.DeviceDateTime getExpirationStartTime() {
        NextGenCredential.DeviceDateTime nextGenCredential$DeviceDateTime = this.expirationStartTime_;
        return nextGenCredential$DeviceDateTime == null ? NextGenCredential.DeviceDateTime.getDefaultInstance() : nextGenCredential$DeviceDateTime;
    }

    private void mergeExpirationStartTime(NextGenCredential.DeviceDateTime nextGenCredential$DeviceDateTime) {
        nextGenCredential$DeviceDateTime.getClass();
        NextGenCredential.DeviceDateTime nextGenCredential$DeviceDateTime2 = this.expirationStartTime_;
        if (nextGenCredential$DeviceDateTime2 == null || nextGenCredential$DeviceDateTime2 == NextGenCredential.DeviceDateTime.getDefaultInstance()) {
            this.expirationStartTime_ = nextGenCredential$DeviceDateTime;
        } else {
            this.expirationStartTime_ = NextGenCredential.DeviceDateTime.newBuilder(this.expirationStartTime_).mergeFrom(nextGenCredential$DeviceDateTime).buildPartial();
        }
    }

    public static void mergeExpirationStartTime2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, NextGenCredential.DeviceDateTime nextGenCredential$DeviceDateTime) {
        nextGenCredential$KeyAuthorizationCredential.mergeExpirationStartTime(nextGenCredential$DeviceDateTime);
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
    public boolean hasExpirationEndTime() {
        return this.expirationEndTime_ != null;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
    public NextGenCredential.DeviceDateTime getExpirationEndTime() {
        NextGenCredential.DeviceDateTime nextGenCredential$DeviceDateTime = this.expirationEndTime_;
        return nextGenCredential$DeviceDateTime == null ? NextGenCredential.DeviceDateTime.getDefaultInstance() : nextGenCredential$DeviceDateTime;
    }

    private void mergeExpirationEndTime(NextGenCredential.DeviceDateTime nextGenCredential$DeviceDateTime) {
        nextGenCredential$DeviceDateTime.getClass();
        NextGenCredential.DeviceDateTime nextGenCredential$DeviceDateTime2 = this.expirationEndTime_;
        if (nextGenCredential$DeviceDateTime2 == null || nextGenCredential$DeviceDateTime2 == NextGenCredential.DeviceDateTime.getDefaultInstance()) {
            this.expirationEndTime_ = nextGenCredential$DeviceDateTime;
        } else {
            this.expirationEndTime_ = NextGenCredential.DeviceDateTime.newBuilder(this.expirationEndTime_).mergeFrom(nextGenCredential$DeviceDateTime).buildPartial();
        }
    }

    public static void mergeExpirationEndTime2(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential, NextGenCredential.DeviceDateTime nextGenCredential$DeviceDateTime) {
        nextGenCredential$KeyAuthorizationCredential.mergeExpirationEndTime(nextGenCredential$DeviceDateTime);
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
    public ByteString getEncryptedKCredentialSecretKeyByKsysorKboxMethodECB() {
        return this.encryptedKCredentialSecretKeyByKsysorKboxMethodECB_;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
    public int getCredentialSecretKeyVersionNumber() {
        return this.credentialSecretKeyVersionNumber_;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialOrBuilder
    public ByteString getEncryptedPayloadByKsysorKboxMethod1ByteCFB() {
        return this.encryptedPayloadByKsysorKboxMethod1ByteCFB_;
    }

    public static NextGenCredential.KeyAuthorizationCredential parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static NextGenCredential.KeyAuthorizationCredential parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static NextGenCredential.KeyAuthorizationCredential parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static NextGenCredential.KeyAuthorizationCredential parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static NextGenCredential.KeyAuthorizationCredential parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static NextGenCredential.KeyAuthorizationCredential parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static NextGenCredential.KeyAuthorizationCredential parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static NextGenCredential.KeyAuthorizationCredential parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static NextGenCredential.KeyAuthorizationCredential parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static NextGenCredential.KeyAuthorizationCredential parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static NextGenCredential.KeyAuthorizationCredential parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static NextGenCredential.KeyAuthorizationCredential parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(nextGenCredential$KeyAuthorizationCredential);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new NextGenCredential.KeyAuthorizationCredential();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"authType_", "deviceSystemCodeOrSerialNumber_", "options_", "deviceTimezoneOffsetInMinutesFromGMT_", "expirationStartTime_", "expirationEndTime_", "encryptedKCredentialSecretKeyByKsysorKboxMethodECB_", "credentialSecretKeyVersionNumber_", "encryptedPayloadByKsysorKboxMethod1ByteCFB_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\f\u0002\13\u0003\t\u0004\u000f\u0005\t\u0006\t\u0007\n\b\13\t\n", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<NextGenCredential.KeyAuthorizationCredential> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenCredential.KeyAuthorizationCredential.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        NextGenCredential.KeyAuthorizationCredential nextGenCredential$KeyAuthorizationCredential = new NextGenCredential.KeyAuthorizationCredential();
        DEFAULT_INSTANCE = nextGenCredential$KeyAuthorizationCredential;
        GeneratedMessageLite.registerDefaultInstance(NextGenCredential.KeyAuthorizationCredential.class, nextGenCredential$KeyAuthorizationCredential);
    }

    public static NextGenCredential.KeyAuthorizationCredential getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NextGenCredential.KeyAuthorizationCredential getSharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<NextGenCredential.KeyAuthorizationCredential> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

public static final class KeyAuthorizationOptions extends GeneratedMessageLite<NextGenCredential.KeyAuthorizationOptions, NextGenCredential.KeyAuthorizationOptions.Builder> implements NextGenCredential.KeyAuthorizationOptionsOrBuilder {
    public static final int ACCESSCODEREQUIREDBYKEY_FIELD_NUMBER = 2;
    public static final int OVERRIDEDEVICEACCESSCODEREQUIRED_FIELD_NUMBER = 3;
    public static final int OVERRIDEDEVICEACCESSHOURS_FIELD_NUMBER = 1;
    private static final NextGenCredential.KeyAuthorizationOptions DEFAULT_INSTANCE = new NextGenCredential.KeyAuthorizationOptions();
    private static volatile Parser<NextGenCredential.KeyAuthorizationOptions> PARSER = null;
    private boolean accessCodeRequiredByKey_;
    private boolean overrideDeviceAccessCodeRequired_;
    private boolean overrideDeviceAccessHours_;

    static {
        GeneratedMessageLite.registerDefaultInstance(NextGenCredential.KeyAuthorizationOptions.class, DEFAULT_INSTANCE);
    }

    private KeyAuthorizationOptions() {
    }

    private void clearAccessCodeRequiredByKey() {
        this.accessCodeRequiredByKey_ = false;
    }

    private void clearOverrideDeviceAccessCodeRequired() {
        this.overrideDeviceAccessCodeRequired_ = false;
    }

    private void clearOverrideDeviceAccessHours() {
        this.overrideDeviceAccessHours_ = false;
    }

    public static NextGenCredential.KeyAuthorizationOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NextGenCredential.KeyAuthorizationOptions parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (NextGenCredential.KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential.KeyAuthorizationOptions parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenCredential.KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential.KeyAuthorizationOptions parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (NextGenCredential.KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential.KeyAuthorizationOptions parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenCredential.KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential.KeyAuthorizationOptions parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (NextGenCredential.KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential.KeyAuthorizationOptions parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenCredential.KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential.KeyAuthorizationOptions parseFrom(InputStream input) throws IOException {
        return (NextGenCredential.KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential.KeyAuthorizationOptions parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenCredential.KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential.KeyAuthorizationOptions parseFrom(CodedInputStream input) throws IOException {
        return (NextGenCredential.KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential.KeyAuthorizationOptions parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenCredential.KeyAuthorizationOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential.KeyAuthorizationOptions parseDelimitedFrom(InputStream input) throws IOException {
        return (NextGenCredential.KeyAuthorizationOptions) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential.KeyAuthorizationOptions parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenCredential.KeyAuthorizationOptions) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<NextGenCredential.KeyAuthorizationOptions> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAccessCodeRequiredByKey(boolean value) {
        this.accessCodeRequiredByKey_ = value;
    }

    private void setOverrideDeviceAccessCodeRequired(boolean value) {
        this.overrideDeviceAccessCodeRequired_ = value;
    }

    private void setOverrideDeviceAccessHours(boolean value) {
        this.overrideDeviceAccessHours_ = value;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NextGenCredential.KeyAuthorizationOptions();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"overrideDeviceAccessHours_", "accessCodeRequiredByKey_", "overrideDeviceAccessCodeRequired_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0007", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<NextGenCredential.KeyAuthorizationOptions> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenCredential.KeyAuthorizationOptions.class) {
                        parser = PARSER;
                        if (parser == null) {
                            DefaultInstanceBasedParser defaultInstanceBasedParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            parser = defaultInstanceBasedParser;
                            PARSER = defaultInstanceBasedParser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean getAccessCodeRequiredByKey() {
        return this.accessCodeRequiredByKey_;
    }

    @Override
    public boolean getOverrideDeviceAccessCodeRequired() {
        return this.overrideDeviceAccessCodeRequired_;
    }

    @Override
    public boolean getOverrideDeviceAccessHours() {
        return this.overrideDeviceAccessHours_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<NextGenCredential.KeyAuthorizationOptions, Builder> implements NextGenCredential.KeyAuthorizationOptionsOrBuilder {
        private Builder() {
            super(NextGenCredential.KeyAuthorizationOptions.DEFAULT_INSTANCE);
        }

        public Builder clearAccessCodeRequiredByKey() {
            copyOnWrite();
            ((NextGenCredential.KeyAuthorizationOptions) this.instance).clearAccessCodeRequiredByKey();
            return this;
        }

        public Builder clearOverrideDeviceAccessCodeRequired() {
            copyOnWrite();
            ((NextGenCredential.KeyAuthorizationOptions) this.instance).clearOverrideDeviceAccessCodeRequired();
            return this;
        }

        public Builder clearOverrideDeviceAccessHours() {
            copyOnWrite();
            ((NextGenCredential.KeyAuthorizationOptions) this.instance).clearOverrideDeviceAccessHours();
            return this;
        }

        @Override
        public boolean getAccessCodeRequiredByKey() {
            return ((NextGenCredential.KeyAuthorizationOptions) this.instance).getAccessCodeRequiredByKey();
        }

        @Override
        public boolean getOverrideDeviceAccessCodeRequired() {
            return ((NextGenCredential.KeyAuthorizationOptions) this.instance).getOverrideDeviceAccessCodeRequired();
        }

        @Override
        public boolean getOverrideDeviceAccessHours() {
            return ((NextGenCredential.KeyAuthorizationOptions) this.instance).getOverrideDeviceAccessHours();
        }

        public Builder setAccessCodeRequiredByKey(boolean value) {
            copyOnWrite();
            ((NextGenCredential.KeyAuthorizationOptions) this.instance).setAccessCodeRequiredByKey(value);
            return this;
        }

        public Builder setOverrideDeviceAccessCodeRequired(boolean value) {
            copyOnWrite();
            ((NextGenCredential.KeyAuthorizationOptions) this.instance).setOverrideDeviceAccessCodeRequired(value);
            return this;
        }

        public Builder setOverrideDeviceAccessHours(boolean value) {
            copyOnWrite();
            ((NextGenCredential.KeyAuthorizationOptions) this.instance).setOverrideDeviceAccessHours(value);
            return this;
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(NextGenCredential.KeyAuthorizationOptions prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static NextGenCredential.KeyAuthorizationOptions getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }
}

public static final class KeyConfigurationCredential extends GeneratedMessageLite<NextGenCredential.KeyConfigurationCredential, NextGenCredential.KeyConfigurationCredential.Builder> implements NextGenCredential.KeyConfigurationCredentialOrBuilder {
   public static final int ENCRYPTEDKUSERDEVICESECRETKEYBYKCREDENTIALSECRETKEYMETHODECB_FIELD_NUMBER = 2;
   private ByteString encryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB_ = ByteString.EMPTY;
   public static final int ENCRYPTEDPINCMACBYKCREDENTIALSECRETKEYMETHODECBMAC_FIELD_NUMBER = 1;
   private int encryptedPINCMACByKCredentialSecretKeyMethodECBMAC_;
   public static final int EXPIRATIONENDTIME_FIELD_NUMBER = 6;
   private NextGenCredential.DeviceDateTime expirationEndTime_;
   public static final int EXPIRATIONSTARTTIME_FIELD_NUMBER = 5;
   private NextGenCredential.DeviceDateTime expirationStartTime_;
   public static final int OPTIONS_FIELD_NUMBER = 3;
   private NextGenCredential.KeyConfigurationOptions options_;
   private static final NextGenCredential.KeyConfigurationCredential DEFAULT_INSTANCE = new NextGenCredential.KeyConfigurationCredential();
   private static volatile Parser<NextGenCredential.KeyConfigurationCredential> PARSER;
   public static final int TIMEZONEOFFSETINMINUTESFROMGMT_FIELD_NUMBER = 4;
   private int timezoneOffsetInMinutesFromGMT_;

   static {
      GeneratedMessageLite.registerDefaultInstance(NextGenCredential.KeyConfigurationCredential.class, DEFAULT_INSTANCE);
   }

   private KeyConfigurationCredential() {
   }

   @Override
   public ByteString getEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB() {
      return this.encryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB_;
   }

   private void setEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB(ByteString value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.encryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB_ = value;
      }
   }

   private void clearEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB() {
      this.encryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB_ = getDefaultInstance().getEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB();
   }

   @Override
   public int getEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC() {
      return this.encryptedPINCMACByKCredentialSecretKeyMethodECBMAC_;
   }

   private void setEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC(int value) {
      this.encryptedPINCMACByKCredentialSecretKeyMethodECBMAC_ = value;
   }

   private void clearEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC() {
      this.encryptedPINCMACByKCredentialSecretKeyMethodECBMAC_ = 0;
   }

   @Override
   public NextGenCredential.DeviceDateTime getExpirationEndTime() {
      return this.expirationEndTime_ == null ? NextGenCredential.DeviceDateTime.getDefaultInstance() : this.expirationEndTime_;
   }

   @Override
   public boolean hasExpirationEndTime() {
      return this.expirationEndTime_ != null;
   }

   private void setExpirationEndTime(NextGenCredential.DeviceDateTime value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.expirationEndTime_ = value;
      }
   }

   private void mergeExpirationEndTime(NextGenCredential.DeviceDateTime value) {
      if (value == null) {
         throw new NullPointerException();
      } else if (this.expirationEndTime_ != null && this.expirationEndTime_ != NextGenCredential.DeviceDateTime.getDefaultInstance()) {
         this.expirationEndTime_ = (NextGenCredential.DeviceDateTime)((NextGenCredential.DeviceDateTime.Builder)NextGenCredential.DeviceDateTime.newBuilder(this.expirationEndTime_).mergeFrom(value)).buildPartial();
      } else {
         this.expirationEndTime_ = value;
      }
   }

   private void clearExpirationEndTime() {
      this.expirationEndTime_ = null;
   }

   @Override
   public NextGenCredential.DeviceDateTime getExpirationStartTime() {
      return this.expirationStartTime_ == null ? NextGenCredential.DeviceDateTime.getDefaultInstance() : this.expirationStartTime_;
   }

   @Override
   public boolean hasExpirationStartTime() {
      return this.expirationStartTime_ != null;
   }

   private void setExpirationStartTime(NextGenCredential.DeviceDateTime value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.expirationStartTime_ = value;
      }
   }

   private void mergeExpirationStartTime(NextGenCredential.DeviceDateTime value) {
      if (value == null) {
         throw new NullPointerException();
      } else if (this.expirationStartTime_ != null && this.expirationStartTime_ != NextGenCredential.DeviceDateTime.getDefaultInstance()) {
         this.expirationStartTime_ = (NextGenCredential.DeviceDateTime)((NextGenCredential.DeviceDateTime.Builder)NextGenCredential.DeviceDateTime.newBuilder(this.expirationStartTime_).mergeFrom(value)).buildPartial();
      } else {
         this.expirationStartTime_ = value;
      }
   }

   private void clearExpirationStartTime() {
      this.expirationStartTime_ = null;
   }

   @Override
   public NextGenCredential.KeyConfigurationOptions getOptions() {
      return this.options_ == null ? NextGenCredential.KeyConfigurationOptions.getDefaultInstance() : this.options_;
   }

   @Override
   public boolean hasOptions() {
      return this.options_ != null;
   }

   private void setOptions(NextGenCredential.KeyConfigurationOptions value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.options_ = value;
      }
   }

   private void mergeOptions(NextGenCredential.KeyConfigurationOptions value) {
      if (value == null) {
         throw new NullPointerException();
      } else if (this.options_ != null && this.options_ != NextGenCredential.KeyConfigurationOptions.getDefaultInstance()) {
         this.options_ = (NextGenCredential.KeyConfigurationOptions)((NextGenCredential.KeyConfigurationOptions.Builder)NextGenCredential.KeyConfigurationOptions.newBuilder(this.options_).mergeFrom(value)).buildPartial();
      } else {
         this.options_ = value;
      }
   }

   private void clearOptions() {
      this.options_ = null;
   }

   @Override
   public int getTimezoneOffsetInMinutesFromGMT() {
      return this.timezoneOffsetInMinutesFromGMT_;
   }

   private void setTimezoneOffsetInMinutesFromGMT(int value) {
      this.timezoneOffsetInMinutesFromGMT_ = value;
   }

   private void clearTimezoneOffsetInMinutesFromGMT() {
      this.timezoneOffsetInMinutesFromGMT_ = 0;
   }

   public static NextGenCredential.KeyConfigurationCredential parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
      return (NextGenCredential.KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static NextGenCredential.KeyConfigurationCredential parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (NextGenCredential.KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
   }

   public static NextGenCredential.KeyConfigurationCredential parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (NextGenCredential.KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static NextGenCredential.KeyConfigurationCredential parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (NextGenCredential.KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static NextGenCredential.KeyConfigurationCredential parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (NextGenCredential.KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static NextGenCredential.KeyConfigurationCredential parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (NextGenCredential.KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static NextGenCredential.KeyConfigurationCredential parseFrom(InputStream input) throws IOException {
      return (NextGenCredential.KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, input);
   }

   public static NextGenCredential.KeyConfigurationCredential parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (NextGenCredential.KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static NextGenCredential.KeyConfigurationCredential parseDelimitedFrom(InputStream input) throws IOException {
      return (NextGenCredential.KeyConfigurationCredential)parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static NextGenCredential.KeyConfigurationCredential parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (NextGenCredential.KeyConfigurationCredential)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static NextGenCredential.KeyConfigurationCredential parseFrom(CodedInputStream input) throws IOException {
      return (NextGenCredential.KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, input);
   }

   public static NextGenCredential.KeyConfigurationCredential parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (NextGenCredential.KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static NextGenCredential.KeyConfigurationCredential.Builder newBuilder() {
      return (NextGenCredential.KeyConfigurationCredential.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static NextGenCredential.KeyConfigurationCredential.Builder newBuilder(NextGenCredential.KeyConfigurationCredential prototype) {
      return (NextGenCredential.KeyConfigurationCredential.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static NextGenCredential.KeyConfigurationCredential getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   // Default instance handed to the Builder constructor
   public static NextGenCredential.KeyConfigurationCredential defaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<NextGenCredential.KeyConfigurationCredential> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new NextGenCredential.KeyConfigurationCredential();
      case NEW_BUILDER:
         return new NextGenCredential.KeyConfigurationCredential.Builder(0);
      case BUILD_MESSAGE_INFO:
         Object[] fieldNames = new Object[]{"encryptedPINCMACByKCredentialSecretKeyMethodECBMAC_", "encryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB_", "options_", "timezoneOffsetInMinutesFromGMT_", "expirationStartTime_", "expirationEndTime_"};
         String messageInfo = "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\13\u0002\n\u0003\t\u0004\u000f\u0005\t\u0006\t";
         return newMessageInfo(DEFAULT_INSTANCE, messageInfo, fieldNames);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(NextGenCredential.KeyConfigurationCredential.class) {
               parser = PARSER;
               if (parser == null) {
                  PARSER = parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
               }
            }
         }

         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   // Static accessors used by the Builder to mutate its instance
   public static void clearEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB(NextGenCredential.KeyConfigurationCredential credential) {
      credential.clearEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB();
   }

   public static void setEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB(NextGenCredential.KeyConfigurationCredential credential, ByteString value) {
      credential.setEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB(value);
   }

   public static void clearEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC(NextGenCredential.KeyConfigurationCredential credential) {
      credential.clearEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC();
   }

   public static void setEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC(NextGenCredential.KeyConfigurationCredential credential, int value) {
      credential.setEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC(value);
   }

   public static void mergeExpirationEndTime(NextGenCredential.KeyConfigurationCredential credential, NextGenCredential.DeviceDateTime value) {
      credential.mergeExpirationEndTime(value);
   }

   public static void clearExpirationEndTime(NextGenCredential.KeyConfigurationCredential credential) {
      credential.clearExpirationEndTime();
   }

   public static void setExpirationEndTime(NextGenCredential.KeyConfigurationCredential credential, NextGenCredential.DeviceDateTime value) {
      credential.setExpirationEndTime(value);
   }

   public static void mergeExpirationStartTime(NextGenCredential.KeyConfigurationCredential credential, NextGenCredential.DeviceDateTime value) {
      credential.mergeExpirationStartTime(value);
   }

   public static void clearExpirationStartTime(NextGenCredential.KeyConfigurationCredential credential) {
      credential.clearExpirationStartTime();
   }

   public static void setExpirationStartTime(NextGenCredential.KeyConfigurationCredential credential, NextGenCredential.DeviceDateTime value) {
      credential.setExpirationStartTime(value);
   }

   public static void mergeOptions(NextGenCredential.KeyConfigurationCredential credential, NextGenCredential.KeyConfigurationOptions value) {
      credential.mergeOptions(value);
   }

   public static void clearOptions(NextGenCredential.KeyConfigurationCredential credential) {
      credential.clearOptions();
   }

   public static void setOptions(NextGenCredential.KeyConfigurationCredential credential, NextGenCredential.KeyConfigurationOptions value) {
      credential.setOptions(value);
   }

   public static void clearTimezoneOffsetInMinutesFromGMT(NextGenCredential.KeyConfigurationCredential credential) {
      credential.clearTimezoneOffsetInMinutesFromGMT();
   }

   public static void setTimezoneOffsetInMinutesFromGMT(NextGenCredential.KeyConfigurationCredential credential, int value) {
      credential.setTimezoneOffsetInMinutesFromGMT(value);
   }

   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<NextGenCredential.KeyConfigurationCredential, NextGenCredential.KeyConfigurationCredential.Builder> implements NextGenCredential.KeyConfigurationCredentialOrBuilder {
      private Builder() {
         super(NextGenCredential.KeyConfigurationCredential.defaultInstance());
      }

      public Builder(int unused) {
         this();
      }

      @Override
      public ByteString getEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB() {
         return ((NextGenCredential.KeyConfigurationCredential)this.instance).getEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB();
      }

      public NextGenCredential.KeyConfigurationCredential.Builder setEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB(ByteString value) {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.setEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB((NextGenCredential.KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential.KeyConfigurationCredential.Builder clearEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB() {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.clearEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB((NextGenCredential.KeyConfigurationCredential)this.instance);
         return this;
      }

      @Override
      public int getEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC() {
         return ((NextGenCredential.KeyConfigurationCredential)this.instance).getEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC();
      }

      public NextGenCredential.KeyConfigurationCredential.Builder setEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC(int value) {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.setEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC((NextGenCredential.KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential.KeyConfigurationCredential.Builder clearEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC() {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.clearEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC((NextGenCredential.KeyConfigurationCredential)this.instance);
         return this;
      }

      @Override
      public NextGenCredential.DeviceDateTime getExpirationEndTime() {
         return ((NextGenCredential.KeyConfigurationCredential)this.instance).getExpirationEndTime();
      }

      public NextGenCredential.KeyConfigurationCredential.Builder setExpirationEndTime(NextGenCredential.DeviceDateTime value) {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.setExpirationEndTime((NextGenCredential.KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential.KeyConfigurationCredential.Builder setExpirationEndTime(NextGenCredential.DeviceDateTime.Builder builder) {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.setExpirationEndTime((NextGenCredential.KeyConfigurationCredential)this.instance, builder.build());
         return this;
      }

      public NextGenCredential.KeyConfigurationCredential.Builder mergeExpirationEndTime(NextGenCredential.DeviceDateTime value) {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.mergeExpirationEndTime((NextGenCredential.KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential.KeyConfigurationCredential.Builder clearExpirationEndTime() {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.clearExpirationEndTime((NextGenCredential.KeyConfigurationCredential)this.instance);
         return this;
      }

      @Override
      public boolean hasExpirationEndTime() {
         return ((NextGenCredential.KeyConfigurationCredential)this.instance).hasExpirationEndTime();
      }

      @Override
      public NextGenCredential.DeviceDateTime getExpirationStartTime() {
         return ((NextGenCredential.KeyConfigurationCredential)this.instance).getExpirationStartTime();
      }

      public NextGenCredential.KeyConfigurationCredential.Builder setExpirationStartTime(NextGenCredential.DeviceDateTime value) {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.setExpirationStartTime((NextGenCredential.KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential.KeyConfigurationCredential.Builder setExpirationStartTime(NextGenCredential.DeviceDateTime.Builder builder) {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.setExpirationStartTime((NextGenCredential.KeyConfigurationCredential)this.instance, builder.build());
         return this;
      }

      public NextGenCredential.KeyConfigurationCredential.Builder mergeExpirationStartTime(NextGenCredential.DeviceDateTime value) {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.mergeExpirationStartTime((NextGenCredential.KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential.KeyConfigurationCredential.Builder clearExpirationStartTime() {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.clearExpirationStartTime((NextGenCredential.KeyConfigurationCredential)this.instance);
         return this;
      }

      @Override
      public boolean hasExpirationStartTime() {
         return ((NextGenCredential.KeyConfigurationCredential)this.instance).hasExpirationStartTime();
      }

      @Override
      public NextGenCredential.KeyConfigurationOptions getOptions() {
         return ((NextGenCredential.KeyConfigurationCredential)this.instance).getOptions();
      }

      public NextGenCredential.KeyConfigurationCredential.Builder setOptions(NextGenCredential.KeyConfigurationOptions value) {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.setOptions((NextGenCredential.KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential.KeyConfigurationCredential.Builder setOptions(NextGenCredential.KeyConfigurationOptions.Builder builder) {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.setOptions((NextGenCredential.KeyConfigurationCredential)this.instance, builder.build());
         return this;
      }

      public NextGenCredential.KeyConfigurationCredential.Builder mergeOptions(NextGenCredential.KeyConfigurationOptions value) {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.mergeOptions((NextGenCredential.KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential.KeyConfigurationCredential.Builder clearOptions() {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.clearOptions((NextGenCredential.KeyConfigurationCredential)this.instance);
         return this;
      }

      @Override
      public boolean hasOptions() {
         return ((NextGenCredential.KeyConfigurationCredential)this.instance).hasOptions();
      }

      @Override
      public int getTimezoneOffsetInMinutesFromGMT() {
         return ((NextGenCredential.KeyConfigurationCredential)this.instance).getTimezoneOffsetInMinutesFromGMT();
      }

      public NextGenCredential.KeyConfigurationCredential.Builder setTimezoneOffsetInMinutesFromGMT(int value) {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.setTimezoneOffsetInMinutesFromGMT((NextGenCredential.KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential.KeyConfigurationCredential.Builder clearTimezoneOffsetInMinutesFromGMT() {
         this.copyOnWrite();
         NextGenCredential.KeyConfigurationCredential.clearTimezoneOffsetInMinutesFromGMT((NextGenCredential.KeyConfigurationCredential)this.instance);
         return this;
      }
   }
}

/**
 * Key configuration options message.
 */
public static final class KeyConfigurationOptions extends
        GeneratedMessageLite<NextGenCredential.KeyConfigurationOptions, NextGenCredential.KeyConfigurationOptions.Builder> implements
        NextGenCredential.KeyConfigurationOptionsOrBuilder {
  private KeyConfigurationOptions() {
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

  public static NextGenCredential.KeyConfigurationOptions parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential.KeyConfigurationOptions parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential.KeyConfigurationOptions parseFrom(ByteString data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential.KeyConfigurationOptions parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential.KeyConfigurationOptions parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential.KeyConfigurationOptions parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential.KeyConfigurationOptions parseFrom(InputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential.KeyConfigurationOptions parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenCredential.KeyConfigurationOptions parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential.KeyConfigurationOptions parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenCredential.KeyConfigurationOptions parseFrom(CodedInputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential.KeyConfigurationOptions parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(NextGenCredential.KeyConfigurationOptions prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Builder for {@link NextGenCredential.KeyConfigurationOptions}.
   */
  public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
                  NextGenCredential.KeyConfigurationOptions, NextGenCredential.KeyConfigurationOptions.Builder> implements
          NextGenCredential.KeyConfigurationOptionsOrBuilder {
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
  public static void assignEnableExpiration(NextGenCredential.KeyConfigurationOptions keyConfigurationOptions, boolean value)
  {
    keyConfigurationOptions.setEnableExpiration(value);
  }

  public static void resetEnableExpiration(NextGenCredential.KeyConfigurationOptions keyConfigurationOptions)
  {
    keyConfigurationOptions.clearEnableExpiration();
  }

  /**
   * Sets <code>bool accessCodeRequired = 2;</code> on the given message.
   */
  public static void assignAccessCodeRequired(NextGenCredential.KeyConfigurationOptions keyConfigurationOptions, boolean value)
  {
    keyConfigurationOptions.setAccessCodeRequired(value);
  }

  public static void resetAccessCodeRequired(NextGenCredential.KeyConfigurationOptions keyConfigurationOptions)
  {
    keyConfigurationOptions.clearAccessCodeRequired();
  }

  /**
   * Sets <code>bool allowPINReleaseShackle = 3;</code> on the given message.
   */
  public static void assignAllowPINReleaseShackle(NextGenCredential.KeyConfigurationOptions keyConfigurationOptions, boolean value)
  {
    keyConfigurationOptions.setAllowPINReleaseShackle(value);
  }

  public static void resetAllowPINReleaseShackle(NextGenCredential.KeyConfigurationOptions keyConfigurationOptions)
  {
    keyConfigurationOptions.clearAllowPINReleaseShackle();
  }

  public static NextGenCredential.KeyConfigurationOptions defaultInstance()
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
        return new NextGenCredential.KeyConfigurationOptions();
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
        com.google.protobuf.Parser<NextGenCredential.KeyConfigurationOptions> parser = PARSER;
        if (parser == null) {
          synchronized (NextGenCredential.KeyConfigurationOptions.class) {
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
  NextGenCredential.KeyConfigurationOptions DEFAULT_INSTANCE;

  static {
    NextGenCredential.KeyConfigurationOptions defaultInstance = new NextGenCredential.KeyConfigurationOptions();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(NextGenCredential.KeyConfigurationOptions.class, defaultInstance);
  }

  public static NextGenCredential.KeyConfigurationOptions getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<NextGenCredential.KeyConfigurationOptions> PARSER;

  public static com.google.protobuf.Parser<NextGenCredential.KeyConfigurationOptions> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

public static final class KeyIdentityConfigurationCredentialSignature extends GeneratedMessageLite<NextGenCredential.KeyIdentityConfigurationCredentialSignature, NextGenCredential.KeyIdentityConfigurationCredentialSignature.Builder> implements NextGenCredential.KeyIdentityConfigurationCredentialSignatureOrBuilder {
    public static final int SIGNATUREENVIRONMENTPUBLICKEYVERSION_FIELD_NUMBER = 1;
    private int signatureEnvironmentPublicKeyVersion_ = 0;
    public static void clearSignatureEnvironmentPublicKeyVersion(NextGenCredential.KeyIdentityConfigurationCredentialSignature obj) {

        obj.clearSignatureEnvironmentPublicKeyVersion();
    }
    private void clearSignatureEnvironmentPublicKeyVersion() {

        signatureEnvironmentPublicKeyVersion_ = 0;
    }


    public static void setSignatureEnvironmentPublicKeyVersion(NextGenCredential.KeyIdentityConfigurationCredentialSignature obj, int value) {
        obj.setSignatureEnvironmentPublicKeyVersion(value);
    }
    private void setSignatureEnvironmentPublicKeyVersion(int value) {

        signatureEnvironmentPublicKeyVersion_ = value;
    }


    public static final int SIGNATURE_FIELD_NUMBER = 2;
    private ByteString signature_ = ByteString.EMPTY;
    public static void clearSignature(NextGenCredential.KeyIdentityConfigurationCredentialSignature obj) {

        obj.clearSignature();
    }
    private void clearSignature() {

        signature_ = getDefaultInstance().getSignature();
    }


    public static void setSignature(NextGenCredential.KeyIdentityConfigurationCredentialSignature obj, ByteString value) {
        obj.setSignature(value);
    }
    private void setSignature(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }

        signature_ = value;
    }


    private KeyIdentityConfigurationCredentialSignature() {
    }


    private static final NextGenCredential.KeyIdentityConfigurationCredentialSignature DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new NextGenCredential.KeyIdentityConfigurationCredentialSignature();
        GeneratedMessageLite.registerDefaultInstance(NextGenCredential.KeyIdentityConfigurationCredentialSignature.class, DEFAULT_INSTANCE);
    }

    public static NextGenCredential.KeyIdentityConfigurationCredentialSignature getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NextGenCredential.KeyIdentityConfigurationCredentialSignature defaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<NextGenCredential.KeyIdentityConfigurationCredentialSignature> PARSER;

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new NextGenCredential.KeyIdentityConfigurationCredentialSignature();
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
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\13\u0002\n";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<NextGenCredential.KeyIdentityConfigurationCredentialSignature> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenCredential.KeyIdentityConfigurationCredentialSignature.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<NextGenCredential.KeyIdentityConfigurationCredentialSignature>(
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

    public static Builder newBuilder(NextGenCredential.KeyIdentityConfigurationCredentialSignature prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<NextGenCredential.KeyIdentityConfigurationCredentialSignature> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static NextGenCredential.KeyIdentityConfigurationCredentialSignature parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential.KeyIdentityConfigurationCredentialSignature parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential.KeyIdentityConfigurationCredentialSignature parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential.KeyIdentityConfigurationCredentialSignature parseFrom(ByteBuffer data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential.KeyIdentityConfigurationCredentialSignature parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential.KeyIdentityConfigurationCredentialSignature parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential.KeyIdentityConfigurationCredentialSignature parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential.KeyIdentityConfigurationCredentialSignature parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential.KeyIdentityConfigurationCredentialSignature parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential.KeyIdentityConfigurationCredentialSignature parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential.KeyIdentityConfigurationCredentialSignature parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential.KeyIdentityConfigurationCredentialSignature parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Protobuf type {@code NextGenCredential.KeyIdentityConfigurationCredentialSignature}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NextGenCredential.KeyIdentityConfigurationCredentialSignature, Builder> implements
            NextGenCredential.KeyIdentityConfigurationCredentialSignatureOrBuilder {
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

public static final class KeyIdentityCredential extends GeneratedMessageLite<NextGenCredential.KeyIdentityCredential, NextGenCredential.KeyIdentityCredential.Builder> implements NextGenCredential.KeyIdentityCredentialOrBuilder {
    public static final int SERIALNUMBER_FIELD_NUMBER = 1;
    private int serialNumber_ = 0;
    public static void clearSerialNumber(NextGenCredential.KeyIdentityCredential obj) {

        obj.clearSerialNumber();
    }
    private void clearSerialNumber() {

        serialNumber_ = 0;
    }


    public static void setSerialNumber(NextGenCredential.KeyIdentityCredential obj, int value) {
        obj.setSerialNumber(value);
    }
    private void setSerialNumber(int value) {

        serialNumber_ = value;
    }


    public static final int SYSTEMCODE_FIELD_NUMBER = 2;
    private int systemCode_ = 0;
    public static void clearSystemCode(NextGenCredential.KeyIdentityCredential obj) {

        obj.clearSystemCode();
    }
    private void clearSystemCode() {

        systemCode_ = 0;
    }


    public static void setSystemCode(NextGenCredential.KeyIdentityCredential obj, int value) {
        obj.setSystemCode(value);
    }
    private void setSystemCode(int value) {

        systemCode_ = value;
    }


    public static final int CONTACTINFO_FIELD_NUMBER = 3;
    private String contactInfo_ = "";
    public static void clearContactInfo(NextGenCredential.KeyIdentityCredential obj) {

        obj.clearContactInfo();
    }
    private void clearContactInfo() {

        contactInfo_ = getDefaultInstance().getContactInfo();
    }


    public static void setContactInfo(NextGenCredential.KeyIdentityCredential obj, String value) {
        obj.setContactInfo(value);
    }
    private void setContactInfo(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        contactInfo_ = value;
    }


    public static void setContactInfoBytes(NextGenCredential.KeyIdentityCredential obj, ByteString value) {
        obj.setContactInfoBytes(value);
    }
    private void setContactInfoBytes(ByteString value) {
        checkByteStringIsUtf8(value);

        contactInfo_ = value.toStringUtf8();
    }


    private KeyIdentityCredential() {
    }


    private static final NextGenCredential.KeyIdentityCredential DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new NextGenCredential.KeyIdentityCredential();
        GeneratedMessageLite.registerDefaultInstance(NextGenCredential.KeyIdentityCredential.class, DEFAULT_INSTANCE);
    }

    public static NextGenCredential.KeyIdentityCredential getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NextGenCredential.KeyIdentityCredential defaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<NextGenCredential.KeyIdentityCredential> PARSER;

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new NextGenCredential.KeyIdentityCredential();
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
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\13\u0002" +
                                "\13\u0003\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<NextGenCredential.KeyIdentityCredential> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenCredential.KeyIdentityCredential.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<NextGenCredential.KeyIdentityCredential>(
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

    public static Builder newBuilder(NextGenCredential.KeyIdentityCredential prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<NextGenCredential.KeyIdentityCredential> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static NextGenCredential.KeyIdentityCredential parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential.KeyIdentityCredential parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential.KeyIdentityCredential parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential.KeyIdentityCredential parseFrom(ByteBuffer data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential.KeyIdentityCredential parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential.KeyIdentityCredential parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential.KeyIdentityCredential parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential.KeyIdentityCredential parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential.KeyIdentityCredential parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential.KeyIdentityCredential parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential.KeyIdentityCredential parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential.KeyIdentityCredential parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Protobuf type {@code NextGenCredential.KeyIdentityCredential}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NextGenCredential.KeyIdentityCredential, Builder> implements
            NextGenCredential.KeyIdentityCredentialOrBuilder {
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

/**
 * Protobuf type {@code RemoteMCSDevicePayloadCredential}
 */
public static final class RemoteMCSDevicePayloadCredential extends
    com.google.protobuf.GeneratedMessageLite<
        NextGenCredential.RemoteMCSDevicePayloadCredential,
        NextGenCredential.RemoteMCSDevicePayloadCredential.Builder>
    implements
    NextGenCredential.RemoteMCSDevicePayloadCredentialOrBuilder {
  private RemoteMCSDevicePayloadCredential() {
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
  private NextGenCredential.DeviceDateTime newDeviceDateTime_;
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
  public NextGenCredential.DeviceDateTime getNewDeviceDateTime() {
    return newDeviceDateTime_ == null ? NextGenCredential.DeviceDateTime.getDefaultInstance() : newDeviceDateTime_;
  }
  /**
   * <code>DeviceDateTime newDeviceDateTime = 8;</code>
   */
  private void setNewDeviceDateTime(NextGenCredential.DeviceDateTime value) {
    value.getClass();
    newDeviceDateTime_ = value;
    }
  /**
   * <code>DeviceDateTime newDeviceDateTime = 8;</code>
   */
  private void mergeNewDeviceDateTime(NextGenCredential.DeviceDateTime value) {
    value.getClass();
  NextGenCredential.DeviceDateTime currentNewDeviceDateTime_ = newDeviceDateTime_;
    if (currentNewDeviceDateTime_ != null && currentNewDeviceDateTime_ != NextGenCredential.DeviceDateTime.getDefaultInstance()) {
      currentNewDeviceDateTime_ =
        NextGenCredential.DeviceDateTime.newBuilder(currentNewDeviceDateTime_).mergeFrom(value).buildPartial();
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
  private NextGenCredential.DeviceAccessHours newAccessHours1_;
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
  public NextGenCredential.DeviceAccessHours getNewAccessHours1() {
    return newAccessHours1_ == null ? NextGenCredential.DeviceAccessHours.getDefaultInstance() : newAccessHours1_;
  }
  /**
   * <code>DeviceAccessHours newAccessHours1 = 14;</code>
   */
  private void setNewAccessHours1(NextGenCredential.DeviceAccessHours value) {
    value.getClass();
    newAccessHours1_ = value;
    }
  /**
   * <code>DeviceAccessHours newAccessHours1 = 14;</code>
   */
  private void mergeNewAccessHours1(NextGenCredential.DeviceAccessHours value) {
    value.getClass();
  NextGenCredential.DeviceAccessHours currentNewAccessHours1_ = newAccessHours1_;
    if (currentNewAccessHours1_ != null && currentNewAccessHours1_ != NextGenCredential.DeviceAccessHours.getDefaultInstance()) {
      currentNewAccessHours1_ =
        NextGenCredential.DeviceAccessHours.newBuilder(currentNewAccessHours1_).mergeFrom(value).buildPartial();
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
  private NextGenCredential.DeviceAccessHours newAccessHours2_;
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
  public NextGenCredential.DeviceAccessHours getNewAccessHours2() {
    return newAccessHours2_ == null ? NextGenCredential.DeviceAccessHours.getDefaultInstance() : newAccessHours2_;
  }
  /**
   * <code>DeviceAccessHours newAccessHours2 = 15;</code>
   */
  private void setNewAccessHours2(NextGenCredential.DeviceAccessHours value) {
    value.getClass();
    newAccessHours2_ = value;
    }
  /**
   * <code>DeviceAccessHours newAccessHours2 = 15;</code>
   */
  private void mergeNewAccessHours2(NextGenCredential.DeviceAccessHours value) {
    value.getClass();
  NextGenCredential.DeviceAccessHours currentNewAccessHours2_ = newAccessHours2_;
    if (currentNewAccessHours2_ != null && currentNewAccessHours2_ != NextGenCredential.DeviceAccessHours.getDefaultInstance()) {
      currentNewAccessHours2_ =
        NextGenCredential.DeviceAccessHours.newBuilder(currentNewAccessHours2_).mergeFrom(value).buildPartial();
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
  private NextGenCredential.DeviceAccessHours newAccessHours3_;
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
  public NextGenCredential.DeviceAccessHours getNewAccessHours3() {
    return newAccessHours3_ == null ? NextGenCredential.DeviceAccessHours.getDefaultInstance() : newAccessHours3_;
  }
  /**
   * <code>DeviceAccessHours newAccessHours3 = 16;</code>
   */
  private void setNewAccessHours3(NextGenCredential.DeviceAccessHours value) {
    value.getClass();
    newAccessHours3_ = value;
    }
  /**
   * <code>DeviceAccessHours newAccessHours3 = 16;</code>
   */
  private void mergeNewAccessHours3(NextGenCredential.DeviceAccessHours value) {
    value.getClass();
  NextGenCredential.DeviceAccessHours currentNewAccessHours3_ = newAccessHours3_;
    if (currentNewAccessHours3_ != null && currentNewAccessHours3_ != NextGenCredential.DeviceAccessHours.getDefaultInstance()) {
      currentNewAccessHours3_ =
        NextGenCredential.DeviceAccessHours.newBuilder(currentNewAccessHours3_).mergeFrom(value).buildPartial();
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
  private NextGenCredential.DeviceAccessHours newAccessHours4_;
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
  public NextGenCredential.DeviceAccessHours getNewAccessHours4() {
    return newAccessHours4_ == null ? NextGenCredential.DeviceAccessHours.getDefaultInstance() : newAccessHours4_;
  }
  /**
   * <code>DeviceAccessHours newAccessHours4 = 17;</code>
   */
  private void setNewAccessHours4(NextGenCredential.DeviceAccessHours value) {
    value.getClass();
    newAccessHours4_ = value;
    }
  /**
   * <code>DeviceAccessHours newAccessHours4 = 17;</code>
   */
  private void mergeNewAccessHours4(NextGenCredential.DeviceAccessHours value) {
    value.getClass();
  NextGenCredential.DeviceAccessHours currentNewAccessHours4_ = newAccessHours4_;
    if (currentNewAccessHours4_ != null && currentNewAccessHours4_ != NextGenCredential.DeviceAccessHours.getDefaultInstance()) {
      currentNewAccessHours4_ =
        NextGenCredential.DeviceAccessHours.newBuilder(currentNewAccessHours4_).mergeFrom(value).buildPartial();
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

  public static NextGenCredential.RemoteMCSDevicePayloadCredential parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential.RemoteMCSDevicePayloadCredential parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential.RemoteMCSDevicePayloadCredential parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential.RemoteMCSDevicePayloadCredential parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential.RemoteMCSDevicePayloadCredential parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential.RemoteMCSDevicePayloadCredential parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential.RemoteMCSDevicePayloadCredential parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential.RemoteMCSDevicePayloadCredential parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenCredential.RemoteMCSDevicePayloadCredential parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential.RemoteMCSDevicePayloadCredential parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenCredential.RemoteMCSDevicePayloadCredential parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential.RemoteMCSDevicePayloadCredential parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(NextGenCredential.RemoteMCSDevicePayloadCredential prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code RemoteMCSDevicePayloadCredential}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        NextGenCredential.RemoteMCSDevicePayloadCredential, Builder> implements
      NextGenCredential.RemoteMCSDevicePayloadCredentialOrBuilder {
    // Construct using NextGenCredential.RemoteMCSDevicePayloadCredential.newBuilder()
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
    public NextGenCredential.DeviceDateTime getNewDeviceDateTime() {
      return instance.getNewDeviceDateTime();
    }
    /**
     * <code>DeviceDateTime newDeviceDateTime = 8;</code>
     */
    public Builder setNewDeviceDateTime(NextGenCredential.DeviceDateTime value) {
      copyOnWrite();
      instance.setNewDeviceDateTime(value);
      return this;
      }
    /**
     * <code>DeviceDateTime newDeviceDateTime = 8;</code>
     */
    public Builder setNewDeviceDateTime(
        NextGenCredential.DeviceDateTime.Builder builderForValue) {
      copyOnWrite();
      instance.setNewDeviceDateTime(builderForValue.build());
      return this;
    }
    /**
     * <code>DeviceDateTime newDeviceDateTime = 8;</code>
     */
    public Builder mergeNewDeviceDateTime(NextGenCredential.DeviceDateTime value) {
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
    public NextGenCredential.DeviceAccessHours getNewAccessHours1() {
      return instance.getNewAccessHours1();
    }
    /**
     * <code>DeviceAccessHours newAccessHours1 = 14;</code>
     */
    public Builder setNewAccessHours1(NextGenCredential.DeviceAccessHours value) {
      copyOnWrite();
      instance.setNewAccessHours1(value);
      return this;
      }
    /**
     * <code>DeviceAccessHours newAccessHours1 = 14;</code>
     */
    public Builder setNewAccessHours1(
        NextGenCredential.DeviceAccessHours.Builder builderForValue) {
      copyOnWrite();
      instance.setNewAccessHours1(builderForValue.build());
      return this;
    }
    /**
     * <code>DeviceAccessHours newAccessHours1 = 14;</code>
     */
    public Builder mergeNewAccessHours1(NextGenCredential.DeviceAccessHours value) {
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
    public NextGenCredential.DeviceAccessHours getNewAccessHours2() {
      return instance.getNewAccessHours2();
    }
    /**
     * <code>DeviceAccessHours newAccessHours2 = 15;</code>
     */
    public Builder setNewAccessHours2(NextGenCredential.DeviceAccessHours value) {
      copyOnWrite();
      instance.setNewAccessHours2(value);
      return this;
      }
    /**
     * <code>DeviceAccessHours newAccessHours2 = 15;</code>
     */
    public Builder setNewAccessHours2(
        NextGenCredential.DeviceAccessHours.Builder builderForValue) {
      copyOnWrite();
      instance.setNewAccessHours2(builderForValue.build());
      return this;
    }
    /**
     * <code>DeviceAccessHours newAccessHours2 = 15;</code>
     */
    public Builder mergeNewAccessHours2(NextGenCredential.DeviceAccessHours value) {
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
    public NextGenCredential.DeviceAccessHours getNewAccessHours3() {
      return instance.getNewAccessHours3();
    }
    /**
     * <code>DeviceAccessHours newAccessHours3 = 16;</code>
     */
    public Builder setNewAccessHours3(NextGenCredential.DeviceAccessHours value) {
      copyOnWrite();
      instance.setNewAccessHours3(value);
      return this;
      }
    /**
     * <code>DeviceAccessHours newAccessHours3 = 16;</code>
     */
    public Builder setNewAccessHours3(
        NextGenCredential.DeviceAccessHours.Builder builderForValue) {
      copyOnWrite();
      instance.setNewAccessHours3(builderForValue.build());
      return this;
    }
    /**
     * <code>DeviceAccessHours newAccessHours3 = 16;</code>
     */
    public Builder mergeNewAccessHours3(NextGenCredential.DeviceAccessHours value) {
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
    public NextGenCredential.DeviceAccessHours getNewAccessHours4() {
      return instance.getNewAccessHours4();
    }
    /**
     * <code>DeviceAccessHours newAccessHours4 = 17;</code>
     */
    public Builder setNewAccessHours4(NextGenCredential.DeviceAccessHours value) {
      copyOnWrite();
      instance.setNewAccessHours4(value);
      return this;
      }
    /**
     * <code>DeviceAccessHours newAccessHours4 = 17;</code>
     */
    public Builder setNewAccessHours4(
        NextGenCredential.DeviceAccessHours.Builder builderForValue) {
      copyOnWrite();
      instance.setNewAccessHours4(builderForValue.build());
      return this;
    }
    /**
     * <code>DeviceAccessHours newAccessHours4 = 17;</code>
     */
    public Builder mergeNewAccessHours4(NextGenCredential.DeviceAccessHours value) {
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
        return new NextGenCredential.RemoteMCSDevicePayloadCredential();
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
              "\u0000\u0012\u0000\u0000\u0001\u0012\u0012\u0000\u0000\u0000\u0001\13\u0002\n" +
              "\u0003\n\u0004\13\u0005\n\u0006\13\u0007\n\b\t\t\u000f\n\13\13\13\f" +
              "\u0007\r\u0007\u000e\t\u000f\t\u0010\t\u0011\t\u0012\13";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<NextGenCredential.RemoteMCSDevicePayloadCredential> parser = PARSER;
        if (parser == null) {
          synchronized (NextGenCredential.RemoteMCSDevicePayloadCredential.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<NextGenCredential.RemoteMCSDevicePayloadCredential>(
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


  private static final NextGenCredential.RemoteMCSDevicePayloadCredential DEFAULT_INSTANCE;
  static {
    NextGenCredential.RemoteMCSDevicePayloadCredential defaultInstance = new NextGenCredential.RemoteMCSDevicePayloadCredential();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      NextGenCredential.RemoteMCSDevicePayloadCredential.class, defaultInstance);
  }

  public static NextGenCredential.RemoteMCSDevicePayloadCredential getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<NextGenCredential.RemoteMCSDevicePayloadCredential> PARSER;

  public static com.google.protobuf.Parser<NextGenCredential.RemoteMCSDevicePayloadCredential> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

public interface DeviceAccessHoursOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    int getStartTimeInMinuteIncrementsFromMidnight();
    int getEndTimeInMinuteIncrementsFromMidnight();
    boolean getMondayEnabled();
    boolean getTuesdayEnabled();
    boolean getWednesdayEnabled();
    boolean getThursdayEnabled();
    boolean getFridayEnabled();
    boolean getSaturdayEnabled();
    boolean getSundayEnabled();
}

public interface DeviceDateTimeOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    int getYear();
    int getMonth();
    int getDay();
    int getHour();
    int getMinute();
    int getSecond();
}

public interface KeyAuthorizationCredentialOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    int getAuthTypeValue();
    NextGenCredential.AuthorizationType getAuthType();
    int getDeviceSystemCodeOrSerialNumber();
    boolean hasOptions();
    NextGenCredential.KeyAuthorizationOptions getOptions();
    int getDeviceTimezoneOffsetInMinutesFromGMT();
    boolean hasExpirationStartTime();
    NextGenCredential.DeviceDateTime getExpirationStartTime();
    boolean hasExpirationEndTime();
    NextGenCredential.DeviceDateTime getExpirationEndTime();
    ByteString getEncryptedKCredentialSecretKeyByKsysorKboxMethodECB();
    int getCredentialSecretKeyVersionNumber();
    ByteString getEncryptedPayloadByKsysorKboxMethod1ByteCFB();
}

public interface KeyAuthorizationOptionsOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    boolean getAccessCodeRequiredByKey();
    boolean getOverrideDeviceAccessCodeRequired();
    boolean getOverrideDeviceAccessHours();
}

public interface KeyConfigurationCredentialOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    ByteString getEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB();
    int getEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC();
    NextGenCredential.DeviceDateTime getExpirationEndTime();
    boolean hasExpirationEndTime();
    NextGenCredential.DeviceDateTime getExpirationStartTime();
    boolean hasExpirationStartTime();
    NextGenCredential.KeyConfigurationOptions getOptions();
    boolean hasOptions();
    int getTimezoneOffsetInMinutesFromGMT();
}

public interface KeyConfigurationOptionsOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    boolean getEnableExpiration();
    boolean getAccessCodeRequired();
    boolean getAllowPINReleaseShackle();
}

public interface KeyIdentityConfigurationCredentialSignatureOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    int getSignatureEnvironmentPublicKeyVersion();
    ByteString getSignature();
}

public interface KeyIdentityCredentialOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    int getSerialNumber();
    int getSystemCode();
    String getContactInfo();
    ByteString getContactInfoBytes();
}

public interface RemoteMCSDevicePayloadCredentialOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    int getNewEnvironmentPublicKeyVersion();
    com.google.protobuf.ByteString getNewEnvironmentPublicKey();
    com.google.protobuf.ByteString getNewCommDevicePublicKeySignature();
    int getNewSystemCode();
    com.google.protobuf.ByteString getNewKsys();
    int getNewKsysVersion();
    com.google.protobuf.ByteString getNewKbox();
    boolean hasNewDeviceDateTime();
    NextGenCredential.DeviceDateTime getNewDeviceDateTime();
    int getDeviceTimezoneOffsetInMinutesFromGMT();
    int getNewDeviceCode();
    int getNewAccessCode();
    boolean getNewAccessCodeRequiredFlag();
    boolean getNewTimedAccessFlag();
    boolean hasNewAccessHours1();
    NextGenCredential.DeviceAccessHours getNewAccessHours1();
    boolean hasNewAccessHours2();
    NextGenCredential.DeviceAccessHours getNewAccessHours2();
    boolean hasNewAccessHours3();
    NextGenCredential.DeviceAccessHours getNewAccessHours3();
    boolean hasNewAccessHours4();
    NextGenCredential.DeviceAccessHours getNewAccessHours4();
    int getCBCMAC();
}

public static final class KeyAuthorizationCredentialWithSignature extends GeneratedMessageLite<KeyAuthorizationCredentialWithSignature, KeyAuthorizationCredentialWithSignature.Builder> implements KeyAuthorizationCredentialWithSignatureOrBuilder {
    private static final KeyAuthorizationCredentialWithSignature DEFAULT_INSTANCE = new KeyAuthorizationCredentialWithSignature();
    private static volatile Parser<KeyAuthorizationCredentialWithSignature> PARSER;
    private KeyAuthorizationCredential credential_;
    public boolean hasCredential() { return credential_ != null; }
    public KeyAuthorizationCredential getCredential() { return credential_ == null ? KeyAuthorizationCredential.getDefaultInstance() : credential_; }
    private ByteString signature_ = ByteString.EMPTY;
    public ByteString getSignature() { return signature_; }
    private KeyAuthorizationCredentialWithSignature() {
    }
    public static KeyAuthorizationCredentialWithSignature getDefaultInstance() { return DEFAULT_INSTANCE; }
    public static Parser<KeyAuthorizationCredentialWithSignature> parser() { return DEFAULT_INSTANCE.getParserForType(); }
    public static KeyAuthorizationCredentialWithSignature parseFrom(byte[] data) throws InvalidProtocolBufferException { return parseFrom(DEFAULT_INSTANCE, data); }
    public static KeyAuthorizationCredentialWithSignature parseFrom(ByteString data) throws InvalidProtocolBufferException { return parseFrom(DEFAULT_INSTANCE, data); }
    public static Builder newBuilder() { return DEFAULT_INSTANCE.createBuilder(); }
    public static Builder newBuilder(KeyAuthorizationCredentialWithSignature prototype) { return DEFAULT_INSTANCE.createBuilder(prototype); }
    public static final class Builder extends GeneratedMessageLite.Builder<KeyAuthorizationCredentialWithSignature, Builder> implements KeyAuthorizationCredentialWithSignatureOrBuilder {
        private Builder() { super(DEFAULT_INSTANCE); }
        public boolean hasCredential() { return instance.hasCredential(); }
        public KeyAuthorizationCredential getCredential() { return instance.getCredential(); }
        public Builder setCredential(KeyAuthorizationCredential value) { copyOnWrite(); instance.credential_ = value; return this; }
        public ByteString getSignature() { return instance.getSignature(); }
        public Builder setSignature(ByteString value) { copyOnWrite(); instance.signature_ = value; return this; }
    }
    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: return new KeyAuthorizationCredentialWithSignature();
            case NEW_BUILDER: return new Builder();
            case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\11\u0002\12", new Object[]{"credential_", "signature_"});
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<KeyAuthorizationCredentialWithSignature> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyAuthorizationCredentialWithSignature.class) {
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
        GeneratedMessageLite.registerDefaultInstance(KeyAuthorizationCredentialWithSignature.class, DEFAULT_INSTANCE);
    }
}

public interface KeyAuthorizationCredentialWithSignatureOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    boolean hasCredential();
    KeyAuthorizationCredential getCredential();
    ByteString getSignature();
}

public static final class KeyEnvironmentPublicKeyUpdateCredential extends GeneratedMessageLite<KeyEnvironmentPublicKeyUpdateCredential, KeyEnvironmentPublicKeyUpdateCredential.Builder> implements KeyEnvironmentPublicKeyUpdateCredentialOrBuilder {
    private static final KeyEnvironmentPublicKeyUpdateCredential DEFAULT_INSTANCE = new KeyEnvironmentPublicKeyUpdateCredential();
    private static volatile Parser<KeyEnvironmentPublicKeyUpdateCredential> PARSER;
    private int serialNumber_;
    public int getSerialNumber() { return serialNumber_; }
    private KeyEnvironmentPublicKeyUpdateCredential() {
    }
    public static KeyEnvironmentPublicKeyUpdateCredential getDefaultInstance() { return DEFAULT_INSTANCE; }
    public static Parser<KeyEnvironmentPublicKeyUpdateCredential> parser() { return DEFAULT_INSTANCE.getParserForType(); }
    public static KeyEnvironmentPublicKeyUpdateCredential parseFrom(byte[] data) throws InvalidProtocolBufferException { return parseFrom(DEFAULT_INSTANCE, data); }
    public static KeyEnvironmentPublicKeyUpdateCredential parseFrom(ByteString data) throws InvalidProtocolBufferException { return parseFrom(DEFAULT_INSTANCE, data); }
    public static Builder newBuilder() { return DEFAULT_INSTANCE.createBuilder(); }
    public static Builder newBuilder(KeyEnvironmentPublicKeyUpdateCredential prototype) { return DEFAULT_INSTANCE.createBuilder(prototype); }
    public static final class Builder extends GeneratedMessageLite.Builder<KeyEnvironmentPublicKeyUpdateCredential, Builder> implements KeyEnvironmentPublicKeyUpdateCredentialOrBuilder {
        private Builder() { super(DEFAULT_INSTANCE); }
        public int getSerialNumber() { return instance.getSerialNumber(); }
        public Builder setSerialNumber(int value) { copyOnWrite(); instance.serialNumber_ = value; return this; }
    }
    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: return new KeyEnvironmentPublicKeyUpdateCredential();
            case NEW_BUILDER: return new Builder();
            case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\13", new Object[]{"serialNumber_"});
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<KeyEnvironmentPublicKeyUpdateCredential> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyEnvironmentPublicKeyUpdateCredential.class) {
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
        GeneratedMessageLite.registerDefaultInstance(KeyEnvironmentPublicKeyUpdateCredential.class, DEFAULT_INSTANCE);
    }
}

public interface KeyEnvironmentPublicKeyUpdateCredentialOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    int getSerialNumber();
}

public static final class KeyEnvironmentPublicKeyUpdateCredentialWithSignature extends GeneratedMessageLite<KeyEnvironmentPublicKeyUpdateCredentialWithSignature, KeyEnvironmentPublicKeyUpdateCredentialWithSignature.Builder> implements KeyEnvironmentPublicKeyUpdateCredentialWithSignatureOrBuilder {
    private static final KeyEnvironmentPublicKeyUpdateCredentialWithSignature DEFAULT_INSTANCE = new KeyEnvironmentPublicKeyUpdateCredentialWithSignature();
    private static volatile Parser<KeyEnvironmentPublicKeyUpdateCredentialWithSignature> PARSER;
    private KeyEnvironmentPublicKeyUpdateCredential credential_;
    public boolean hasCredential() { return credential_ != null; }
    public KeyEnvironmentPublicKeyUpdateCredential getCredential() { return credential_ == null ? KeyEnvironmentPublicKeyUpdateCredential.getDefaultInstance() : credential_; }
    private ByteString signature_ = ByteString.EMPTY;
    public ByteString getSignature() { return signature_; }
    private KeyEnvironmentPublicKeyUpdateCredentialWithSignature() {
    }
    public static KeyEnvironmentPublicKeyUpdateCredentialWithSignature getDefaultInstance() { return DEFAULT_INSTANCE; }
    public static Parser<KeyEnvironmentPublicKeyUpdateCredentialWithSignature> parser() { return DEFAULT_INSTANCE.getParserForType(); }
    public static KeyEnvironmentPublicKeyUpdateCredentialWithSignature parseFrom(byte[] data) throws InvalidProtocolBufferException { return parseFrom(DEFAULT_INSTANCE, data); }
    public static KeyEnvironmentPublicKeyUpdateCredentialWithSignature parseFrom(ByteString data) throws InvalidProtocolBufferException { return parseFrom(DEFAULT_INSTANCE, data); }
    public static Builder newBuilder() { return DEFAULT_INSTANCE.createBuilder(); }
    public static Builder newBuilder(KeyEnvironmentPublicKeyUpdateCredentialWithSignature prototype) { return DEFAULT_INSTANCE.createBuilder(prototype); }
    public static final class Builder extends GeneratedMessageLite.Builder<KeyEnvironmentPublicKeyUpdateCredentialWithSignature, Builder> implements KeyEnvironmentPublicKeyUpdateCredentialWithSignatureOrBuilder {
        private Builder() { super(DEFAULT_INSTANCE); }
        public boolean hasCredential() { return instance.hasCredential(); }
        public KeyEnvironmentPublicKeyUpdateCredential getCredential() { return instance.getCredential(); }
        public Builder setCredential(KeyEnvironmentPublicKeyUpdateCredential value) { copyOnWrite(); instance.credential_ = value; return this; }
        public ByteString getSignature() { return instance.getSignature(); }
        public Builder setSignature(ByteString value) { copyOnWrite(); instance.signature_ = value; return this; }
    }
    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: return new KeyEnvironmentPublicKeyUpdateCredentialWithSignature();
            case NEW_BUILDER: return new Builder();
            case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\11\u0002\12", new Object[]{"credential_", "signature_"});
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<KeyEnvironmentPublicKeyUpdateCredentialWithSignature> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyEnvironmentPublicKeyUpdateCredentialWithSignature.class) {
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
        GeneratedMessageLite.registerDefaultInstance(KeyEnvironmentPublicKeyUpdateCredentialWithSignature.class, DEFAULT_INSTANCE);
    }
}

public interface KeyEnvironmentPublicKeyUpdateCredentialWithSignatureOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    boolean hasCredential();
    KeyEnvironmentPublicKeyUpdateCredential getCredential();
    ByteString getSignature();
}
}
