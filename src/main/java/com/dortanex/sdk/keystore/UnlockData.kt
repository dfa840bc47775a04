/*
 * A map from String keys to values of any type, adding no members to HashMap.
 */
package com.dortanex.sdk.keystore

class UnlockData : HashMap<String, Any>()
