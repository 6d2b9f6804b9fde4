/*
 * Adds nothing to EventObject beyond its own type; the source is all it carries.
 */
package org.zalriza.elementary.protocol.ctw;

import java.util.EventObject;

/**
 * Event handed to a ConnectionListener.
 */
public class ConnectionEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public ConnectionEvent(Object source) {
		super(source);
	}
}
