package com.oblevex.justinmobile.obscured

/**
 * Session for protocol "0100": both protocol versions run the same JustinStack0100 exchange.
 */
internal typealias BleKeyProcess = BleV2Connection
