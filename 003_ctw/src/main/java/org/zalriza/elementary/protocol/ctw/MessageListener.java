package org.zalriza.elementary.protocol.ctw;

/**
 * Callbacks for incoming traffic; acknowledgements arrive separately from ordinary messages.
 */
public interface MessageListener {

	/**
	 * Receive acknowledge.
	 * 
	 * @param evt
	 */
	public void acknowledge(MessageEvent evt);

	/**
	 * Receive message.
	 * 
	 * @param evt
	 */
	public void receive(MessageEvent evt);
}
