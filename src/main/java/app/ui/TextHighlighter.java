package app.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Paints a colour gradient over the first occurrence of a substring.
 */
public abstract class TextHighlighter {

	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		public /* synthetic */ Companion(DefaultConstructorMarker marker) {
			this();
		}

		public final SpannableStringBuilder highlight(String sourceText, String textToHighlight, int startColor, int endColor) {
			Intrinsics.checkNotNullParameter(sourceText, "sourceText");
			Intrinsics.checkNotNullParameter(textToHighlight, "textToHighlight");
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sourceText);
			CharacterStyle gradientHighlightSpan = new GradientHighlightSpan(sourceText, textToHighlight, startColor, endColor);
			// Only the first occurrence is spanned; if the text is absent the index is -1 and
			// no span is set.
			int highlightStart = StringsKt.indexOf(sourceText, textToHighlight, 0, false);
			// Flag 33 means the span excludes text inserted at its start and end.
			if (highlightStart >= 0) {
				spannableStringBuilder.setSpan(gradientHighlightSpan, highlightStart, textToHighlight.length() + highlightStart, 33);
			}
			return spannableStringBuilder;
		}

		private Companion() {
		}
	}

	private static final class GradientHighlightSpan extends CharacterStyle implements UpdateAppearance {
		private final String containingText;
		private final int endColor;
		private final int startColor;
		private final String textToHighlight;

		public GradientHighlightSpan(String containingText, String textToHighlight, int startColor, int endColor) {
			Intrinsics.checkNotNullParameter(containingText, "containingText");
			Intrinsics.checkNotNullParameter(textToHighlight, "textToHighlight");
			this.containingText = containingText;
			this.textToHighlight = textToHighlight;
			this.startColor = startColor;
			this.endColor = endColor;
		}

		@Override
		public void updateDrawState(TextPaint textPaint) {
			float gradientWidth;
			if (textPaint == null) {
				return;
			}
			// Recomputed on every draw, so the gradient always matches the current paint's text
			// size.
			int highlightStart = StringsKt.indexOf(this.containingText, this.textToHighlight, 0, false);
			// The gradient runs from the text start to where the highlight begins, so the
			// highlight sits in the end colour under CLAMP. When the text starts with the target
			// or equals it, or lacks it, the width is 0.
			if (highlightStart <= 0 || Intrinsics.areEqual(this.containingText, this.textToHighlight)) {
				gradientWidth = 0.0f;
			} else {
				gradientWidth = textPaint.measureText(this.containingText, 0, highlightStart);
			}
			textPaint.setShader(new LinearGradient(0.0f, 0.0f, gradientWidth, 0.0f, this.startColor, this.endColor, Shader.TileMode.CLAMP));
		}
	}

}
