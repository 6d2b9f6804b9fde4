package org.zalriza.elementary.parser;

import org.apache.log4j.Logger;

/**
 * Abstract class to simplify the creation of a Parser
 *
 */
public abstract class AbstractParser implements Parser {

    /**
     * Never assigned here, so it stays null until a subclass sets it.
     */
    protected Logger _log;
}
