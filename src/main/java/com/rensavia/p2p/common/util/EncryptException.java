/*
 * A checked exception for encryption failures that keeps the cause that raised it.
 */
package com.rensavia.p2p.common.util;

public class EncryptException extends Exception {

	public EncryptException(String message, Throwable cause) {
		super(message, cause);
	}
}
