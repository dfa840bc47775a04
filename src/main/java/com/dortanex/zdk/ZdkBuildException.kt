package com.dortanex.zdk

/**
 * The SDK could not be set up; errorType tells why.
 */
class ZdkBuildException(val errorType: ErrorType?) : Exception(errorType?.message)
