package com.dorrobex.media;

/**
 * A builder class for arrays of bytes. This class allows for easy writing and
 * conversion of data to a byte array. The buffer will automatically be grown as
 * needed.
 * 
 */
public final class ByteArrayBuilder {
    /**
     * The underlying buffer of byte data.
     */
    private byte[] buffer;

    /**
     * The number of valid bytes in the buffer. This value is always in the
     * range 0 - buffer.length; the bytes contained in buffer[0] through
     * buffer[count-1] inclusive will be returned by {@link #toByteArray()}.
     */
    private int count;

    /**
     * A new <code>ByteArrayBuilder</code> with the given initial capacity.
     */
    public ByteArrayBuilder(int bufferCapacity) {
        // A capacity of zero is allowed; the first write then grows the buffer to the written
        // length.
        if (bufferCapacity < 0) {
            throw new IllegalArgumentException(
                    "Buffer capacity may not be negative");
        }

        buffer = new byte[bufferCapacity];
    }

    /**
     * Grows the buffer to at least <code>newElements</code> bytes, or to twice
     * its current size if that is larger, keeping the bytes written so far.
     * 
     * @param newElements
     *            the minimum capacity required
     */
    private void ensureCapacity(int newElements) {
        // Doubling keeps repeated small writes cheap overall. With a capacity of 0, doubling gives
        // 0, so the requested size wins.
        byte[] newBuffer = new byte[Math.max((buffer.length << 1), newElements)];
        System.arraycopy(buffer, 0, newBuffer, 0, count);
        buffer = newBuffer;
    }

    /**
     * Adds all of the bytes in the array to this array in the specified range.
     * 
     * @param data
     *            the array of bytes to add
     * @param start
     *            the offset from which to begin adding bytes; must be greater
     *            than or equal to zero and less than or equal to
     *            <code>data.length</code>
     * @param length
     *            the number of bytes to add; must be greater than or equal to
     *            zero and less than or equal to <code>data.length - start</code>
     * @exception IndexOutOfBoundsException
     *                if <code>(start < 0) || (start > data.length) || (length < 0) || (length > data.length - start)</code>
     */
    public void write(byte[] data, int start, int length) {
        if (data == null) {
            return;
        }
        // The last check catches int overflow when start + length wraps negative. A null array is
        // ignored before any bounds check.
        if ((start < 0) || (start > data.length)
                || (length < 0)
                || ((start + length) > data.length)
                || ((start + length) < 0)) {
            throw new IndexOutOfBoundsException();
        } else if (length == 0) {
            return;
        }
        int newCount = count + length;
        if (newCount > buffer.length) {
            ensureCapacity(newCount);
        }
        System.arraycopy(data, start, buffer, count, length);
        // count only advances after the copy, so a failed copy leaves the old contents in place.
        count = newCount;
    }

    /**
     * Returns the contents of the builder as an array of bytes.
     * 
     * @return the data contained in this array
     */
    public byte[] toByteArray() {
        // Always a fresh copy of exactly count bytes, so later writes do not change a returned
        // array.
        byte[] newArray = new byte[count];

        if (count > 0) {
            System.arraycopy(buffer, 0, newArray, 0, count);
        }

        return newArray;
    }
}
