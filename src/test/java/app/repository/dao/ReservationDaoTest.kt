/*
 * Builds an in-memory Room AppDatabase and stores one GuestReservation. It writes that
 * reservation's key state twice, then observes the reservation with its keys through LiveData. The
 * check is that exactly one key row remains, holding the later state.
 */
package app.repository.dao

import android.os.Looper
import androidx.room.Room
import com.dortanex.mobile.apps.repository.database.AppDatabase
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.ReservationKey
import com.dortanex.mobile.apps.repository.database.entity.ReservationWithKey
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

// The room-key state of a stay: the key row of a reservation is replaced, and the stay is observed with it.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReservationDaoTest {
    @Test
    fun keyStateReplacesTheOldOneAndIsObservedWithItsReservation() {
        // allowMainThreadQueries with Runnable::run as query and transaction executor runs
        // everything on the calling thread, so each write has finished before the next line and no
        // background work must be awaited.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().setQueryExecutor(Runnable::run).setTransactionExecutor(Runnable::run).build()
        val dao = db.appDao()
        dao.upsertGuestReservation(
            GuestReservation("r1", "Ada Guest", GuestReservation.ReservationState.CHECKED_IN, "Hotel", "UTC", null, "101", Date(0),
                Date(0), null, null, null, null, Date(0), "PMS-1", 2, 0, null, false, null)
        )
        // Two saves for the same reservation id. The assertion expects a single key row with the
        // second state, so a save replaces the earlier row rather than adding one.
        dao.saveReservationKey("r1", ReservationKey.KeyState.FETCHING_KEYS)
        dao.saveReservationKey("r1", ReservationKey.KeyState.KEY_ACTIVE)

        var observed: ReservationWithKey? = null
        // observeForever needs no lifecycle owner; idling the main looper lets the LiveData
        // deliver its value into observed.
        dao.observeReservationWithKeyLive("r1").observeForever { observed = it }
        shadowOf(Looper.getMainLooper()).idle()

        // The !! fails the test with a NullPointerException if nothing was delivered or the
        // relation came back without a reservation.
        assertEquals("r1", observed!!.reservation!!.reservationZuid)
        assertEquals(listOf(ReservationKey.KeyState.KEY_ACTIVE), observed!!.key!!.map { it.keyState })
        // The database is local to this test and closed at its end.
        db.close()
    }
}
