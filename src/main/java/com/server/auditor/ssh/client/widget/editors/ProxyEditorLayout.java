/*
 * Shows and edits the SSH proxy stored in an SshProperties config: either the host's own proxy or,
 * when it has none, one inherited from its group, shown as a hint with an inherited-from title. At
 * construction, a user who is not logged in or has no premium sees an upgrade badge, and the
 * attach button opens onboarding instead. Otherwise taps open a ProxyEditFragment whose result
 * comes back through onProxySelected into setProxy. setProxy updates the text, hint, title and
 * attach or detach buttons, and writes the config for non-inherited proxies. setConfig and
 * setGroupData must be called first, since the click paths read config, fragmentManager and group.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.app.Activity;
import android.content.Context;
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

import animation.KeyFlipAnimation;
import app.hosts.config.HostConfigResolver;
import ui.proxy.ProxyEditFragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;

public class ProxyEditorLayout extends ConstraintLayout {

    private ConstraintLayout contentLayout;
    private ConstraintLayout proxyLayout;
    private TextView fieldLabel;
    private AppCompatTextView proxyText;
    private AppCompatImageView upgradePromo;
    private RelativeLayout flipAnimationLayout;
    private ImageButton attachButton;
    private ImageButton detachButton;
    private LinearLayout inheritedTitleLayout;
    private AppCompatTextView inheritedTitle;
    private SshProperties config;

    /**
     * Passed to ProxyEditFragment when the chooser opens.
     */
    private Long currentGroupId = null;

    private FragmentManager fragmentManager;

    private GroupDBModel group; //for retrieving parent proxy. Nullable

    private final Context context;

    public ProxyEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ProxyEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ProxyEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setGroupData(FragmentManager fragmentManager, GroupDBModel group) {
        this.fragmentManager = fragmentManager;
        this.group = group;
    }

    /**
     * Hides the upgrade badge and routes all three views to one listener; on the attach button
     * this replaces the onboarding listener set in initViews.
     */
    public void setupClickListeners() {
        upgradePromo.setVisibility(View.GONE);
        ProxyEditorLayout.ProxyClickListener listener = new ProxyEditorLayout.ProxyClickListener();
        proxyLayout.setOnClickListener(listener);
        attachButton.setOnClickListener(listener);
        detachButton.setOnClickListener(listener);
    }

    private void initViews() {
        contentLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.proxy_editor_item_layout, this);
        inheritedTitleLayout = contentLayout.findViewById(R.id.inherited_proxy_title_layout);
        inheritedTitle = contentLayout.findViewById(R.id.inherited_proxy_title);
        proxyLayout = contentLayout.findViewById(R.id.ssh_proxy_layout);
        fieldLabel = contentLayout.findViewById(R.id.proxy_field_label);
        proxyText = contentLayout.findViewById(R.id.ssh_proxy_text_view);
        upgradePromo = contentLayout.findViewById(R.id.upgrade_promo);
        flipAnimationLayout = contentLayout.findViewById(R.id.ssh_flip_animation_proxy_layout);
        attachButton = contentLayout.findViewById(R.id.ssh_attach_proxy_button);
        detachButton = contentLayout.findViewById(R.id.ssh_detach_proxy_button);

        // Either condition alone is enough to show the promo and lock the editor.
        if (!AppStorage.getInstance().isLoggedIn() || !AppStorage.getInstance().hasPremium()) {
            upgradePromo.setVisibility(View.VISIBLE);
            attachButton.setOnClickListener(ProxyEditorLayout::openOnboarding);
        } else {
            setupClickListeners();
        }
    }

    private static void openOnboarding(View view) {
        // The view's context must be an Activity for the cast to succeed.
        OnboardingActivity.Companion.start((Activity) view.getContext(), 103);
    }

    /**
     * A null result leaves the current proxy unchanged; a chosen one becomes the host's own proxy
     * and is animated in.
     */
    private void onProxySelected(Proxy proxy) {
        if (proxy != null) {
            setProxy(proxy, false, true, "");
        }
    }

    private void hideInheritedTitleLayout() {
        inheritedTitleLayout.setVisibility(GONE);
    }

    private void showInheritedTitle(String title) {
        inheritedTitle.setText(title);
        inheritedTitleLayout.setVisibility(VISIBLE);
    }

    /**
     * Resolves the group's effective SSH properties and offers their proxy as the inherited one;
     * setMergeProxy applies it only while the own proxy is absent.
     */
    private void loadProxyFromGroup() {
        setMergeProxy(HostConfigResolver.resolveSshProperties(group.getIdInDatabase()).getProxy());
    }

    private class ProxyClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.ssh_proxy_layout) {
                openProxyChooser();
            } else if (viewId == R.id.ssh_attach_proxy_button) {
                openProxyChooser();
            } else if (viewId == R.id.ssh_detach_proxy_button) {
                // Clears the own proxy in the config, then falls back to the group's proxy if a
                // group is known.
                setProxy(null, false, true, "");
                if (group != null) {
                    loadProxyFromGroup();
                }
            }
        }
    }

    /**
     * With animation, the buttons flip, and the attach button is brought back only when there is
     * no proxy. Without animation, only a present proxy changes anything: attach is hidden and
     * detach shown, while a null proxy leaves both buttons as they are.
     */
    private void animateProxyState(Proxy proxy, boolean animate) {
        if (animate) {
            KeyFlipAnimation flipAnimation = new KeyFlipAnimation(attachButton, detachButton);
            if (proxy == null) {
                flipAnimation.showAttachButton();
            }
            flipAnimationLayout.startAnimation(flipAnimation);
        } else {
            if (proxy != null) {
                attachButton.setVisibility(GONE);
                detachButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * For example, a proxy with host h and port 8080 is shown as h:8080; with a port of 0 or less,
     * only h is shown.
     */
    public void setProxy(Proxy proxy, boolean isMergeProxy, boolean animate, String groupWithInheritedProxy) {
        // The inherited branch sets only the hint and title; the config, the text and the buttons
        // stay untouched.
        if (isMergeProxy && proxy != null) { //for merging inherited
            String proxyAddress = proxy.getHost();
            if (proxy.getPort() > 0) proxyAddress = proxyAddress.concat(":").concat(String.valueOf(proxy.getPort()));
            proxyText.setHint(proxyAddress);
            showInheritedTitle(groupWithInheritedProxy);
        } else { //own proxy, or nothing inherited
            proxyText.setHint("");
            hideInheritedTitleLayout();

            // An inherited call with a null proxy, meaning nothing is inherited, clears the
            // display without writing to the config.
            if (!isMergeProxy) config.setProxy(proxy);

            if (proxy != null) {
                String proxyAddress = proxy.getHost();
                if (proxy.getPort() > 0) proxyAddress = proxyAddress.concat(":").concat(String.valueOf(proxy.getPort()));

                proxyText.setText(proxyAddress);
                // The tag keeps the Proxy object behind the displayed address.
                proxyText.setTag(proxy);
            } else {
                proxyText.setText("");
            }
            animateProxyState(proxy, animate);
        }
    }

    protected void openProxyChooser() {
        // The fragment is seeded with the own proxy only, so an inherited proxy is not shown for
        // editing.
        ProxyEditFragment editProxyFragment = ProxyEditFragment.newInstance(config.getProxy(), currentGroupId);
        editProxyFragment.setOnSubmitListener(this::onProxySelected);
        // Replaces content_frame and is added to the back stack, the same way the other editors
        // open their pickers.
        fragmentManager.beginTransaction().replace(R.id.content_frame, editProxyFragment).addToBackStack(null).commit();
    }

    public void setConfig(SshProperties config) {
        this.config = config;
    }

    public void setCurrentGroupId(Long currentGroupId) {
        this.currentGroupId = currentGroupId;
    }

    public Proxy getProxy() {
        return config.getProxy();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        attachButton.setEnabled(enabled);
        detachButton.setEnabled(enabled);
        proxyLayout.setEnabled(enabled);
        fieldLabel.setEnabled(enabled);
        proxyText.setEnabled(enabled);
    }

    /**
     * Applies an inherited proxy only when the host has no own proxy or no config is set yet; the
     * group's title, or an empty string without a group, labels where it comes from.
     */
    public void setMergeProxy(Proxy proxy) {
        if (config == null || config.getProxy() == null) {
            String proxyGroup = "";
            if (group != null) {
                proxyGroup = group.getTitle();
            }
            setProxy(proxy, true, false, proxyGroup);
        }
    }

    public void setVisibilityProxyLayout(int visibility){
        contentLayout.setVisibility(visibility);
    }
}
