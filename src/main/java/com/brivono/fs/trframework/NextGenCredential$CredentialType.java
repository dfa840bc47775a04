package com.brivono.fs.trframework;

public enum NextGenCredential$CredentialType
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
  public static NextGenCredential$CredentialType valueOf(int value) {
    // Behaves exactly like forNumber, including null for unknown numbers.
    return forNumber(value);
  }

  public static NextGenCredential$CredentialType forNumber(int value) {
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

  public static com.google.protobuf.Internal.EnumLiteMap<NextGenCredential$CredentialType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      NextGenCredential$CredentialType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<NextGenCredential$CredentialType>() {
          public NextGenCredential$CredentialType findValueByNumber(int number) {
            // Lookups through the map follow forNumber, so unknown numbers come back null.
            return NextGenCredential$CredentialType.forNumber(number);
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
            return NextGenCredential$CredentialType.forNumber(number) != null;
          }
        };

  private final int value;

  private NextGenCredential$CredentialType(int value) {
    this.value = value;
  }
}
