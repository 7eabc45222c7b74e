/*
 * Applies one or more character styles to the first case-sensitive occurrence of a target string
 * in a spannable builder, and returns the same builder; the static method forwards to the
 * companion.
 */
package app.ui;

import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class SpanApplier {

	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		public /* synthetic */ Companion(DefaultConstructorMarker marker) {
			this();
		}

		public final SpannableStringBuilder applySpans(SpannableStringBuilder spannableStringBuilder, String target, CharacterStyle... spans) {
			Intrinsics.checkNotNullParameter(spannableStringBuilder, "<this>");
			Intrinsics.checkNotNullParameter(target, "target");
			Intrinsics.checkNotNullParameter(spans, "what");
			// E.g. "Hello world" with target "world" finds index 6 and spans 6 to 11; an absent
			// target gives -1, and the builder is returned unchanged.
			int iY = StringsKt.indexOf(spannableStringBuilder, target, 0, false);
			int length = target.length() + iY;
			if (iY > -1) {
				for (CharacterStyle characterStyle : spans) {
					// 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge stays
					// unstyled.
					spannableStringBuilder.setSpan(characterStyle, iY, length, 33);
				}
			}
			return spannableStringBuilder;
		}

		private Companion() {
		}
	}

	/** Static form of {@link Companion#applySpans} for Kotlin callers, which can't reach a Java class's Companion field. */
	public static SpannableStringBuilder applySpans(SpannableStringBuilder spannableStringBuilder, String target, CharacterStyle... spans) {
		return Companion.applySpans(spannableStringBuilder, target, spans);
	}
}
