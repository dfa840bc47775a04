/*
 * Holds one mutable, nullable Retrofit reference, null until something assigns it.
 */
package app.download

import retrofit2.Retrofit

internal object ServiceHolder {
    var retrofit: Retrofit? = null
}
