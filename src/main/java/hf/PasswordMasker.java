package hf;

/**
 * Stands for typed secret text on screen: one mask character per typed character.
 */
public final class PasswordMasker {
    private static final char MASK = '\u2022';

    private PasswordMasker() {
    }

    public static String mask(int length) {
        StringBuilder masked = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            masked.append(MASK);
        }
        return masked.toString();
    }
}
