/*
 * Holds the storage keys and path templates for the device calls, and each %s is filled by
 * String.format, with the account id coming first in the account paths.
 */
@file:JvmName("DeviceKt")

package com.dortanex.sdk.domain

private const val TAG = "Device"
const val STORAGE_KEY_ACCOUNT_ID = "account_id"
const val STORAGE_KEY_DEVICE_ID = "device_id"
const val STORAGE_KEY_DEVICE_REF = "device_reference"
const val URL_DEVICES_FOR_ACCOUNT = "/v3/accounts/%s/devices/%s"
const val URL_DEVICE_FOR_ACCOUNT = "/v3/accounts/%s/device/%s"
const val URL_DEVICE_REF_FOR_ACCOUNT = "/v3/accounts/%s/deviceref"
const val URL_REGISTER_DEVICE = "/v3/devices/%s/register"
const val URL_UPLOAD_REGISTERED_KEYSTORE = "/v3/devices/%s/keystores/%s"
