package org.zalriza.elementary.command;

import java.util.HashMap;

/**
 * Named values handed from one command of a chain to the next.
 */
public class CommandChainContext extends HashMap<String, Object> {
}
