/*
 * Gives an activity its own Koin instance if it is a Koin component, else the started global one,
 * failing if none.
 */
package koin.ext

import androidx.activity.ComponentActivity
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

val ComponentActivity.Koin: Koin get() =
    if (this is KoinComponent){
        getKoin()
    }else{
        GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
    }
