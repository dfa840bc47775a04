/*
 * Names six result states, from CREATED through UNKNOWN, as enum constants.
 */
package com.dortanex.sdk.internal

enum class ResultState {
    CREATED,
    SUCCESS,
    REJECTED,
    ERROR,
    EXPIRED,
    UNKNOWN
}
