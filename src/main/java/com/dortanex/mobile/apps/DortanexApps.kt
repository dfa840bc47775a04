/*
 * Sets up the app at process start. It configures Amplify with the Cognito auth plugin, forces
 * light mode and initializes Firebase, resetting remote config when the saved locale display name
 * differs from the current one. It registers the remote config update listener and XML defaults,
 * stores the instance, then starts Koin with three modules. The companion and ContextProvider
 * return the application context through instance, so they only work after onCreate has set it.
 */
package com.dortanex.mobile.apps

import androidx.appcompat.app.AppCompatDelegate
import app.di.AppModule
import app.di.AppModules
import app.di.CoreModule
import app.remoteconfig.RemoteConfigUpdateListener
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.remoteConfig
import java.util.Locale
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import android.app.Application
import android.content.Context

class DortanexApps : Application() {
    override fun onCreate() {
        super.onCreate()

        // An AmplifyException during setup is caught and ignored, so the rest of startup still
        // runs.
        try {
            Amplify.addPlugin(AWSCognitoAuthPlugin())
            Amplify.configure(applicationContext)
        } catch (err: AmplifyException) {
        }

        // Always use the light theme
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        val sp = getSharedPreferences("SharedPrefsKey", MODE_PRIVATE)
        val edit = sp.edit()
        FirebaseApp.initializeApp(this)
        val remoteConfig = Firebase.remoteConfig
        val latestLocale = sp.getString("latestLocale", "en")
        val currentLocale = Locale.getDefault().displayName
        // Drop cached remote config values when the device locale changed
        if (currentLocale != latestLocale) {
            edit.putString("latestLocale", Locale.getDefault().displayName).commit()
            Firebase.remoteConfig.reset()
        }

        remoteConfig.addOnConfigUpdateListener(RemoteConfigUpdateListener())
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // instance is assigned before startKoin, so code run while Koin starts can already use
        // appContext().
        instance = this
        startKoin {
            androidContext(this@DortanexApps)
            modules(listOf(AppModule.module, CoreModule.module, AppModules.appModule))
        }
    }

    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException, and
         * so do appContext() and ContextProvider.context.
         */
        lateinit var instance: DortanexApps

        fun instance(): DortanexApps = instance

        fun appContext(): Context = instance.applicationContext
    }

    class ContextProvider {
        companion object {
            val context: Context
                get() = instance.applicationContext
        }
    }
}
