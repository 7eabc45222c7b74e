/*
 * Custom LinearLayout that edits a host's tags as chips in a token autocomplete field, backed by a
 * HostEditModel whose tags list the chooser callbacks update. The chooser button opens
 * TagManagerFragment in content_frame with the tags gathered by getTagsList. Its listener renames
 * matching tags in the model, removes deleted ones, and replaces the model's list with the
 * selected entries. setTagsInView fills the chips. getTagsList reads them back and resolves
 * unsaved ones by title, creating them through the API adapter when no stored tag matches.
 * setFragmentManager and setHostEditModel must be called before the chooser or its callbacks run.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.widget.TagChipsCompletionView;
import com.tokenautocomplete.TokenCompleteTextView;

import editor.HostEditModel;
import app.di.ServiceLocator;
import app.tags.TagManagerFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TagsEditorLayout extends LinearLayout {
    private ImageButton chooserButton;
    private AppCompatTextView hintTextView;
    private TagChipsCompletionView tagsChipsView;

    /**
     * Null until setHostEditModel is called, and every chooser callback dereferences it.
     */
    private HostEditModel hostEditModel;

    private FragmentManager fragmentManager;
    private final Context context;

    public TagsEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * List.remove matches with TagDBModel's equals; if no entry matches, the list is unchanged.
     */
    private void removeTagFromHost(TagDBModel tagDBModel) {
        hostEditModel.tags.remove(tagDBModel);
    }

    /**
     * Queries link rows whose host_id equals the connection id and whose status is not 2. It looks
     * up each tag by local id, skips links whose tag is missing, and sorts the rest in
     * TagDBModel's natural order. For id 5 the selection string is host_id=5 AND status!=2.
     */
    public static List<TagDBModel> getTagsForConnection(Connection connection) {
        List<TagHostDBModel> tagHostDBModels = ServiceLocator.getInstance().getTagHostDbAdapter()
                .getItemList(String.format("%s=%s AND %s!=%s",
                        "host_id",
                        Long.valueOf(connection.getId()),
                        "status",
                        Integer.valueOf(2)));
        List<TagDBModel> result = new ArrayList<>();
        for (TagHostDBModel tagHostDBModel : tagHostDBModels) {
            TagDBModel tagDBModel = ServiceLocator.getInstance().getTagDbAdapter().getItemByLocalId(tagHostDBModel.getTagId());
            if (tagDBModel != null)
                result.add(tagDBModel);
        }
        Collections.sort(result);
        return result;
    }

    /**
     * Routes the chooser's three events to the model: rename, removal and full selection
     * replacement.
     */
    private TagManagerFragment.TagActionListener getOnChangeTagsListener() {
        return new TagManagerFragment.TagActionListener() {
            @Override
            public void onTagChanged(TagDBModel tagLocal) {
                updateTagInList(tagLocal);
            }

            @Override
            public void onTagDeleted(TagDBModel tagInDb) {
                removeTagFromHost(tagInDb);
            }

            @Override
            public void onSelectionChanged(List<TagDBModel> selectedTags) {
                setSelectedTags(selectedTags);
            }
        };
    }

    private void initViews() {
        LinearLayout rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.tags_editor_item_layout, this);
        chooserButton = rootLayout.findViewById(R.id.tag_chooser_image_button);
        hintTextView = rootLayout.findViewById(R.id.tag_hint_text_view);
        tagsChipsView = rootLayout.findViewById(R.id.tags_chips_multi_auto_complete);
        ArrayAdapter<TagDBModel> adapter = new ArrayAdapter<>(
                getContext(),
                R.layout.tag_chip_item_layout,
                new ArrayList());

        tagsChipsView.setAdapter(adapter);
        ChooserClickListener chooserClickListener = new ChooserClickListener();
        chooserButton.setOnClickListener(chooserClickListener);
        // Duplicate chips are rejected, and chip taps use the library's Delete click style.
        tagsChipsView.allowDuplicates(false);
        tagsChipsView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
    }

    /**
     * Calling getTagsList first can create database entries for tags typed in but not yet saved,
     * before the chooser receives the list.
     */
    private void showTagChooser() {
        List<TagDBModel> tagDBModelList = getTagsList();
        TagManagerFragment tagManagerFragment = new TagManagerFragment();
        tagManagerFragment.setListenerAndTags(getOnChangeTagsListener(), tagDBModelList);
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, tagManagerFragment)
                .addToBackStack(null)
                .commit();
    }

    private void updateTagInList(TagDBModel tagLocal) {
        for (TagDBModel tagDBModel : hostEditModel.tags) {
            // Tags are matched by database id, so every entry with that id receives the new title.
            if (tagDBModel.getIdInDatabase() == tagLocal.getIdInDatabase()) {
                tagDBModel.setTitle(tagLocal.getTitle());
            }
        }
    }

    /**
     * Keeps only the entries flagged as selected and replaces the model's list with them; if none
     * is selected, the model gets an empty list.
     */
    private void setSelectedTags(List<TagDBModel> selectedTags) {
        List<TagDBModel> tagsCollection = new ArrayList<>();
        for (TagDBModel tagDBModel : selectedTags) {
            if (tagDBModel.isSelected()) {
                tagsCollection.add(tagDBModel);
            }
        }
        setTags(tagsCollection);
    }

    public void setTagsInView(List tags) {
        // Iterates over a snapshot of the chips, so removing objects does not disturb the loop.
        List<Object> oldTags = new ArrayList(tagsChipsView.getObjects());
        for (Object oldTag : oldTags) {
            tagsChipsView.removeObject(oldTag);
        }

        if (tags != null) {
            for (TagDBModel tag : (List<TagDBModel>) tags) {
                try {
                    tagsChipsView.addObject(tag);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * performCompletion first turns any pending typed text into a chip, and chips titled
     * default_empty_tag are dropped. A chip with id 0 or below is marked selected, then replaced
     * by the stored tag with the same title. If no stored tag exists, it is posted through the API
     * adapter and read back by the returned local id. Chips that are already stored pass through
     * unchanged.
     */
    public List<TagDBModel> getTagsList() {
        tagsChipsView.performCompletion();
        List<Object> tags = tagsChipsView.getObjects();
        List<TagDBModel> res = new ArrayList<>();
        if (tags != null) {
            for (TagDBModel tag : (List<TagDBModel>) (List<?>) tags) {
                if (!tag.getTitle().equals("default_empty_tag")) {
                    if (tag.getIdInDatabase() <= 0) {
                        tag.setSelected(true);
                        TagDBModel tagDB = ServiceLocator.getInstance()
                                .getTagDbAdapter().getDBItemByLabel(tag.getTitle());
                        if (tagDB == null) {
                            long tagId = ServiceLocator.getInstance().getTagApiAdapter().postItem(tag);
                            tag = ServiceLocator.getInstance().getTagDbAdapter().getItemByLocalId(tagId);
                        } else {
                            tag = tagDB;
                        }
                    }
                    res.add(tag);
                }
            }
        }
        return res;
    }

    /**
     * Returns the chips as they are, without filtering or database work, and skips any object that
     * is not a TagDBModel; unsaved tags come back unsaved.
     */
    public List<TagDBModel> getTagsListNew() {
        tagsChipsView.performCompletion();
        List<Object> tags = tagsChipsView.getObjects();
        List<TagDBModel> res = new ArrayList<>();
        for (Object object : tags) {
            if (object instanceof TagDBModel) {
                res.add((TagDBModel) object);
            }
        }
        return res;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        chooserButton.setEnabled(enabled);
        tagsChipsView.setEnabled(enabled);
        hintTextView.setEnabled(enabled);
    }

    private class ChooserClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            showTagChooser();
        }
    }

    public void setHostEditModel(HostEditModel hostEditModel) {
        this.hostEditModel = hostEditModel;
    }

    /**
     * Stores the given list reference rather than a copy, so later changes to that list show up in
     * the model.
     */
    public void setTags(List<TagDBModel> tags) {
        hostEditModel.tags = tags;
    }

    public TagsEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TagsEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
}
