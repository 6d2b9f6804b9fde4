/*
 * Holds the fields shared by the messages built on this class: a longitude, a latitude, a track, a
 * speed and a Horodate timestamp. After Message's own fields, get reads and put writes them in a
 * fixed order: longitude 32 bits, latitude 32, track 16, speed 8, then the Horodate's 48 bits.
 * Subclasses call super.get and super.put first and then append their own fields, so this layout
 * forms the start of each of their bodies. The time can be set as epoch milliseconds, which
 * Horodate splits into calendar fields.
 */
package org.zalriza.elementary.protocol.ctw.parser;

import flavor.IBitstream;

import java.io.IOException;

// -----------------------------------------------------------------------------
/**
 * ClientMessage object parser
 */
// -----------------------------------------------------------------------------
public class ClientMessage extends Message
{
    // -------------------------------------------------------------------------
    int _longitude;
    // -------------------------------------------------------------------------
    int _latitude;
    // -------------------------------------------------------------------------
    int _track;
    // -------------------------------------------------------------------------
    int _speed;
    // -------------------------------------------------------------------------
    Horodate _horodate = new Horodate();

    // -------------------------------------------------------------------------
    public ClientMessage(int type)
    {
        // The Horodate field initializer runs here, so even this constructor leaves a timestamp
        // set to the moment of construction.
        super(type);
    }

    // -------------------------------------------------------------------------
    public ClientMessage(int type, int longitude, int latitude, int track, int speed, long time)
    {
        // this(type) runs first, so the Horodate already exists when setTime writes into it at the
        // end.
        this(type);
        _longitude = longitude;
        _latitude = latitude;
        _track = track;
        _speed = speed;
        setTime(time);
    }

    // -------------------------------------------------------------------------
    public ClientMessage(int type, int longitude, int latitude, int track, int speed)
    {
        // This uses the current time, so two messages with the same position built a moment apart
        // carry different timestamps.
        this(type, longitude, latitude, track, speed, System.currentTimeMillis());
    }

    // -------------------------------------------------------------------------
    public void setHorodate(Horodate horodate)
    {
        // The object passed in is stored, not copied, so later changes to it show up in this
        // message. A null value makes later setTime, getTime and put throw NullPointerException.
        _horodate = horodate;
    }

    // -------------------------------------------------------------------------
    public Horodate getHorodate()
    {
        return _horodate;
    }

    // -------------------------------------------------------------------------
    public void setTime(long time)
    {
        // This changes the held Horodate in place, so it also affects any caller still holding an
        // object passed to setHorodate.
        _horodate.setTime(time);
    }

    // -------------------------------------------------------------------------
    public long getTime()
    {
        // The value is rebuilt by Horodate from its fields through a Calendar, not stored as
        // milliseconds.
        return _horodate.getTime();
    }

    // -------------------------------------------------------------------------
    public int getLongitude()
    {
        return _longitude;
    }

    // -------------------------------------------------------------------------
    public void setLongitude(int longitude)
    {
        _longitude = longitude;
    }

    // -------------------------------------------------------------------------
    public int getLatitude()
    {
        return _latitude;
    }

    // -------------------------------------------------------------------------
    public void setLatitude(int latitude)
    {
        this._latitude = latitude;
    }

    // -------------------------------------------------------------------------
    public int getTrack()
    {
        return _track;
    }

    // -------------------------------------------------------------------------
    public void setTrack(int track)
    {
        this._track = track;
    }

    // -------------------------------------------------------------------------
    public int getSpeed()
    {
        return _speed;
    }

    // -------------------------------------------------------------------------
    public void setSpeed(int speed)
    {
        this._speed = speed;
    }

    // -------------------------------------------------------------------------
    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append( super.toString());
        buf.append(",");
        buf.append("horodate=");
        buf.append( _horodate);
        buf.append(",lon=");
        buf.append( _longitude);
        buf.append(",lat=");
        buf.append( _latitude);
        buf.append(",trk=");
        buf.append( _track);
        buf.append(",spd=");
        buf.append( _speed);
        return buf.toString();
    }

    // -------------------------------------------------------------------------
    @Override
    public int get(IBitstream bs) throws IOException
    {
        int ret = 0;
        ret += super.get(bs);
        // sgetbits reads longitude and latitude as signed 32-bit values and track as a signed
        // 16-bit value, so track ranges from -32768 to 32767.
        _longitude = bs.sgetbits( 32);
        _latitude = bs.sgetbits( 32);
        _track = bs.sgetbits( 16);
        // Speed is read unsigned, 0 to 255, as put writes it.
        _speed = bs.getbits( 8);
        // A new Horodate replaces the old one instead of being refilled, so an object passed
        // earlier to setHorodate is not changed by a read.
        _horodate = new Horodate();
        // Horodate.get returns 0, so the 48 timestamp bits add nothing to ret.
        ret += _horodate.get(bs);
        return ret;
    }

    // -------------------------------------------------------------------------
    @Override
    public int put(IBitstream bs) throws IOException
    {
        int ret = 0;
        ret += super.put(bs);
        // The order and widths here must match get exactly. Any change would shift every later
        // field, including those that subclasses append.
        bs.putbits( _longitude, 32);
        bs.putbits( _latitude, 32);
        bs.putbits( _track, 16);
        bs.putbits( _speed, 8);
        ret += _horodate.put(bs);
        return ret;
    }

}
