/*
 * Adapts an InputStream to the flavor Bitstream reader by setting its protected fields directly: a
 * byte buffer, type 0, and the source stream, with a first buffer fill done at once. The default
 * buffer is 1024 bytes.
 */
package org.zalriza.elementary.protocol.ctw.parser;

import flavor.Bitstream;
import flavor.FlIOException;

import java.io.IOException;
import java.io.InputStream;

//---------------------------------------------------------------------------
/**
 * InputBitstream object parser
 */
// --------------------------------------------------------------------------
public class InputBitstream extends Bitstream
{
    // -------------------------------------------------------------------------
    public InputBitstream( InputStream _in) throws FlIOException
    {
    	// 1024 is the buffer length in bytes passed to the two-argument constructor.
    	this(_in, 1024);
    }
    // -------------------------------------------------------------------------
    public InputBitstream( InputStream _in, int _buf_len) throws FlIOException
    {
        cur_bit = 0;
        total_bits = 0;
        type = 0;
        buf_len = _buf_len;
        buf = new byte[ buf_len];
        try
        {
            in = _in;
            cur_bit = 8192;
            // fill_buf runs inside the constructor, so any IOException it raises here surfaces as
            // a FlIOException with the code FILEOPENFAILED.
            fill_buf();
        }
        catch( IOException e)
        {
            throw new FlIOException( FlIOException.FILEOPENFAILED, e.toString());
        }
        close_fd = false;
    }
}
