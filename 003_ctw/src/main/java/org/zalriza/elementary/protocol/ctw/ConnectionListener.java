package org.zalriza.elementary.protocol.ctw;

/**
 * Callbacks for connection state changes; each receives the ConnectionEvent for that change.
 */
public interface ConnectionListener {

	/**
	 * Connected.
	 * 
	 * @param evt
	 */
	public void connected(ConnectionEvent evt);

	/**
	 * Disconnected.
	 * 
	 * @param evt
	 */
	public void disconnected(ConnectionEvent evt);

	/**
	 * Keep alive.
	 * 
	 * @param evt
	 */
	public void keepalive(ConnectionEvent evt);

	/**
	 * Connection lost.
	 * 
	 * @param evt
	 */
	public void connectionLost(ConnectionEvent evt);
}
