/*
 * Adds no members beyond a protected constructor on ArgeError.
 */
package com.brinevik.mpos.common.error.service;

import com.brinevik.mpos.common.error.args.ArgeError;

public class LKmPosProtocolError extends ArgeError {

	protected LKmPosProtocolError() {
		
	}
	
}
