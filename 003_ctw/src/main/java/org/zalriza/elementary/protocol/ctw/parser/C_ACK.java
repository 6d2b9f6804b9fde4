/*
 * Represents the message of type 0xA as a ClientMessage that adds no fields of its own, so its
 * body is exactly what ClientMessage.get reads and ClientMessage.put writes. Initializing the
 * class registers a DefaultMessageFactory under 0xA. MessageFactory.read then looks that factory
 * up from the first byte of the stream. The factory builds an empty C_ACK over an InputBitstream
 * and fills it through get.
 */
package org.zalriza.elementary.protocol.ctw.parser;

import flavor.IBitstream;

import java.io.IOException;
import java.io.InputStream;

//-----------------------------------------------------------------------------
/**
* C_ACK object parser
*/
//-----------------------------------------------------------------------------
public class C_ACK extends ClientMessage
{
    //-------------------------------------------------------------------------
    public static final int MESSAGE_TYPE = 0xA;
    //-------------------------------------------------------------------------
    static {
        // This runs once, when the class is initialized. MessageFactory's static block loads this
        // class by name, so the entry for 0xA is in place before MessageFactory.read can look it
        // up.
        MessageFactory.factories.put(new Integer(MESSAGE_TYPE), new DefaultMessageFactory());
    }
    //-------------------------------------------------------------------------
    public C_ACK()
    {
        // Only the type is set here. The position fields stay 0 and the Horodate holds the time of
        // construction until get overwrites them.
        super(MESSAGE_TYPE);
    }
    //-------------------------------------------------------------------------
    public C_ACK( int type)
    {
        super(type);
    }
    //-------------------------------------------------------------------------
    public C_ACK(int longitude, int latitude, int track, int speed)
    {
        // ClientMessage stamps the message with the current time, so only the position, track and
        // speed need to be passed in.
        super(MESSAGE_TYPE, longitude, latitude, track, speed);
    }
    // -------------------------------------------------------------------------
    public static class DefaultMessageFactory extends MessageFactory
    {
        protected Message get( InputStream in) throws Exception
        {
            InputBitstream bs = new InputBitstream( in);
            // An instance with only the type set is enough, because get fills every field from the
            // stream.
            Message message = new C_ACK();
            message.get( bs);
            return message;
        }
    }
    // -------------------------------------------------------------------------
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("ack(mo): ");
        buf.append( super.toString());
        return buf.toString();
    }
    // -------------------------------------------------------------------------
    public int get( IBitstream bs) throws IOException
    {
        // The result is whatever ClientMessage.get counts, since this class reads no further bits.
        int ret = 0;
        ret += super.get( bs);
        return ret;
    }
    // -------------------------------------------------------------------------
    public int put( IBitstream bs) throws IOException
    {
        // put writes nothing beyond ClientMessage, which keeps it in step with get.
        int ret = 0;
        ret += super.put( bs);
        return ret;
    }
}
