/*
 * Declares conversion between raw CAN frame bytes and PGN objects, which are identified by an
 * integer PGN ID.
 */
package org.zalriza.elementary.can.parser;

public interface CANParser {
	public static byte CANMODE_NORMAL = 0;
	public static byte CANMODE_REMOTE = 1;
	public static byte CANMODE_EXTENDED = 2;
	
	public PGN makeObject(int pgnID) throws Exception;
	public int getPgnId(byte[] raw);
	public PGN get(byte[] raw) throws Exception;
	public void put(PGN pgn, byte[] raw) throws Exception;
}
