/*
 * Adapts an OutputStream to the flavor Bitstream writer by setting its protected fields: type 1, a
 * buffer of 1024 bytes by default, and the target stream. flushbits adds a flush of the underlying
 * stream after the Bitstream's own flushbits.
 */
package org.zalriza.elementary.protocol.ctw.parser;

import flavor.Bitstream;
import flavor.FlIOException;

import java.io.IOException;
import java.io.OutputStream;

//---------------------------------------------------------------------------
/**
 * OutputBitstream object parser
 */
// --------------------------------------------------------------------------
public class OutputBitstream extends Bitstream
{
    // -------------------------------------------------------------------------
    public OutputBitstream( OutputStream _out) throws FlIOException
    {
    	this(_out, 1024);
    }
	// -------------------------------------------------------------------------
	public OutputBitstream( OutputStream _out, int _buf_len) throws FlIOException
	{
		cur_bit = 0;
		total_bits = 0;
		type = 1;
		buf_len = _buf_len;
		buf = new byte[buf_len];
		// No I/O happens in this constructor, unlike InputBitstream, which fills its buffer at
		// construction.
		out = _out;
		close_fd = false;
	}
    // -------------------------------------------------------------------------
    public void flushbits() throws FlIOException
    {
		super.flushbits();
		try
		{
			// out.flush runs only after super.flushbits has returned. An IOException from it is
			// rethrown as a FlIOException with the code SYSTEMIOFAILED and the original message.
			out.flush();
		}
		catch( IOException e)
		{
			throw new FlIOException( FlIOException.SYSTEMIOFAILED, e.getMessage());
		}
	}
}
