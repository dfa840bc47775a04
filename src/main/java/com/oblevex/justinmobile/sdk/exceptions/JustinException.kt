package com.oblevex.justinmobile.sdk.exceptions

/**
 * Failure of an SDK operation, identified by its error code (400..507).
 */
class JustinException(val errorCode: Int) : Exception("JustIN error $errorCode")
