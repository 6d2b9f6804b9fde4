/*
 * Represents the message of type 1: a ClientMessage followed by an 8-byte terminal identifier. The
 * static block registers a factory under type 1, so MessageFactory.read can build a C_CNX and fill
 * it through get. get reads the ClientMessage fields first and then the eight identifier bytes,
 * and put writes them in that same order. The identifier is kept as eight ints, one byte each, and
 * converted to and from a hex string through Message.toHexaString and Message.fromHexaString.
 */
package org.zalriza.elementary.protocol.ctw.parser;

import flavor.IBitstream;

import java.io.IOException;
import java.io.InputStream;

// -----------------------------------------------------------------------------
/**
 * C_CNX object parser
 */
// -----------------------------------------------------------------------------
public class C_CNX extends ClientMessage
{
	// -------------------------------------------------------------------------
	public static final int MESSAGE_TYPE = 1;
	// -------------------------------------------------------------------------
	static
	{
		// Registration happens at class initialization, which MessageFactory's static block forces
		// by loading this class by name.
		MessageFactory.factories.put( new Integer( MESSAGE_TYPE), new DefaultMessageFactory());
	}
	// -------------------------------------------------------------------------
	int[] _terminalId = new int[ 8];
	// -------------------------------------------------------------------------
	public C_CNX( String terminalId, int longitude, int latitude, int track, int speed)
	{
		super( MESSAGE_TYPE, longitude, latitude, track, speed);
		// The ClientMessage part is set first, and then the hex id is parsed into _terminalId.
		setTerminalId( terminalId);
	}
	// -------------------------------------------------------------------------
	public C_CNX()
	{
		super( MESSAGE_TYPE);
	}
	// -------------------------------------------------------------------------
	public C_CNX( int type)
	{
		super( type);
	}
	// -------------------------------------------------------------------------
	public String getTerminalId()
	{
		byte[] src = new byte[ 8];
		// Casting each int to byte keeps its low 8 bits. A value of 200 from get and -56 from
		// setTerminalId both become byte 0xC8, so getTerminalId prints them the same way.
		for ( int i = 0; i < src.length; i++) src[i] = ( byte) _terminalId[i];
		return Message.toHexaString( src);
	}
	// -------------------------------------------------------------------------
	public void setTerminalId( String terminalId)
	{
		// A null id leaves the current bytes untouched.
		if ( terminalId != null)
		{
			// At most 16 hex characters, which is 8 bytes, are taken, so a longer string cannot
			// overflow the array. Elements past src.length keep their previous values, so a
			// shorter id does not clear the rest.
			int end = Math.min( terminalId.length(), 16); // 16 hexa symbols
			byte[] src = Message.fromHexaString( terminalId.substring( 0, end));
			for ( int i = 0; i < src.length; i++) _terminalId[i] = src[i];
		}
	}
	// -------------------------------------------------------------------------
	public static class DefaultMessageFactory extends MessageFactory
	{
		protected Message get( InputStream in) throws Exception
		{
			InputBitstream bs = new InputBitstream( in);
			Message message = new C_CNX();
			message.get( bs);
			return message;
		}
	}
	// -------------------------------------------------------------------------
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("cnx(mo): ");
		buf.append("id=");
		buf.append( getTerminalId());
		buf.append(",");
		buf.append( super.toString());
		return buf.toString();
	}
	// -------------------------------------------------------------------------
	public int get( IBitstream bs) throws IOException
	{
		int ret = 0;
		ret += super.get( bs);
		for ( int i = 0, end = _terminalId.length; i < end; ++i)
		{
			// The identifier is read 8 bits at a time, straight after the ClientMessage fields.
			// These bits are not added to ret, so ret reports only what super.get counted.
			_terminalId[ i] = bs.getbits( 8);
		}
		return ret;
	}
	// -------------------------------------------------------------------------
	public int put( IBitstream bs) throws IOException
	{
		int ret = 0;
		ret += super.put( bs);
		for ( int i = 0, end = _terminalId.length; i < end; ++i)
		{
			// The bytes are written in index order after super.put, matching the order in which
			// get reads them.
			bs.putbits( _terminalId[ i], 8);
		}
		return ret;
	}
}
