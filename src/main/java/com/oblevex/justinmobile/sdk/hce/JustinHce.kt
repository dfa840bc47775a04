package com.oblevex.justinmobile.sdk.hce

/**
 * HCE entry point for host apps that only want the result.
 */
class JustinHce internal constructor(
    keyRetriever: IJustinHceDigitalKeyRetriever,
    callbacks: IJustinHceResultBaseCallbacks
) : JustinHceBase() {
    init {
        setUserApi(keyRetriever, callbacks)
    }
}
