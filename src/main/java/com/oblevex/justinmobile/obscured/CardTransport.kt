/*
 * Lists the three ways a card can be carried: none, HCE or BLE.
 */
package com.oblevex.justinmobile.obscured

enum class CardTransport {
    None,
    HCE,
    BLE
}
