/*
 * Shows or hides the empty-state views of a grid. bindViews caches a root and two text views, and
 * the setters add an optional hint resource and a search-message view. updateVisibility then
 * applies an empty flag, a team-snippets flag and the query. With no query the root and hint
 * appear; with a query only the search message can appear. Any view that is null is skipped.
 */
package app.talmelio.ui;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EmptyStateTextBinder {

  private final int defaultHintRes;
  private Integer emptyTextRes;
  private TextView emptyStateText;
  private TextView noTeamSnippetsText;
  private TextView gridEmptyHint;
  private View rootView;

  public static final Companion Companion = new Companion(null);
  public static final int MAX_SIZE = 8;

  public EmptyStateTextBinder() {
    this.defaultHintRes = R.string.empty_hint_search;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }

  /**
   * Looks up the hint views in the given root view and remembers the root.
   */
  public final void bindViews(View root) {
    // A null root leaves the earlier hint views in place, yet rootView is still cleared below.
    if (root != null) {
      this.gridEmptyHint = (TextView) root.findViewById(R.id.grid_empty_hint);
      this.noTeamSnippetsText = (TextView) root.findViewById(R.id.no_team_snippets_text);
    }
    this.rootView = root;
  }

  public final void setEmptyTextRes(Integer num) {
    this.emptyTextRes = num;
  }

  public final void setEmptyStateText(TextView textView) {
    this.emptyStateText = textView;
  }

  public final void updateVisibility(
      boolean showEmptyGrid,
      boolean showNoSnippetsText,
      String query
  ) {
    View view = this.rootView;
    if (view != null) {
      // TextUtils.isEmpty treats a null and an empty query alike, so either one with an empty grid
      // shows the root.
      if (showEmptyGrid && TextUtils.isEmpty(query)) {
        view.setVisibility(View.VISIBLE);
      } else {
        view.setVisibility(View.GONE);
      }
      applyHintText(showEmptyGrid, query);
    }
    // The team-snippets notice follows the same rule as the root, but is forced hidden whenever
    // the caller does not ask for it.
    if (showNoSnippetsText) {
      TextView textView = this.noTeamSnippetsText;
      if (textView != null) {
        if (showEmptyGrid && TextUtils.isEmpty(query)) {
          textView.setVisibility(View.VISIBLE);
        } else {
          textView.setVisibility(View.GONE);
        }
      }
    } else {
      TextView textView2 = this.noTeamSnippetsText;
      if (textView2 != null) {
        textView2.setVisibility(View.GONE);
      }
    }
  }

  private final void applyHintText(boolean showEmpty, String query) {
    TextView textView = this.gridEmptyHint;
    // The hint is rebuilt only with no query and a set resource; otherwise it keeps whatever text
    // it had.
    if (textView != null && TextUtils.isEmpty(query)) {
      Integer num = this.emptyTextRes;
      if (num != null) {
        int intValue = num.intValue();
        SpannableString spannableString = new SpannableString(textView.getContext().getString(intValue));
        String string = spannableString.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        // The first '+' in the hint is shown as a plus icon.
        if (StringsKt.contains(string, "+", false)) {
          String string2 = spannableString.toString();
          Intrinsics.checkNotNullExpressionValue(string2, "toString(...)");
          // For "Tap + to add" the span covers index 4 to 5, and the '+' character stays in the
          // text under the image.
          int plusIndex = StringsKt.indexOf(string2, "+", 0, false);
          spannableString.setSpan(new ImageSpan(textView.getContext(), R.drawable.ic_green_plus_small_padding, 1), plusIndex, plusIndex + 1, 33);
        }
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
      }
    }
    TextView textView2 = this.emptyStateText;
    if (textView2 != null) {
      if (!TextUtils.isEmpty(query) && showEmpty) {
        textView2.setVisibility(View.VISIBLE);
        SpannableStringBuilder builder = new SpannableStringBuilder(textView2.getContext().getString(this.defaultHintRes, query));
        String string3 = builder.toString();
        Intrinsics.checkNotNullExpressionValue(string3, "toString(...)");
        // The text after the first quote, up to the last character, gets the accent color.
        int quoteStart = StringsKt.indexOf(string3, '\'', 0, false) + 1;
        int length = builder.length() - 1;
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(textView2.getContext(), R.color.md_theme_primary));
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView2.getContext(), R.color.search_query_empty_view_text_color)), 0, builder.length(), 17);
        builder.setSpan(foregroundColorSpan, quoteStart, length, 17);
        textView2.setText(builder, TextView.BufferType.SPANNABLE);
        return;
      }
      textView2.setVisibility(View.GONE);
    }
  }
}
