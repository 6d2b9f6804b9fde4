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
	static Class cnxClass;
	static Class dcnxClass;
	static Class ackClass;
	static Class msgClass;
	static Class identClass;
	static Class pingClass;
	static Class pongClass;
	static Class sCnxClass;
	static Class sDcnxClass;
	static Class sAckClass;
	static Class sMsgClass;
	// -------------------------------------------------------------------------
	static
	{
		// factories is initialized above this block, so classes loaded here can register into it.
		// That holds even when their own static block triggered this initialization. Class.forName
		// initializes each class, running the static block that calls factories.put. Without this,
		// read would not know a type until its class was used elsewhere.
		try
		{
			Class cnx = cnxClass;
			if ( cnx == null)
			{
				try
				{
					cnx = Class.forName( "org.zalriza.elementary.protocol.ctw.parser.C_CNX");
				}
				catch ( ClassNotFoundException e)
				{
					// A missing message class becomes an Error, so MessageFactory fails to
					// initialize instead of running with that type unregistered.
					throw new NoClassDefFoundError( e.getMessage());
				}
				cnxClass = cnx;
			}
			Class.forName( cnx.getName());

			Class dcnx = dcnxClass;
			if ( dcnx == null)
			{
				try
				{
					dcnx = Class.forName( "org.zalriza.elementary.protocol.ctw.parser.C_DCNX");
				}
				catch ( ClassNotFoundException e)
				{
					throw new NoClassDefFoundError( e.getMessage());
				}
				dcnxClass = dcnx;
			}
			Class.forName( dcnx.getName());

			Class ack = ackClass;
			if ( ack == null)
			{
				try
				{
					ack = Class.forName( "org.zalriza.elementary.protocol.ctw.parser.C_ACK");
				}
				catch ( ClassNotFoundException e)
				{
					throw new NoClassDefFoundError( e.getMessage());
				}
				ackClass = ack;
			}
			Class.forName( ack.getName());

			Class msg = msgClass;
			if ( msg == null)
			{
				try
				{
					msg = Class.forName( "org.zalriza.elementary.protocol.ctw.parser.C_MSG");
				}
				catch ( ClassNotFoundException e)
				{
					throw new NoClassDefFoundError( e.getMessage());
				}
				msgClass = msg;
			}
			Class.forName( msg.getName());

			Class ident = identClass;
			if ( ident == null)
			{
				try
				{
					ident = Class.forName( "org.zalriza.elementary.protocol.ctw.parser.C_IDENT");
				}
				catch ( ClassNotFoundException e)
				{
					throw new NoClassDefFoundError( e.getMessage());
				}
				identClass = ident;
			}
			Class.forName( ident.getName());

			Class ping = pingClass;
			if ( ping == null)
			{
				try
				{
					ping = Class.forName( "org.zalriza.elementary.protocol.ctw.parser.PING");
				}
				catch ( ClassNotFoundException e)
				{
					throw new NoClassDefFoundError( e.getMessage());
				}
				pingClass = ping;
			}
			Class.forName( ping.getName());

			Class pong = pongClass;
			if ( pong == null)
			{
				try
				{
					pong = Class.forName( "org.zalriza.elementary.protocol.ctw.parser.PONG");
				}
				catch ( ClassNotFoundException e)
				{
					throw new NoClassDefFoundError( e.getMessage());
				}
				pongClass = pong;
			}
			Class.forName( pong.getName());

			
			Class sCnx = sCnxClass;
			if ( sCnx == null)
			{
				try
				{
					sCnx = Class.forName( "org.zalriza.elementary.protocol.ctw.parser.S_CNX");
				}
				catch ( ClassNotFoundException e)
				{
					throw new NoClassDefFoundError( e.getMessage());
				}
				sCnxClass = sCnx;
			}
			Class.forName( sCnx.getName());

			Class sDcnx = sDcnxClass;
			if ( sDcnx == null)
			{
				try
				{
					sDcnx = Class.forName( "org.zalriza.elementary.protocol.ctw.parser.S_DCNX");
				}
				catch ( ClassNotFoundException e)
				{
					throw new NoClassDefFoundError( e.getMessage());
				}
				sDcnxClass = sDcnx;
			}
			Class.forName( sDcnx.getName());

			Class sAck = sAckClass;
			if ( sAck == null)
			{
				try
				{
					sAck = Class.forName( "org.zalriza.elementary.protocol.ctw.parser.S_ACK");
				}
				catch ( ClassNotFoundException e)
				{
					throw new NoClassDefFoundError( e.getMessage());
				}
				sAckClass = sAck;
			}
			Class.forName( sAck.getName());

			Class sMsg = sMsgClass;
			if ( sMsg == null)
			{
				try
				{
					sMsg = Class.forName( "org.zalriza.elementary.protocol.ctw.parser.S_MSG");
				}
				catch ( ClassNotFoundException e)
				{
					throw new NoClassDefFoundError( e.getMessage());
				}
				sMsgClass = sMsg;
			}
			Class.forName( sMsg.getName());
		}
		catch ( ClassNotFoundException e)
		{
			// Only the reload by name reaches here. The trace is printed, and this block loads
			// none of the classes after the failing one.
			e.printStackTrace();
		}
	}
	// -------------------------------------------------------------------------
	protected abstract Message get( InputStream in) throws Exception;
	// -------------------------------------------------------------------------
	public static final Message read( InputStream in) throws Exception
	{
		int type = -1;
		// Peeks at the type byte: mark and reset put it back so the chosen factory reads the whole
		// message. in must support mark, otherwise reset throws IOException. The mark has no read
		// limit, as the debug dump reads all available bytes before the reset.
		in.mark( Integer.MAX_VALUE);
		type = in.read();
		// An empty stream ends the read with EOFException.
		if ( type == -1)
		{
			LogUtil.warn( "MessageFactory.read(): EOF !!!!!!!!");
			throw new EOFException();
		}
		if ( LogUtil.isDebugEnabled())
		{
			String data = decode( type, in);
			LogUtil.debug( new StringBuffer().append( "Receive message is : ").append( data).toString());
		}
		in.reset();
		// A type with no registered factory ends in a ParseException holding a hex dump of the
		// bytes that were available. Those bytes are consumed.
		if ( ! factories.containsKey( new Integer( type)))
		{
			String data = decode( in.read(), in);
			throw new ParseException( new StringBuffer().append(
					"Unknown message ").append( type).append( "(0x").append( Integer.toHexString( type))
					.append( ") : ").append( data).toString(), 0);
		}
		MessageFactory factory = ( MessageFactory) factories.get( new Integer( type));
		// Each factory wraps in in its own InputBitstream with a 1024-byte buffer.
		Message result = factory.get( in);
		return result;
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
			data = buf.toString().toUpperCase();
			data = new StringBuffer().append(	"#").append( count).append( " ").append( data).toString();
		}
		catch ( Throwable t)
		{
			// On any failure the dump is "????" followed by the error message in parentheses.
			data = new StringBuffer().append( data).append( "(").append( t.getMessage()).append( ")").toString(); 
		}
		return data;
	}
}
