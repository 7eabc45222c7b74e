// Stand-in for the zxcvbn password strength estimator (com.nulabinc.zxcvbn is not served by the
// package registry), only the members the sign-up password screen calls. Its own estimate: the
// guesses a brute-force search over the password's character classes needs, cut down to none for a
// common password or one built on the user's own inputs (the email), scored 0 to 4 as zxcvbn scores
// (fewer than 10^3, 10^6, 10^8, 10^10 guesses, or more).
package com.nulabinc.zxcvbn;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Zxcvbn {

    private static final List<String> COMMON = Arrays.asList(
            "password", "123456", "12345678", "qwerty", "letmein", "welcome", "admin", "iloveyou",
            "monkey", "dragon", "abc123", "111111", "sunshine", "princess", "football", "passw0rd");

    public Strength measure(CharSequence password, List<String> userInputs) {
        String text = password.toString();
        String lower = text.toLowerCase(Locale.ROOT);
        if (COMMON.contains(lower)) {
            return new Strength(0, new Feedback("This is a very common password.", true));
        }
        for (String input : userInputs) {
            String name = input.toLowerCase(Locale.ROOT).split("@")[0];
            if (name.length() >= 3 && lower.contains(name)) {
                return new Strength(0, new Feedback("Avoid using your email address in your password.", true));
            }
        }
        int pool = 0;
        if (text.chars().anyMatch(Character::isLowerCase)) pool += 26;
        if (text.chars().anyMatch(Character::isUpperCase)) pool += 26;
        if (text.chars().anyMatch(Character::isDigit)) pool += 10;
        if (text.chars().anyMatch(c -> !Character.isLetterOrDigit(c))) pool += 33;
        boolean repeated = text.chars().distinct().count() <= 2;
        double log10Guesses = repeated ? Math.log10(text.length() * 10.0)
                : text.length() * Math.log10(Math.max(pool, 1));
        int score = log10Guesses < 3 ? 0 : log10Guesses < 6 ? 1 : log10Guesses < 8 ? 2 : log10Guesses < 10 ? 3 : 4;
        String warning = repeated ? "Repeated characters are easy to guess."
                : score < 3 && text.length() < 10 ? "Short passwords are easy to guess." : "";
        return new Strength(score, new Feedback(warning, score < 3));
    }
}
