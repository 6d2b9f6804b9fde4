/*
 * Stores a date and time as seven separate integer fields and moves them between three forms: a
 * Calendar reading, epoch milliseconds, and a packed 48-bit layout in a bitstream. setTime and
 * getTime convert through a Calendar in the default time zone, shifting Calendar's 0-based month
 * to 1 through 12 and back. get and put read and write the fields with fixed widths: year 12 bits,
 * month 4, day 5, hour 5, minute 6, second 6, milliseconds 10. No method checks ranges, so the
 * setters accept any int.
 */
package org.zalriza.elementary.protocol.ctw.parser;

import flavor.IBitstream;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

// -----------------------------------------------------------------------------
/**
 * Date and time of a message, field by field.
 */
// -----------------------------------------------------------------------------
public class Horodate
{
	// -------------------------------------------------------------------------
	int _annee, _mois, _jour, _heure, _minute, _seconde, _millis;
	// -------------------------------------------------------------------------
	public static final int YEAR_ZERO = 0;
	// -------------------------------------------------------------------------
	public Horodate()
	{
		// One Calendar snapshot supplies all seven fields, so they all describe the same instant
		// in the default time zone.
		Calendar cal = Calendar.getInstance();
		_annee = cal.get( Calendar.YEAR) - YEAR_ZERO;
		// Calendar.MONTH is 0 for January, so adding 1 stores months as 1 through 12. getTime
		// subtracts 1 again.
		_mois = cal.get( Calendar.MONTH) + 1;
		_jour = cal.get( Calendar.DATE);
		_heure = cal.get( Calendar.HOUR_OF_DAY);
		_minute = cal.get( Calendar.MINUTE);
		_seconde = cal.get( Calendar.SECOND);
		_millis = cal.get( Calendar.MILLISECOND);
	}
	// -------------------------------------------------------------------------
	public Horodate( long time)
	{
		// The fields come from setTime, so a value such as 1500 ms past a whole second gives
		// _seconde 1 and _millis 500.
		setTime( time);
	}
	// -------------------------------------------------------------------------
	public Horodate( int annee, int mois, int jour, int heure, int minute, int seconde, int millis)
	{
		// The year is stored minus YEAR_ZERO. With YEAR_ZERO at 0 it is stored as given. The month
		// must be 1 through 12 here, not Calendar's 0-based value.
		_annee = annee - YEAR_ZERO;
		_mois = mois;
		_jour = jour;
		_heure = heure;
		_minute = minute;
		_seconde = seconde;
		_millis = millis;
	}
	// -------------------------------------------------------------------------
	public long getTime()
	{
		// Every date and time field is set, so nothing from the current time leaks into the
		// result. Calendar is lenient by default, so out-of-range fields roll over: _mois 13
		// becomes MONTH 12, which is January of the following year.
		Calendar cal = Calendar.getInstance();
		cal.set( Calendar.YEAR, _annee + YEAR_ZERO);
		cal.set( Calendar.MONTH, _mois - 1);
		cal.set( Calendar.DATE, _jour);
		cal.set( Calendar.HOUR_OF_DAY, _heure);
		cal.set( Calendar.MINUTE, _minute);
		cal.set( Calendar.SECOND, _seconde);
		cal.set( Calendar.MILLISECOND, _millis);
		return cal.getTime().getTime();
	}
	// -------------------------------------------------------------------------
	public void setTime( long time)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime( new Date( time));
		// The fields are split in the default time zone. _millis always ends up between 0 and 999,
		// which fits its 10-bit field, whose maximum is 1023.
		_annee = cal.get( Calendar.YEAR) - YEAR_ZERO;
		_mois = cal.get( Calendar.MONTH) + 1;
		_jour = cal.get( Calendar.DATE);
		_heure = cal.get( Calendar.HOUR_OF_DAY);
		_minute = cal.get( Calendar.MINUTE);
		_seconde = cal.get( Calendar.SECOND);
		_millis = cal.get( Calendar.MILLISECOND);
	}
	// -------------------------------------------------------------------------
	public int getAnnee()
	{
		return _annee;
	}
	// -------------------------------------------------------------------------
	public void setAnnee( int annee)
	{
		// Stored as given, without the YEAR_ZERO subtraction that the seven-argument constructor
		// applies. The two agree only while YEAR_ZERO is 0.
		_annee = annee;
	}
	// -------------------------------------------------------------------------
	public int getHeure()
	{
		return _heure;
	}
	// -------------------------------------------------------------------------
	public void setHeure( int heure)
	{
		_heure = heure;
	}
	// -------------------------------------------------------------------------
	public int getJour()
	{
		return _jour;
	}
	// -------------------------------------------------------------------------
	public void setJour( int jour)
	{
		_jour = jour;
	}
	// -------------------------------------------------------------------------
	public int getMinute()
	{
		return _minute;
	}
	// -------------------------------------------------------------------------
	public void setMinute( int minute)
	{
		_minute = minute;
	}
	// -------------------------------------------------------------------------
	public int getMois()
	{
		return _mois;
	}
	// -------------------------------------------------------------------------
	public void setMois( int mois)
	{
		_mois = mois;
	}
	// -------------------------------------------------------------------------
	public int getSeconde()
	{
		return _seconde;
	}
	// -------------------------------------------------------------------------
	public void setSeconde( int seconde)
	{
		_seconde = seconde;
	}
	// -------------------------------------------------------------------------
	public int getMillis()
	{
		return _millis;
	}
	// -------------------------------------------------------------------------
	public void setMillis( int millis)
	{
		_millis = millis;
	}
	// -------------------------------------------------------------------------
	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		// YEAR_ZERO is added back so the printed year is the calendar year. No field is
		// zero-padded, so 5 minutes prints as 5, not 05.
		buf.append( _annee + YEAR_ZERO);
		buf.append( "/");
		buf.append( _mois);
		buf.append( "/");
		buf.append( _jour);
		buf.append( " ");
		buf.append( _heure);
		buf.append( ":");
		buf.append( _minute);
		buf.append( ":");
		buf.append( _seconde);
		buf.append( ".");
		buf.append( _millis);
		return buf.toString();
	}
	// -------------------------------------------------------------------------
	public int get( IBitstream bs) throws IOException
	{
		int ret = 0;
		// Reads the 48 bits in exactly the order put writes them. Each getbits call returns an
		// unsigned value, so the year comes back in the range 0 to 4095.
		_annee = bs.getbits( 12);
		_mois = bs.getbits( 4);
		_jour = bs.getbits( 5);
		_heure = bs.getbits( 5);
		_minute = bs.getbits( 6);
		_seconde = bs.getbits( 6);
		_millis = bs.getbits( 10);
		// The result is always 0, so callers that add it to their count do not include these 48
		// bits.
		return ret;
	}
	// -------------------------------------------------------------------------
	public int put( IBitstream bs) throws IOException
	{
		int ret = 0;
		// The widths must match get field by field. Five bits hold 0 to 31, which covers days 1 to
		// 31 and hours 0 to 23, and six bits hold 0 to 63, which covers minutes and seconds.
		bs.putbits( _annee, 12);
		bs.putbits( _mois, 4);
		bs.putbits( _jour, 5);
		bs.putbits( _heure, 5);
		bs.putbits( _minute, 6);
		bs.putbits( _seconde, 6);
		bs.putbits( _millis, 10);
		return ret;
	}
}
