/*
 * Lists every non-deleted tag in a RecyclerView and lets the user create, rename and delete tags.
 * setListenerAndTags must run before the view is created, because onCreateView hands the listener
 * to TagListAdapter and marks the pending tags as selected. Swiping a row edits or deletes it, and
 * only the team owner may change shared tags; the toolbar action opens the create dialog. Deletion
 * removes the row, deletes the tag's host links and the tag through the API adapters, then tells
 * the listener. Creation inserts through the database adapter, and edits are saved through the API
 * adapter.
 */
package app.tags;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;

import app.di.ServiceLocator;

import app.view.common.ItemTypeProvider;

import app.talmelio.ui.MenuController;

import app.ui.common.SwipeActionCallback;
import app.ui.common.SwipeActionListener;
import app.ui.common.TagListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import alerts.AlertDialogBuilder;

public class TagManagerFragment extends Fragment implements ItemTypeProvider {

    /**
     * Tags to show as selected when the view is built; setListenerAndTags replaces the whole list.
     */
    private final List pendingTags = new ArrayList();
    private TagActionListener listener;
    private TagListAdapter adapter;
    private RecyclerView tagsRecyclerView;

    private MenuController toolbarHelper = new MenuController();

    /**
     * Rejects a whole insertion if any character in it is not a letter or digit: returning an
     * empty string drops the insertion, and returning null keeps it as typed. Typing "web2" is
     * accepted, pasting "web-2" inserts nothing, and spaces are rejected too.
     */
    private static final InputFilter LETTERS_AND_DIGITS_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };
    private View rootView;

    public interface TagActionListener {

        void onTagChanged(TagDBModel tag);

        void onTagDeleted(TagDBModel tag);

        void onSelectionChanged(List<TagDBModel> tags);
    }

    public TagManagerFragment() {
    }

    @Override
    public int getItemViewType() {
        // Returns a string resource id as this fragment's item type.
        return R.string.select_tags;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_modern_tag_manager, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        tagsRecyclerView = rootView.findViewById(R.id.tags_recycler_view);
        List<TagDBModel> deletedTags = ServiceLocator.getInstance().getTagDbAdapter().getItemListWhichNotDeleted();
        // The adapter gets its own copy, so later structural changes to its items do not touch the
        // list the database adapter returned.
        ArrayList tagList = new ArrayList(deletedTags.size());
        tagList.addAll(deletedTags);
        adapter = new TagListAdapter(tagList, listener);
        tagsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tagsRecyclerView.setAdapter(adapter);
        // Selection is applied after the adapter exists, because selectTags looks the pending tags
        // up in it.
        selectTags(pendingTags, adapter);

        SwipeActionCallback swipeActionCallback = new SwipeActionCallback(new SwipeActionListener() {
            @Override
            public void onEdit(int position) {
                SyncableModel tagModel = adapter.getItems().get(position);

                if (tagModel != null) {
                    // Only the team owner may edit a shared tag; anyone else just sees an alert.
                    if (tagModel.isShared() && !TermiusStorage.getInstance().isTeamOwner()) {
                        showOwnerOnlyAlert();
                    } else {
                        showEditTagDialog(getActivity(), adapter.getItems().get(position));
                    }
                }
            }

            @Override
            public void onDelete(int position) {
                TagDBModel tag = adapter.getItems().get(position);

                if (tag != null) {
                    if (tag.isShared() && !TermiusStorage.getInstance().isTeamOwner()) {
                        showOwnerOnlyAlert();
                    } else {
                        // The row is removed locally first; notifyItemRangeChanged from this
                        // position makes the following rows rebind with their new positions.
                        adapter.getItems().remove(position);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, adapter.getItemCount());

                        // delete the host links of the removed tag
                        List<TagHostDBModel> allHostTag = ServiceLocator.getInstance().getTagHostDbAdapter().getItemListWhichNotDeleted();
                        // Every non-deleted tag-host link is scanned, and those pointing at this
                        // tag are deleted before the tag itself.
                        for (TagHostDBModel hostTagModel : allHostTag) {
                            if (hostTagModel.getTagId() == tag.getIdInDatabase()) {
                                ServiceLocator.getInstance().getTagHostApiAdapter().deleteItem(hostTagModel);
                            }
                        }

                        ServiceLocator.getInstance().getTagApiAdapter().deleteItem(tag);
                        // The listener is called without a null check, so setListenerAndTags must
                        // have supplied one.
                        listener.onTagDeleted(tag);
                    }
                }
            }
        });

        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeActionCallback);
        touchHelper.attachToRecyclerView(tagsRecyclerView);

        // The decoration forwards each list draw pass to the swipe callback so it can paint on the
        // canvas behind the rows.
        tagsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeActionCallback.onDraw(c);
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarHelper.attachActivity(requireActivity());
        // Its own add button's art: the hosts list's, which it showed, is not set on a rebuilt main screen.
        toolbarHelper.setActionIcon(R.drawable.fab_add);
        toolbarHelper.setActionVisibilityProvider(TagManagerFragment::alwaysFalse);
        toolbarHelper.setOnActionClickListener(v -> showCreateTagDialog(getActivity()));
    }

    private static Boolean alwaysFalse() {
        return false;
    }

    /**
     * Scans the tags the database adapter reports as failed deletions. Each one with the same
     * title gets status 1 and replaces the argument, so the last match wins. With no match, the
     * argument is returned unchanged.
     */
    private TagDBModel findDeletedTag(TagDBModel tagToAdd) {
        for (TagDBModel tag : ServiceLocator.getInstance().getTagDbAdapter()
                .getItemListDeleteFailed()) {
            if (tagToAdd.getTitle().equals(tag.getTitle())) {
                tag.setStatus(1);
                tagToAdd = tag;
            }
        }

        return tagToAdd;
    }


    /**
     * Replaces the pending selection; it only affects the list when called before onCreateView,
     * which is also where the listener is handed to the adapter.
     */
    public void setListenerAndTags(TagActionListener listener, Collection<TagDBModel> tags) {
        this.listener = listener;
        pendingTags.clear();
        pendingTags.addAll(tags);

    }

    private void selectTags(List<TagDBModel> tags, TagListAdapter adapter) {
        for (TagDBModel selectedTag : tags) {
            // Tags missing from the adapter (index -1) are skipped; found ones are marked selected
            // on the adapter's own instance.
            int i  = adapter.indexOf(selectedTag);
            if (i != -1) {
                TagDBModel tag = adapter.getItem(i);
                tag.setSelected(true);
            }
        }
        // The options menu is rebuilt and the whole list rebound so the new selection shows.
        getActivity().invalidateOptionsMenu();
        adapter.notifyDataSetChanged();
    }

    private void showCreateTagDialog(Context context) {
        @SuppressLint("InflateParams")
        View createTagDialogView = View.inflate(context, R.layout.edit_text_dialog, null);
        final TextInputEditText et = createTagDialogView.findViewById(R.id.editTextDialog);
        TextInputLayout textInputLayout = createTagDialogView.findViewById(R.id.edit_text_dialog_input_layout);
        textInputLayout.setHint(R.string.new_tag);
        et.setFilters(new InputFilter[]{LETTERS_AND_DIGITS_FILTER});
        et.setSelection(et.getText().length());

        final AlertDialog alertDialog = new AlertDialogBuilder(context)
                .setView(createTagDialogView)
                .setTitle(R.string.create_new_tag)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The keyboard opens together with the dialog.
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
        // The click listener replaces the button's default handler after show(). getButton returns
        // null before the dialog is shown, and the default handler would dismiss the dialog even
        // when validation fails.
        Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only when addNewTag reports success; with an empty title it
                // stays open and shows an error.
                if (addNewTag(et, adapter)) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    private void showEditTagDialog(Context context, final TagDBModel tag) {
        @SuppressLint("InflateParams")
        View createTagDialogView = View.inflate(context, R.layout.edit_text_dialog, null);
        final TextInputEditText et = createTagDialogView.findViewById(R.id.editTextDialog);
        TextInputLayout textInputLayout = createTagDialogView.findViewById(R.id.edit_text_dialog_input_layout);
        textInputLayout.setHint(R.string.new_tag);
        et.setFilters(new InputFilter[]{LETTERS_AND_DIGITS_FILTER});
        // The field starts with the current title and the cursor at its end.
        et.setText(tag.getTitle());
        et.setSelection(et.getText().length());

        final AlertDialog alertDialog = new AlertDialogBuilder(context)
                .setView(createTagDialogView)
                .setTitle(R.string.edit_tag)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
        Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open on an empty or duplicate title.
                if (saveEditedTag(et, tag, adapter)) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    private void showOwnerOnlyAlert() {
        new AlertDialogBuilder(getActivity()).setMessage(R.string.alert_edit_only_owner)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Validates the trimmed text, then adds a new tag only when no listed tag has exactly that
     * title, case included. Entering "prod" when "prod" is listed adds nothing, yet the method
     * still returns true so the dialog closes; "Prod" would be added as a new tag.
     */
    private boolean addNewTag(EditText et, TagListAdapter adapter) {
        final List<TagDBModel> tags = new ArrayList<>(adapter.getItems());
        String newTagTitle = et.getText().toString().trim();
        if (TextUtils.isEmpty(newTagTitle)) {
            et.setError(et.getContext().getString(R.string.error_empty_tag_name));
            return false;
        }

        TagDBModel target = null;
        for (TagDBModel tag : tags) {
            if (tag.getTitle().equals(newTagTitle)) {
                target = tag;
                break;
            }
        }

        if (target == null) {
            tags.add(createTag(newTagTitle));
            // The adapter receives the copied list with the new tag appended.
            adapter.setItems(tags);

        }
        getActivity().invalidateOptionsMenu();
        adapter.notifyDataSetChanged();
        return true;
    }

    private TagDBModel createTag(String title) {
        TagDBModel target = new TagDBModel(title);
        try {
            // A successful insert returns the local row id, which is stored on the model.
            long localId = ServiceLocator.getInstance().getTagDbAdapter().add(target);
            target.setIdInDatabase(localId);
        } catch (Exception e) {
            // On any insert failure, a failed-deletion tag with the same title is reused; if none
            // matches, the unsaved model without a local id is returned.
            TagDBModel deletedTag = findDeletedTag(target);
            if (deletedTag != null) {
                target = deletedTag;
            }
        }
        return target;
    }

    /**
     * Rejects an empty title or any title already in the list, including the tag's own. So
     * pressing OK on an unchanged "prod" while editing "prod" shows the duplicate error.
     */
    private boolean saveEditedTag(EditText et, TagDBModel tag, TagListAdapter adapter) {
        final List<TagDBModel> tags = new ArrayList<>(adapter.getItems());
        String newTagTitle = et.getText().toString().trim();
        if (TextUtils.isEmpty(newTagTitle)) {
            et.setError(et.getContext().getString(R.string.error_empty_tag_name));
            return false;
        }

        for (TagDBModel tagHolder : tags) {
            if (tagHolder.getTitle().equals(newTagTitle)) {
                et.setError(et.getContext().getString(R.string.error_duplicate_tag_name));
                return false;
            }
        }

        if (tag != null) {
            tag.setTitle(et.getText().toString());
            ServiceLocator.getInstance().getTagApiAdapter().putItem(tag);
        }

        // The listener and the list are updated only once the title has passed validation and been
        // saved.
        listener.onTagChanged(tag);
        adapter.notifyDataSetChanged();
        return true;
    }
}
