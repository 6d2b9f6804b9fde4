package org.zalriza.elementary.protocol.ctw.parser;

import java.io.EOFException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.zalriza.elementary.protocol.ctw.LogUtil;

// -----------------------------------------------------------------------------
/**
 * Reads a message from a stream using the factory registered for its type.
 */
// -----------------------------------------------------------------------------
public abstract class MessageFactory
{
	// -------------------------------------------------------------------------
	public static Map factories = new HashMap();
	// -------------------------------------------------------------------------
	// The message classes are loaded by name so that their static blocks
	// register their factories in 'factories'.
	// -------------------------------------------------------------------------
	static
	{
		// factories is initialized above this block, so classes loaded here can register into it.
		// That holds even when their own static block triggered this initialization. Class.forName
		// initializes each class, running the static block that calls factories.put. Without this,
		// read would not know a type until its class was used elsewhere. A missing message class
		// fails at its class literal with NoClassDefFoundError, so MessageFactory fails to
		// initialize instead of running with that type unregistered.
		try
		{
			Class.forName( C_CNX.class.getName());
			Class.forName( C_DCNX.class.getName());
			Class.forName( C_ACK.class.getName());
			Class.forName( C_MSG.class.getName());
			Class.forName( C_IDENT.class.getName());
			Class.forName( PING.class.getName());
			Class.forName( PONG.class.getName());
			Class.forName( S_CNX.class.getName());
			Class.forName( S_DCNX.class.getName());
			Class.forName( S_ACK.class.getName());
			Class.forName( S_MSG.class.getName());
		}
		catch ( ClassNotFoundException e)
		{
			// The trace is printed, and this block loads none of the classes after the failing one.
			e.printStackTrace();
		}
	}
	// -------------------------------------------------------------------------
	protected abstract Message get( InputStream in) throws Exception;
	// -------------------------------------------------------------------------
	public static final Message read( InputStream in) throws Exception
	{
		// Peeks at the type byte: mark and reset put it back so the chosen factory reads the whole
		// message. in must support mark, otherwise reset throws IOException. The mark has no read
		// limit, as the debug dump reads all available bytes before the reset.
		in.mark( Integer.MAX_VALUE);
		int type = in.read();
		// An empty stream ends the read with EOFException.
		if ( type == -1)
		{
			LogUtil.warn( "MessageFactory.read(): EOF !!!!!!!!");
			throw new EOFException();
		}
		if ( LogUtil.isDebugEnabled())
		{
			String data = decode( type, in);
			LogUtil.debug( "Receive message is : " + data);
		}
		in.reset();
		// A type with no registered factory ends in a ParseException holding a hex dump of the
		// bytes that were available. Those bytes are consumed.
		if ( ! factories.containsKey( new Integer( type)))
		{
			String data = decode( in.read(), in);
			throw new ParseException( "Unknown message " + type + "(0x" + Integer.toHexString( type) + ") : " + data, 0);
		}
		MessageFactory factory = ( MessageFactory) factories.get( new Integer( type));
		// Each factory wraps in in its own InputBitstream with a 1024-byte buffer.
		return factory.get( in);
	}
	// -------------------------------------------------------------------------
	private static String decode( int type, InputStream in)
	{
		String data = "????";
		try
		{
			int count = 1, c;
			StringBuffer buf = new StringBuffer();
			// Values below 16 get a leading 0 so each byte shows as two digits.
			if ( type <= 0xf) buf.append( "0");
			buf.append( Integer.toHexString( type));
			// Reads only bytes already available, so dumping does not block. Type 1 followed by
			// 0xAB and 0x0C gives "#3 01:AB:0C".
			while ( in.available() > 0 && ( c = in.read()) != -1)
			{
				count++;
				buf.append( ":");
				if ( c <= 0xf) buf.append( "0");
				buf.append( Integer.toHexString( c));
			}
			data = "#" + count + " " + buf.toString().toUpperCase();
		}
		catch ( Throwable t)
		{
			// On any failure the dump is "????" followed by the error message in parentheses.
			data += "(" + t.getMessage() + ")";
		}
		return data;
	}
}
