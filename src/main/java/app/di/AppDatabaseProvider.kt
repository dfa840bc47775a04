/*
 * Opens the Room database file "traveler-database" using the scope's Context and returns only its
 * DAO, so callers depend on the data-access object rather than on the database.
 */
package app.di

import android.content.Context
import androidx.room.Room
import app.repository.dao.DatabaseRepository
import com.dortanex.mobile.apps.repository.database.AppDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppDatabaseProvider : (Scope, ParametersHolder) -> DatabaseRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): DatabaseRepository {
        val context = scope.get<Context>()
        // The migrations form an unbroken chain from schema 36 to 48. Room runs them in order on
        // an older installed file; for example, a version-40 file runs 40→41 through 47→48. With
        // no destructive fallback set, a file below 36 or a gap in the chain makes Room fail when
        // it opens the database instead of wiping it.
        return Room
            .databaseBuilder(
                context,
                AppDatabase::class.java,
                "traveler-database"
            )
            .addMigrations(
                AppDatabase.migration36To37,
                AppDatabase.migration37To38,
                AppDatabase.migration38To39,
                AppDatabase.migration39To40,
                AppDatabase.migration40To41,
                AppDatabase.migration41To42,
                AppDatabase.migration42To43,
                AppDatabase.migration43To44,
                AppDatabase.migration44To45,
                AppDatabase.migration45To46,
                AppDatabase.migration46To47,
                AppDatabase.migration47To48,
            )
            .build()
            .appDao()
    }
}
