/*
 * Connection error type whose companion holds two shared instances, coded 101 and 102.
 */
package com.dortanex.mobile.apps.error.model

import com.dortanex.mobile.apps.error.DortanexError

class NoInternetConnectionError(code: String): DortanexError(code){
    companion object{
        val noConnection101 = NoInternetConnectionError("101")
        val noConnection102 = NoInternetConnectionError("102")
    }
}
