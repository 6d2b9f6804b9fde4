/*
 * Represents the message of type 0x3 as a ClientMessage with no extra fields: its body is the
 * position, track, speed and Horodate that ClientMessage reads and writes. Initializing the class
 * registers a DefaultMessageFactory under 0x3, and MessageFactory.read picks that factory when the
 * stream starts with this type. The factory builds an empty C_DCNX over an InputBitstream and
 * fills it through get.
 */
package org.zalriza.elementary.protocol.ctw.parser;

import flavor.IBitstream;

import java.io.IOException;
import java.io.InputStream;

//-----------------------------------------------------------------------------
/**
* C_DCNX object parser
*/
//-----------------------------------------------------------------------------
public class C_DCNX extends ClientMessage
{
    //-------------------------------------------------------------------------
    public static final int MESSAGE_TYPE = 0x3;
    //-------------------------------------------------------------------------
    static {
        // This runs once, when the class is initialized. MessageFactory's static block loads this
        // class by name, so the factory is registered before any read is attempted.
        MessageFactory.factories.put(new Integer(MESSAGE_TYPE), new DefaultMessageFactory());
    }
    //-------------------------------------------------------------------------
    public C_DCNX()
    {
        // Only the type is set. The position fields stay 0 and the Horodate holds the construction
        // time until get replaces them.
        super(MESSAGE_TYPE);
    }
    //-------------------------------------------------------------------------
    public C_DCNX(int longitude, int latitude, int track, int speed)
    {
        // The timestamp comes from ClientMessage, which uses the current time for this
        // constructor.
        super(MESSAGE_TYPE, longitude, latitude, track, speed);
    }
    //-------------------------------------------------------------------------
    public C_DCNX( int type)
    {
        super(type);
    }
    // -------------------------------------------------------------------------
    public static class DefaultMessageFactory extends MessageFactory
    {
        protected Message get( InputStream in) throws Exception
        {
            InputBitstream bs = new InputBitstream( in);
            // An empty instance is enough because get overwrites every field from the stream.
            Message message = new C_DCNX();
            message.get( bs);
            return message;
        }
    }
    // -------------------------------------------------------------------------
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("dcn(mo): ");
        buf.append( super.toString());
        return buf.toString();
    }
    // -------------------------------------------------------------------------
    public int get( IBitstream bs) throws IOException
    {
        int ret = 0;
        // Adds nothing to ClientMessage's count, since no extra bits are read.
        ret += super.get( bs);
        return ret;
    }
    // -------------------------------------------------------------------------
    public int put( IBitstream bs) throws IOException
    {
        int ret = 0;
        // put mirrors get by writing only the ClientMessage fields.
        ret += super.put( bs);
        return ret;
    }
}
