/*
 * Loads remote or fallback images into ImageViews with Glide, and reads an image's Last-Modified
 * time over HTTP. loadAssetImage builds a time-stamp-signed request when the asset has both an
 * image URL and a time stamp. Otherwise it hands off to loadImageUrl, which loads the plain URL
 * or, if there is none, the background resource. Each Glide path uses the same spinner
 * placeholder, 300 ms cross-fade, center crop, immediate priority and error drawable.
 * fetchLastModified lazily builds the Retrofit client kept in ServiceHolder and makes a blocking
 * request.
 */
package image.loader

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import retrofit2.converter.gson.GsonConverterFactory
import app.download.DownloadApi
import app.download.ServiceHolder
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

object ImageLoader {

    /**
     * Does nothing when imageView is null. A siteAsset holding both imageUrl and timeStamp gets a
     * signed request; in every other case loadImageUrl receives the asset's URL, which is null
     * when siteAsset is null.
     */
    fun loadAssetImage(context: Context, imageView: ImageView?, siteAsset: SiteAsset?, background: Int) {
        imageView?.let { image ->
            var url: String? = null
            if (siteAsset != null) {
                url = siteAsset.imageUrl
            }
            val request = if (siteAsset != null && siteAsset.imageUrl != null && siteAsset.timeStamp != null) {
                val urlValue: String = siteAsset.imageUrl!!
                val builder = Glide.with(context.applicationContext)
                    .load(urlValue)
                val circularProgressDrawable = CircularProgressDrawable(context)
                circularProgressDrawable.strokeWidth = 8f
                circularProgressDrawable.centerRadius = 40f
                circularProgressDrawable.invalidateSelf()
                // The spinner color comes from the remote config key primary, so that value must
                // be a string Color.parseColor accepts, such as #RRGGBB, or parseColor throws.
                circularProgressDrawable.setColorSchemeColors(Color.parseColor(Firebase.remoteConfig.getString("primary")))
                circularProgressDrawable.start()
                val withPlaceholder = builder.placeholder(circularProgressDrawable)
                val timestamp: Long = siteAsset.timeStamp!!.toLong()
                // The TimestampKey signature becomes part of Glide's cache key, so the same URL
                // with a new time stamp misses the cache and is fetched again, while an unchanged
                // stamp reuses the cached image.
                withPlaceholder.signature(TimestampKey(timestamp))
            } else {
                null
            }

            // A null request only means no signature could be built; loadImageUrl still handles a
            // bare URL here.
            if (request == null) {
                loadImageUrl(context, image, url, background)
            } else {
                val transitionOptions = DrawableTransitionOptions()
                // The cross-fade duration is in milliseconds.
                transitionOptions.crossFade(300)
                request
                    .transition(transitionOptions)
                    .centerCrop()
                    .priority(Priority.IMMEDIATE)
                    .fallback(background)
                    .error(R.drawable.glide_error)
                    .into(image)
            }
        }
    }

    private fun loadImageUrl(context: Context, imageView: ImageView, url: String?, background: Int) {
        if (url != null) {
            // Same request shape as loadAssetImage but without a signature, so the cache is keyed
            // on the URL alone; fallback(background) covers only a null model, which this branch
            // cannot pass.
            val builder = Glide.with(context.applicationContext)
                .load(url)
            val circularProgressDrawable = CircularProgressDrawable(context)
            circularProgressDrawable.strokeWidth = 8f
            circularProgressDrawable.centerRadius = 40f
            circularProgressDrawable.invalidateSelf()
            circularProgressDrawable.setColorSchemeColors(Color.parseColor(Firebase.remoteConfig.getString("primary")))
            circularProgressDrawable.start()
            val request = builder.placeholder(circularProgressDrawable)
            val transitionOptions = DrawableTransitionOptions()
            transitionOptions.crossFade(300)
            request
                .transition(transitionOptions)
                .centerCrop()
                .priority(Priority.IMMEDIATE)
                .fallback(background)
                .error(R.drawable.glide_error)
                .into(imageView)
        } else {
            // Without a URL the background resource itself is loaded, so it is not also passed to
            // fallback().
            val builder = Glide.with(context.applicationContext)
                .load(background)
            val circularProgressDrawable = CircularProgressDrawable(context)
            circularProgressDrawable.strokeWidth = 8f
            circularProgressDrawable.centerRadius = 40f
            circularProgressDrawable.invalidateSelf()
            circularProgressDrawable.setColorSchemeColors(Color.parseColor(Firebase.remoteConfig.getString("primary")))
            circularProgressDrawable.start()
            val request = builder.placeholder(circularProgressDrawable)
            val transitionOptions = DrawableTransitionOptions()
            transitionOptions.crossFade(300)
            request
                .transition(transitionOptions)
                .centerCrop()
                .priority(Priority.IMMEDIATE)
                .error(R.drawable.glide_error)
                .into(imageView)
        }
    }

    /**
     * Returns the Last-Modified header as seconds since the Unix epoch. It returns null when
     * imageUrl is null, the header is absent, or the request or parsing throws. execute() blocks
     * the calling thread, so this must run off the Android main thread.
     */
    fun fetchLastModified(imageUrl: String?): Long? {
        imageUrl?.let { url ->
            try {
                // Create the shared REST client on first use
                if (ServiceHolder.retrofit == null) {
                    val httpClient = OkHttpClient.Builder().build()
                    val builder = Retrofit.Builder()
                    builder.baseUrl("https://rsc.example")
                    val gson = Gson()
                    builder.addConverterFactory(GsonConverterFactory.create(gson))
                    builder.client(httpClient)
                    ServiceHolder.retrofit = builder.build()
                }
                // The base URL and Gson converter above apply only when this method is the one
                // that first fills ServiceHolder.retrofit.
                val restClient = ServiceHolder.retrofit!!
                val downloadAPI = restClient.create(DownloadApi::class.java)
                val response = downloadAPI.downloadFile(url).execute()
                response.raw().headers.get("Last-Modified")?.let { lastModified ->
                    val dateTime = LocalDateTime.parse(lastModified, DateTimeFormatter.RFC_1123_DATE_TIME)
                    // HTTP dates are in GMT and LocalDateTime drops the zone, so reading it back
                    // with ZoneOffset.UTC yields the right epoch seconds.
                    return dateTime.toEpochSecond(ZoneOffset.UTC)
                }
            } catch (e: Exception) {
                // Network failures and a header not in RFC 1123 form both end here as null.
                return null
            }
        }
        return null
    }
}
