package app.repository.dao;

import android.database.Cursor;

import com.dortanex.mobile.apps.repository.database.entity.MessageData;

import java.util.concurrent.Callable;

import q4.a0_2;

/**
 * Builds a MessageData from the first result row only; returns null when there are no rows.
 */
public final class MessageDataQuery implements Callable {
   public final ReservationDao repository;
   public final a0_2 query;

   public MessageDataQuery (ReservationDao repository, a0_2 query) {
      this.repository = repository;
      this.query = query;
   }

   @Override
   public final Object call () throws Exception {
      Cursor cursor = s4.b_2.a(this.repository.database, this.query, false);
      MessageData messageData = null;

      try {
         int zuidIndex = s4.a_2.b(cursor, "reservationZuid");
         int uuidIndex = s4.a_2.b(cursor, "reservationUuid");
         int ticketIdIndex = s4.a_2.b(cursor, "ticketId");
         int facilityIdIndex = s4.a_2.b(cursor, "facilityId");
         int hotelIdIndex = s4.a_2.b(cursor, "hotelId");
         int serviceIdIndex = s4.a_2.b(cursor, "serviceId");
         if (cursor.moveToFirst()) {
            String reservationZuid = cursor.getString(zuidIndex);
            String reservationUuid = cursor.getString(uuidIndex);
            // ticketId, facilityId and serviceId are boxed so SQL NULL stays null; hotelId is a
            // primitive int and is read without a null check.
            Integer ticketId;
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
         cursor.close();
      }

      return messageData;
   }

   @Override
   public final void finalize () {
      this.query.release();
   }
}
