/*
 * Represents the message of type 17 as a C_MSG followed by a name held in a Varchar. The static
 * block registers a factory under 17. That factory builds an empty C_IDENT and calls get, which
 * reads the C_MSG part and then the name; put writes them in the same order. All three
 * constructors create a Varchar, so getName and setName can be called right after construction.
 */
package org.zalriza.elementary.protocol.ctw.parser;

import flavor.IBitstream;

import java.io.IOException;
import java.io.InputStream;

//-----------------------------------------------------------------------------
/**
* C_IDENT object parser
*/
//-----------------------------------------------------------------------------
public class C_IDENT extends C_MSG
{
    /**
     * get replaces this object before reading, so a reused instance carries no name state over
     * from an earlier read.
     */
    Varchar name;
    //-------------------------------------------------------------------------
    public static final int MESSAGE_TYPE = 17;
    //-------------------------------------------------------------------------
    static {
        // This runs once, at class initialization, which MessageFactory's static block triggers by
        // loading this class by name.
        MessageFactory.factories.put(new Integer(MESSAGE_TYPE), new DefaultMessageFactory());
    }
    //-------------------------------------------------------------------------
    public C_IDENT(String name, int longitude, int latitude, int track, int speed, byte[] data)
    {
        // The parent constructor receives only the type, so position, track, speed and data are
        // set afterwards through setters.
        super( MESSAGE_TYPE);
        setLongitude(longitude);
        setLatitude(latitude);
        setTrack(track);
        setSpeed(speed);
        setValue(data);
        // The Varchar has to exist before setName, because setName writes into it rather than
        // replacing it.
        this.name = new Varchar();
        setName(name);
    }
    //-------------------------------------------------------------------------
    public C_IDENT()
    {
        super( MESSAGE_TYPE);
        this.name = new Varchar();
    }
    //-------------------------------------------------------------------------
    public C_IDENT( int type)
    {
        super(type);
        this.name = new Varchar();
    }
    //-------------------------------------------------------------------------
    public String getName()
    {
        return name.getValue();
    }
    //-------------------------------------------------------------------------
    public void setName(String name)
    {
        // This changes the Varchar in place, so name must not be null at this point; every
        // constructor and get make sure it is not.
        this.name.setValue(name);
    }
    // -------------------------------------------------------------------------
    public static class DefaultMessageFactory extends MessageFactory
    {
        protected Message get( InputStream in) throws Exception
        {
            InputBitstream bs = new InputBitstream( in);
            // An empty instance is enough, because get reads both the C_MSG fields and the name.
            Message message = new C_IDENT();
            message.get( bs);
            return message;
        }
    }
    // -------------------------------------------------------------------------
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("ident(mo): ");
        buf.append("name=");
        buf.append( getName());
        buf.append(",");
        buf.append( super.toString());
        return buf.toString();
    }
    // -------------------------------------------------------------------------
    public int get( IBitstream bs) throws IOException
    {
        int ret = 0;
        ret += super.get( bs);
        name = new Varchar();
        // The name is read after the C_MSG fields, and its count is added to ret, matching the
        // order in put.
        ret += name.get( bs);
        return ret;
    }
    // -------------------------------------------------------------------------
    public int put( IBitstream bs) throws IOException
    {
        int ret = 0;
        ret += super.put( bs);
        // The name goes last, so the bytes put writes can be read back by get in the same order.
        ret += name.put( bs);
        return ret;
    }
}
