package koin.ext

import androidx.activity.l_2

/**
 * Throws IllegalStateException when the activity holds no Koin and none was started globally.
 */
val l_2.Koin: yl.a_2 get() =
    if (this is zl.a_2){
        koin
    }else{
        am.b_2.b ?: error("KoinApplication has not been started")
    }
