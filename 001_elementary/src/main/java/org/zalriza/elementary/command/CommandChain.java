package org.zalriza.elementary.command;

/**
 * Each execute call receives the CommandChainContext and may throw any Exception.
 */
public interface CommandChain {
	//
	// true si la chaine doit continuer
	// false si ele doit s'arréter
	//
	public boolean execute(CommandChainContext ctx) throws Exception;
}
