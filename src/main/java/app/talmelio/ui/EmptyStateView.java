package app.talmelio.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

/**
 * The empty state of a list: a view with a hint (grid_empty_hint), shown while the list is
 * empty. While a search query is typed, the hint says that nothing matched, or, where the list
 * has the search hint, the empty view gives way to it.
 */
public class EmptyStateView {

    private View emptyView;
    private int hintRes;
    private TextView searchHintView;

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setHintRes(int hintRes) {
        this.hintRes = hintRes;
    }

    /** A hint apart from the empty view that tells, while a query finds nothing, that nothing matched. */
    public void setSearchHintView(TextView searchHintView) {
        this.searchHintView = searchHintView;
    }

    public void updateVisibility(boolean isEmpty, String query) {
        if (searchHintView != null) {
            boolean nothingFound = isEmpty && !TextUtils.isEmpty(query);
            searchHintView.setVisibility(nothingFound ? View.VISIBLE : View.GONE);
            if (nothingFound) {
                searchHintView.setText(searchHintView.getContext().getString(R.string.empty_hint_search, query));
            }
        }
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(isEmpty && (searchHintView == null || TextUtils.isEmpty(query)) ? View.VISIBLE : View.GONE);
        TextView hint = emptyView.findViewById(R.id.grid_empty_hint);
        if (hint != null) {
            int res = TextUtils.isEmpty(query) ? hintRes : R.string.empty_hint_search;
            if (res != 0) {
                hint.setText(hint.getContext().getString(res, query));
            }
        }
    }
}
