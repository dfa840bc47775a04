/*
 * Carries an ErrorType so code catching it can read the failure reason.
 */
package com.dortanex.zdk

class DortanexException(val errorType: ErrorType) : Exception()
