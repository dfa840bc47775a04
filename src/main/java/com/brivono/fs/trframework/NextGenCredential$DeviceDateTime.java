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

public final class NextGenCredential$DeviceDateTime extends GeneratedMessageLite<NextGenCredential$DeviceDateTime, NextGenCredential$DeviceDateTime.Builder> implements NextGenCredential$DeviceDateTimeOrBuilder {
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
    private static final NextGenCredential$DeviceDateTime DEFAULT_INSTANCE = new NextGenCredential$DeviceDateTime();
    private static volatile Parser<NextGenCredential$DeviceDateTime> PARSER;

    private NextGenCredential$DeviceDateTime() {
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$DeviceDateTimeOrBuilder
    public int getYear() {
        return this.year_;
    }

    private void clearYear() {
        this.year_ = 0;
    }

    private void setYear(int value) {
        this.year_ = value;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$DeviceDateTimeOrBuilder
    public int getMonth() {
        return this.month_;
    }

    private void clearMonth() {
        this.month_ = 0;
    }

    private void setMonth(int value) {
        this.month_ = value;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$DeviceDateTimeOrBuilder
    public int getDay() {
        return this.day_;
    }

    private void clearDay() {
        this.day_ = 0;
    }

    private void setDay(int value) {
        this.day_ = value;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$DeviceDateTimeOrBuilder
    public int getHour() {
        return this.hour_;
    }

    private void clearHour() {
        this.hour_ = 0;
    }

    private void setHour(int value) {
        this.hour_ = value;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$DeviceDateTimeOrBuilder
    public int getMinute() {
        return this.minute_;
    }

    private void clearMinute() {
        this.minute_ = 0;
    }

    private void setMinute(int value) {
        this.minute_ = value;
    }

    @Override // com.brivono.fs.trframework.NextGenCredential$DeviceDateTimeOrBuilder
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
    public static void clearDayOf(NextGenCredential$DeviceDateTime time) {
        time.clearDay();
    }

    public static void clearHourOf(NextGenCredential$DeviceDateTime time) {
        time.clearHour();
    }

    public static void clearMinuteOf(NextGenCredential$DeviceDateTime time) {
        time.clearMinute();
    }

    public static void clearMonthOf(NextGenCredential$DeviceDateTime time) {
        time.clearMonth();
    }

    public static void clearSecondOf(NextGenCredential$DeviceDateTime time) {
        time.clearSecond();
    }

    public static void clearYearOf(NextGenCredential$DeviceDateTime time) {
        time.clearYear();
    }

    public static void setDayOf(NextGenCredential$DeviceDateTime time, int value) {
        time.setDay(value);
    }

    public static void setHourOf(NextGenCredential$DeviceDateTime time, int value) {
        time.setHour(value);
    }

    public static void setMinuteOf(NextGenCredential$DeviceDateTime time, int value) {
        time.setMinute(value);
    }

    public static void setMonthOf(NextGenCredential$DeviceDateTime time, int value) {
        time.setMonth(value);
    }

    public static void setSecondOf(NextGenCredential$DeviceDateTime time, int value) {
        time.setSecond(value);
    }

    public static void setYearOf(NextGenCredential$DeviceDateTime time, int value) {
        time.setYear(value);
    }

    public static NextGenCredential$DeviceDateTime defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NextGenCredential$DeviceDateTime parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (NextGenCredential$DeviceDateTime) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential$DeviceDateTime parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenCredential$DeviceDateTime) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential$DeviceDateTime parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (NextGenCredential$DeviceDateTime) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential$DeviceDateTime parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenCredential$DeviceDateTime) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential$DeviceDateTime parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (NextGenCredential$DeviceDateTime) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential$DeviceDateTime parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (NextGenCredential$DeviceDateTime) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential$DeviceDateTime parseFrom(InputStream input) throws IOException {
        return (NextGenCredential$DeviceDateTime) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential$DeviceDateTime parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenCredential$DeviceDateTime) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential$DeviceDateTime parseFrom(CodedInputStream input) throws IOException {
        return (NextGenCredential$DeviceDateTime) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential$DeviceDateTime parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenCredential$DeviceDateTime) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential$DeviceDateTime parseDelimitedFrom(InputStream input) throws IOException {
        return (NextGenCredential$DeviceDateTime) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential$DeviceDateTime parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NextGenCredential$DeviceDateTime) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential$DeviceDateTime.Builder newBuilder() {
        return (NextGenCredential$DeviceDateTime.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NextGenCredential$DeviceDateTime.Builder newBuilder(NextGenCredential$DeviceDateTime prototype) {
        return (NextGenCredential$DeviceDateTime.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<NextGenCredential$DeviceDateTime, NextGenCredential$DeviceDateTime.Builder> implements NextGenCredential$DeviceDateTimeOrBuilder {
        public Builder(int unused) {
            this();
        }

        private Builder() {
            super(NextGenCredential$DeviceDateTime.defaultInstance());
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$DeviceDateTimeOrBuilder
        public int getYear() {
            return ((NextGenCredential$DeviceDateTime) this.instance).getYear();
        }

        public Builder setYear(int value) {
            copyOnWrite();
            NextGenCredential$DeviceDateTime.setYearOf((NextGenCredential$DeviceDateTime) this.instance, value);
            return this;
        }

        public Builder clearYear() {
            copyOnWrite();
            NextGenCredential$DeviceDateTime.clearYearOf((NextGenCredential$DeviceDateTime) this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$DeviceDateTimeOrBuilder
        public int getMonth() {
            return ((NextGenCredential$DeviceDateTime) this.instance).getMonth();
        }

        public Builder setMonth(int value) {
            copyOnWrite();
            NextGenCredential$DeviceDateTime.setMonthOf((NextGenCredential$DeviceDateTime) this.instance, value);
            return this;
        }

        public Builder clearMonth() {
            copyOnWrite();
            NextGenCredential$DeviceDateTime.clearMonthOf((NextGenCredential$DeviceDateTime) this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$DeviceDateTimeOrBuilder
        public int getDay() {
            return ((NextGenCredential$DeviceDateTime) this.instance).getDay();
        }

        public Builder setDay(int value) {
            copyOnWrite();
            NextGenCredential$DeviceDateTime.setDayOf((NextGenCredential$DeviceDateTime) this.instance, value);
            return this;
        }

        public Builder clearDay() {
            copyOnWrite();
            NextGenCredential$DeviceDateTime.clearDayOf((NextGenCredential$DeviceDateTime) this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$DeviceDateTimeOrBuilder
        public int getHour() {
            return ((NextGenCredential$DeviceDateTime) this.instance).getHour();
        }

        public Builder setHour(int value) {
            copyOnWrite();
            NextGenCredential$DeviceDateTime.setHourOf((NextGenCredential$DeviceDateTime) this.instance, value);
            return this;
        }

        public Builder clearHour() {
            copyOnWrite();
            NextGenCredential$DeviceDateTime.clearHourOf((NextGenCredential$DeviceDateTime) this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$DeviceDateTimeOrBuilder
        public int getMinute() {
            return ((NextGenCredential$DeviceDateTime) this.instance).getMinute();
        }

        public Builder setMinute(int value) {
            copyOnWrite();
            NextGenCredential$DeviceDateTime.setMinuteOf((NextGenCredential$DeviceDateTime) this.instance, value);
            return this;
        }

        public Builder clearMinute() {
            copyOnWrite();
            NextGenCredential$DeviceDateTime.clearMinuteOf((NextGenCredential$DeviceDateTime) this.instance);
            return this;
        }

        @Override // com.brivono.fs.trframework.NextGenCredential$DeviceDateTimeOrBuilder
        public int getSecond() {
            return ((NextGenCredential$DeviceDateTime) this.instance).getSecond();
        }

        public Builder setSecond(int value) {
            copyOnWrite();
            NextGenCredential$DeviceDateTime.setSecondOf((NextGenCredential$DeviceDateTime) this.instance, value);
            return this;
        }

        public Builder clearSecond() {
            copyOnWrite();
            NextGenCredential$DeviceDateTime.clearSecondOf((NextGenCredential$DeviceDateTime) this.instance);
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NextGenCredential$DeviceDateTime();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"year_", "month_", "day_", "hour_", "minute_", "second_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0006\0\0\u0001\u0006\u0006\0\0\0\u0001\u000b\u0002\u000b\u0003\u000b\u0004\u000b\u0005\u000b\u0006\u000b",
                        objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<NextGenCredential$DeviceDateTime> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenCredential$DeviceDateTime.class) {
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
        GeneratedMessageLite.registerDefaultInstance(NextGenCredential$DeviceDateTime.class, DEFAULT_INSTANCE);
    }

    public static NextGenCredential$DeviceDateTime getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<NextGenCredential$DeviceDateTime> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
