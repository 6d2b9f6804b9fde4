package flavor;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the flavor bit-stream runtime: a bit stream over an InputStream (type 0) or an
 * OutputStream (type 1), most significant bit first. Subclasses set the fields.
 *
 * Input takes one byte of 'in' at a time, the first when InputBitstream is made, each next one
 * when the bits asked for reach it, so that a stream holding several messages is read no further
 * than the message being read. Output gathers bits
 * in 'buf' and writes it to 'out' when full and on flushbits().
 */
public class Bitstream implements IBitstream
{
	/** Input: next bit of buf[0]; output: next bit of buf. */
	protected int cur_bit;
	/** Set by the subclasses; not used here. */
	protected int total_bits;
	/** 0 input, 1 output. */
	protected int type;
	protected int buf_len;
	protected byte[] buf;
	protected InputStream in;
	protected OutputStream out;
	protected boolean close_fd;

	/** Input: loads the next byte of 'in' into buf[0]; EOFException past the end. */
	protected void fill_buf() throws IOException
	{
		int c = in.read();
		if ( c == -1)
		{
			throw new EOFException();
		}
		buf[ 0] = ( byte) c;
		cur_bit = 0;
	}

	public int getbits( int n) throws IOException
	{
		int value = 0;
		for ( int i = 0; i < n; i++)
		{
			if ( cur_bit >= 8)
			{
				fill_buf();
			}
			value = ( value << 1) | (( buf[ 0] >> ( 7 - cur_bit++)) & 1);
		}
		return value;
	}

	public int sgetbits( int n) throws IOException
	{
		int shift = 32 - n;
		return ( getbits( n) << shift) >> shift;
	}

	public void putbits( int value, int n) throws IOException
	{
		for ( int i = n - 1; i >= 0; i--)
		{
			if ( cur_bit == buf_len * 8)
			{
				out.write( buf, 0, buf_len);
				cur_bit = 0;
			}
			if (( cur_bit & 7) == 0)
			{
				buf[ cur_bit >> 3] = 0;
			}
			buf[ cur_bit >> 3] |= (( value >>> i) & 1) << ( 7 - ( cur_bit & 7));
			cur_bit++;
		}
	}

	/** Output: writes the bits gathered, the last byte padded with zero bits. */
	public void flushbits() throws FlIOException
	{
		try
		{
			out.write( buf, 0, ( cur_bit + 7) >> 3);
		}
		catch( IOException e)
		{
			throw new FlIOException( FlIOException.SYSTEMIOFAILED, e.getMessage());
		}
		cur_bit = 0;
	}
}
