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

public final class NextGenCredential$KeyConfigurationCredential extends GeneratedMessageLite<NextGenCredential$KeyConfigurationCredential, NextGenCredential$KeyConfigurationCredential.Builder> implements NextGenCredential$KeyConfigurationCredentialOrBuilder {
   public static final int ENCRYPTEDKUSERDEVICESECRETKEYBYKCREDENTIALSECRETKEYMETHODECB_FIELD_NUMBER = 2;
   private ByteString encryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB_ = ByteString.EMPTY;
   public static final int ENCRYPTEDPINCMACBYKCREDENTIALSECRETKEYMETHODECBMAC_FIELD_NUMBER = 1;
   private int encryptedPINCMACByKCredentialSecretKeyMethodECBMAC_;
   public static final int EXPIRATIONENDTIME_FIELD_NUMBER = 6;
   private NextGenCredential$DeviceDateTime expirationEndTime_;
   public static final int EXPIRATIONSTARTTIME_FIELD_NUMBER = 5;
   private NextGenCredential$DeviceDateTime expirationStartTime_;
   public static final int OPTIONS_FIELD_NUMBER = 3;
   private NextGenCredential$KeyConfigurationOptions options_;
   private static final NextGenCredential$KeyConfigurationCredential DEFAULT_INSTANCE = new NextGenCredential$KeyConfigurationCredential();
   private static volatile Parser<NextGenCredential$KeyConfigurationCredential> PARSER;
   public static final int TIMEZONEOFFSETINMINUTESFROMGMT_FIELD_NUMBER = 4;
   private int timezoneOffsetInMinutesFromGMT_;

   static {
      GeneratedMessageLite.registerDefaultInstance(NextGenCredential$KeyConfigurationCredential.class, DEFAULT_INSTANCE);
   }

   private NextGenCredential$KeyConfigurationCredential() {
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
   public NextGenCredential$DeviceDateTime getExpirationEndTime() {
      return this.expirationEndTime_ == null ? NextGenCredential$DeviceDateTime.getDefaultInstance() : this.expirationEndTime_;
   }

   @Override
   public boolean hasExpirationEndTime() {
      return this.expirationEndTime_ != null;
   }

   private void setExpirationEndTime(NextGenCredential$DeviceDateTime value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.expirationEndTime_ = value;
      }
   }

   private void mergeExpirationEndTime(NextGenCredential$DeviceDateTime value) {
      if (value == null) {
         throw new NullPointerException();
      } else if (this.expirationEndTime_ != null && this.expirationEndTime_ != NextGenCredential$DeviceDateTime.getDefaultInstance()) {
         this.expirationEndTime_ = (NextGenCredential$DeviceDateTime)((NextGenCredential$DeviceDateTime.Builder)NextGenCredential$DeviceDateTime.newBuilder(this.expirationEndTime_).mergeFrom(value)).buildPartial();
      } else {
         this.expirationEndTime_ = value;
      }
   }

   private void clearExpirationEndTime() {
      this.expirationEndTime_ = null;
   }

   @Override
   public NextGenCredential$DeviceDateTime getExpirationStartTime() {
      return this.expirationStartTime_ == null ? NextGenCredential$DeviceDateTime.getDefaultInstance() : this.expirationStartTime_;
   }

   @Override
   public boolean hasExpirationStartTime() {
      return this.expirationStartTime_ != null;
   }

