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

public  final class NextGenCredential$DeviceAccessHours extends
    com.google.protobuf.GeneratedMessageLite<
        NextGenCredential$DeviceAccessHours, NextGenCredential$DeviceAccessHours.Builder> implements
    NextGenCredential$DeviceAccessHoursOrBuilder {
  private NextGenCredential$DeviceAccessHours() {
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

  public static NextGenCredential$DeviceAccessHours parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential$DeviceAccessHours parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential$DeviceAccessHours parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential$DeviceAccessHours parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential$DeviceAccessHours parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static NextGenCredential$DeviceAccessHours parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenCredential$DeviceAccessHours parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential$DeviceAccessHours parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenCredential$DeviceAccessHours parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential$DeviceAccessHours parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenCredential$DeviceAccessHours parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static NextGenCredential$DeviceAccessHours parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(NextGenCredential$DeviceAccessHours prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        NextGenCredential$DeviceAccessHours, Builder> implements
      NextGenCredential$DeviceAccessHoursOrBuilder {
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
        return new NextGenCredential$DeviceAccessHours();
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
              "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\u0007" +
              "\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\u0007\t\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<NextGenCredential$DeviceAccessHours> parser = PARSER;
        if (parser == null) {
          synchronized (NextGenCredential$DeviceAccessHours.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<NextGenCredential$DeviceAccessHours>(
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


  private static final NextGenCredential$DeviceAccessHours DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new NextGenCredential$DeviceAccessHours();
    GeneratedMessageLite.registerDefaultInstance(
        NextGenCredential$DeviceAccessHours.class, DEFAULT_INSTANCE);
  }

  public static NextGenCredential$DeviceAccessHours getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<NextGenCredential$DeviceAccessHours> PARSER;

  public static Parser<NextGenCredential$DeviceAccessHours> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
