package app.repository.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BackCallbackForwarder implements Function1 {
   public final ReservationDao repository;

   public BackCallbackForwarder (ReservationDao repository) {
      this.repository = repository;
   }

   @Override
   public final Object invoke (Object keyMap) {
      // The cast throws ClassCastException for any argument that is not an androidx.collection.ArrayMap.
      this.repository.loadReservationKeysMap((androidx.collection.ArrayMap)keyMap);
      return Unit.INSTANCE;
   }
}
