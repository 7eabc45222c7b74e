/*
 * Binds a snippet entry to a swivel list row. The header shows the title, with search matches
 * highlighted when highlight words are set. The footer shows the script, with variables drawn as
 * rounded-background chips when the script structure parses. When title and script are equal, the
 * row collapses to one line: the rendered script goes in the header and the footer is hidden. The
 * highlight words are state set from outside and apply to every later bind until replaced. Drag
 * events on the row go to the listener passed in.
 */
package app.listitems;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.interactors.snippets.SnippetVariablesInteractor;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.snippet.SnippetScriptStructure;
import com.server.auditor.ssh.client.widget.textview.TextRoundedBgAnnotation;

import app.groups.ItemInteractListener;
import app.hosts.viewholders.SwivelItemViewHolder;
import app.pathview.ContainerModels;
import params.ParamType;
import app.ui.ColorSpanHelper;
import app.ui.binding.SnippetHolderItemBinding;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SnippetViewHolder extends SwivelItemViewHolder {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Same value as View.GONE.
     */
    public static final int VISIBILITY_GONE = 8;
    private final SnippetHolderItemBinding binding;
    /**
     * An empty array means no highlighting; it is never null because the setter rejects null.
     */
    private String[] highlightWords;

    public SnippetViewHolder(SnippetHolderItemBinding binding, ItemInteractListener onItemInteractListener, View.OnDragListener onItemDragListener) {
        super(binding.getRoot(), onItemInteractListener);
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(onItemInteractListener, "onItemInteractListener");
        Intrinsics.checkNotNullParameter(onItemDragListener, "onItemDragListener");
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.binding = binding;
        // Starting empty lets binds that come before any setHighlightWords call skip highlighting.
        this.highlightWords = new String[0];
        // The drag listener is attached to the whole row root, not only to the clickable area.
        this.binding.getRoot().setOnDragListener(onItemDragListener);
    }

    @Override
    public void bindData(Object item, boolean selectionEnabled) {
        // The cast requires the adapter to pass ContainerModels.ContainerEntry items to this
        // holder.
        bindSnippetItem((ContainerModels.ContainerEntry) item, selectionEnabled);
    }

    /**
     * Does not rebind; the new words take effect only the next time this holder binds an item.
     */
    public final void setHighlightWords(String[] highlightWords) {
        Intrinsics.checkNotNullParameter(highlightWords, "<set-?>");
        this.highlightWords = highlightWords;
    }

    protected void bindSnippetItem(ContainerModels.ContainerEntry item, boolean selectionEnabled) {
        CharSequence spanBuilder;
        CharSequence spanBuilder2;
        Intrinsics.checkNotNullParameter(item, "item");
        SnippetItem snippetItem = item.snippetItem;
        CharSequence title = snippetItem.getTitle();
        CharSequence script = snippetItem.getScript();
        snippetItem.isShared();
        Companion companion = Companion;
        Intrinsics.checkNotNull(snippetItem);
        // Null when the script structure has no parts, and each branch below falls back to plain
        // text in that case.
        Editable buildVariableText = companion.buildVariableText(snippetItem);
        // Matching title and script would show the same text twice, so only the header is used,
        // holding the chip text or, failing that, the title.
        if (Intrinsics.areEqual((Object) title, (Object) script)) {
            SpannableStringBuilder spBuilder = new SpannableStringBuilder(buildVariableText != null ? buildVariableText : title);
            // Highlighting runs only for a non-empty word list, and its returned builder replaces
            // the plain one.
            if (!(this.highlightWords.length == 0)) {
                SpannableStringBuilder highlightMatches = ColorSpanHelper.highlightMatches(this.highlightWords, spBuilder);
                Intrinsics.checkNotNullExpressionValue(highlightMatches, "getSpannableStringBuilder(...)");
                spanBuilder2 = highlightMatches;
            } else {
                spanBuilder2 = spBuilder;
            }
            // SPANNABLE keeps the variable chips and highlight spans editable in the TextView.
            this.binding.headerText.setText(spanBuilder2, TextView.BufferType.SPANNABLE);
            View footerText = this.binding.footerText;
            Intrinsics.checkNotNullExpressionValue(footerText, "footerText");
            // GONE, so the footer takes no space.
            footerText.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder spBuilder2 = new SpannableStringBuilder(title);
            if (!(this.highlightWords.length == 0)) {
                SpannableStringBuilder highlightMatches2 = ColorSpanHelper.highlightMatches(this.highlightWords, spBuilder2);
                Intrinsics.checkNotNullExpressionValue(highlightMatches2, "getSpannableStringBuilder(...)");
                spanBuilder = highlightMatches2;
            } else {
                spanBuilder = spBuilder2;
            }
            this.binding.headerText.setText(spanBuilder);
            // The footer falls back to the raw script string when no chip text could be built.
            this.binding.footerText.setText(buildVariableText != null ? buildVariableText : script, TextView.BufferType.SPANNABLE);
            View footerText2 = this.binding.footerText;
            Intrinsics.checkNotNullExpressionValue(footerText2, "footerText");
            // Set again because recycled holders may have hidden the footer.
            footerText2.setVisibility(View.VISIBLE);
        }
        // The same icon is set on every bind, so recycled rows show no stale image.
        this.binding.swivelCheck.setImageResource(R.drawable.ic_snippet_oval);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /** Builds the script text with each variable wrapped in a rounded background span, or null if the script has no parts. */
        public final Editable buildVariableText(SnippetItem $this$buildVariableText) {
            Intrinsics.checkNotNullParameter($this$buildVariableText, "<this>");
            SnippetVariablesInteractor.Companion companion = SnippetVariablesInteractor.Companion;
            String scriptStructure = $this$buildVariableText.getScriptStructure();
            Intrinsics.checkNotNullExpressionValue(scriptStructure, "getScriptStructure(...)");
            List<SnippetScriptStructure> containedVariable = companion.parseScriptStructure(scriptStructure);
            // A null or empty parse result makes callers fall back to the raw script or title.
            if (containedVariable == null || containedVariable.isEmpty()) {
                return null;
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            for (SnippetScriptStructure snippetScriptStructure : containedVariable) {
                if (snippetScriptStructure.getType() == ParamType.VARIABLE) {
                    // Two non-breaking spaces on each side widen the rounded background past the
                    // text and keep the padding from wrapping onto a new line; "host" becomes 8
                    // characters.
                    String varWrapFormat = "\u00a0\u00a0%s\u00a0\u00a0";
                    Object[] copyOf = Arrays.copyOf(new Object[]{snippetScriptStructure.getContent()}, 1);
                    String varWrap = String.format(varWrapFormat, Arrays.copyOf(copyOf, copyOf.length));
                    Intrinsics.checkNotNullExpressionValue(varWrap, "format(format, *args)");
                    spannableStringBuilder.append(varWrap);
                    // The span covers exactly the padded text just appended. If the builder
                    // reaches length 10 after appending 8 characters, the span runs from 2 to 10.
                    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended later does not extend
                    // the chip.
                    spannableStringBuilder.setSpan(new TextRoundedBgAnnotation(null, null, null, null, null, 31, null), spannableStringBuilder.length() - varWrap.length(), spannableStringBuilder.length(), 33);
                } else {
                    // Plain parts are appended as they are, with no span, so only variables get a
                    // background.
                    spannableStringBuilder.append(snippetScriptStructure.getContent());
                }
            }
            return spannableStringBuilder;
        }
    }
}
