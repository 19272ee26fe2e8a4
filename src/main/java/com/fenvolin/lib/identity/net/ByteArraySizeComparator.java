/*
 * Orders byte arrays by ascending length; the subtraction cannot overflow because lengths are
 * never negative, and a null array throws.
 */
package com.fenvolin.lib.identity.net;

import java.util.Comparator;

final class ByteArraySizeComparator implements Comparator<byte[]> {
    @Override
    public int compare(byte[] lhs, byte[] rhs) {
        return compareBySize(lhs, rhs);
    }

    public int compareBySize(byte[] lhs, byte[] rhs) {
        return lhs.length - rhs.length;
    }
}
