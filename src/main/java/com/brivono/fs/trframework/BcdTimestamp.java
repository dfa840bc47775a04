/*
 * Holds a minute-resolution date and time decoded from a six byte BCD field. parse fills the
 * public fields in place, and toMillis or toString then hand them to DateUtil as UTC milliseconds
 * or a compact string, with seconds fixed at 0.
 */
package com.brivono.fs.trframework;

final class BcdTimestamp {
   public int year;
   public int month;
   public int day;
   public int hour;
   public int minute;

   public BcdTimestamp() {
      this(0, 0, 0, 0, 0);
   }

   // BCD layout: minute, hour, day, month (one byte each), then a two byte year
   public int parse(byte[] bytes, int offset) {
      this.minute = ByteUtils.readBcdByte(bytes, offset);
      this.hour = ByteUtils.readBcdByte(bytes, offset + 1);
      this.day = ByteUtils.readBcdByte(bytes, offset + 2);
      this.month = ByteUtils.readBcdByte(bytes, offset + 3);
      this.year = ByteUtils.readBcd16(bytes, offset + 4);
      // The return value is the number of bytes consumed, so a caller can advance its offset by 6.
      return 6;
   }

   @Override
   public String toString() {
      return DateUtil.formatCompact(this.year, this.month, this.day, this.hour, this.minute, 0);
   }

   public BcdTimestamp(int year, int month, int day, int hour, int minute) {
      this.year = year;
      this.month = month;
      this.day = day;
      this.hour = hour;
      this.minute = minute;
   }

   public long toMillis() {
      return DateUtil.toUtcMillis(this.year, this.month, this.day, this.hour, this.minute, 0);
   }
}
