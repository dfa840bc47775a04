/*
 * Builds a DataLayer over an in-memory Room database and the demo data source, with Koin holding
 * the demo source, the preferences and DemoReservationLoader, then drives GuestAnswerManager and
 * ReservationRepository through it. demoDataLayer sets the demo zuid as the active reservation
 * before the layer is made. Its Retrofit client points at localhost and its last flag is false.
 * Koin is started inside demoDataLayer and stopped after each test, so each test may build one
 * data layer.
 */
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
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

// Guest registration answers (job J8) in demo mode: the answers reach the reservation's guest and the
// local store, and the form is prefilled from both, the stored answer winning.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DemoStayRepositoriesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Executors run inline so saves land in Room before the next read.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
        .allowMainThreadQueries().setQueryExecutor(Runnable::run).setTransactionExecutor(Runnable::run).build()

    @After
    fun stop() {
        db.close()
        // Koin allows only one started context at a time, so it is stopped for the next test's
        // demoDataLayer.
        stopKoin()
    }

    private val prefs = PreferencesStore(context)

    private fun demoDataLayer(): DataLayer {
        // Calling this twice in one test would start Koin twice, which Koin rejects.
        startKoin {
            modules(module {
                single { DemoDataSource(context) }
                single { prefs }
                single(definition = DemoReservationLoader)
            })
        }
        prefs.setActiveReservationKey(demoZuid)
        val dao = db.appDao()
        // The same DAO is shared by the DataLayer and the DortanexDataSource.
        return DataLayer(dao, DemoDataSource(context), DortanexDataSource(context, prefs, dao),
            Retrofit.Builder().baseUrl("http://localhost/").build(), false)
    }

    @Test
    fun savedAnswersUpdateTheDemoGuestAndPrefillTheForm() = runBlocking {
        val dataLayer = demoDataLayer()
        val manager = GuestAnswerManager(dataLayer, dataLayer, prefs)

        // Saved first, then loaded, so the loaded form shows both the saved answers and the
        // reservation's own fields.
        manager.saveSettings(mapOf("email" to "ada@example.com", "arrival" to "late"))
        val form = manager.loadSettings()

        assertEquals("ada@example.com", form["email"])
        assertEquals("late", form["arrival"])
        // first_name and site_name were never saved; they come from the demo reservation's guest
        // and site.
        assertEquals("Demo", form["first_name"])
        assertEquals("Hotel Seaside", form["site_name"])
    }

    // Payment (job J7) of the demo stay: its deposit comes from the reservation, and its site takes untokenized cards.
    @Test
    fun demoStayGivesItsDepositAndAnUntokenizedPaymentSite() = runBlocking {
        val payments = ReservationRepository(demoDataLayer())

        // The deposit's currency is read from the demo reservation with the given zuid.
        assertEquals("USD", payments.fetchDepositInfo(demoZuid).getOrThrow().currencyCode)
        assertEquals(false, payments.isPaymentTokenized(demoZuid))
    }

    private companion object {
        /**
         * The zuid set as the active reservation and used for every lookup in this class.
         */
        const val demoZuid = "2983956637da6c2033430c84deda1c20"
    }
}
