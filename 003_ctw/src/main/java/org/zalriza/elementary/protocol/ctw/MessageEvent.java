/*
 * Like ConnectionEvent, adds only a type to EventObject; the source is all it carries.
 */
package org.zalriza.elementary.protocol.ctw;

import java.util.EventObject;

/**
 * Event handed to a MessageListener.
 */
public class MessageEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public MessageEvent(Object source) {
		super(source);
	}
}
