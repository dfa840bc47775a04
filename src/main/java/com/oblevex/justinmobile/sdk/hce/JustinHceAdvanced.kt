package com.oblevex.justinmobile.sdk.hce

/**
 * HCE entry point for host apps that also keep the key the lock updates.
 */
class JustinHceAdvanced internal constructor(
    keyRetriever: IJustinHceDigitalKeyRetriever,
    callbacks: IJustinHceResultWithDigitalKeyUpdatedCallbacks
) : JustinHceBase() {
    init {
        setUserApi(keyRetriever, callbacks)
    }
}
