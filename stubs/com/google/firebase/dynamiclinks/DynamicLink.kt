// Stand-in for Firebase's com.google.firebase.dynamiclinks.DynamicLink and its builders (firebase-dynamic-links, not
// served here): builds the long link, the domain URI prefix with the query parameters link, apn, amv (Android),
// ibi, isi, imv (iOS), st, sd, si (social meta tags). No link shortening service can be had: the short link is the
// long one, and its preview link adds d=1.
package com.google.firebase.dynamiclinks

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DynamicLink private constructor(val uri: Uri) {
    /** Each builder collects the query parameters that it adds to the link. */
    abstract class ParameterBuilder {
        internal val parameters = LinkedHashMap<String, String>()
    }

    class Builder internal constructor() : ParameterBuilder() {
        private var domainUriPrefix = ""

        fun setLink(link: Uri) = apply { parameters["link"] = link.toString() }

        fun setDomainUriPrefix(domainUriPrefix: String) = apply { this.domainUriPrefix = domainUriPrefix }

        internal fun add(builder: ParameterBuilder) = apply { parameters += builder.parameters }

        fun buildDynamicLink(): DynamicLink {
            val uri = Uri.parse(domainUriPrefix).buildUpon()
            parameters.forEach { (name, value) -> uri.appendQueryParameter(name, value) }
            return DynamicLink(uri.build())
        }

        fun buildShortDynamicLink(): Task<ShortDynamicLink> {
            val uri = buildDynamicLink().uri
            return Tasks.forResult(ShortDynamicLink(uri, uri.buildUpon().appendQueryParameter("d", "1").build()))
        }
    }

    class AndroidParameters {
        class Builder(packageName: String) : ParameterBuilder() {
            init {
                parameters["apn"] = packageName
            }

            fun setMinimumVersion(minimumVersion: Int) = apply { parameters["amv"] = minimumVersion.toString() }
        }
    }

    class IosParameters {
        class Builder(bundleId: String) : ParameterBuilder() {
            init {
                parameters["ibi"] = bundleId
            }

            fun setAppStoreId(appStoreId: String) = apply { parameters["isi"] = appStoreId }

            fun setMinimumVersion(minimumVersion: String) = apply { parameters["imv"] = minimumVersion }
        }
    }

    class SocialMetaTagParameters {
        class Builder : ParameterBuilder() {
            fun setTitle(title: String) = apply { parameters["st"] = title }

            fun setDescription(description: String) = apply { parameters["sd"] = description }

            fun setImageUrl(imageUrl: Uri) = apply { parameters["si"] = imageUrl.toString() }
        }
    }
}

class ShortDynamicLink(val shortLink: Uri?, val previewLink: Uri?)
