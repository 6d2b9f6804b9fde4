package org.zalriza.elementary.protocol.ctw.parser;

import flavor.IBitstream;

import java.io.IOException;

/**
 * Wire form is a 16-bit length followed by one 8-bit value per character; for example "AB" takes
 * 16 + 2 × 8 = 32 bits.
 */
public class Varchar
{
	int _longueur;
	char _value[] = new char[256];

	/**
	 * Constructeur par defaut de l'objet 'Varchar'.
	 */
	public Varchar()
	{
		this("");
	}

	/**
	 * Constructeur avec valeur.
	 */
	public Varchar(String value)
	{
		setValue(value);
	}

	/**
	 * Methode 'get' de l'objet 'Varchar'.
	 * 
	 * @param bs
	 *            Une reference sur le 'Bitstream' à utiliser.
	 */
	public int get(IBitstream bs) throws IOException
	{
		int ret = 0;

		_longueur = bs.getbits(16);
		int end = _longueur;
		// The array is sized exactly to the length just read, so getValue() returns every
		// character that was read.
		_value = new char[_longueur];

		for(int i = 0; i < end; _value[i++] = (char) bs.getbits(8))
			;

		return ret;
	}

	/**
	 * Methode 'getValue'.
	 * 
	 * @return La valeur stockee dans l'objet 'Varchar'.
	 */
	public String getValue()
	{
		return (new String(_value)).substring(0, _longueur);
	}

	/**
	 * Methode 'put' de l'objet 'Varchar'.
	 * 
	 * @param bs
	 *            Une reference sur le 'Bitstream' à utiliser.
	 */
	public int put(IBitstream bs) throws IOException
	{
		int ret = 0;

		bs.putbits(_longueur, 16);
		int end = _longueur;

		for(int i = 0; i < end; bs.putbits(_value[i++], 8))
			;

		return ret;
	}

	/**
	 * Methode 'setValue'.
	 * 
	 * @param val
	 *            Valeur a placer dans l'objet 'Varchar'.
	 */
	public void setValue(String val)
	{
		// A null value is stored as an empty string of length 0, so put() then writes only a
		// 16-bit zero.
		String value = val != null ? val : "";
		char tmp[] = value.toCharArray();
		_value = new char[tmp.length];
		System.arraycopy(tmp, 0, _value, 0, tmp.length);
		_longueur = tmp.length;
	}

	public String toString()
	{
		return getValue();
	}
}
