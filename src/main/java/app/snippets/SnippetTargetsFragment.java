/*
 * Lets the user pick open connections as snippet targets in a list shown inside a bottom sheet.
 * Tapping a row starts action mode and toggles its selection, and onPrepareActionMode refreshes
 * the count title and the run button label. The run button collects the selected connection ids,
 * hands them to the target listener and ends action mode, which dismisses the sheet 200 ms later.
 * The listeners, the run button and the snippet come in through setters and are dereferenced
 * without null checks, so they must be set before these paths run.
 */
package app.snippets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import app.talmelio.ui.ActionModeEvent;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.BaseConnection;
import com.server.auditor.ssh.client.models.SnippetItem;

import app.pathview.BottomSheetListener;
import app.pathview.SnippetTabsFragment;

import app.ui.ServiceHolder;

import app.groups.ActionCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SnippetTargetsFragment extends ConnectionsFragment {
    private SnippetItem snippet;
    private Button runButton;
    private ViewSwitcher buttonsSwitcher;
    private SnippetTabsFragment.Listener targetListener;
    private BottomSheetListener dismissListener;

    private void dismissDialog() {
        dismissListener.onDismiss();
    }

    private void onRunClicked(View v) {
        runSnippet();
    }

    private void runSnippet() {
        // Marks the snippet for execution before the ids go out. Rows without a connection are
        // skipped; for example, selected positions 0 and 2 send the ids of those two connections.
        snippet.setExecute(true);
        ArrayList<Integer> ids = new ArrayList<>();

        List selection = adapter.getSelectedPositions();
        for (Iterator it = selection.iterator(); it.hasNext();) {
            int position = (Integer) it.next();
            BaseConnection connection = connections.get(position).connection;
            if(connection == null) continue;
            ids.add((int) connection.getId());
        }
        targetListener.onSelectionChanged(ids);
        selectionController.finishActionMode();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        menuController.hideAction();
    }

    public void clearSelection() {
        selectionController.finishActionMode();
    }

    public void setRunButton(Button button) {
        this.runButton = button;
        // The button's parent must be a ViewSwitcher, because the cast fails otherwise.
        buttonsSwitcher = (ViewSwitcher) button.getParent();
        runButton.setOnClickListener(v -> onRunClicked(v));
    }

    @Override
    public int getItemViewType() {
        // Returns a string resource id as the view type value.
        return R.string.active_connections_fragment;
    }

    public void setDismissListener(BottomSheetListener listener) {
        dismissListener = listener;
    }

    public void setTargetListener(SnippetTabsFragment.Listener listener) {
        targetListener = listener;
    }

    public void setSnippet(SnippetItem snippetItem) {
        snippet = snippetItem;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Every action item is handled the same way: the mode ends and the back stack is popped.
        mode.finish();
        getActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Shows the run button when it is the next view in the switcher, then tells the sheet
        // listener it is shown.
        if (buttonsSwitcher != null && buttonsSwitcher.getNextView() == runButton) {
            buttonsSwitcher.showNext();
        }
        dismissListener.onShown();
        return super.onCreateActionMode(mode, menu);
    }

    @Override
    public int getContextMenuResource() {
        return 0;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem closeAllItem = menu.findItem(R.id.close_all_connections);
        closeAllItem.setVisible(false); // Hide the close all connections item
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ServiceHolder.getService().post(new ActionModeEvent(false));

        View v = super.onCreateView(inflater, container, savedInstanceState);
        v.findViewById(R.id.quick_connect_cli_layout).setVisibility(View.GONE);

        int paddingHorizontal = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        int paddingBottom = (int) getResources().getDimension(R.dimen.recycler_padding_bottom);
        int paddingTop = (int) getResources().getDimension(R.dimen.recycler_padding_top);

        recyclerView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);
        adapter.setShowStatus(false);
        return v;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        // Dismissal is delayed 200 ms after action mode ends; getView must still be non-null at
        // that point.
        getView().postDelayed(() -> dismissDialog(), 200);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ServiceHolder.getService().post(new ActionModeEvent(true));
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        List selection = adapter.getSelectedPositions();
        int count = selection.size();

        int titleId = R.string.d_selected;
        // Example: one selected row gives the single-target run label, and three rows give the
        // plural label formatted with 3.
        mode.setTitle(getString(titleId, selection.size()));

        titleId = (count == 1) ? R.string.run_snippet_on_target : R.string.run_snippet_on_targets;
        String title = String.format(getString(titleId), count);
        runButton.setText(title);
        // Returns whether a snippet has been set.
        return snippet != null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem serialConnectItem = menu.findItem(R.id.serial_connect);
        if (serialConnectItem != null) {
            serialConnectItem.setVisible(false);
        }
        MenuItem serialConnectPromoItem = menu.findItem(R.id.serial_connect_promo);
        if (serialConnectPromoItem != null) {
            serialConnectPromoItem.setVisible(false);
        }
    }

    @Override
    public void onItemClick(int position, ActionCallback callback) {
        if (!selectionController.isActive()) {
            selectionController.startActionMode((AppCompatActivity)
                    getActivity(), this);
        }
        // The 300 ms delay is passed back to the row callback together with the new selected
        // state.
        adapter.setDelay(300);
        adapter.toggleSelection(position);
        callback.onSelectionChanged(adapter.isSelected(position), adapter.getDelay());
        // Deselecting the last row ends action mode, which in turn dismisses the sheet; otherwise
        // the mode is invalidated so the title and button get the new count.
        if (adapter.getSelectedCount() == 0) {
            selectionController.getActionMode().finish();
        } else {
            selectionController.getActionMode().invalidate();
        }
    }
}
