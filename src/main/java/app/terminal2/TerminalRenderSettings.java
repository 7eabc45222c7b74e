/*
 * Holds the colors, cursor settings and font metrics a terminal view needs to lay out and paint
 * its character grid. Metrics are never set directly: setTypeface and setTextSize store their
 * value and call reMeasure, which builds throwaway Paint objects to read font metrics and derive
 * cell width, cell and line height, tab width, ascent and descent. The constructor applies fixed
 * defaults through the same setters, so a new instance is already measured. equals compares every
 * field, and hashCode mixes a subset of them.
 */
package app.terminal2;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class TerminalRenderSettings
{
    private int textSize;
    private int cellHeight;
    private int cellWidth;

    private int tabWidth;

    private int lineHeight;
    private int ascent;

    private int descent;

    private Typeface typeface;
    private char blockChar;
    private boolean blinking;
    private int cursorWidth;
    private int cursorBlinkOnMillis;
    private int cursorBlinkOffMillis;

    private int backgroundColor;
    private int fontColor;
    private int cursorColor;
    private int selectionColor;

    public TerminalRenderSettings()
    {
        defaults(12 /*Font Size*/,(char)0x2588);

    }

    /**
     * Returns FontMetricsInt.bottom, the lowest point any glyph can reach below the baseline,
     * rather than the typographic descent.
     */
    private int measureDescent(Typeface font, int textSize)
    {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(font);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        return metrics.bottom;
    }

    /**
     * Line height is bottom minus top, and top lies above the baseline as a negative offset, so
     * for example top -12 and bottom 3 give 15.
     */
    private int measureLineHeight(Typeface font, int textSize)
    {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(font);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        return metrics.bottom - metrics.top;
    }

    /**
     * Returns FontMetricsInt.top, which Android reports as an offset above the baseline and so is
     * normally negative.
     */
    private int measureAscent(Typeface font, int textSize)
    {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(font);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        return metrics.top;
    }

    /**
     * Measures the whole string in one call and divides by its character count, truncating to int;
     * for the 64-character sample string a total of 460.8 px gives 7.2, stored as 7.
     */
    private int measureAverageCharWidth(Typeface font, int textSize, String testString)
    {
        Paint paint = new Paint();
        paint.setColor(getFontColor());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(font);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        float totalWidth = paint.measureText(testString, 0, testString.length());

        return (int)(totalWidth / testString.length());
    }

    private void defaults(int textSize, char blockChar)
    {
        // The typeface is set first so that the remeasure triggered by setTextSize uses the
        // monospace face; the remeasure from this call still sees a text size of 0 and is
        // overwritten.
        setTypeface(Typeface.MONOSPACE);

        setTextSize(textSize);

        setBlockChar(blockChar);

        setBackgroundColor(Color.BLACK);
        setFontColor(Color.WHITE);
        setCursorColor(Color.GREEN);
        setSelectionColor(Color.YELLOW);

        setCursorBlinkOnMillis(100);
        setCursorBlinkOffMillis(200);
    }

    /**
     * Every metric is recomputed together whenever the face or size changes, so they never mix
     * values from different fonts. cellHeight and lineHeight come from the same measurement and
     * always match, and tabWidth is the width of a single tab character, not a multiple of the
     * cell width.
     */
    private void reMeasure()
    {
        cellWidth = measureAverageCharWidth(typeface, textSize, "The_string_of_text_of_big_length_enough_to_properly_measure_size");
        cellHeight = measureLineHeight(typeface, textSize);
        lineHeight = measureLineHeight(typeface, textSize);
        tabWidth = measureAverageCharWidth(typeface, textSize,"\t");
        ascent = measureAscent(typeface, textSize);
        descent = measureDescent(typeface, textSize);
    }

    //region ACCESSORS
    public Typeface getTypeface()
    {
        return typeface;
    }
    public int getTextSize()
    {
        return textSize;
    }

    public int getCellHeight()
    {
        return cellHeight;
    }
    public int getCellWidth()
    {
        return cellWidth;
    }
    public int getAscent()
    {
        return ascent;
    }
    public int getDescent()
    {
        return descent;
    }
    public boolean isBlinking()
    {
        return blinking;
    }

    public int getCursorWidth()
    {
        return cursorWidth;
    }

    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    public int getFontColor()
    {
        return fontColor;
    }

    public void setBlinking(boolean blink)
    {
        blinking = blink;
    }

    public void setCursorBlinkOnMillis(int cursorBlinkOnMillis)
    {
        this.cursorBlinkOnMillis = cursorBlinkOnMillis;
    }

    public void setCursorBlinkOffMillis(int cursorBlinkOffMillis)
    {
        this.cursorBlinkOffMillis = cursorBlinkOffMillis;
    }

    //endregion

    @SuppressLint("DefaultLocale")
    @Override
    public String toString()
    {
        // Reports only the typeface and the text size, with CRLF line ends.
        return String.format(
                "Terminal Settings\r\nFont name: %s\r\nFont size: %d\r\n",
                typeface,
                textSize
        );
    }

    public void setTypeface(Typeface _typeface)
    {
        typeface = _typeface;
        reMeasure();
    }

    /**
     * Like setTypeface, this recomputes all metrics at once, so each call creates several Paint
     * objects.
     */
    public void setTextSize(int _textSize)
    {
        textSize = _textSize;
        reMeasure();
    }

    public void setCursorWidth(int _cursorWidth)
    {
        cursorWidth = _cursorWidth;
    }
    public void setBackgroundColor(int _backgroundColor)
    {
        backgroundColor = _backgroundColor;
    }
    public void setCursorColor(int _cursorColor)
    {
        cursorColor = _cursorColor;
    }


    public void setFontColor(int _fontColor)
    {
        fontColor = _fontColor;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;

        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // base instance.
        if(obj == null || getClass() != obj.getClass())
            return false;

        TerminalRenderSettings other = (TerminalRenderSettings) obj;

        // All sixteen primitive fields are compared before the typeface, and the typeface check
        // calls equals on this instance's face, which the constructor always sets.
        if(blockChar != other.blockChar)
            return false;
        if(textSize != other.textSize)
            return false;
        if(cellHeight != other.cellHeight)
            return false;
        if(cellWidth != other.cellWidth)
            return false;
        if(tabWidth != other.tabWidth)
            return false;
        if(lineHeight != other.lineHeight)
            return false;
        if(ascent != other.ascent)
            return false;
        if(descent != other.descent)
            return false;
        if(cursorBlinkOnMillis != other.cursorBlinkOnMillis)
            return false;
        if(cursorBlinkOffMillis != other.cursorBlinkOffMillis)
            return false;
        if(backgroundColor != other.backgroundColor)
            return false;
        if(fontColor != other.fontColor)
            return  false;
        if(cursorColor != other.cursorColor)
            return false;
        if(selectionColor != other.selectionColor)
            return false;
        if(blinking != other.blinking)
            return false;

        if(cursorWidth != other.cursorWidth)
            return false;

        if(!typeface.equals(other.typeface))
            return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int result;

        // Mixes only blockChar, typeface, textSize, cellHeight and cellWidth with the multiplier
        // 31. All five also take part in equals, so equal settings hash alike; for example a
        // blockChar of 65 starts the result at 65, then 31 * 65 plus the typeface hash, and so on.
        result = (int)blockChar;
        result = 31 * result + typeface.hashCode();
        result = 31 * result + textSize;
        result = 31 * result + cellHeight;
        result = 31 * result + cellWidth;
        return result;
    }

    public void setSelectionColor(int _selectionColor)
    {
        selectionColor = _selectionColor;
    }

    public void setBlockChar(char _blockChar)
    {
        blockChar = _blockChar;
    }


}
