package org.zalriza.elementary.messenger;

import java.util.Dictionary;

/** All Messengers implement this interface.
 *  A Messenger sends a message to a specific remote service.
 */
public interface Messenger {

	/**
	 * 
	 * @param header
	 * @param message
	 */
	public void send(Dictionary header, Object message) throws Exception;

}
