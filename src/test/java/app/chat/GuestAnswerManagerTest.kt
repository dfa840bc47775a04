package app.chat

import androidx.room.Room
import app.datalayer.DataLayer
import app.di.DemoReservationLoader
import app.dortanex.DortanexDataSource
import app.prefs.PreferencesStore
import com.dortanex.mobile.apps.repository.database.AppDatabase
import demo.DemoDataSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

// Guest registration answers (job J8) in demo mode: the answers reach the reservation's guest and the
// local store, and the form is prefilled from both, the stored answer winning.
@RunWith(RobolectricTestRunner::class)
class GuestAnswerManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
        .allowMainThreadQueries().setQueryExecutor(Runnable::run).setTransactionExecutor(Runnable::run).build()

    @After
    fun stop() {
        db.close()
        stopKoin()
    }

    @Test
    fun savedAnswersUpdateTheDemoGuestAndPrefillTheForm() = runBlocking {
        val prefs = PreferencesStore(context)
        startKoin {
            modules(module {
                single { DemoDataSource(context) }
                single { prefs }
                single(definition = DemoReservationLoader)
            })
        }
        prefs.setActiveReservationKey("2983956637da6c2033430c84deda1c20")
        val dao = db.appDao()
        val dataLayer = DataLayer(dao, DemoDataSource(context), DortanexDataSource(context, prefs, dao),
            Retrofit.Builder().baseUrl("http://localhost/").build(), false)
        val manager = GuestAnswerManager(dataLayer, dataLayer, prefs)

        manager.saveSettings(mapOf("email" to "ada@example.com", "arrival" to "late"))
        val form = manager.loadSettings()

        assertEquals("ada@example.com", form["email"])
        assertEquals("late", form["arrival"])
        assertEquals("Demo", form["first_name"])
        assertEquals("Hotel Seaside", form["site_name"])
    }
}
