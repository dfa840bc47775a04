package com.dortanex.sdk.internal

/**
 * An id made of its creation part and a random secret.
 */
data class Zuid(val created: Long, val secret: Long)
