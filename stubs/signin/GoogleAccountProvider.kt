// Stand-in for Google's sign-in service behind Credential Manager (the Play services credential provider), which
// can't be had here. Credential Manager finds it through the manifest (a service with the meta-data
// androidx.credentials.CREDENTIAL_PROVIDER_KEY) and asks it for the "Sign in with Google" credential. The device's
// Google account is the system property "google.account" (an e-mail); with none, there is no credential. The ID
// token it hands out is an unsigned JWT whose claims name that account.
package signin

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.Executor

class GoogleAccountProvider(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {
    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
    ) {
        val account = System.getProperty("google.account")
        executor.execute {
            if (account.isNullOrEmpty()) {
                callback.onError(NoCredentialException("No Google account on this device"))
            } else {
                val claims = """{"iss":"accounts.google.com","sub":"$account","email":"$account"}"""
                val token = listOf("""{"alg":"none"}""", claims, "").joinToString(".") {
                    Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
                }
                callback.onResult(GetCredentialResponse(GoogleIdTokenCredential.Builder().setId(account).setIdToken(token).build()))
            }
        }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("Creating credentials is not offered")) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>
    ) {
        executor.execute { callback.onResult(null) }
    }
}

/** The manifest entry that names GoogleAccountProvider to Credential Manager; it is never bound. */
class CredentialProviderHolder : Service() {
    override fun onBind(intent: Intent?) = null
}
