package app.repository.dao;

import android.database.Cursor;

import com.dortanex.mobile.apps.repository.database.entity.Message;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import q4.a0_2;

/**
 * Returns every result row as a Message in cursor order; no rows gives an empty list, never null.
 */
public final class MessageListQuery implements Callable {
   public final ReservationDao repository;
   public final a0_2 query;

   public MessageListQuery (ReservationDao repository, a0_2 query) {
      this.repository = repository;
      this.query = query;
   }

   @Override
   public final Object call () throws Exception {
      Cursor cursor = s4.b_2.a(this.repository.database, this.query, false);
      ArrayList<Message> messages;

      try {
         int idIndex = s4.a_2.b(cursor, "id");
         int zuidIndex = s4.a_2.b(cursor, "reservationZuid");
         int messageTypeIndex = s4.a_2.b(cursor, "messageType");
         int textIndex = s4.a_2.b(cursor, "text");
         int dateCreatedIndex = s4.a_2.b(cursor, "dateCreated");
         int isSentIndex = s4.a_2.b(cursor, "isSent");
         messages = new ArrayList<>(cursor.getCount());

         // A fresh cursor starts before the first row, so moveToNext visits row 0 first.
         while (cursor.moveToNext()) {
            String id = cursor.getString(idIndex);
            String reservationZuid = cursor.getString(zuidIndex);
            int typeOrdinal = cursor.getInt(messageTypeIndex);
            // messageType is an enum ordinal; reordering MessageType constants changes the meaning
            // of stored rows, and an out-of-range value throws.
            Message.MessageType messageType = Message.MessageType.values()[typeOrdinal];
            String text = cursor.getString(textIndex);
            String dateCreated = cursor.getString(dateCreatedIndex);
            boolean isSent;
            // Any non-zero isSent value means true.
            if (cursor.getInt(isSentIndex) != 0) {
               isSent = true;
            } else {
               isSent = false;
            }

            messages.add(new Message(id, reservationZuid, messageType, text, dateCreated, isSent));
         }
      } finally {
         cursor.close();
      }

      return messages;
   }

   @Override
   public final void finalize () {
      this.query.release();
   }
}
