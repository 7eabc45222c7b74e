/*
 * Derives the four colors of a dialog from its base background color and a selector color, and
 * returns them in an immutable value object with value equality. The selector color is reused at
 * different alpha levels for the field, placeholder and active button, and it is blended into the
 * background for the dialog itself.
 */
package app.terminal.ai;

import androidx.core.graphics.ColorUtils;

import kotlin.math.MathKt;

public final class AiDialogColorProvider {
    
    public static final AiDialogColorProvider instance = new AiDialogColorProvider();
    
    /**
     * 25.5 is 10% of 255; roundToInt turns it into 26.
     */
    private static final int fieldAlpha = MathKt.roundToInt(25.5f);
    
    /**
     * 63.75 is 25% of 255; roundToInt turns it into 64.
     */
    private static final int placeholderAlpha = MathKt.roundToInt(63.75f);
    
    /**
     * The alphas in use are 127 for the placeholder, 26 for the field and 64 for the active
     * button. setAlphaComponent replaces any alpha already in selectorColor rather than combining
     * with it.
     */
    public final AiDialogColors createColors(int dialogBackgroundColor, int selectorColor) {
        // This fully opaque selector color is only an input to the blend below and is not one of
        // the returned colors.
        int activeButtonBackground = ColorUtils.setAlphaComponent(selectorColor, 255);
        int placeholderColor = ColorUtils.setAlphaComponent(selectorColor, 127);
        // Mixes 80% of the dialog background with 20% of the opaque selector in each channel.
        // Example: black 0xFF000000 with white 0xFFFFFFFF gives 0 * 0.8 + 255 * 0.2 = 51 per
        // channel, which is 0xFF333333.
        int backgroundColor = ColorUtils.blendARGB(dialogBackgroundColor, activeButtonBackground, 0.2f);
        int fieldBackground = ColorUtils.setAlphaComponent(selectorColor, fieldAlpha);
        // Takes its alpha from placeholderAlpha, which is 64, while the placeholder color above
        // uses 127.
        int activeButtonBackgroundColor = ColorUtils.setAlphaComponent(selectorColor, placeholderAlpha);
        
        return new AiDialogColors(backgroundColor, fieldBackground, placeholderColor, activeButtonBackgroundColor);
    }
    
    private AiDialogColorProvider() {}
    
    public static final class AiDialogColors {
        
        private final int dialogBackground;
        
        private final int fieldBackground;
        
        private final int placeholderColor;
        
        private final int activeButtonBackground;
        
        public AiDialogColors(int dialogBackground, int fieldBackground, int placeholderColor, int activeButtonBackground) {
            this.dialogBackground = dialogBackground;
            this.fieldBackground = fieldBackground;
            this.placeholderColor = placeholderColor;
            this.activeButtonBackground = activeButtonBackground;
        }
        
        public final int getActiveButtonBackground() {
            return activeButtonBackground;
        }
        
        public final int getDialogBackground() {
            return dialogBackground;
        }
        
        public final int getFieldBackground() {
            return fieldBackground;
        }
        
        public final int getPlaceholderColor() {
            return placeholderColor;
        }
        
        /**
         * Two instances are equal when all four color ints match, and hashCode combines the same
         * four fields, so equal instances always hash alike.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof AiDialogColors)) return false;
            
            AiDialogColors that = (AiDialogColors) other;
            
            if (dialogBackground != that.dialogBackground) return false;
            if ((fieldBackground) != (that.fieldBackground)) return false;
            if ((placeholderColor) != (that.placeholderColor)) return false;
            return (activeButtonBackground) == (that.activeButtonBackground);
        }
        
        @Override
        public int hashCode() {
            int result = Integer.hashCode(dialogBackground);
            
            result = 31 * result + Integer.hashCode(fieldBackground);
            result = 31 * result + Integer.hashCode(placeholderColor);
            result = 31 * result + Integer.hashCode(activeButtonBackground);
            
            return result;
        }
        
        @Override
        public String toString() {
            return "AiDialogColors(dialogBackground=" + (dialogBackground) +
                    ", fieldBackground=" + (fieldBackground) + ", placeholderColor=" + (placeholderColor) +
                    ", activeButtonBackground=" + (activeButtonBackground) + ")";
        }
    }
}
