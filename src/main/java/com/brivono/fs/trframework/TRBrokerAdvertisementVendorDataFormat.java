/*
 * Maps vendor data format codes to enum constants.
 */
package com.brivono.fs.trframework;

enum TRBrokerAdvertisementVendorDataFormat {
   TRBrokerAdvertisementVendorDataFormatSupra(1),
   TRBrokerAdvertisementVendorDataFormatEventCounter(2),
   TRBrokerAdvertisementVendorDataFormatEventData(3),
   TRBrokerAdvertisementVendorDataFormatUndefined(255);

   private int value;

   private TRBrokerAdvertisementVendorDataFormat(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }

   /**
    * Returns the constant with the given code, or null for an unknown code, so callers must handle
    * null rather than expect the Undefined constant, whose code is 255.
    */
   public static TRBrokerAdvertisementVendorDataFormat fromValue(int value) {
      for (TRBrokerAdvertisementVendorDataFormat e : values()) {
         if (e.getValue() == value) {
            return e;
         }
      }

      return null;
   }
}
