/*
 * Listens for file events from the key SDK and reacts to only one of them. When the backend
 * reports a changed file carrying a saveLink meta value, it stops listening and opens that link in
 * a VIEW intent through the given launcher. Every other callback only writes a debug log under the
 * RoomKeyViewModel tag.
 */
package app.checkin2

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import com.telmerex.mobile.sdk.api.listener.NeonFileEventListener
import com.telmerex.mobile.sdk.api.types.NeonFile
import com.telmerex.mobile.sdk.api.types.NeonFileMetaValue
import com.telmerex.mobile.sdk.api.types.NeonSubFile
import com.telmerex.mobile.sdk.api.types.RfInterface
import com.telmerex.mobile.sdk.api.types.SdkStatus

class RoomKeyNeonFileListener(val viewModel: KeyWalletViewModel, val intentLauncher: ActivityResultLauncher<Intent>) :
    NeonFileEventListener {
    override fun backendNeonFileChangedEvent(neonFile: NeonFile?) {
        Log.d("RoomKeyViewModel", "backendNeonFileChangedEvent")
        // The file and its metadata may both be null, and the safe calls turn either case into a
        // missing saveLink and no action.
        val metaData: MutableMap<String?, NeonFileMetaValue?>? = neonFile?.metaData
        val saveLink: NeonFileMetaValue? = metaData?.get("saveLink")
        if (saveLink != null) {
            // Unregisters before launching, so later change events do not reach this listener and
            // launch the link again.
            viewModel.telmerexManager.unregisterForNeonFileEvents(this)
            val url: String = saveLink.getStringValue()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Passing null uses no launch options.
            intentLauncher.launch(intent, null)
        }
    }

    override fun backendRequestAddNeonFileDoneEvent(status: SdkStatus?) {
        Log.d("RoomKeyViewModel", "backendRequestAddNeonFileDoneEvent")
    }

    override fun backendRequestRemoveNeonFileDoneEvent(status: SdkStatus?) {
        Log.d("RoomKeyViewModel", "backendRequestRemoveNeonFileDoneEvent")
    }

    override fun readerReadNeonFileEvent(neonFile: NeonFile?, rfInterface: RfInterface?) {
        Log.d("RoomKeyViewModel", "readerReadNeonFileEvent")
    }

    override fun readerReadNeonSubFileEvent(subFile: NeonSubFile?, neonFile: NeonFile?, rfInterface: RfInterface?) {
        Log.d("RoomKeyViewModel", "readerReadNeonSubFileEvent")
    }

    override fun readerWriteNeonFileEvent(neonFile: NeonFile?, rfInterface: RfInterface?) {
        Log.d("RoomKeyViewModel", "readerWriteNeonFileEvent")
    }

    override fun readerWriteNeonSubFileEvent(subFile: NeonSubFile?, neonFile: NeonFile?, rfInterface: RfInterface?) {
        Log.d("RoomKeyViewModel", "readerWriteNeonSubFileEvent")
    }
}
