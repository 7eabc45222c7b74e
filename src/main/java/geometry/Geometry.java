package geometry;

/**
 * Pixel positions of terminal cells: cell columns and rows to the x coordinate and text baseline
 * they are drawn at.
 */
public final class Geometry {

    private Geometry() {
    }

    public static int columnToX(int column, int cellWidth) {
        return column * cellWidth;
    }

    /**
     * The baseline of a row: the bottom of its cell less the font's descent.
     */
    public static int rowToBaseline(int row, int cellHeight, int descent) {
        return (row + 1) * cellHeight - descent;
    }
}
