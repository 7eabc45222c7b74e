// Stand-in for zxcvbn's feedback (see Zxcvbn): what is wrong with a weak password and what helps.
package com.nulabinc.zxcvbn;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Feedback {

    private final String warning;
    private final boolean weak;

    Feedback(String warning, boolean weak) {
        this.warning = warning;
        this.weak = weak;
    }

    public String getWarning(Locale locale) {
        return warning;
    }

    public List<String> getSuggestions(Locale locale) {
        return weak ? Collections.singletonList("Add another word or two. Uncommon words are better.")
                : Collections.emptyList();
    }
}
