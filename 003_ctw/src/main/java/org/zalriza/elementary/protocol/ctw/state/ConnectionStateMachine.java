/*
 * Declares the actions a connection state machine implementation must provide. Most of them are
 * per-message hooks that return a boolean, alongside lifecycle actions that take no message and a
 * pair of timer controls.
 */
package org.zalriza.elementary.protocol.ctw.state;

import org.zalriza.elementary.protocol.ctw.parser.Message;

public interface ConnectionStateMachine 
{

	
	
	
	// actions
	public void disconnectingCallback();
	
	
	public boolean connectingCallback();
	
	
	public boolean receiveCallback(Message msg);
	public boolean sendCallback(Message msg);
	public boolean connectedCallback(Message msg);
	public boolean acknowledgeCallback(Message msg);
	public void connectionLostCallback();
	
	public boolean pingCallback(Message msg);
	public boolean pongCallback(Message msg);
		
	
	public void defaultCallback();
	
	public void startTimer();
	public void stopTimer();
	

}
