/*
 * Runs a prepared Room query against the repository's database and turns the first result row into
 * a GuestReservation, or null when no row comes back. Column positions are looked up by name once,
 * then each column is read: nullable ones through an isNull check, dates through the repository's
 * date adapter and the state through its enum ordinal. The prepared query is released only when
 * the object is finalized, so call can run more than once on the same instance.
 */
package app.repository.dao;

import android.database.Cursor;

import com.dortanex.mobile.apps.repository.database.entity.GuestReservation;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

public final class GuestReservationQuery implements Callable {
   /**
    * Source of the database and the date adapter, both read at the start of each call.
    */
   public final ReservationDao repository;
   /**
    * Prepared statement with its bound arguments; it stays owned by this object until finalize
    * releases it.
    */
   public final RoomSQLiteQuery query;

   public GuestReservationQuery (ReservationDao repository, RoomSQLiteQuery query) {
      this.repository = repository;
      this.query = query;
   }

   @Override
   public final Object call () throws Exception {
      RoomDatabase database = this.repository.database;
      GuestReservation.DateAdapter dateAdapter = this.repository.dateConverter;
      // Passes false as the last argument, unlike the transactional read of a reservation with its
      // keys.
      Cursor cursor = androidx.room.util.DBUtil.query(database, this.query, false);
      GuestReservation reservation = null;

      try {
         // Each lookup throws IllegalArgumentException when the column is absent, so a query whose
         // result lacks any of these twenty names fails before any row is read.
         int zuidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reservationZuid");
         int guestNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "guestFullName");
         int stateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "state");
         int siteNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "siteName");
         int siteZoneIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "siteZoneId");
         int siteImageIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "siteImage");
         int assignedRoomIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "assignedRoomId");
         int checkInIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "checkInTime");
         int checkOutIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "checkOutTime");
         int siteDescriptionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "siteDescription");
         int roomTypeTitleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "roomTypeTitle");
         int roomTypeSubtitleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "roomTypeSubtitle");
         int roomTypeDescriptionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "roomTypeDescription");
         int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
         int pmsReferenceIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pmsReference");
         int adultsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "numberOfAdults");
         int childrenIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "numberOfChildren");
         int roomImageIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "roomImage");
         int demoModeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "demoMode");
         int assignedBedIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "assignedBedId");
         // Only the first row is used; with an empty result the reservation stays null and that
         // null is returned.
         if (cursor.moveToFirst()) {
            String reservationZuid = cursor.getString(zuidIndex);
            String guestFullName = cursor.getString(guestNameIndex);
            int stateOrdinal = cursor.getInt(stateIndex);
            // The state is stored as its enum ordinal, so a stored 1 selects the second constant;
            // a value outside the constant range throws ArrayIndexOutOfBoundsException.
            GuestReservation.ReservationState state = GuestReservation.ReservationState.values()[stateOrdinal];
            String siteName = cursor.getString(siteNameIndex);
            String siteZoneId = cursor.getString(siteZoneIdIndex);
            String siteImage;
            // Columns that may be NULL are tested first so the field becomes a real null; the
            // other text columns are read without that check.
            if (cursor.isNull(siteImageIndex)) {
               siteImage = null;
            } else {
               siteImage = cursor.getString(siteImageIndex);
            }

            String assignedRoomId;
            if (cursor.isNull(assignedRoomIdIndex)) {
               assignedRoomId = null;
            } else {
               assignedRoomId = cursor.getString(assignedRoomIdIndex);
            }

            // Check-in, check-out and update times are stored as text and converted by the
            // adapter's parseDate.
            Date checkInTime = dateAdapter.parseDate(cursor.getString(checkInIndex));
            Date checkOutTime = dateAdapter.parseDate(cursor.getString(checkOutIndex));
            String siteDescription;
            if (cursor.isNull(siteDescriptionIndex)) {
               siteDescription = null;
            } else {
               siteDescription = cursor.getString(siteDescriptionIndex);
            }

            String roomTypeTitle;
            if (cursor.isNull(roomTypeTitleIndex)) {
               roomTypeTitle = null;
            } else {
               roomTypeTitle = cursor.getString(roomTypeTitleIndex);
            }

            String roomTypeSubtitle;
            if (cursor.isNull(roomTypeSubtitleIndex)) {
               roomTypeSubtitle = null;
            } else {
               roomTypeSubtitle = cursor.getString(roomTypeSubtitleIndex);
            }

            String roomTypeDescription;
            if (cursor.isNull(roomTypeDescriptionIndex)) {
               roomTypeDescription = null;
            } else {
               roomTypeDescription = cursor.getString(roomTypeDescriptionIndex);
            }

            Date updateTime = dateAdapter.parseDate(cursor.getString(updateTimeIndex));
            String pmsReference = cursor.getString(pmsReferenceIndex);
            int numberOfAdults = cursor.getInt(adultsIndex);
            int numberOfChildren = cursor.getInt(childrenIndex);
            String roomImage;
            if (cursor.isNull(roomImageIndex)) {
               roomImage = null;
            } else {
               roomImage = cursor.getString(roomImageIndex);
            }

            boolean demoMode;
            // The flag is stored as an integer: 0 gives false and any other value, such as 1 or 2,
            // gives true.
            if (cursor.getInt(demoModeIndex) != 0) {
               demoMode = true;
            } else {
               demoMode = false;
            }

            String assignedBedId;
            if (cursor.isNull(assignedBedIdIndex)) {
               assignedBedId = null;
            } else {
               assignedBedId = cursor.getString(assignedBedIdIndex);
            }

            // Arguments are positional, so their order must match the GuestReservation constructor
            // exactly.
            reservation = new GuestReservation(reservationZuid, guestFullName, state, siteName, siteZoneId, siteImage, assignedRoomId, checkInTime, checkOutTime, siteDescription, roomTypeTitle, roomTypeSubtitle, roomTypeDescription, updateTime, pmsReference, numberOfAdults, numberOfChildren, roomImage, demoMode, assignedBedId);
         }
      } finally {
         // Closing in finally frees the cursor even when a lookup, the ordinal step or a date
         // parse throws.
         cursor.close();
      }

      return reservation;
   }

   @Override
   public final void finalize () {
      // Returns the prepared query to Room, after which it must not be executed again.
      this.query.release();
   }
}
