package com.brivono.fs.trframework;

public enum NextGenCredential$AuthorizationType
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
  public static NextGenCredential$AuthorizationType valueOf(int value) {
    return forNumber(value);
  }

  public static NextGenCredential$AuthorizationType forNumber(int value) {
    switch (value) {
      case 0: return ReservedAuthorizationType;
      case 53: return SingleLock;
      case 54: return Systemwide;
      // Unknown numbers, including -1 and the gap 1 to 52, give null rather than UNRECOGNIZED, so
      // callers must handle null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<NextGenCredential$AuthorizationType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      NextGenCredential$AuthorizationType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<NextGenCredential$AuthorizationType>() {
          public NextGenCredential$AuthorizationType findValueByNumber(int number) {
            return NextGenCredential$AuthorizationType.forNumber(number);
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
            return NextGenCredential$AuthorizationType.forNumber(number) != null;
          }
        };

  private final int value;

  private NextGenCredential$AuthorizationType(int value) {
    this.value = value;
  }
}
