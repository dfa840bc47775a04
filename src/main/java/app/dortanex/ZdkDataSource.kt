package app.dortanex

import android.content.Context
import app.repository.dao.DatabaseRepository
import com.dortanex.zdk.DortanexManager

/**
 * What the SDK setup needs from the data source: the context, the stored user, and where the set-up manager is kept.
 */
interface ZdkDataSource {
    val context: Context
    val databaseRepository: DatabaseRepository
    var manager: DortanexManager?
}
