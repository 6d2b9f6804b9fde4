/*
 * Checked exception signalling a timeout, built with or without a detail message.
 */
package org.zalriza.elementary.protocol.ctw;

public class TimeoutException extends java.lang.Exception {

	private static final long serialVersionUID = 1L;

	public TimeoutException() {
	}

	public TimeoutException(String detailMessage) {
		super(detailMessage);
	}
}
