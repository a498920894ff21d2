/*
 * Streams standard Base64 to an OutputStream. Encoding turns every three input bytes into four
 * table characters, with = padding for a trailing one or two bytes. Decoding reverses this through
 * a lookup table built in the constructor. It skips whitespace and handles the final four
 * characters separately, so their padding decides how many bytes they yield.
 */
package com.drarivik.base.utils;

import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {

    /**
     * Indexed by a 6-bit value 0..63; the entry is the character emitted for that value.
     */
    protected final byte[] encodeTable =
    { (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G',
     (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N',
     (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U',
     (byte) 'V', (byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b',
     (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i',
     (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p',
     (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u', (byte) 'v', (byte) 'w',
     (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0', (byte) '1', (byte) '2', (byte) '3',
     (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) '+',
     (byte) '/' };

    /**
     * Written by encodeBytes and compared against the third and fourth characters of the last quad
     * when decoding.
     */
    protected byte padding = (byte) '=';

    /**
     * decodeTable is a lookup table for the binary equivalent of each
     * character.
     */
    protected final byte[] decodeTable = new byte[128];

    public Base64Codec() {
        initDecodeTable();
    }

    /**
     * Fills decodeTable as the inverse of encodeTable: 'A' maps to 0 and '/' maps to 63. Entries
     * for any other ASCII character stay 0, so such characters decode as if they were 'A'.
     */
    protected void initDecodeTable() {
        for (int i = 0; i < encodeTable.length; i++) {
            decodeTable[encodeTable[i]] = (byte) i;
        }
    }

    /**
     * Encodes length bytes starting at offset and returns the number of characters written. Each
     * full group gives 4 characters and any remainder adds one padded group of 4, so 4 input bytes
     * give 8.
     */
    public int encodeBytes(byte[] bytesResource, int offset, int length, OutputStream rawOut)
            throws IOException {
        int modulus = length % 3;
        int dataLen = (length - modulus);
        int a1, a2, a3, a4;
        for (int i = offset; i < offset + dataLen; i += 3) {
            a2 = 0xff & bytesResource[i];
            a3 = 0xff & bytesResource[i + 1];
            a4 = 0xff & bytesResource[i + 2];
            // Example with "Man" (77, 97, 110): a1 = 19 gives 'T'; a2 = (77<<4 | 6) & 0x3f = 22
            // gives 'W'; a3 = (97<<2 | 1) & 0x3f = 5 gives 'F'; a4 = 46 gives 'u'. The result is
            // TWFu.
            a1 = a2 >>> 2;
            a2 = (a2 << 4) | (a3 >>> 4);
            a3 = (a3 << 2) | (a4 >>> 6);
            a4 = a4 & 0x3f;
            rawOut.write(encodeTable[a1]);
            rawOut.write(encodeTable[a2 & 0x3f]);
            rawOut.write(encodeTable[a3 & 0x3f]);
            rawOut.write(encodeTable[a4]);
        }
        switch (modulus) {
            case 0: // nothing left to do
                break;
            // One leftover byte fills two characters, the second holding its low two bits shifted
            // up, followed by two padding characters.
            case 1:
                a2 = 0xff & bytesResource[offset + dataLen];
                a1 = a2 >>> 2;
                a2 = (a2 << 4);
                rawOut.write(encodeTable[a1]);
                rawOut.write(encodeTable[a2 & 0x3f]);
                rawOut.write(padding);
                rawOut.write(padding);
                break;
            // Two leftover bytes fill three characters, followed by one padding character.
            case 2:
                a2 = 0xff & bytesResource[offset + dataLen];
                a3 = 0xff & bytesResource[offset + dataLen + 1];
                a1 = a2 >>> 2;
                a2 = (a2 << 4) | (a3 >>> 4);
                a3 = (a3 << 2);
                rawOut.write(encodeTable[a1]);
                rawOut.write(encodeTable[a2 & 0x3f]);
                rawOut.write(encodeTable[a3 & 0x3f]);
                rawOut.write(padding);
                break;
        }
        return (modulus == 0 ? 0 : 4) + ((dataLen) / 3 * 4);
    }

    private boolean isWhitespace(char character) {
        return character == '\n' || character == '\r' || character == '\t' || character == ' ';
    }

    /**
     * Returns the number of bytes written. Every input byte is used as a decodeTable index, so
     * input must be ASCII: a byte of 128 or more is negative, and the lookup throws.
     */
    public int decodeBytes(byte[] dataByte, int offset, int length, OutputStream byteOutput)
            throws IOException {
        int characterCount = 0;
        int end = length + offset;
        // Skip white space from the end
        split: for (; end > offset; end--) {
            if (!isWhitespace((char) dataByte[end - 1])) {
                break split;
            }
        }
        // The last quad is decoded separately because it may carry padding
        int limit = end - 4;
        // Skip white space
        offset = skipWhitespace(dataByte, offset, limit);
        // Process the characters four at a time
        while (offset < limit) {
            // Whitespace is skipped between the characters of each group, so line-wrapped input
            // decodes. The loop stops before the last four characters, which go to decodeLastQuad
            // as they are.
            int a1 = decodeTable[dataByte[offset]];
            offset = skipWhitespace(dataByte, offset + 1, limit);
            int a2 = decodeTable[dataByte[offset]];
            offset = skipWhitespace(dataByte, offset + 1, limit);
            int a3 = decodeTable[dataByte[offset]];
            offset = skipWhitespace(dataByte, offset + 1, limit);
            int a4 = decodeTable[dataByte[offset]];
            // Four 6-bit values become three bytes. b1 holds a1's six bits and a2's top two; b2
            // holds a2's low four and a3's top four; b3 holds a3's low two and all of a4.
            int b1 = (a1 << 2) | (a2 >> 4);
            int b2 = ((a2 & 0xf) << 4) | (a3 >> 2);
            int b3 = ((a3 & 3) << 6) | a4;
            byteOutput.write(b1);
            byteOutput.write(b2);
            byteOutput.write(b3);
            characterCount += 3;
            offset = skipWhitespace(dataByte, offset + 1, limit);
        }
        // Needs at least four characters after trailing whitespace is trimmed; with fewer, end - 4
        // falls before offset. Example: "TWFu" gives end 4 and limit 0, so the loop is skipped and
        // decodeLastQuad yields 3 bytes.
        return characterCount
                + decodeLastQuad(byteOutput, (char) dataByte[end - 4], (char) dataByte[end - 3],
                        (char) dataByte[end - 2], (char) dataByte[end - 1]);
    }

    /**
     * Returns the first non-whitespace index at or after offset, or the bound if every byte before
     * it is whitespace.
     */
    private int skipWhitespace(byte[] encoded, int offset, int length) {
        int index = offset;
        for (; index < length; index++) {
            if (!isWhitespace((char) encoded[index]))
                break;
        }
        return index;
    }

    private int decodeLastQuad(OutputStream byteOutput, char a, char b, char c, char d)
            throws IOException {
        int characterCount;
        int a1, a2, a3, a4, b1, b2;
        // Padding in the third position means one byte, padding only in the fourth means two, and
        // no padding means three. Example: "TQ==" gives (19 << 2) | (16 >> 4) = 77, the single
        // byte 'M'.
        if (c == this.padding) {
            // two bytes encode the last quad
            a1 = decodeTable[a];
            a2 = decodeTable[b];
            b1 = (a1 << 2) | (a2 >> 4);
            byteOutput.write(b1);
            characterCount = 1;
        } else if (d == this.padding) {
            // 3 bytes encode the last quad
            a1 = decodeTable[a];
            a2 = decodeTable[b];
            a3 = decodeTable[c];
            b1 = (a1 << 2) | (a2 >> 4);
            b2 = ((a2 & 0xf) << 4) | (a3 >> 2);
            byteOutput.write(b1);
            byteOutput.write(b2);
            characterCount = 2;
        } else {
            // 4 bytes encode the last quad
            a1 = decodeTable[a];
            a2 = decodeTable[b];
            a3 = decodeTable[c];
            a4 = decodeTable[d];
            b1 = (a1 << 2) | (a2 >> 4);
            b2 = ((a2 & 0xf) << 4) | (a3 >> 2);
            int b3 = ((a3 & 3) << 6) | a4;
            byteOutput.write(b1);
            byteOutput.write(b2);
            byteOutput.write(b3);
            characterCount = 3;
        }
        return characterCount;
    }
}
