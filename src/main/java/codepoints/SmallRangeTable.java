/*
 * Tests code-point membership against a fixed table that RangeTable builds once from four entries.
 * contains passes the code point and byte size straight to RangeTable.contains.
 */
package codepoints;

public abstract class SmallRangeTable {
    private static final long[] table = RangeTable.build(
            RangeTable.entry(17224, 21795),
            RangeTable.entry(6790, 29987),
            RangeTable.entry(6790, 21795),
            RangeTable.entry(6790, 1093));

    public static boolean contains(int codePoint, int sizeInBytes) {
        return RangeTable.contains(table, codePoint, sizeInBytes);
    }
}
