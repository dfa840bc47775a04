/*
 * Runs a prepared Room query and maps its first row to a MessageData, returning null when the
 * result is empty; the prepared query is released only on finalize.
 */
package app.repository.dao;

import android.database.Cursor;

import com.dortanex.mobile.apps.repository.database.entity.MessageData;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public final class MessageDataQuery implements Callable {
   public final ReservationDao repository;
   public final RoomSQLiteQuery query;

   public MessageDataQuery (ReservationDao repository, RoomSQLiteQuery query) {
      this.repository = repository;
      this.query = query;
   }

   @Override
   public final Object call () throws Exception {
      Cursor cursor = androidx.room.util.DBUtil.query(this.repository.database, this.query, false);
      MessageData messageData = null;

      try {
         // Each lookup throws when the named column is missing from the result, before any row is
         // read.
         int zuidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reservationZuid");
         int uuidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reservationUuid");
         int ticketIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ticketId");
         int facilityIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "facilityId");
         int hotelIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hotelId");
         int serviceIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "serviceId");
         // Only the first row is read; any further rows are ignored.
         if (cursor.moveToFirst()) {
            String reservationZuid = cursor.getString(zuidIndex);
            String reservationUuid = cursor.getString(uuidIndex);
            Integer ticketId;
            // Ticket, facility and service ids are nullable, so they are boxed Integers set to
            // null when the column is NULL.
            if (cursor.isNull(ticketIdIndex)) {
               ticketId = null;
            } else {
               ticketId = cursor.getInt(ticketIdIndex);
            }

            Integer facilityId;
            if (cursor.isNull(facilityIdIndex)) {
               facilityId = null;
            } else {
               facilityId = cursor.getInt(facilityIdIndex);
            }

            // The hotel id is read as a primitive int with no NULL check.
            int hotelId = cursor.getInt(hotelIdIndex);
            Integer serviceId;
            if (cursor.isNull(serviceIdIndex)) {
               serviceId = null;
            } else {
               serviceId = cursor.getInt(serviceIdIndex);
            }

            messageData = new MessageData(reservationZuid, reservationUuid, ticketId, facilityId, hotelId, serviceId);
         }
      } finally {
         // The cursor is closed even if a lookup or read throws.
         cursor.close();
      }

      return messageData;
   }

   @Override
   public final void finalize () {
      // Returns the prepared query to Room once the instance is collected, so the same query
      // serves every call before that.
      this.query.release();
   }
}
