/*
 * Drives a fixed three-row table of completion items. bindTable() must run first to resolve the
 * rows, their text views and the highlight color. refresh() then hides every row and binds one per
 * item, bolding and coloring the first highlightLength characters and prefixing snippets.
 * focusUp() and focusDown() move focus between rows, and clickFocused() clicks the focused row,
 * whose handler reports its index to the listener. The item list is held by reference, so changes
 * to it appear on the next refresh().
 */
package com.server.auditor.ssh.client.ssh.terminal.autocomplete;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

import app.autocomplete.CompletionItem;

import app.ui.ThemeUtils;

import java.util.List;

public class CompletionRowsView {

    public interface OnItemClickListener {
        void onItemClick(int itemIndex);
    }

    private List<CompletionItem> items;

    private int highlightLength = 0;

    private String themeName = "Material Light";

    private int highlightColor = 0;

    private OnItemClickListener listener;

    /**
     * Matches the three row views resolved in bindTable(); refresh() binds one row per item by
     * index.
     */
    private final static int MAX_ROWS_COUNT = 3;

    private TableLayout table;
    private TableRow[] rows;
    private TextView[] rowTexts;

    public CompletionRowsView(List<CompletionItem> items) {
        this.items = items;
    }

    private void onRowClicked(int row, View v) {
        if (listener != null)
            listener.onItemClick(row);
    }

    private void bindRow(final int index) {
        CompletionItem item = getItem(index);

        SpannableStringBuilder text = new SpannableStringBuilder(item.toCharSequence());
        // Highlight part of word
        if (text.length() >= highlightLength) {
            // Example: highlightLength 2 on "git" colors and bolds "gi". Shorter text gets no
            // span, since a span cannot extend past the end of the text.
            text.setSpan(new ForegroundColorSpan(highlightColor), 0, highlightLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, highlightLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Inserted after the spans are set; the spans shift with the inserted text, so they keep
        // marking the command's prefix rather than "Snippet: ".
        if (item.isSnippet())
            text.insert(0, "Snippet: ");

        rowTexts[index].setText(text, TextView.BufferType.SPANNABLE);
        rows[index].setVisibility(View.VISIBLE);
        // The captured index makes a click report the item position bound to this row.
        rows[index].setOnClickListener((View v) -> {
            onRowClicked(index, v);
        });

    }

    public void clickFocused() {
        View view = table.getFocusedChild();
        if (view != null)
            view.performClick();
    }

    public int getCount() {
        return items.size();
    }

    public CompletionItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Counts only a focused child that is visible, which excludes rows hidden by refresh().
     */
    public boolean hasFocusedRow() {
        View v = table.getFocusedChild();
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    public void bindTable(TableLayout table) {
        highlightColor = ThemeUtils.resolveThemeColor(table.getContext(), android.R.attr.textColor);
        this.table = table;
        rows = new TableRow[MAX_ROWS_COUNT];
        rowTexts = new TextView[MAX_ROWS_COUNT];
        rows[0] = this.table.findViewById(R.id.row1);
        rows[1] = this.table.findViewById(R.id.row2);
        rows[2] = this.table.findViewById(R.id.row3);
        rowTexts[0] = this.table.findViewById(R.id.row1_text1);
        rowTexts[1] = this.table.findViewById(R.id.row2_text1);
        rowTexts[2] = this.table.findViewById(R.id.row3_text1);
        this.table.requestFocus();
    }

    /**
     * Rows beyond the item count stay GONE, so two items show two rows; the table requests focus
     * again when one of its children had focus.
     */
    public void refresh() {
        for (TableRow row : rows) {
            row.setVisibility(View.GONE);
        }

        for (int i = 0; i < items.size(); i++) {
            bindRow(i);
        }

        if(this.table.getFocusedChild() != null) {
            this.table.requestFocus();
        }
    }

    /**
     * With nothing focused, the first table child takes focus. Otherwise focus moves to the next
     * view below, and at the edge a null search result leaves focus where it is.
     */
    public void focusDown() {
        View view = table.getFocusedChild();
        if (view == null) {
            view = table.getChildAt(0);
            view.requestFocus();
        } else {
            View next = view.focusSearch(View.FOCUS_DOWN);
            if (next != null)
                next.requestFocus();
        }
    }

    /**
     * Mirrors focusDown() but searches upward.
     */
    public void focusUp() {
        View view = table.getFocusedChild();
        if (view == null) {
            view = table.getChildAt(0);
            view.requestFocus();
        } else {
            View next = view.focusSearch(View.FOCUS_UP);
            if (next != null)
                next.requestFocus();
        }
    }

    public void requestTableFocus() {
        table.requestFocus();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setHighlightLength(int highlightLength) {
        this.highlightLength = highlightLength;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

}
