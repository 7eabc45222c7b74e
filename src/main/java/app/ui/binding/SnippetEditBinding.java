/*
 * Gives typed access to the views of the snippet edit screen: the action bar, name and script
 * inputs, package picker, default-hosts picker, close-after-run switch, vault selector, guidelines
 * and an included snippet-variable container. inflate creates the screen's view and hands it to
 * bind, which walks nineteen lookups in a fixed order. bind wraps the two included layouts in
 * their own bindings as they are found and passes everything to the private constructor. If any
 * lookup returns null, bind stops there and throws with that view's resource name, so at most one
 * missing id is reported per call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

public final class SnippetEditBinding {
    /**
     * Binding for the included action bar, created from the include's root during bind.
     */
    public final ActionBar2Binding actionBar;
    public final Guideline bottomGuide;
    public final AppCompatImageButton clearDefaultsImageButton;
    public final MaterialSwitch closeAfterRunDefault;
    /**
     * Binding for the included snippet-variable container, built the same way as actionBar.
     */
    public final SnippetVariableBinding createSnippetVariableBottomContainer;
    public final TextView defaultHostsPicker;
    public final LinearLayout defaultHostsPickerLayout;
    public final Guideline endGuide;
    public final TextView optionalDefaultsSectionLabel;
    public final LinearLayout packageEditLayout;
    public final TextInputEditText packageNameEdit;
    public final AppCompatImageView packageSelectorImageButton;
    /**
     * The view passed to bind, cast to ConstraintLayout and exposed through getRootView.
     */
    private final ConstraintLayout rootView;
    public final TextInputEditText snippetNameEditText;
    public final TextInputLayout snippetNameInputLayout;
    public final TextInputEditText snippetScriptEditText;
    public final TextInputLayout snippetScriptEditTextLayout;
    public final Guideline startGuide;
    public final Guideline topGuide;
    public final VaultSelectorView vaultSelector;

    /**
     * Arguments are positional and several share a type: four Guidelines, three
     * TextInputEditTexts, two TextInputLayouts, two TextViews and two LinearLayouts. Swapping two
     * of these in the call from bind still compiles but wires the wrong view to a field.
     */
    private SnippetEditBinding(ConstraintLayout rootView, ActionBar2Binding actionBar, Guideline bottomGuide, AppCompatImageButton clearDefaultsImageButton, MaterialSwitch closeAfterRunDefault, SnippetVariableBinding createSnippetVariableBottomContainer, TextView defaultHostsPicker, LinearLayout defaultHostsPickerLayout, Guideline endGuide, TextView optionalDefaultsSectionLabel, LinearLayout packageEditLayout, TextInputEditText packageNameEdit, AppCompatImageView packageSelectorImageButton, TextInputEditText snippetNameEditText, TextInputLayout snippetNameInputLayout, TextInputEditText snippetScriptEditText, TextInputLayout snippetScriptEditTextLayout, Guideline startGuide, Guideline topGuide, VaultSelectorView vaultSelector) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.bottomGuide = bottomGuide;
        this.clearDefaultsImageButton = clearDefaultsImageButton;
        this.closeAfterRunDefault = closeAfterRunDefault;
        this.createSnippetVariableBottomContainer = createSnippetVariableBottomContainer;
        this.defaultHostsPicker = defaultHostsPicker;
        this.defaultHostsPickerLayout = defaultHostsPickerLayout;
        this.endGuide = endGuide;
        this.optionalDefaultsSectionLabel = optionalDefaultsSectionLabel;
        this.packageEditLayout = packageEditLayout;
        this.packageNameEdit = packageNameEdit;
        this.packageSelectorImageButton = packageSelectorImageButton;
        this.snippetNameEditText = snippetNameEditText;
        this.snippetNameInputLayout = snippetNameInputLayout;
        this.snippetScriptEditText = snippetScriptEditText;
        this.snippetScriptEditTextLayout = snippetScriptEditTextLayout;
        this.startGuide = startGuide;
        this.topGuide = topGuide;
        this.vaultSelector = vaultSelector;
    }

    /**
     * Returns the view bind received, which is the same object inflate created and possibly
     * attached.
     */
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    public static SnippetEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed with attach false, so the inflater builds layout params from it without
        // adding the view. An attachToParent of true requires a non-null parent.
        View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.snippet_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the exception leaves root already
        // inside parent.
        return bind(root);
    }

    /**
     * Takes any View, but it must be the inflated snippet_edit root, because the lookups and the
     * final cast assume that tree.
     */
    public static SnippetEditBinding bind(View rootView) {
        // id tracks the view looked up last so a missing one can be reported
        int id = R.id.action_bar;
        // findChildViewById searches beneath rootView, not rootView itself. A null here skips
        // every nested branch and falls through to the throw with id still naming action_bar.
        View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.action_bar);
        if (findChildViewById != null) {
            // The included action bar is bound immediately, before bottom_guide or any later view
            // is looked up.
            ActionBar2Binding actionBar = ActionBar2Binding.bind(findChildViewById);
            id = com.server.auditor.ssh.client.R.id.bottom_guide;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.bottom_guide);
            if (guideline != null) {
                id = com.server.auditor.ssh.client.R.id.clear_defaults_image_button;
                AppCompatImageButton clearDefaultsImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.clear_defaults_image_button);
                if (clearDefaultsImageButton != null) {
                    id = com.server.auditor.ssh.client.R.id.close_after_run_default;
                    MaterialSwitch closeAfterRunDefault = (MaterialSwitch) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.close_after_run_default);
                    if (closeAfterRunDefault != null) {
                        id = com.server.auditor.ssh.client.R.id.create_snippet_variable_bottom_container;
                        View findChildViewById2 = ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.create_snippet_variable_bottom_container);
                        if (findChildViewById2 != null) {
                            // Like actionBar, the snippet-variable container is bound as soon as
                            // it is found, between close_after_run_default and
                            // default_hosts_picker in the lookup order.
                            SnippetVariableBinding bind = SnippetVariableBinding.bind(findChildViewById2);
                            id = com.server.auditor.ssh.client.R.id.default_hosts_picker;
                            // Each cast assumes the view with this id has that class. A view of
                            // another class causes a ClassCastException rather than the
                            // missing-view message.
                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.default_hosts_picker);
                            if (textView != null) {
                                id = com.server.auditor.ssh.client.R.id.default_hosts_picker_layout;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.default_hosts_picker_layout);
                                if (linearLayout != null) {
                                    id = com.server.auditor.ssh.client.R.id.end_guide;
                                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.end_guide);
                                    if (guideline2 != null) {
                                        id = com.server.auditor.ssh.client.R.id.optional_defaults_section_label;
                                        TextView optionalDefaultsSectionLabel = (TextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.optional_defaults_section_label);
                                        if (optionalDefaultsSectionLabel != null) {
                                            id = com.server.auditor.ssh.client.R.id.package_edit_layout;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.package_edit_layout);
                                            if (linearLayout2 != null) {
                                                id = com.server.auditor.ssh.client.R.id.package_name_edit;
                                                TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.package_name_edit);
                                                if (textInputEditText != null) {
                                                    id = com.server.auditor.ssh.client.R.id.package_selector_image_button;
                                                    AppCompatImageView packageSelectorImageButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.package_selector_image_button);
                                                    if (packageSelectorImageButton != null) {
                                                        id = com.server.auditor.ssh.client.R.id.snippet_name_edit_text;
                                                        TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.snippet_name_edit_text);
                                                        if (textInputEditText2 != null) {
                                                            id = com.server.auditor.ssh.client.R.id.snippet_name_input_layout;
                                                            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.snippet_name_input_layout);
                                                            if (textInputLayout != null) {
                                                                id = com.server.auditor.ssh.client.R.id.snippet_script_edit_text;
                                                                TextInputEditText textInputEditText3 = (TextInputEditText) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.snippet_script_edit_text);
                                                                if (textInputEditText3 != null) {
                                                                    id = com.server.auditor.ssh.client.R.id.snippet_script_edit_text_layout;
                                                                    TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.snippet_script_edit_text_layout);
                                                                    if (textInputLayout2 != null) {
                                                                        id = com.server.auditor.ssh.client.R.id.start_guide;
                                                                        Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.start_guide);
                                                                        if (guideline3 != null) {
                                                                            id = com.server.auditor.ssh.client.R.id.top_guide;
                                                                            Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.top_guide);
                                                                            if (guideline4 != null) {
                                                                                id = com.server.auditor.ssh.client.R.id.vault_selector;
                                                                                // vault_selector is the last lookup, so its absence
                                                                                // is reported only when all eighteen earlier views
                                                                                // exist.
                                                                                VaultSelectorView vaultSelectorView = (VaultSelectorView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.vault_selector);
                                                                                if (vaultSelectorView != null) {
                                                                                    // Locals map to fields by position: guideline to
                                                                                    // bottomGuide, guideline2 to endGuide, guideline3 to
                                                                                    // startGuide, guideline4 to topGuide.
                                                                                    // textInputEditText goes to packageNameEdit,
                                                                                    // textInputEditText2 to snippetNameEditText and
                                                                                    // textInputEditText3 to snippetScriptEditText;
                                                                                    // linearLayout goes to defaultHostsPickerLayout and
                                                                                    // linearLayout2 to packageEditLayout. The root cast
                                                                                    // requires a ConstraintLayout root element.
                                                                                    return new SnippetEditBinding((ConstraintLayout) rootView, actionBar, guideline, clearDefaultsImageButton, closeAfterRunDefault, bind, textView, linearLayout, guideline2, optionalDefaultsSectionLabel, linearLayout2, textInputEditText, packageSelectorImageButton, textInputEditText2, textInputLayout, textInputEditText3, textInputLayout2, guideline3, guideline4, vaultSelectorView);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every view through snippet_name_input_layout exists but
        // snippet_script_edit_text is missing, id holds snippet_script_edit_text here. A second
        // missing view such as vault_selector shows up only after the first is restored, since
        // later lookups never ran.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so it propagates out of bind and inflate to their
        // caller unless caught there.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
