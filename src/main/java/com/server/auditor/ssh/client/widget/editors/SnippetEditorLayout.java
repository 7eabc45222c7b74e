/*
 * Custom ConstraintLayout that shows and edits a connection's startup snippet, drawing its script
 * as text with highlighted variable spans. Callers first supply a FragmentManager and optional
 * group through setGroupContext, and the connection properties through setConfig.
 * setStartupSnippet then writes the snippet into those properties and renders it.
 * setMergeStartupSnippet renders a group's snippet in the hint colour, but only when the
 * properties hold none of their own. Clicks open SnippetSelectionFragment in content_frame, and
 * its choice returns through attachStartupSnippet, which stores the snippet and pops the back
 * stack. Without login and premium, the attach button opens onboarding instead of the picker.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.interactors.snippets.SnippetVariablesInteractor;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;
import com.server.auditor.ssh.client.models.snippet.SnippetScriptStructure;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;
import com.server.auditor.ssh.client.widget.textview.TextRoundedBgAnnotation;

import animation.KeyFlipAnimation;
import app.hosts.config.HostConfigResolver;
import snippetpicker.SnippetSelectionFragment;
import params.ParamType;

import java.util.List;

public class SnippetEditorLayout extends ConstraintLayout {

    private RelativeLayout flipAnimationLayout;
    private TextView fieldLabel;
    private AppCompatTextView snippetTextView;
    /**
     * Original text colours, captured in initViews before any snippet is shown, so the normal
     * style can be restored after the hint colour was used for an inherited snippet.
     */
    ColorStateList textColors;
    private ImageButton attachButton;
    private ImageButton detachButton;
    private AppCompatImageView upgradePromoView;
    private FragmentManager fragmentManager;
    private ConnectionProperties connectionProperties;
    private GroupDBModel groupModel;
    private ConstraintLayout rootLayout;
    private ConstraintLayout snippetLayout;
    private final Context context;

    /**
     * Splits a snippet's script into plain and variable pieces for buildSnippetText.
     */
    private final SnippetVariablesInteractor variablesInteractor = new SnippetVariablesInteractor(
            TermiusStorage.getInstance()
    );

    /**
     * When non-null, passed to the picker as current_encrypted_with; null leaves the argument
     * bundle empty.
     */
    private Long encryptedWithId = null;
    private LinearLayout inheritedTitleLayout;
    private TextView inheritedTitleView;

    public SnippetEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Rebuilds the script as styled text: each VARIABLE piece gets two non-breaking spaces on each
     * side and a rounded-background span, while other pieces are appended as they are. For the
     * pieces "ls " and VARIABLE "dir", the result is "ls " followed by a 7-character span. Returns
     * null when parsing yields null or an empty list, and callers then show the snippet title
     * instead.
     */
    private Editable buildSnippetText(SnippetItem snippetItem) {
        List<SnippetScriptStructure> scriptStructures = variablesInteractor.parseVariables(snippetItem.getScriptStructure());
        Editable editable = null;
        if (scriptStructures != null && !scriptStructures.isEmpty()) {
            editable = new SpannableStringBuilder();
            for (SnippetScriptStructure structure : scriptStructures) {
                if (structure.getType() == ParamType.VARIABLE) {
                    // variables are padded with non-breaking spaces inside their rounded background
                    String textVar = String.format("\u00a0\u00a0%s\u00a0\u00a0", structure.getContent());
                    editable.append(textVar);
                    // The span covers exactly the padded text just appended, from the current
                    // length minus its length up to the end; EXCLUSIVE_EXCLUSIVE keeps text
                    // appended later out of the span.
                    editable.setSpan(
                            new TextRoundedBgAnnotation(),
                            editable.length() - textVar.length(),
                            editable.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    editable.append(structure.getContent());
                }
            }
        }
        return editable;
    }

    private void hideInheritedTitle() {
        inheritedTitleLayout.setVisibility(GONE);
    }

    /**
     * Inflates the layout into this view and caches the child views. Each constructor calls it,
     * and every other method relies on these fields being set.
     */
    private void initViews() {
        rootLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.snippet_editor_item_layout, this);
        inheritedTitleLayout = rootLayout.findViewById(R.id.inherited_title_snippet_layout);
        inheritedTitleView = rootLayout.findViewById(R.id.inherited_snippet_title);
        snippetLayout = rootLayout.findViewById(R.id.ssh_snippet_layout);
        fieldLabel = rootLayout.findViewById(R.id.snippet_field_label);
        snippetTextView = rootLayout.findViewById(R.id.ssh_snippet_text_view);
        upgradePromoView = rootLayout.findViewById(R.id.upgrade_promo);
        flipAnimationLayout = rootLayout.findViewById(R.id.ssh_flip_animation_snippet_layout);
        attachButton = rootLayout.findViewById(R.id.ssh_attach_snippet_button);
        detachButton = rootLayout.findViewById(R.id.ssh_detach_snippet_button);
        textColors = snippetTextView.getTextColors();

        // Account state is read once, here; bindClickListeners can apply the premium wiring later.
        if (AppStorage.getInstance().isLoggedIn() && AppStorage.getInstance().hasPremium()) {
            upgradePromoView.setVisibility(GONE);
            SnippetClickListener snippetClickListener = new SnippetClickListener();
            snippetLayout.setOnClickListener(snippetClickListener);
            attachButton.setOnClickListener(snippetClickListener);
            detachButton.setOnClickListener(snippetClickListener);
        } else {
            upgradePromoView.setVisibility(VISIBLE);
            // In this branch snippetLayout and detachButton get no listener, so the picker cannot
            // be opened from them.
            attachButton.setOnClickListener((view) -> openOnboarding(view));
        }
    }

    private static void openOnboarding(View view) {
        // The cast throws ClassCastException if the view's context is not an Activity.
        OnboardingActivity.Companion.start((Activity) view.getContext(), 100);
    }

    /**
     * Invoked by the picker's listener: stores the chosen snippet as the connection's own with the
     * flip animation, then pops the picker off the back stack to return to the editor.
     */
    private void attachStartupSnippet(SnippetItem snippetItem) {
        setStartupSnippet(snippetItem, false, true, "");
        fragmentManager.popBackStack();
    }

    private void showInheritedTitle(String groupTitle) {
        inheritedTitleView.setText(groupTitle);
        inheritedTitleLayout.setVisibility(VISIBLE);
    }

    private class SnippetClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The snippet row and the attach button both open the picker. Detach clears the
            // connection's own snippet and, when a group is set, falls back to the group's
            // snippet.
            if (id == R.id.ssh_snippet_layout || id == R.id.ssh_attach_snippet_button) {
                openSnippetPicker();
            } else if (id == R.id.ssh_detach_snippet_button) {
                setStartupSnippet(null, false, true, "");
                // After the clear, connectionProperties holds no snippet, so the merge call inside
                // refreshGroupSnippet passes its check and shows the group's snippet.
                if (groupModel != null) {
                    refreshGroupSnippet();
                }
            }
        }
    }

    /**
     * Resolves the group's SSH properties by its database id and shows their startup snippet as
     * inherited; groupModel must be non-null.
     */
    private void refreshGroupSnippet() {
        setMergeStartupSnippet(HostConfigResolver.resolveSshProperties(groupModel.getIdInDatabase()).getStartupSnippet());
    }

    /**
     * With animation, a flip between the attach and detach buttons runs on their container, set to
     * end on attach when the snippet is null. Without animation, only a non-null snippet changes
     * visibility, showing detach; a null snippet leaves both buttons as they are.
     */
    private void updateSnippetButtons(SnippetItem snippetItem, boolean needAnimation) {
        if (needAnimation) {
            KeyFlipAnimation animation = new KeyFlipAnimation(attachButton, detachButton);
            if (snippetItem == null) {
                animation.showAttachButton();
            }
            flipAnimationLayout.startAnimation(animation);
        } else {
            if (snippetItem != null) {
                attachButton.setVisibility(GONE);
                detachButton.setVisibility(VISIBLE);
            }
        }
    }

    public void setGroupContext(FragmentManager fragmentManager, GroupDBModel groupModel) {
        this.fragmentManager = fragmentManager;
        this.groupModel = groupModel;
    }

    /**
     * Replaces content_frame with the selection fragment and adds the transaction to the back
     * stack, so the popBackStack in attachStartupSnippet returns here. fragmentManager must
     * already be set through setGroupContext.
     */
    protected void openSnippetPicker() {
        SnippetSelectionFragment snippetSelectionFragment = new SnippetSelectionFragment();
        Bundle bundle = new Bundle();

        if (encryptedWithId != null) {
            bundle.putLong("current_encrypted_with", encryptedWithId);
        }

        snippetSelectionFragment.setArguments(bundle);
        snippetSelectionFragment.setSnippetSelectionListener((snippetModel) -> {
            attachStartupSnippet(snippetModel);
        });

        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, snippetSelectionFragment)
                .addToBackStack(null)
                .commit();
    }

    public void setEncryptedWith(Long encryptedWithId) {
        this.encryptedWithId = encryptedWithId;
    }

    /**
     * Child views keep their own enabled flags, so each one is updated alongside the container.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        attachButton.setEnabled(enabled);
        detachButton.setEnabled(enabled);
        fieldLabel.setEnabled(enabled);
        snippetLayout.setEnabled(enabled);
        snippetTextView.setEnabled(enabled);
    }

    public SnippetEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SnippetEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Must be called before any non-inherited setStartupSnippet, because that call writes into
     * this object.
     */
    public <T extends ConnectionProperties> void setConfig(T config) {
        this.connectionProperties = config;
    }

    /**
     * Shows snippetItem as inherited, labelled with the group title, or with no label when no
     * group is set. If the config already has its own snippet, nothing happens.
     */
    public void setMergeStartupSnippet(SnippetItem snippetItem) {
        // Without a config yet the connection has no snippet of its own, so the group's is shown.
        if (connectionProperties == null || connectionProperties.getStartupSnippet() == null) {
            String title = groupModel != null ? groupModel.getTitle() : "";
            setStartupSnippet(snippetItem, true, false, title);
        }
    }

    /**
     * Inherited with a snippet: shows it in the hint colour, adds the title label if the title is
     * non-empty, and returns without touching the config, the tag or the buttons. In every other
     * case it clears the text and label, stores the snippet in the config unless isInherited is
     * set, shows the snippet in the normal colour, and updates the buttons. For example, (null,
     * true, …) takes the second path, leaves the config unchanged and shows empty text.
     */
    public void setStartupSnippet(SnippetItem snippetItem, boolean isInherited, boolean isNeedChange, String title) {
        if (isInherited && snippetItem != null) {
            Editable text = buildSnippetText(snippetItem);
            snippetTextView.setTextColor(snippetTextView.getHintTextColors());
            if (text != null) {
                snippetTextView.setEllipsize(TextUtils.TruncateAt.END);
                snippetTextView.setText(text);
            } else {
                snippetTextView.setText(snippetItem.getTitle());
            }
            if (!TextUtils.isEmpty(title)) {
                showInheritedTitle(title);
            }
            return;
        }

        snippetTextView.setText("");
        hideInheritedTitle();

        if (!isInherited) {
            connectionProperties.setStartupSnippet(snippetItem);
        }

        if (snippetItem != null) {
            Editable text = buildSnippetText(snippetItem);
            snippetTextView.setTextColor(textColors);
            if (text != null) {
                snippetTextView.setEllipsize(TextUtils.TruncateAt.END);
                snippetTextView.setText(text, TextView.BufferType.SPANNABLE);
            } else {
                snippetTextView.setText(snippetItem.getTitle());
            }
            // The tag is set only for a non-null snippet; the else branch leaves any earlier tag
            // in place.
            snippetTextView.setTag(snippetItem);
        } else {
            snippetTextView.setTextColor(textColors);
            snippetTextView.setText("");
        }
        updateSnippetButtons(snippetItem, isNeedChange);
    }

    /**
     * Hides the promo and applies the same wiring as the premium branch of initViews, replacing
     * the attach button's onboarding listener.
     */
    public void bindClickListeners() {
        upgradePromoView.setVisibility(GONE);
        SnippetClickListener snippetClickListener = new SnippetClickListener();
        snippetLayout.setOnClickListener(snippetClickListener);
        attachButton.setOnClickListener(snippetClickListener);
        detachButton.setOnClickListener(snippetClickListener);
    }
}
