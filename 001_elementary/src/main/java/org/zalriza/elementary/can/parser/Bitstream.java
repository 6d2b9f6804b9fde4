/*
 * Reads and writes bit fields of any position and width in one shared byte array, in big-endian or
 * little-endian byte order. A bit offset selects byte offset>>>3, and bit offset%8 inside that
 * byte, counted from its least significant bit. Each method handles one of three cases: a field
 * inside one byte, a byte-aligned field of whole bytes, or a partial first byte with whole middle
 * bytes and a partial last byte. Set the buffer before any call, because writes change it in
 * place.
 */
package org.zalriza.elementary.can.parser;

public class Bitstream {

/**
 * Entry n keeps the low n bits, so _mask[5] is 31; entry 32 keeps all 64 bits.
 */
public static final long _mask[] = {
	0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023,
	2047, 4095, 8191, 16383, 32767, 65535, 131071,
	262143, 524287, 1048575, 2097151, 4194303,
	8388607, 16777215, 33554431, 67108863, 134217727,
	268435455, 536870911, 1073741823, 2147483647,
	-1L
};

/**
 * Entry n clears the low n bits and keeps those above, for ANDing a byte before new bits are ORed
 * in.
 */
public static final long _cmask[] = {
	~0x00000000L, ~0x00000001L,~0x00000003L,~0x00000007L,
	~0x0000000fL, ~0x0000001fL,~0x0000003fL,~0x0000007fL,
	
	~0x000000ffL, ~0x000001ffL,~0x000003ffL,~0x000007ffL,
	~0x00000fffL, ~0x00001fffL,~0x00003fffL,~0x00007fffL,

	~0x0000ffffL, ~0x0001ffffL,~0x0003ffffL,~0x0007ffffL,
	~0x000fffffL, ~0x001fffffL,~0x003fffffL,~0x007fffffL,

	~0x00ffffffL, ~0x01ffffffL,~0x03ffffffL,~0x07ffffffL,
	~0x0fffffffL, ~0x1fffffffL,~0x3fffffffL,~0x7fffffffL,

	0
};

/**
 * Stored by reference, so writes reach the caller's array.
 */
private byte[] _buffer;

public byte[] getBuffer() {
	return _buffer;
}

public void setBuffer(byte[] buffer) {
	_buffer = buffer;
}
	
public void initialize(byte buffer[]) {
	_buffer = buffer;
}

/**
	Get bits from a buffer
	begining at bitposition 'offset'
	till a length of 'bitsize'
 */
// byte bitfield to long word
public long getbits(int offset, int bitsize){

	// Big-endian: the first byte is most significant, and bytesize is the index of the last byte.
	// Offset 4 with bitsize 12 yields (b0>>4 & 15)<<8 | b1.
	long tmp = 0;

	int ioffset = (offset >>> 3);
	int bytesize = ((offset + bitsize -1) >>> 3);

	int ostart = 8 -(offset % 8);
	int oend = (offset+bitsize-1) % 8 + 1;

	// optimization with byte alignment

	if ( (offset % 8 != 0) || (bitsize % 8 !=0) ) {
		if (ostart >= bitsize) {
			tmp = (_buffer[ioffset] >> (8 - ostart)) & _mask[bitsize];
		}
		else {
			tmp |= (_buffer[ioffset] >> (8 - ostart)) & _mask[ostart];
			ioffset++;
			
			for (int m=ioffset;m<bytesize;m++) {
				tmp <<= 8;
				tmp |= _buffer[m] & _mask[8];
			}
			if (oend > 0) {
				tmp <<= oend;
				tmp |= _buffer[bytesize] & _mask[oend];
			}
		}
	}
	else {
		for (int m=ioffset;m<=bytesize;m++) {
			tmp <<= 8;
			tmp |= _buffer[m] & _mask[8];
		}
	}
	return tmp;
}

// byte bitfield to long word (little-endian)
public long little_getbits(int offset, int bitsize) {

	// The first byte is least significant: offset 4 with bitsize 12 yields (b0>>4 & 15) | b1<<4.
	long tmp = 0;

	int ioffset = (offset >>> 3);
	int bytesize = ((offset + bitsize -1) >>> 3);

	int ostart = 8 -(offset % 8);
	int oend = (offset+bitsize-1) % 8 + 1;

	// optimization with byte alignment

	if ( (offset % 8 != 0) || (bitsize % 8 !=0) ) {
		if (ostart >= bitsize) {
			tmp = ((_buffer[ioffset] >> (8 - ostart)) & _mask[bitsize]);
		}
		else {
			int shift = 0;

			tmp |= (_buffer[ioffset] >> (8 - ostart)) & _mask[ostart];
			shift += ostart;
			ioffset++;

			for (int m=ioffset;m<bytesize;m++) {
				tmp |= ((_buffer[m] & _mask[8]) << shift);
				shift += 8;
			}
			tmp |= ((_buffer[bytesize] & _mask[oend]) << shift);
		}
	}
	else {
		int shift = 0;
		for (int m=ioffset;m<=bytesize;m++) {
			tmp |= ((_buffer[m] & _mask[8]) << shift);
			shift += 8;
		}
	}
	return tmp;

}

// long bitfield into byte bitfield
public void setbits(long value, int offset, int bitsize) {

	// Mirrors getbits but fills from the last byte backward. Value 0xABC at offset 4, bitsize 12
	// writes 0xBC to b1 and 0xA to the high nibble of b0, keeping the low nibble of b0.
	int ioffset = (offset+bitsize-1) >>> 3;
	int oset = (offset >>> 3);

	int ostart = 8 -(offset % 8);
	int oend = (offset+bitsize-1) % 8 + 1;

	// optimization with byte alignment

	if ( (offset % 8 != 0) || (bitsize % 8 !=0) ) {
		if (ostart >= bitsize) {
			_buffer[ioffset] &= ~(_mask[bitsize] << (8 - ostart));
			_buffer[ioffset] |= ((value & _mask[bitsize]) << (8 - ostart));
		}
		else {
			_buffer[ioffset] &= _cmask[oend];
			_buffer[ioffset] |= (value & _mask[oend]);

			value >>>= oend;
			ioffset--;
		
			for (int m=ioffset;m>oset;m--) {
				_buffer[m] = 0;
				_buffer[m] |= (value & _mask[8]);
				value >>>= 8;
			}
			_buffer[oset] &= _mask[8-ostart];
			_buffer[oset] |= ((value & _mask[ostart]) << (8-ostart));
		}
	}
	else {
		for (int m=ioffset;m>=oset;m--) {
			_buffer[m] = 0;
			_buffer[m] |= (value & _mask[8]);
			value >>>= 8;
		}
	}
}

// long bitfield into byte bitfield (little-endian)
public void little_setbits(long value, int offset, int bitsize) {

	// Mirrors little_getbits with the first and last indices swapped: 0xABC at offset 4, bitsize
	// 12 puts 0xC in the high nibble of b0 and 0xAB in b1.
	int ioffset = (offset >>> 3);
	int oset = (offset+bitsize-1) >>> 3;

	int ostart = 8 -(offset % 8);
	int oend = (offset+bitsize-1) % 8 + 1;

	// optimization with byte alignment

	if ( (offset % 8 != 0) || (bitsize % 8 !=0) ) {
		if (ostart >= bitsize) {
			_buffer[ioffset] &= ~(_mask[bitsize] << (8 - ostart));
			_buffer[ioffset] |= ((value & _mask[bitsize]) << (8 - ostart));
		}
		else {
			_buffer[ioffset] &= _mask[8-ostart];
			_buffer[ioffset] |= ((value & _mask[ostart]) << (8-ostart));

			value >>= ostart;
			ioffset++;
		
			for (int m=ioffset;m<oset;m++) {
				_buffer[m] = 0;
				_buffer[m] |= (value & _mask[8]);
				value >>>= 8;
			}
			_buffer[oset] &= _cmask[oend];
			_buffer[oset] |= (value & _mask[oend]);
		}
	}
	else {
		for (int m=ioffset;m<=oset;m++) {
			_buffer[m] = 0;
			_buffer[m] |= (value & _mask[8]);
			value >>>= 8;
		}
	}
}

}
