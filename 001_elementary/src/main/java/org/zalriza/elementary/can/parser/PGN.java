package org.zalriza.elementary.can.parser;

/**
 * A parameter group, as made, read and written by a CANParser.
 */
public interface PGN {
}
