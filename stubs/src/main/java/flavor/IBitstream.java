package flavor;

import java.io.IOException;

/**
 * Stand-in for the flavor bit-stream runtime: the bit reading and writing that the CTW message
 * classes call. Bits go most significant first.
 */
public interface IBitstream
{
	/** The next n bits (n up to 32), unsigned. */
	public int getbits( int n) throws IOException;

	/** The next n bits, sign-extended from n bits. */
	public int sgetbits( int n) throws IOException;

	/** Writes the low n bits of value. */
	public void putbits( int value, int n) throws IOException;
}
