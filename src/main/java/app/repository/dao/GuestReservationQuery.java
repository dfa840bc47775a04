package app.repository.dao;

import android.database.Cursor;

import com.dortanex.mobile.apps.repository.database.entity.GuestReservation;

import java.util.Date;
import java.util.concurrent.Callable;

import q4.a0_2;
import q4.y_2;

/**
 * Reads one GuestReservation from the first result row, or returns null when the query yields no
 * rows; any further rows are ignored.
 */
public final class GuestReservationQuery implements Callable {
   public final ReservationDao repository;
   public final a0_2 query;

   public GuestReservationQuery (ReservationDao repository, a0_2 query) {
      this.repository = repository;
      this.query = query;
   }

   @Override
   public final Object call () throws Exception {
      y_2 database = this.repository.database;
      GuestReservation.DateAdapter dateAdapter = this.repository.dateConverter;
      // The cursor is closed in the finally below, so it never outlives call(), even when a column
      // read throws.
      Cursor cursor = s4.b_2.a(database, this.query, false);
      GuestReservation reservation = null;

      try {
         int zuidIndex = s4.a_2.b(cursor, "reservationZuid");
         int guestNameIndex = s4.a_2.b(cursor, "guestFullName");
         int stateIndex = s4.a_2.b(cursor, "state");
         int siteNameIndex = s4.a_2.b(cursor, "siteName");
         int siteZoneIdIndex = s4.a_2.b(cursor, "siteZoneId");
         int siteImageIndex = s4.a_2.b(cursor, "siteImage");
         int assignedRoomIdIndex = s4.a_2.b(cursor, "assignedRoomId");
         int checkInIndex = s4.a_2.b(cursor, "checkInTime");
         int checkOutIndex = s4.a_2.b(cursor, "checkOutTime");
         int siteDescriptionIndex = s4.a_2.b(cursor, "siteDescription");
         int roomTypeTitleIndex = s4.a_2.b(cursor, "roomTypeTitle");
         int roomTypeSubtitleIndex = s4.a_2.b(cursor, "roomTypeSubtitle");
         int roomTypeDescriptionIndex = s4.a_2.b(cursor, "roomTypeDescription");
         int updateTimeIndex = s4.a_2.b(cursor, "updateTime");
         int pmsReferenceIndex = s4.a_2.b(cursor, "pmsReference");
         int adultsIndex = s4.a_2.b(cursor, "numberOfAdults");
         int childrenIndex = s4.a_2.b(cursor, "numberOfChildren");
         int roomImageIndex = s4.a_2.b(cursor, "roomImage");
         int demoModeIndex = s4.a_2.b(cursor, "demoMode");
         int assignedBedIdIndex = s4.a_2.b(cursor, "assignedBedId");
         if (cursor.moveToFirst()) {
            String reservationZuid = cursor.getString(zuidIndex);
            String guestFullName = cursor.getString(guestNameIndex);
            int stateOrdinal = cursor.getInt(stateIndex);
            // State is stored as its enum ordinal: reordering ReservationState constants changes
            // the meaning of saved rows, and a stored value outside the constant range throws
            // ArrayIndexOutOfBoundsException.
            GuestReservation.ReservationState state = GuestReservation.ReservationState.values()[stateOrdinal];
            String siteName = cursor.getString(siteNameIndex);
            String siteZoneId = cursor.getString(siteZoneIdIndex);
            String siteImage;
            // These columns are treated as nullable and yield null when the stored value is SQL
            // NULL.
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

            // Dates are stored as strings and turned into Date by the repository's dateConverter.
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
            // Booleans are stored as integers: any non-zero value reads as true, 0 as false.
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

            reservation = new GuestReservation(reservationZuid, guestFullName, state, siteName, siteZoneId, siteImage, assignedRoomId, checkInTime, checkOutTime, siteDescription, roomTypeTitle, roomTypeSubtitle, roomTypeDescription, updateTime, pmsReference, numberOfAdults, numberOfChildren, roomImage, demoMode, assignedBedId);
         }
      } finally {
         cursor.close();
      }

      return reservation;
   }

   @Override
   public final void finalize () {
      this.query.release();
   }
}
