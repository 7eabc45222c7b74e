/*
 * Builds spannable text with keyword matches coloured, optionally after joining several pieces
 * with a separator; joinAndHighlight chains the join and the highlighting.
 */
package app.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ColorSpanHelper {

	public static SpannableStringBuilder highlightMatches(String[] keywords, CharSequence sourceText) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sourceText);
		// A null keyword array returns the text unstyled; empty keywords are skipped below.
		if (keywords == null) {
			return spannableStringBuilder;
		}
		Context context = TermiusApplication.getAppContext();
		int color = ContextCompat.getColor(context, ThemeUtils.isDarkTheme(context) ? R.color.palette_green : R.color.palette_blue);
		for (String str : keywords) {
			if (!TextUtils.isEmpty(str)) {
				// LITERAL makes regex characters in a keyword match as plain text, and every
				// non-overlapping match gets its own span; 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
				Matcher matcher = Pattern.compile(str, Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(sourceText);
				while (matcher.find()) {
					spannableStringBuilder.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), 33);
				}
			}
		}
		return spannableStringBuilder;
	}

	private static CharSequence joinWithSeparator(String separator, CharSequence... charSequences) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		for (CharSequence charSequence : charSequences) {
			// A separator is added before each later item even when that item is empty, e.g. "a",
			// "", "b" with ", " gives "a, , b", while leading empty items add nothing.
			if (spannableStringBuilder.length() != 0) {
				spannableStringBuilder.append(separator);
			}
			if (!TextUtils.isEmpty(charSequence)) {
				spannableStringBuilder.append(charSequence);
			}
		}
		return spannableStringBuilder;
	}

	public static SpannableStringBuilder joinAndHighlight(String[] strArr, String str, int i, CharSequence... charSequenceArr) {
		return highlightMatches(strArr, joinWithSeparator(str, charSequenceArr));
	}
}
