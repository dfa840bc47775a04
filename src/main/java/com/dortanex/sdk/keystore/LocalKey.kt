package com.dortanex.sdk.keystore

/**
 * A key that a lock vendor's SDK holds on this device, uploaded to the backend by key sync. The
 * field names are the JSON keys of POST /v3/keys/sync.
 */
class LocalKey {
    var dortanex_key_zuid: String? = null
    var dtstart: String? = null
    var dtend: String? = null
    var key_type: Int = 0
    var third_party_content: String? = null
    var third_party_key_identifier: String? = null
    var encryption_key_hex: String? = null
    var dormakaba_ambiance: Boolean = false
}
