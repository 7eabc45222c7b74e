/*
 * Edits a connection's environment variables, which SshProperties stores as a JSON object of
 * name-to-value strings, and shows them as "name = value" rows in a RecyclerView. Adding, editing
 * and removing all follow one path: build a list of pairs, encode it back to JSON, write it to the
 * properties through setVariables, then re-parse it into the list the adapter shows, so the stored
 * JSON decides what appears. Adding and editing open a CreateVariableFragment in
 * R.id.content_frame, and its save callback sends the pair back here. setConfig and
 * setFragmentManager must be called before the user adds or edits. The add button opens the editor
 * only for logged-in premium users, unless enableVariableEditing is called later.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.fragments.evariables.CreateVariableFragment;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;

import logging.ErrorLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class EnvironmentVariablesEditorLayout extends LinearLayout {

    private final Context context;
    /**
     * One static instance serves both the static parseVariables and the instance encoders of every
     * layout.
     */
    private static Gson gson = new Gson();
    private FragmentManager fragmentManager;
    private SshProperties properties;
    private VariablesAdapter adapter;
    /**
     * This same list object is handed to the adapter in createAdapter, so it is changed in place
     * (remove, clear, addAll) and never reassigned; a new list would leave the adapter showing the
     * old one.
     */
    private List variables;
    private RecyclerView variablesList;
    private TextView addVariableButton;
    private AppCompatImageView upgradePromo;

    public EnvironmentVariablesEditorLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EnvironmentVariablesEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public EnvironmentVariablesEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setConfig(SshProperties sshProperties) {
        this.properties = sshProperties;
    }

    /**
     * Re-reads the stored JSON rather than the displayed list, so callers get a fresh copy they
     * can change before re-encoding; needs setConfig to have been called.
     */
    private List<Pair<String, String>> getEnvironmentVariablesList() {
        return parseVariables(properties.getEnvironmentVariables());
    }

    /**
     * Goes through a HashMap, so a name given twice keeps only its last value and the JSON object
     * carries no order; for example [(A,1),(A,2)] encodes to {"A":"2"}.
     */
    private String encodeVariables(List copy) {
        Map variables = new HashMap();
        for (Object o : copy) {
            Pair<String, String> pair = (Pair<String, String>) o;
            variables.put(pair.first, pair.second);
        }
        return gson.toJson(variables);
    }

    /**
     * Builds a new list in the map's iteration order. Gson returns null for null input, so null
     * JSON gives an empty list, as an empty object does; a syntax or state error is logged and
     * also gives an empty list, never null.
     */
    public static List<Pair<String, String>> parseVariables(String json) {
        List<Pair<String, String>> variables = new ArrayList<>();
        try {
            Type tokenType = new TypeToken<HashMap<String, String>>() {
            }.getType();
            Map variablesMap = gson.fromJson(json, tokenType);
            if (variablesMap != null && variablesMap.size() > 0) {
                Set entrySet = variablesMap.entrySet();
                for (Object entry : entrySet) {
                    Map.Entry entryMap = (Map.Entry) entry;
                    variables.add(new Pair<>((String) entryMap.getKey(), (String) entryMap.getValue()));
                }
            }
        } catch (IllegalStateException | JsonSyntaxException e) {
            e.printStackTrace();
            ErrorLogger.INSTANCE.logException(e);
        }
        return variables;
    }

    /**
     * Removes by position from the displayed list, then setVariables stores the shorter JSON and
     * rebuilds the same list from it.
     */
    private void removeVariable(int position) {
        variables.remove(position);
        setVariables(encodeVariables(variables));
    }

    /**
     * The method references point back to this layout; row edit and remove clicks arrive through
     * them until releaseListeners clears them.
     */
    private void createAdapter() {
        adapter = new VariablesAdapter(
                variables,
                this::showEditVariableFragment,
                this::removeVariable);
    }

    private void initView() {
        // Inflating with this view as parent attaches the layout's children to this view itself.
        final LinearLayout rootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.env_variables_editor_item_layout, this);

        // Animates size changes (CHANGING) as rows appear or disappear, linearly over 200 ms.
        rootView.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        rootView.getLayoutTransition().setDuration(200);
        rootView.getLayoutTransition().setInterpolator(LayoutTransition.CHANGING, new LinearInterpolator());

        addVariableButton = rootView.findViewById(R.id.add_new_env_variable);
        upgradePromo = rootView.findViewById(R.id.upgrade_promo);
        variablesList = rootView.findViewById(R.id.variables_list);
        variables = new ArrayList();
        createAdapter();
        variablesList.setAdapter(adapter);
        variablesList.setItemAnimator(new DefaultItemAnimator());
        variablesList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Without both login and premium, the promo image shows, the button is disabled and its
        // click handler opens onboarding instead of the variable editor.
        if (AppStorage.getInstance().isLoggedIn() && AppStorage.getInstance().hasPremium()) {
            upgradePromo.setVisibility(GONE);
            addVariableButton.setOnClickListener(this::onAddVariableClick);
            addVariableButton.setEnabled(true);
        } else {
            upgradePromo.setVisibility(VISIBLE);
            addVariableButton.setOnClickListener(EnvironmentVariablesEditorLayout::showUpgradeDialog);
            addVariableButton.setEnabled(false);
        }
    }

    private void onUpgradedAddClick(View view) {
        showCreateVariableFragment();
    }

    private void onAddVariableClick(View view) {
        showCreateVariableFragment();
    }

    private static void showUpgradeDialog(View view) {
        // The view's context must be an Activity, or this cast throws ClassCastException.
        OnboardingActivity.Companion.start((Activity) view.getContext(), 107);
    }

    /**
     * A null pair means nothing was saved, so the stored variables stay as they are; otherwise the
     * pair is appended to a fresh parsed copy, and an existing name is overwritten when encoded.
     */
    private void addVariable(Pair pair) {
        if (pair == null) return;
        List copy = getEnvironmentVariablesList();
        copy.add(pair);
        setVariables(encodeVariables(copy));
    }

    /**
     * The index applies to a list freshly parsed from the properties JSON, not to the displayed
     * list; set throws IndexOutOfBoundsException when the index is past its end.
     */
    private void replaceVariable(int index, Pair pair) {
        if (pair == null) return;
        List copy = getEnvironmentVariablesList();
        copy.set(index, pair);
        setVariables(encodeVariables(copy));
    }

    /**
     * Needs setFragmentManager first, and the host must contain R.id.content_frame; the back stack
     * entry lets Back return to this editor.
     */
    private void showCreateVariableFragment() {
        CreateVariableFragment fragment = new CreateVariableFragment();
        fragment.setSaveListener(this::addVariable);
        fragmentManager.beginTransaction()
                .replace(
                        R.id.content_frame,
                        fragment
                )
                .addToBackStack(null)
                .commit();
    }

    private void showEditVariableFragment(int position) {
        // Drops a position from a row bound before the list got shorter.
        if (position >= variables.size()) return;
        // The pair is handed to the fragment as its Gson JSON form.
        CreateVariableFragment fragment = CreateVariableFragment.newInstance(gson.toJson(variables.get(position)));
        fragment.setSaveListener(pair -> replaceVariable(position, pair));
        fragmentManager.beginTransaction()
                .replace(
                        R.id.content_frame,
                        fragment
                )
                .addToBackStack(null)
                .commit();
    }

    /**
     * Switches an existing view to the premium state without inflating it again.
     */
    public void enableVariableEditing() {
        upgradePromo.setVisibility(GONE);
        addVariableButton.setOnClickListener(this::onUpgradedAddClick);
        addVariableButton.setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the adapter's references to this layout's methods; afterwards row clicks do
        // nothing because both callbacks are null-checked, and reattaching does not restore them.
        adapter.releaseListeners();
        super.onDetachedFromWindow();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        addVariableButton.setEnabled(enabled);
        variablesList.setEnabled(enabled);
        adapter.setEditable(enabled);
        // Rebinding every row is what applies the new editable flag to rows already on screen.
        adapter.notifyDataSetChanged();
    }

    public void setVariables(String variables) {
        // Stores the JSON first, then refills the shared list in place so the adapter sees the new
        // rows; for example {"A":"1"} leaves one row, A = 1.
        properties.setEnvironmentVariables(variables);
        this.variables.clear();
        this.variables.addAll(parseVariables(variables));
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the layout's list directly and reports row clicks by position through its two listener
     * interfaces.
     */
    private static class VariablesAdapter extends RecyclerView.Adapter {
        private List variables;
        private OnEditListener editListener;
        private OnRemoveListener removeListener;
        private boolean editable = true;

        VariablesAdapter(List variables, OnEditListener editListener, OnRemoveListener removeListener) {
            this.variables = variables;
            this.editListener = editListener;
            this.removeListener = removeListener;
            // Stable ids let the DefaultItemAnimator match rows across notifyDataSetChanged.
            setHasStableIds(true);
        }

        private void onEditClick(int position, View view) {
            if (editListener != null)
                editListener.onEdit(position);
        }

        private void onRemoveClick(int position, View view) {
            if (removeListener != null)
                removeListener.onRemove(position);
        }

        public void bindVariableView(VariableViewHolder holder, int position) {
            Pair pair = (Pair) variables.get(position);
            holder.itemView.setEnabled(editable);
            holder.variableText.setEnabled(editable);
            holder.closeButton.setEnabled(editable);
            // Locale.ENGLISH keeps the format independent of the device locale; ("TERM","xterm")
            // shows as TERM = xterm.
            holder.variableText.setText(String.format(Locale.ENGLISH, "%s = %s", pair.first, pair.second));
            // The click lambdas capture the position at bind time; each list change calls
            // notifyDataSetChanged, which rebinds rows and refreshes those positions.
            if (editable) {
                holder.variableText.setOnClickListener(view -> onEditClick(position, view));
                holder.closeButton.setOnClickListener(view -> onRemoveClick(position, view));
            } else {
                holder.variableText.setOnClickListener(null);
                holder.closeButton.setOnClickListener(null);
            }
        }

        @Override
        public VariableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.variable_list_item, parent, false);
            return new VariableViewHolder(view);
        }

        void releaseListeners() {
            editListener = null;
            removeListener = null;
        }


        void setEditable(boolean editable) {
            this.editable = editable;
        }

        @Override
        public int getItemCount() {
            return variables.size();
        }

        @Override
        public long getItemId(int position) {
            try {
                Pair pair = (Pair) variables.get(position);
                // The id is the hash of name and value joined, so editing either part gives the
                // row a new id.
                return ((String) pair.first + (String) pair.second).hashCode();
            } catch (IndexOutOfBoundsException e) {
                // -1 equals RecyclerView.NO_ID, returned when the position is no longer in the
                // list.
                return -1;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindVariableView((VariableViewHolder) holder, position);
        }

        static class VariableViewHolder extends RecyclerView.ViewHolder {
            TextView variableText;
            View closeButton;

            VariableViewHolder(View itemView) {
                super(itemView);
                variableText = itemView.findViewById(R.id.text1);
                closeButton = itemView.findViewById(R.id.close_button);
            }
        }

        interface OnEditListener {
            void onEdit(int position);
        }

        interface OnRemoveListener {
            void onRemove(int position);
        }
    }
}
