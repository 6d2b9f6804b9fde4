/*
 * Holds the 8-bit type that heads each message and moves it through an IBitstream: get reads it,
 * put writes it, and both return 0 whatever is read or written. Static helpers turn byte arrays
 * into upper-case hex text and back.
 */
package org.zalriza.elementary.protocol.ctw.parser;

import flavor.IBitstream;

import java.io.IOException;

// -----------------------------------------------------------------------------
/**
 * Message object parser: the 8-bit type that starts every message on the wire.
 */
// -----------------------------------------------------------------------------
public class Message
{
	// -------------------------------------------------------------------------
	int _type;
	// -------------------------------------------------------------------------
	public Message( int type)
	{
		_type = type;
	}
	// -------------------------------------------------------------------------
	public String toString()
	{
		return "type=" + _type;
	}
	// -------------------------------------------------------------------------
	public int get( IBitstream bs) throws IOException
	{
		int ret = 0;
		_type = bs.getbits( 8);
		return ret;
	}
	// -------------------------------------------------------------------------
	public int put( IBitstream bs) throws IOException
	{
		int ret = 0;
		// Only the low 8 bits go out, so a type of 0x10A is written as 0x0A.
		bs.putbits( _type, 8);
		return ret;
	}
	// -------------------------------------------------------------------------
	public static String toHexaString( byte[] data)
	{
		// Two upper-case hex digits a byte: -85 gives "AB".
		StringBuffer buf = new StringBuffer();
		for ( int i = 0; i < data.length; i++)
		{
			buf.append( String.format( "%02X", data[ i] & 0xFF));
		}
		return buf.toString();
	}
	// -------------------------------------------------------------------------
	public static byte[] fromHexaString( String hexa)
	{
		// Two hex digits a byte, the reverse of toHexaString.
		byte[] data = new byte[ hexa.length() / 2];
		// The length is halved rounding down, so an odd trailing digit is dropped: "ABC" gives the
		// single byte 0xAB. A pair that is not hex throws NumberFormatException.
		for ( int i = 0; i < data.length; i++)
		{
			// Pairs above 7F wrap in the byte cast, so "FF" becomes -1.
			data[ i] = ( byte) Integer.parseInt( hexa.substring( 2 * i, 2 * i + 2), 16);
		}
		return data;
	}
}