   private void setExpirationStartTime(NextGenCredential$DeviceDateTime value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.expirationStartTime_ = value;
      }
   }

   private void mergeExpirationStartTime(NextGenCredential$DeviceDateTime value) {
      if (value == null) {
         throw new NullPointerException();
      } else if (this.expirationStartTime_ != null && this.expirationStartTime_ != NextGenCredential$DeviceDateTime.getDefaultInstance()) {
         this.expirationStartTime_ = (NextGenCredential$DeviceDateTime)((NextGenCredential$DeviceDateTime.Builder)NextGenCredential$DeviceDateTime.newBuilder(this.expirationStartTime_).mergeFrom(value)).buildPartial();
      } else {
         this.expirationStartTime_ = value;
      }
   }

   private void clearExpirationStartTime() {
      this.expirationStartTime_ = null;
   }

   @Override
   public NextGenCredential$KeyConfigurationOptions getOptions() {
      return this.options_ == null ? NextGenCredential$KeyConfigurationOptions.getDefaultInstance() : this.options_;
   }

   @Override
   public boolean hasOptions() {
      return this.options_ != null;
   }

   private void setOptions(NextGenCredential$KeyConfigurationOptions value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.options_ = value;
      }
   }

   private void mergeOptions(NextGenCredential$KeyConfigurationOptions value) {
      if (value == null) {
         throw new NullPointerException();
      } else if (this.options_ != null && this.options_ != NextGenCredential$KeyConfigurationOptions.getDefaultInstance()) {
         this.options_ = (NextGenCredential$KeyConfigurationOptions)((NextGenCredential$KeyConfigurationOptions.Builder)NextGenCredential$KeyConfigurationOptions.newBuilder(this.options_).mergeFrom(value)).buildPartial();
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

   public static NextGenCredential$KeyConfigurationCredential parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
      return (NextGenCredential$KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static NextGenCredential$KeyConfigurationCredential parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (NextGenCredential$KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
   }

   public static NextGenCredential$KeyConfigurationCredential parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (NextGenCredential$KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static NextGenCredential$KeyConfigurationCredential parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (NextGenCredential$KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static NextGenCredential$KeyConfigurationCredential parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (NextGenCredential$KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static NextGenCredential$KeyConfigurationCredential parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (NextGenCredential$KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static NextGenCredential$KeyConfigurationCredential parseFrom(InputStream input) throws IOException {
      return (NextGenCredential$KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, input);
   }

   public static NextGenCredential$KeyConfigurationCredential parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (NextGenCredential$KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static NextGenCredential$KeyConfigurationCredential parseDelimitedFrom(InputStream input) throws IOException {
      return (NextGenCredential$KeyConfigurationCredential)parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static NextGenCredential$KeyConfigurationCredential parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (NextGenCredential$KeyConfigurationCredential)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static NextGenCredential$KeyConfigurationCredential parseFrom(CodedInputStream input) throws IOException {
      return (NextGenCredential$KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, input);
   }

   public static NextGenCredential$KeyConfigurationCredential parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (NextGenCredential$KeyConfigurationCredential)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static NextGenCredential$KeyConfigurationCredential.Builder newBuilder() {
      return (NextGenCredential$KeyConfigurationCredential.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static NextGenCredential$KeyConfigurationCredential.Builder newBuilder(NextGenCredential$KeyConfigurationCredential prototype) {
      return (NextGenCredential$KeyConfigurationCredential.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static NextGenCredential$KeyConfigurationCredential getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   // Default instance handed to the Builder constructor
   public static NextGenCredential$KeyConfigurationCredential defaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<NextGenCredential$KeyConfigurationCredential> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new NextGenCredential$KeyConfigurationCredential();
      case NEW_BUILDER:
         return new NextGenCredential$KeyConfigurationCredential.Builder(0);
      case BUILD_MESSAGE_INFO:
         Object[] fieldNames = new Object[]{"encryptedPINCMACByKCredentialSecretKeyMethodECBMAC_", "encryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB_", "options_", "timezoneOffsetInMinutesFromGMT_", "expirationStartTime_", "expirationEndTime_"};
         String messageInfo = "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u000b\u0002\n\u0003\t\u0004\u000f\u0005\t\u0006\t";
         return newMessageInfo(DEFAULT_INSTANCE, messageInfo, fieldNames);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(NextGenCredential$KeyConfigurationCredential.class) {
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
   public static void clearEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB(NextGenCredential$KeyConfigurationCredential credential) {
      credential.clearEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB();
   }

   public static void setEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB(NextGenCredential$KeyConfigurationCredential credential, ByteString value) {
      credential.setEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB(value);
   }

   public static void clearEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC(NextGenCredential$KeyConfigurationCredential credential) {
      credential.clearEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC();
   }

   public static void setEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC(NextGenCredential$KeyConfigurationCredential credential, int value) {
      credential.setEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC(value);
   }

   public static void mergeExpirationEndTime(NextGenCredential$KeyConfigurationCredential credential, NextGenCredential$DeviceDateTime value) {
      credential.mergeExpirationEndTime(value);
   }

   public static void clearExpirationEndTime(NextGenCredential$KeyConfigurationCredential credential) {
      credential.clearExpirationEndTime();
   }

   public static void setExpirationEndTime(NextGenCredential$KeyConfigurationCredential credential, NextGenCredential$DeviceDateTime value) {
      credential.setExpirationEndTime(value);
   }

   public static void mergeExpirationStartTime(NextGenCredential$KeyConfigurationCredential credential, NextGenCredential$DeviceDateTime value) {
      credential.mergeExpirationStartTime(value);
   }

   public static void clearExpirationStartTime(NextGenCredential$KeyConfigurationCredential credential) {
      credential.clearExpirationStartTime();
   }

   public static void setExpirationStartTime(NextGenCredential$KeyConfigurationCredential credential, NextGenCredential$DeviceDateTime value) {
      credential.setExpirationStartTime(value);
   }

   public static void mergeOptions(NextGenCredential$KeyConfigurationCredential credential, NextGenCredential$KeyConfigurationOptions value) {
      credential.mergeOptions(value);
   }

   public static void clearOptions(NextGenCredential$KeyConfigurationCredential credential) {
      credential.clearOptions();
   }

   public static void setOptions(NextGenCredential$KeyConfigurationCredential credential, NextGenCredential$KeyConfigurationOptions value) {
      credential.setOptions(value);
   }

   public static void clearTimezoneOffsetInMinutesFromGMT(NextGenCredential$KeyConfigurationCredential credential) {
      credential.clearTimezoneOffsetInMinutesFromGMT();
   }

   public static void setTimezoneOffsetInMinutesFromGMT(NextGenCredential$KeyConfigurationCredential credential, int value) {
      credential.setTimezoneOffsetInMinutesFromGMT(value);
   }

   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<NextGenCredential$KeyConfigurationCredential, NextGenCredential$KeyConfigurationCredential.Builder> implements NextGenCredential$KeyConfigurationCredentialOrBuilder {
      private Builder() {
         super(NextGenCredential$KeyConfigurationCredential.defaultInstance());
      }

      public Builder(int unused) {
         this();
      }

      @Override
      public ByteString getEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB() {
         return ((NextGenCredential$KeyConfigurationCredential)this.instance).getEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB();
      }

      public NextGenCredential$KeyConfigurationCredential.Builder setEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB(ByteString value) {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.setEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB((NextGenCredential$KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential$KeyConfigurationCredential.Builder clearEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB() {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.clearEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB((NextGenCredential$KeyConfigurationCredential)this.instance);
         return this;
      }

      @Override
      public int getEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC() {
         return ((NextGenCredential$KeyConfigurationCredential)this.instance).getEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC();
      }

      public NextGenCredential$KeyConfigurationCredential.Builder setEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC(int value) {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.setEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC((NextGenCredential$KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential$KeyConfigurationCredential.Builder clearEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC() {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.clearEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC((NextGenCredential$KeyConfigurationCredential)this.instance);
         return this;
      }

      @Override
      public NextGenCredential$DeviceDateTime getExpirationEndTime() {
         return ((NextGenCredential$KeyConfigurationCredential)this.instance).getExpirationEndTime();
      }

      public NextGenCredential$KeyConfigurationCredential.Builder setExpirationEndTime(NextGenCredential$DeviceDateTime value) {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.setExpirationEndTime((NextGenCredential$KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential$KeyConfigurationCredential.Builder setExpirationEndTime(NextGenCredential$DeviceDateTime.Builder builder) {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.setExpirationEndTime((NextGenCredential$KeyConfigurationCredential)this.instance, builder.build());
         return this;
      }

      public NextGenCredential$KeyConfigurationCredential.Builder mergeExpirationEndTime(NextGenCredential$DeviceDateTime value) {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.mergeExpirationEndTime((NextGenCredential$KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential$KeyConfigurationCredential.Builder clearExpirationEndTime() {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.clearExpirationEndTime((NextGenCredential$KeyConfigurationCredential)this.instance);
         return this;
      }

      @Override
      public boolean hasExpirationEndTime() {
         return ((NextGenCredential$KeyConfigurationCredential)this.instance).hasExpirationEndTime();
      }

      @Override
      public NextGenCredential$DeviceDateTime getExpirationStartTime() {
         return ((NextGenCredential$KeyConfigurationCredential)this.instance).getExpirationStartTime();
      }

      public NextGenCredential$KeyConfigurationCredential.Builder setExpirationStartTime(NextGenCredential$DeviceDateTime value) {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.setExpirationStartTime((NextGenCredential$KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential$KeyConfigurationCredential.Builder setExpirationStartTime(NextGenCredential$DeviceDateTime.Builder builder) {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.setExpirationStartTime((NextGenCredential$KeyConfigurationCredential)this.instance, builder.build());
         return this;
      }

      public NextGenCredential$KeyConfigurationCredential.Builder mergeExpirationStartTime(NextGenCredential$DeviceDateTime value) {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.mergeExpirationStartTime((NextGenCredential$KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential$KeyConfigurationCredential.Builder clearExpirationStartTime() {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.clearExpirationStartTime((NextGenCredential$KeyConfigurationCredential)this.instance);
         return this;
      }

      @Override
      public boolean hasExpirationStartTime() {
         return ((NextGenCredential$KeyConfigurationCredential)this.instance).hasExpirationStartTime();
      }

      @Override
      public NextGenCredential$KeyConfigurationOptions getOptions() {
         return ((NextGenCredential$KeyConfigurationCredential)this.instance).getOptions();
      }

      public NextGenCredential$KeyConfigurationCredential.Builder setOptions(NextGenCredential$KeyConfigurationOptions value) {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.setOptions((NextGenCredential$KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential$KeyConfigurationCredential.Builder setOptions(NextGenCredential$KeyConfigurationOptions.Builder builder) {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.setOptions((NextGenCredential$KeyConfigurationCredential)this.instance, builder.build());
         return this;
      }

      public NextGenCredential$KeyConfigurationCredential.Builder mergeOptions(NextGenCredential$KeyConfigurationOptions value) {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.mergeOptions((NextGenCredential$KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential$KeyConfigurationCredential.Builder clearOptions() {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.clearOptions((NextGenCredential$KeyConfigurationCredential)this.instance);
         return this;
      }

      @Override
      public boolean hasOptions() {
         return ((NextGenCredential$KeyConfigurationCredential)this.instance).hasOptions();
      }

      @Override
      public int getTimezoneOffsetInMinutesFromGMT() {
         return ((NextGenCredential$KeyConfigurationCredential)this.instance).getTimezoneOffsetInMinutesFromGMT();
      }

      public NextGenCredential$KeyConfigurationCredential.Builder setTimezoneOffsetInMinutesFromGMT(int value) {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.setTimezoneOffsetInMinutesFromGMT((NextGenCredential$KeyConfigurationCredential)this.instance, value);
         return this;
      }

      public NextGenCredential$KeyConfigurationCredential.Builder clearTimezoneOffsetInMinutesFromGMT() {
         this.copyOnWrite();
         NextGenCredential$KeyConfigurationCredential.clearTimezoneOffsetInMinutesFromGMT((NextGenCredential$KeyConfigurationCredential)this.instance);
         return this;
      }
   }
}
