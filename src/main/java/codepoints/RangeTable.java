package codepoints;

import java.util.Arrays;

/**
 * A fixed set of (first, second) pairs of ints, packed into longs, for the range tables beside
 * it. The tables may list their pairs in any order: {@link #build} sorts them once, and
 * {@link #contains} looks a pair up by binary search.
 */
final class RangeTable {

    private RangeTable() {
    }

    static long entry(int first, int second) {
        return ((long) first << 32) | (second & 0xFFFFFFFFL);
    }

    static long[] build(long... entries) {
        long[] table = entries.clone();
        Arrays.sort(table);
        return table;
    }

    static boolean contains(long[] table, int first, int second) {
        return Arrays.binarySearch(table, entry(first, second)) >= 0;
    }
}
