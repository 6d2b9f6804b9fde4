/*
 * Represents the message of type 0x6. It extends Message directly, so it carries none of
 * ClientMessage's position or time fields, and get and put handle only what Message defines. The
 * static block registers a DefaultMessageFactory under 0x6, so MessageFactory.read can build a
 * PONG and fill it through get.
 */
package org.zalriza.elementary.protocol.ctw.parser;

import flavor.IBitstream;

import java.io.IOException;
import java.io.InputStream;

//-----------------------------------------------------------------------------
/**
* PONG object parser
*/
//-----------------------------------------------------------------------------
public class PONG extends Message
{
    //-------------------------------------------------------------------------
    public static final int MESSAGE_TYPE = 0x6;
    //-------------------------------------------------------------------------
    static {
        // This runs once, at class initialization. MessageFactory's static block loads this class
        // by name, so type 0x6 is known before any read.
        MessageFactory.factories.put(new Integer(MESSAGE_TYPE), new DefaultMessageFactory());
    }
    //-------------------------------------------------------------------------
    public PONG()
    {
        // The type is the only state this class sets. There is no position or timestamp to supply.
        super(MESSAGE_TYPE);
    }
    //-------------------------------------------------------------------------
    public PONG( int type)
    {
        super(type);
    }
    // -------------------------------------------------------------------------
    public static class DefaultMessageFactory extends MessageFactory
    {
        protected Message get( InputStream in) throws Exception
        {
            InputBitstream bs = new InputBitstream( in);
            // An empty instance is enough because get reads whatever Message defines from the
            // stream.
            Message message = new PONG();
            message.get( bs);
            return message;
        }
    }
    // -------------------------------------------------------------------------
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("pong(mt): ");
        buf.append( super.toString());
        return buf.toString();
    }
    // -------------------------------------------------------------------------
    public int get( IBitstream bs) throws IOException
    {
        int ret = 0;
        // The count comes entirely from Message.get, since this class reads nothing further.
        ret += super.get( bs);
        return ret;
    }
    // -------------------------------------------------------------------------
    public int put( IBitstream bs) throws IOException
    {
        int ret = 0;
        // put mirrors get by writing only the fields that Message defines.
        ret += super.put( bs);
        return ret;
    }
}
