package app.ui;

import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;

/**
 * Applies spans to the first occurrence of a target string.
 */
public abstract class SpanApplier {

	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		public /* synthetic */ Companion(vo.j_2 marker) {
			this();
		}

		public final SpannableStringBuilder applySpans(SpannableStringBuilder spannableStringBuilder, String target, CharacterStyle... spans) {
			vo.s_2.f(spannableStringBuilder, "<this>");
			vo.s_2.f(target, "target");
			vo.s_2.f(spans, "what");
			// Only the first match is used.
			int iY = ep.n_2.Y(spannableStringBuilder, target, 0, false, 6, null);
			int length = target.length() + iY;
			// When the target is missing, nothing is applied and the builder comes back unchanged.
			if (iY > -1) {
				for (CharacterStyle characterStyle : spans) {
					// One span object cannot cover two ranges, so callers must pass distinct
					// instances.
					spannableStringBuilder.setSpan(characterStyle, iY, length, 33);
				}
			}
			return spannableStringBuilder;
		}

		private Companion() {
		}
	}

}
