/*
 * Declares callbacks that attach or detach a CommandChain from a consumer.
 */
package org.zalriza.elementary.command;

public interface CommandChainInjector {
	public void setCommandChain( CommandChain cc );
	public void unsetCommandChain( CommandChain cc );
}
