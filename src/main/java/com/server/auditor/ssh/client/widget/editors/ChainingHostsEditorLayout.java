/*
 * Shows and picks the chain of hosts for a host or group, and can show a chain inherited from a
 * group as a hint plus the group's title. A ChainResolver, built from the service locator's
 * database adapters, reports back through onChainFound, which stores and shows the chain, and
 * through onChainDidNotSet, which only redraws the header. For a logged-in premium account, taps
 * open a picker. With the chains-for-groups flag on, they launch EntityEditor through the launcher
 * from setEditorLauncher. Otherwise they push ChainingHostsFragment with the manager from
 * setFragmentManager and receive the chosen chain through a listener. For other accounts an
 * upgrade icon shows and taps on the row open onboarding.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.navigation.EntityEditor;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;

import app.di.ServiceLocator;

import args.ChainHostEditorArgs;

import app.ui.FeatureFlags;

import chain.resolver.ChainResolver;

import fragments.ChainingHostsFragment;

import sync3.HostLoader;

import java.util.ArrayList;

public class ChainingHostsEditorLayout extends ConstraintLayout
        implements ChainResolver.ResolverCallback {

    private Context context;
    private ConstraintLayout itemLayout;
    private ImageButton chainingHostsButton;
    private AppCompatTextView chainingHostsTextView;
    private LinearLayout inheritedTitleLayout;
    private AppCompatTextView inheritedTitleView;
    private AppCompatImageView upgradePromoIcon;

    /**
     * The chain being edited; it stays null until setChainingHost, onChainFound, the fragment
     * listener or openHostsSelector sets it.
     */
    private ChainingHost chainingHost;
    private FragmentManager fragmentManager;
    private Host host;

    private String hostLabel = "";
    /**
     * Group local id, used for inherited lookups and as the editor's id; null or -1 means there is
     * none.
     */
    private Long localId = null;

    ChainResolver chainingHostsRepository;

    /**
     * Read once when the view is built; it selects the picker in openHostsSelector and the branch
     * taken in setEditedHost.
     */
    private final boolean useLocalEditor
        = new FeatureFlags().isChainsForGroupsEnabled();
    private ActivityResultLauncher editorLauncher = null;
    /**
     * Only the value "host" makes launchEntityEditor send the host id.
     */
    private String entityType = "host";

    public ChainingHostsEditorLayout(Context context) {
        super(context);
        // Passing this as the resolver callback routes its results to onChainFound and
        // onChainDidNotSet; the other two constructors build the same resolver.
        chainingHostsRepository = new ChainResolver(new HostLoader(
                ServiceLocator.getInstance().getHostsDbAdapter(),
                ServiceLocator.getInstance().getGroupDbAdapter(),
                ServiceLocator.getInstance().getLocalConfigDbAdapter(),
                ServiceLocator.getInstance().getSshConfigDbAdapter(),
                ServiceLocator.getInstance().getSshConfigIdentityDbAdapter(),
                ServiceLocator.getInstance().getTelnetConfigDbAdapter(),
                ServiceLocator.getInstance().getTelnetConfigIdentityDbAdapter(),
                ServiceLocator.getInstance().getIdentityDbAdapter(),
                ServiceLocator.getInstance().getSshKeyDbAdapter(),
                ServiceLocator.getInstance().getProxyDbAdapter(),
                ServiceLocator.getInstance().getSnippetDbAdapter(),
                ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter(),
                ServiceLocator.getInstance().getSharedTelnetConfigIdentityDbAdapter()
        ), ServiceLocator.getInstance().getGroupDbAdapter(),
                ServiceLocator.getInstance().getChainHostsDbAdapter(), this);
        initViews(context);
    }

    public ChainingHostsEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        chainingHostsRepository = new ChainResolver(new HostLoader(
                ServiceLocator.getInstance().getHostsDbAdapter(),
                ServiceLocator.getInstance().getGroupDbAdapter(),
                ServiceLocator.getInstance().getLocalConfigDbAdapter(),
                ServiceLocator.getInstance().getSshConfigDbAdapter(),
                ServiceLocator.getInstance().getSshConfigIdentityDbAdapter(),
                ServiceLocator.getInstance().getTelnetConfigDbAdapter(),
                ServiceLocator.getInstance().getTelnetConfigIdentityDbAdapter(),
                ServiceLocator.getInstance().getIdentityDbAdapter(),
                ServiceLocator.getInstance().getSshKeyDbAdapter(),
                ServiceLocator.getInstance().getProxyDbAdapter(),
                ServiceLocator.getInstance().getSnippetDbAdapter(),
                ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter(),
                ServiceLocator.getInstance().getSharedTelnetConfigIdentityDbAdapter()
        ), ServiceLocator.getInstance().getGroupDbAdapter(),
                ServiceLocator.getInstance().getChainHostsDbAdapter(), this);
        initViews(context);
    }

    public ChainingHostsEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        chainingHostsRepository = new ChainResolver(new HostLoader(
                ServiceLocator.getInstance().getHostsDbAdapter(),
                ServiceLocator.getInstance().getGroupDbAdapter(),
                ServiceLocator.getInstance().getLocalConfigDbAdapter(),
                ServiceLocator.getInstance().getSshConfigDbAdapter(),
                ServiceLocator.getInstance().getSshConfigIdentityDbAdapter(),
                ServiceLocator.getInstance().getTelnetConfigDbAdapter(),
                ServiceLocator.getInstance().getTelnetConfigIdentityDbAdapter(),
                ServiceLocator.getInstance().getIdentityDbAdapter(),
                ServiceLocator.getInstance().getSshKeyDbAdapter(),
                ServiceLocator.getInstance().getProxyDbAdapter(),
                ServiceLocator.getInstance().getSnippetDbAdapter(),
                ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter(),
                ServiceLocator.getInstance().getSharedTelnetConfigIdentityDbAdapter()
        ), ServiceLocator.getInstance().getGroupDbAdapter(),
                ServiceLocator.getInstance().getChainHostsDbAdapter(), this);
        initViews(context);
    }

    private void hideInheritedTitle() {
        inheritedTitleLayout.setVisibility(View.GONE);
    }

    private void initViews(Context context) {
        this.context = context;
        itemLayout = (ConstraintLayout) LayoutInflater.from(context)
                .inflate(R.layout.chaining_hosts_editor_item_layout, this);
        chainingHostsTextView = itemLayout.findViewById(R.id.ssh_chaining_hosts_text_view);
        chainingHostsButton = itemLayout.findViewById(R.id.ssh_chaining_hosts_button);
        inheritedTitleLayout = itemLayout.findViewById(R.id.inherited_title_chain_layout);
        inheritedTitleView = itemLayout.findViewById(R.id.inherited_chain_title);
        upgradePromoIcon = itemLayout.findViewById(R.id.upgrade_promo);
        // Binds the click handlers for the account state at inflation time; setEnabled(true) binds
        // them again.
        updateClickListeners();
    }

    private ChainingHost findChainHostByConfigId(Long configId) {
        return ServiceLocator.getInstance().getChainHostsDbAdapter()
                .getChainHostAppModelByConfigId(configId);
    }

    private Long getHostDbId(Host host) {
        // -1 marks that there is no host; setEditedHost also treats a null id from the properties
        // as no id.
        Long dbId = -1L;
        if (host != null) {
            dbId = host.getSafeSshProperties().getDbId();
        }
        return dbId;
    }

    /**
     * Each of the four handlers below only calls openHostsSelector; they differ only in the view
     * they are bound to.
     */
    private void onItemClick(View view) {
        openHostsSelector();
    }

    private void onButtonClick(View view) {
        openHostsSelector();
    }

    private void onLayoutClick(View view) {
        openHostsSelector();
    }

    private void onAddButtonClick(View view) {
        openHostsSelector();
    }

    /**
     * Both onboarding handlers cast the view's context to Activity, so the row must live in an
     * Activity context.
     */
    private static void openOnboardingFromButton(View view) {
        OnboardingActivity.Companion
                .start((Activity) view.getContext(), 102);
    }

    private static void openOnboardingFromLayout(View view) {
        OnboardingActivity.Companion
                .start((Activity) view.getContext(), 102);
    }

    private void setSelectedChainingHost(ChainingHost chainingHost) {
        this.chainingHost = chainingHost;
    }

    private void updateClickListeners() {
        // Logged-in premium accounts get the picker handlers and an enabled button; other accounts
        // get the upgrade icon and the onboarding handlers.
        boolean isChainingSupported = AppStorage.getInstance().isLoggedIn() &&
                AppStorage.getInstance().hasPremium();
        if (isChainingSupported) {
            upgradePromoIcon.setVisibility(View.GONE);
            itemLayout.setOnClickListener(this::onLayoutClick);
            chainingHostsButton.setOnClickListener(this::onAddButtonClick);
            chainingHostsButton.setEnabled(true);
        } else {
            upgradePromoIcon.setVisibility(View.VISIBLE);
            chainingHostsButton.setOnClickListener(ChainingHostsEditorLayout::openOnboardingFromButton);
            itemLayout.setOnClickListener(ChainingHostsEditorLayout::openOnboardingFromLayout);
            chainingHostsButton.setEnabled(false);
        }
    }

    private void openHostsSelector() {
        // With the flag on, neither the title nor the fragment manager is needed, but nothing
        // opens until setEditorLauncher has been called.
        if (useLocalEditor) {
            launchEntityEditor();
            return;
        }
        // On the fragment path an empty or null title stops here, so setHost or setHostTitle must
        // be called first.
        if (TextUtils.isEmpty(hostLabel)) {
            return;
        }
        if (chainingHost == null) {
            // The fragment always gets a chain object, and the new empty one stays in
            // chainingHost.
            chainingHost = new ChainingHost();
        }
        ChainingHostsFragment fragment = ChainingHostsFragment
                .newInstance(hostLabel, chainingHost, host);
        // The listener only stores the picked chain; the header changes on a later refreshHeader
        // or setChainingHost call.
        fragment.setOnChainingHostSelectedListener(this::setSelectedChainingHost);
        // Needs setFragmentManager to have been called; the back stack entry lets Back return to
        // the screen that holds this row.
        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void showInheritedChainingHost(String inheritedChainingHost, String inheritedHostTitle) {
        setInheritedChainingHostLabel(inheritedChainingHost);
        inheritedTitleView.setText(inheritedHostTitle);
        inheritedTitleLayout.setVisibility(VISIBLE);
    }

    private void launchEntityEditor() {
        if (editorLauncher == null) return;

        Intent intent = new Intent(context, EntityEditor.class);

        // The editor receives -1 when no local id was set.
        ChainHostEditorArgs.Builder builder = new ChainHostEditorArgs.Builder(
                localId == null ? -1L : localId);

        // Only host editors send a host id; other entity types send just the local id, title,
        // chain and type.
        if ("host".equals(entityType) && host != null) {
            builder.setHostId(host.getId());
        }

        builder.setHostTitle(hostLabel);
        builder.setChainingHost(chainingHost);
        builder.setEntityType(entityType);

        intent.putExtras(builder.build().toBundle());

        editorLauncher.launch(intent);
    }

    private void updateInheritedLabel(ChainingHost chainingHost) {
        if (chainingHost == null) {
            // host is non-null here, because setEditedHost only reaches this with an id other than
            // -1 and getHostDbId returns -1 for a null host. Only the hint changes, so any text
            // already shown stays visible.
            ChainingHost inheritedChainingHost =
                    chainingHostsRepository.getChainForHost(host.getId(), false);
            if (inheritedChainingHost != null) {
                setInheritedChainingHostLabel(inheritedChainingHost.getHeader());
            }
        } else {
            hideInheritedTitle();
        }
    }

    private void applyChainingHost(ChainingHost chainingHost,
                                   Long localId,
                                   boolean isInherited) {
        // The own chain is shown unless it is inherited from a real group; for example,
        // isInherited true with localId -1 still takes this branch. This branch needs a non-null
        // chainingHost.
        if (!isInherited || localId == null || localId == -1L) {
            chainingHostsTextView.setText(chainingHost.getHeader());
            chainingHostsTextView.setTag(chainingHost);
            hideInheritedTitle();
        } else {
            GroupDBModel group = ServiceLocator.getInstance().getGroupDbAdapter()
                    .getItemByLocalId(localId);
            // A group missing from the database gives an empty title, but its chain is still
            // looked up.
            String groupName = "";
            if (group != null) {
                groupName = group.getTitle();
            }
            ChainingHost inheritedChainingHost =
                    chainingHostsRepository.getChainForGroup(localId);
            if (inheritedChainingHost != null) {
                showInheritedChainingHost(inheritedChainingHost.getHeader(),
                        groupName);
            } else {
                // With no group chain, the row shows its own chain or the field's hint instead.
                refreshHeader();
            }
        }
    }

    private void setInheritedChainingHostLabel(String label) {
        // A hint is visible only while the text is empty, so an inherited label never covers an
        // own chain.
        chainingHostsTextView.setHint(label);
    }

    public void resetChainingHosts() {
        // Empties the list in place, so chainingHost must already be set; the row then shows it as
        // its own chain and hides the inherited title.
        chainingHost.setHostList(new ArrayList<>());
        applyChainingHost(chainingHost, null, false);
    }

    public void refreshHeader() {
        hideInheritedTitle();
        // A null or empty chain falls back to the generic field title as the hint; the text itself
        // is left as it was.
        if (chainingHost != null && !chainingHost.getHostList().isEmpty()) {
            chainingHostsTextView.setText(chainingHost.getHeader());
        } else {
            chainingHostsTextView.setHint(context.getResources()
                    .getString(R.string.chaining_hosts_field_title));
        }
    }

    public void clearWithHint(String hint) {
        chainingHostsTextView.setText("");
        chainingHostsTextView.setHint(hint);
    }

    public void bindInheritedClicks() {
        // Binds the picker handlers with no login or premium check and copies the text view's
        // enabled state onto the button.
        upgradePromoIcon.setVisibility(GONE);
        itemLayout.setOnClickListener(this::onItemClick);
        chainingHostsButton.setOnClickListener(this::onButtonClick);
        chainingHostsButton.setEnabled(chainingHostsTextView.isEnabled());
    }

    /** The resolver found the chain: it is the row's chain. */
    @Override
    public void onChainFound(ChainingHost chainingHost) {
        setSelectedChainingHost(chainingHost);
        // No local id and false make the found chain show as the row's own, with the inherited
        // title hidden.
        applyChainingHost(chainingHost, null, false);
    }

    /** The resolver found no chain: the row shows its own chain or the field's hint. */
    @Override
    public void onChainDidNotSet() {
        refreshHeader();
    }

    public void setEditorLauncher(ActivityResultLauncher editorLauncher) {
        this.editorLauncher = editorLauncher;
    }

    public void setEntityType(String entityType) {
        // A null type keeps the previous one, so the default "host" stays in effect.
        if (entityType == null) return;
        this.entityType = entityType;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public void setHost(String hostTitle) {
        // Same effect as setHostTitle: both only set the title that the picker and the editor
        // receive.
        hostLabel = hostTitle;
    }

    public void setHostTitle(String hostLabel) {
        this.hostLabel = hostLabel;
    }

    public void setChainingHost(ChainingHost chainingHost,
                                Long localId,
                                boolean isInherited) {
        this.chainingHost = chainingHost;
        applyChainingHost(chainingHost, localId, isInherited);
    }

    public void setEditedHost(Host host) {
        this.host = host;
        // With the flag on, the host's own chain is looked up by its SSH config id, and when there
        // is none the resolver's chain for the host becomes the hint. With the flag off, the hint
        // is the generic field title.
        if (useLocalEditor) {
            Long dbId = getHostDbId(host);
            // A null or -1 id means there is no config row to look up, so the label is left alone.
            if (dbId != null && dbId != -1) {
                ChainingHost chainingHost = findChainHostByConfigId(dbId);
                updateInheritedLabel(chainingHost);
            }
        } else {
            setInheritedChainingHostLabel(context.getResources()
                    .getString(R.string.chaining_hosts_field_title));
            hideInheritedTitle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling re-runs the account check to rebind the handlers; disabling drops them so that
        // taps do nothing.
        if (enabled) {
            updateClickListeners();
        } else {
            itemLayout.setOnClickListener(null);
            chainingHostsButton.setOnClickListener(null);
        }
        chainingHostsTextView.setEnabled(enabled);
        // This runs after updateClickListeners, so setEnabled(true) without premium, for example,
        // still leaves the button enabled.
        chainingHostsButton.setEnabled(enabled);
    }
}
