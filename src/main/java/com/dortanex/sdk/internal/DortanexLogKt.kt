/*
 * Declares one string constant that is private to this file.
 */
package com.dortanex.sdk.internal

private const val EVENTS_KEY = "com.dortanex.sdk.internal.LogEvent"
