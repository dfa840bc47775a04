/*
 * Names server-side error conditions, each carrying an integer code exposed through getCode. The
 * codes run consecutively from 40961 to 40969 in declaration order.
 */
package com.brivono.fs.trframework;

enum ServerErrorCode {
	TRServerErrorCodeUnexpectedResponse(40961), // 0xA001
	TRServerErrorCodeMissingHeaderField(40962), // 0xA002
	TRServerErrorCodeMissingBodyField(40963), // 0xA003
	TRServerErrorCodeDecryptFailed(40964), // 0xA004
	TRServerErrorCodeClientChallengeMismatch(40965), // 0xA005
	TRServerErrorCodeAuthorizationIdMismatch(40966), // 0xA006
	TRServerErrorCodeAppError(40967), // 0xA007
	TRServerErrorCodeTimeout(40968), // 0xA008
	TRServerErrorCodeNetworkFailure(40969); // 0xA009

	private final int code;

	ServerErrorCode(int n) {
		this.code = n;
	}

	/**
	 * Returns the fixed code; for example, TRServerErrorCodeTimeout gives 40968.
	 */
	public final int getCode() {
		return this.code;
	}
}
