package terminal.buffer;

/**
 * One character cell of the terminal screen: the character and the attributes it was written
 * with. A new cell is a blank with the default attributes.
 */
public final class Cell {
    char character;
    final ScreenElementStyle style;

    public Cell() {
        this(' ', new ScreenElementStyle());
    }

    /**
     * The style is copied, so later changes to the screen's current attributes leave this cell
     * as it was written.
     */
    public Cell(char character, ScreenElementStyle style) {
        this.character = character;
        this.style = new ScreenElementStyle(style);
    }

    public boolean hasSameStyle(Cell other) {
        return style.equals(other.style);
    }

    public char getChar() {
        return character;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Cell)) {
            return false;
        }
        Cell cell = (Cell) other;
        return character == cell.character && style.equals(cell.style);
    }

    @Override
    public int hashCode() {
        return 31 * character + style.hashCode();
    }

    /**
     * The character, so that a cell appends as its text.
     */
    @Override
    public String toString() {
        return String.valueOf(character);
    }
}
