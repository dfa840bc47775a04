/*
 * Runs a prepared Room query and collects every result row into a list of Message objects,
 * converting the type from its ordinal and the sent flag from an integer.
 */
package app.repository.dao;

import android.database.Cursor;

import com.dortanex.mobile.apps.repository.database.entity.Message;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public final class MessageListQuery implements Callable {
   public final ReservationDao repository;
   public final RoomSQLiteQuery query;

   public MessageListQuery (ReservationDao repository, RoomSQLiteQuery query) {
      this.repository = repository;
      this.query = query;
   }

   @Override
   public final Object call () throws Exception {
      Cursor cursor = androidx.room.util.DBUtil.query(this.repository.database, this.query, false);
      ArrayList<Message> messages;

      try {
         int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int zuidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reservationZuid");
         int messageTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
         int textIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "text");
         int dateCreatedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dateCreated");
         int isSentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isSent");
         // The list is sized to the row count up front; an empty result gives an empty list, never
         // null.
         messages = new ArrayList<>(cursor.getCount());

         // A fresh cursor starts before the first row, so moveToNext visits each row once in query
         // order.
         while (cursor.moveToNext()) {
            String id = cursor.getString(idIndex);
            String reservationZuid = cursor.getString(zuidIndex);
            int typeOrdinal = cursor.getInt(messageTypeIndex);
            // The message type is stored as its ordinal; for example 0 maps to the first constant,
            // and an out-of-range value throws.
            Message.MessageType messageType = Message.MessageType.values()[typeOrdinal];
            String text = cursor.getString(textIndex);
            String dateCreated = cursor.getString(dateCreatedIndex);
            boolean isSent;
            // Any non-zero stored value counts as sent.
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
      // Releasing here rather than after call lets the same instance be called again.
      this.query.release();
   }
}
