/*
 * Declares callbacks that attach or detach a Messenger from a consumer.
 */
package org.zalriza.elementary.messenger;

/**
 * Messenger injector interface
 *
 */

public interface MessengerInjector {
	public void setMessenger( Messenger m );
	public void unsetMessenger( Messenger m );
}
