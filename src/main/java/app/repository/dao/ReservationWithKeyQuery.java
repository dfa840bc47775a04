/*
 * Reads one reservation together with its set of keys inside a single database transaction. The
 * cursor is walked twice: the first pass gathers each distinct non-null reservation id into a map
 * of empty sets, the map is handed to the repository's loadReservationKeysMap, and the second pass
 * builds a GuestReservation from the first row and pairs it with the set stored under its id. The
 * transaction is marked successful only after the whole read finishes, so any failure along the
 * way rolls it back.
 */
package app.repository.dao;

import android.database.Cursor;

import com.dortanex.mobile.apps.repository.database.entity.GuestReservation;
import com.dortanex.mobile.apps.repository.database.entity.ReservationWithKey;

import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

public final class ReservationWithKeyQuery implements Callable {
   /**
    * Supplies the database, the date adapter and the key-loading step run between the two passes.
    */
   public final ReservationDao repository;
   /**
    * Prepared query released only in finalize, so call may run repeatedly.
    */
   public final RoomSQLiteQuery query;

   public ReservationWithKeyQuery (ReservationDao repository, RoomSQLiteQuery query) {
      this.repository = repository;
      this.query = query;
   }

   @Override
   public final Object call () throws Exception {
      RoomDatabase database = this.repository.database;
      GuestReservation.DateAdapter dateAdapter = this.repository.dateConverter;
      // Begins the transaction before the query so the reservation rows and the key lookup run in
      // the same transaction; every path leaves through the outer finally that ends it.
      database.beginTransaction();

      try {
         // Passes true as the last argument, where the single-table reads in this package pass
         // false.
         Cursor cursor = androidx.room.util.DBUtil.query(database, this.query, true);

         try {
            // All twenty column indices are resolved before either pass; a missing column throws
            // before the transaction is marked successful, so endTransaction rolls back.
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
            // Maps each reservation id to the set that will hold its keys; ArrayMap keeps one
            // entry per distinct id.
            androidx.collection.ArrayMap keyMap = new androidx.collection.ArrayMap<>();

            // First pass: collect the reservation ids whose keys have to be loaded
            while (cursor.moveToNext()) {
               String zuid;
               if (cursor.isNull(zuidIndex)) {
                  zuid = null;
               } else {
                  zuid = cursor.getString(zuidIndex);
               }

               // Null ids are skipped and repeated ids keep their first set: rows with ids A, A, B
               // leave two entries, each with an empty set.
               if (zuid != null) {
                  if (!keyMap.containsKey(zuid)) {
                     keyMap.put(zuid, new HashSet<>());
                  }
               }
            }

            // Rewinds to before the first row so the cursor is back in its starting position after
            // the first pass.
            cursor.moveToPosition(-1);
            // Must run after the map holds every id and before the second pass; the sets found in
            // the map afterwards are the ones attached to the result.
            this.repository.loadReservationKeysMap(keyMap);
            ReservationWithKey result = null;
            // Only the first row becomes the result; with no rows the method returns null.
            if (cursor.moveToFirst()) {
               GuestReservation reservation;
               // The reservation is null only when every one of the twenty columns is NULL; if
               // even one holds a value, a full GuestReservation is built from the row.
               if (cursor.isNull(zuidIndex)
                  && cursor.isNull(guestNameIndex)
                  && cursor.isNull(stateIndex)
                  && cursor.isNull(siteNameIndex)
                  && cursor.isNull(siteZoneIdIndex)
                  && cursor.isNull(siteImageIndex)
                  && cursor.isNull(assignedRoomIdIndex)
                  && cursor.isNull(checkInIndex)
                  && cursor.isNull(checkOutIndex)
                  && cursor.isNull(siteDescriptionIndex)
                  && cursor.isNull(roomTypeTitleIndex)
                  && cursor.isNull(roomTypeSubtitleIndex)
                  && cursor.isNull(roomTypeDescriptionIndex)
                  && cursor.isNull(updateTimeIndex)
                  && cursor.isNull(pmsReferenceIndex)
                  && cursor.isNull(adultsIndex)
                  && cursor.isNull(childrenIndex)
                  && cursor.isNull(roomImageIndex)
                  && cursor.isNull(demoModeIndex)
                  && cursor.isNull(assignedBedIdIndex)) {
                  reservation = null;
               } else {
                  String reservationZuid = cursor.getString(zuidIndex);
                  String guestFullName = cursor.getString(guestNameIndex);
                  int stateOrdinal = cursor.getInt(stateIndex);
                  // State is an enum ordinal; a value beyond the last constant throws and the
                  // transaction is rolled back.
                  GuestReservation.ReservationState state = GuestReservation.ReservationState.values()[stateOrdinal];
                  String siteName = cursor.getString(siteNameIndex);
                  String siteZoneId = cursor.getString(siteZoneIdIndex);
                  String siteImage;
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

                  // Stored time strings go through the date adapter.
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
                  // Non-zero means demo mode is on.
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

                  reservation = new GuestReservation(
                     reservationZuid, guestFullName, state, siteName, siteZoneId, siteImage, assignedRoomId, checkInTime, checkOutTime, siteDescription, roomTypeTitle, roomTypeSubtitle, roomTypeDescription, updateTime, pmsReference, numberOfAdults, numberOfChildren, roomImage, demoMode, assignedBedId
                  );
               }

               // The id is read again for the key lookup; in the all-NULL case it is null and the
               // keys fall back to a new empty set.
               String zuid;
               if (cursor.isNull(zuidIndex)) {
                  zuid = null;
               } else {
                  zuid = cursor.getString(zuidIndex);
               }

               HashSet keys;
               if (zuid != null) {
                  // For a non-null id the set comes from the map entry created in the first pass.
                  keys = (HashSet)keyMap.get(zuid);
               } else {
                  keys = new HashSet();
               }

               // The result pairs the possibly-null reservation with its key set.
               ReservationWithKey reservationWithKey = new ReservationWithKey();
               reservationWithKey.setReservation(reservation);
               reservationWithKey.setKey(keys);
               result = reservationWithKey;
            }

            // Marks success only after the result is built; without this call endTransaction would
            // roll the transaction back.
            database.setTransactionSuccessful();
            return result;
         } finally {
            // The inner finally closes the cursor before the outer one ends the transaction.
            cursor.close();
         }
      } finally {
         // Runs on success and failure alike, committing only if setTransactionSuccessful was
         // reached.
         database.endTransaction();
      }
   }

   @Override
   public final void finalize () {
      // Returns the prepared query to Room once the instance is collected.
      this.query.release();
   }
}
