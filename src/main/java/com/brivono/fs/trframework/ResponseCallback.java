/*
 * Callback that delivers a BrokerResponse to the implementer through onResult.
 */
package com.brivono.fs.trframework;

interface ResponseCallback {
	void onResult(BrokerResponse response);
}
