/*
 * Runs the screen for creating or editing one name/value variable and returns the result through a
 * listener. onCreate decodes an optional JSON-encoded Pair from the arguments into variablePair.
 * onCreateView fills the two fields from that pair and builds the validators, and setupContent
 * rebuilds the options menu whenever either field changes. save checks that both fields are
 * filled, closes the screen and hands the listener a fresh pair built from the fields.
 * setSaveListener has to be called before a save happens.
 */
package com.server.auditor.ssh.client.fragments.evariables;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.server.auditor.ssh.client.R;

import validation.InputController;

import java.lang.reflect.Type;

import app.account.SimpleTextWatcher;
import app.editor.SaveMenuFragment;
import app.view.common.ItemTypeProvider;

public class CreateVariableFragment extends SaveMenuFragment implements ItemTypeProvider {
    public static final String VARIABLE_KEY = "variable_key";

    public interface VariableSaveListener {
        void onVariableSaved(Pair<String, String> value);
    }

    private TextInputEditText nameInput;
    private TextInputLayout nameLayout;
    private TextInputEditText valueInput;
    private TextInputLayout valueLayout;
    /**
     * Null means a new variable. It is set from the decoded argument, and again by
     * buildVariablePair when saving.
     */
    private Pair<String,String> variablePair;
    private InputController nameValidator;
    private InputController valueValidator;
    private VariableSaveListener saveListener;

    private Gson gson = new Gson();

    /**
     * Reads both fields as they are now and stores the result in variablePair, so getItemViewType
     * reports edit mode from then on.
     */
    private Pair<String,String> buildVariablePair(){
        variablePair = new Pair<>(nameInput.getText().toString(), valueInput.getText().toString());
        return variablePair;
    }

    /**
     * Needs the four views found in onCreateView, so it is only called after they are assigned.
     */
    private void initValidators(){
        nameValidator = new InputController(nameLayout, nameInput);
        valueValidator = new InputController(valueLayout, valueInput);
    }

    /**
     * Because of the short-circuit, the value field is only checked once the name is non-empty, so
     * at most one required_field message appears per attempt.
     */
    private boolean checkRequiredFields() {
        return nameValidator.validate(R.string.required_field, CreateVariableFragment::isNameNotEmpty)
                && valueValidator.validate(R.string.required_field, CreateVariableFragment::isValueNotEmpty);
    }

    private boolean isInputValid(){
        return nameValidator.isValid(CreateVariableFragment::isNameValid)
                && valueValidator.isValid(CreateVariableFragment::isValueValid);
    }

    private static boolean isNameNotEmpty(String type) {
        return !TextUtils.isEmpty(type);
    }

    private static boolean isValueNotEmpty(String type) {
        return !TextUtils.isEmpty(type);
    }
    private static boolean isNameValid(String type) {
        return !TextUtils.isEmpty(type);
    }

    private static boolean isValueValid(String type) {
        return !TextUtils.isEmpty(type);
    }

    /**
     * The string should be a Gson JSON form of a Pair<String,String>. A null, empty or malformed
     * string leaves the fragment in new-variable mode.
     */
    public static CreateVariableFragment newInstance(final String variable) {
        final Bundle args = new Bundle();
        args.putString(VARIABLE_KEY, variable);

        final CreateVariableFragment fragment = new CreateVariableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setSaveListener(VariableSaveListener listener){
        this.saveListener = listener;
    }

    @Override
    public int getItemViewType() {
        if (variablePair == null) {return R.string.new_variable;}
        return R.string.edit_variable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the key there is nothing to prefill, and variablePair stays null.
        if (getArguments() == null || !getArguments().containsKey(VARIABLE_KEY)) return;

        String key = getArguments().getString(VARIABLE_KEY);
        if (!TextUtils.isEmpty(key)) {
            Type token = new TypeToken<Pair<String,String>>() {}.getType();
            try {
                // A JsonSyntaxException is swallowed, so bad input behaves like no input.
                variablePair = gson.fromJson(key, token);
            } catch (JsonSyntaxException ignored) {
            }
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.variable_edit_fragment, container, false);
        nameLayout = view.findViewById(R.id.variable_name_layout);
        nameInput = view.findViewById(R.id.variable_name);
        // The AllCaps filter upper-cases what is typed, and TextView.setText applies the filters
        // too, so a prefilled lowercase name shows in capitals.
        nameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        valueInput = view.findViewById(R.id.variable_value);
        valueLayout = view.findViewById(R.id.variable_value_layout);

        // Prefilling happens before initValidators and before setupContent adds the text watchers.
        if (variablePair != null) {
            nameInput.setText(variablePair.first);
            valueInput.setText(variablePair.second);
        }

        initValidators();

        return wrapContentView(view);
    }

    @Override
    public boolean isSaveEnabled() {
        return !isInputValid();
    }

    @Override
    public void setupContent() {
        final SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Rebuilds the options menu on every keystroke in either field, so the save item's
                // state is re-read.
                getActivity().invalidateOptionsMenu();
            }
        };
        nameInput.addTextChangedListener(watcher);
        valueInput.addTextChangedListener(watcher);
    }

    @Override
    protected void save() {
        // Stops on the first empty field and leaves the screen open.
        if (!checkRequiredFields()) return;

        // The screen is popped first, then the listener gets a pair built from the still-held
        // input views.
        getFragmentManager().popBackStack();
        saveListener.onVariableSaved(buildVariablePair());
    }
}
