/*
 * Declares callbacks that attach or detach a CANParser from a consumer.
 */
package org.zalriza.elementary.can.parser;

/**
 * CANParser injector interface
 *
 */

public interface CANParserInjector {
	public void setCANParser(CANParser cp);
	public void unsetCANParser(CANParser cp);
}
