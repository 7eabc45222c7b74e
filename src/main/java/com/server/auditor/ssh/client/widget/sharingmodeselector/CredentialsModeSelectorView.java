package com.server.auditor.ssh.client.widget.sharingmodeselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.server.auditor.ssh.client.R;

/**
 * The credentials mode of a shared host's identity: kept private ("no_credentials_sharing"),
 * shared with the vault ("credentials_sharing") or a personal multikey ("multikey", SSH only).
 * The callback hears whether sharing got switched on or off by the user.
 */
public class CredentialsModeSelectorView extends LinearLayout {

    /** Told when the user switches credentials sharing on or off. */
    public interface Callback {
        void onSharingEnabledChanged(boolean isEnabled);
    }

    private static final String NO_SHARING = "no_credentials_sharing";
    private static final String SHARING = "credentials_sharing";
    private static final String MULTIKEY = "multikey";

    private final RadioGroup modes;
    private final RadioButton multikeyButton;
    private Callback callback;
    private String selectedMode = NO_SHARING;
    private boolean applying;

    public CredentialsModeSelectorView(Context context) {
        this(context, null);
    }

    public CredentialsModeSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.credentials_mode_selector_view, this);
        modes = findViewById(R.id.credentials_modes);
        multikeyButton = findViewById(R.id.credentials_mode_multikey);
        modes.check(R.id.credentials_mode_private);
        modes.setOnCheckedChangeListener((group, checkedId) -> {
            String previous = selectedMode;
            selectedMode = modeOf(checkedId);
            boolean sharing = SHARING.equals(selectedMode);
            if (!applying && callback != null && sharing != SHARING.equals(previous)) {
                callback.onSharingEnabledChanged(sharing);
            }
        });
    }

    public void setCallBack(Callback callback) {
        this.callback = callback;
    }

    public String getSelectedCredentialsMode() {
        return selectedMode;
    }

    /** Selects the mode (an unknown or null mode keeps the credentials private) without telling the callback. */
    public void setSelectedCredentialsMode(String mode) {
        applying = true;
        modes.check(idOf(mode));
        selectedMode = modeOf(idOf(mode));
        applying = false;
    }

    /** The mode stored with a host, shown as it is. */
    public void applyCredentialsMode(String mode) {
        setSelectedCredentialsMode(mode);
    }

    /** Telnet has no multikey. */
    public void setIsTelnet(boolean isTelnet) {
        multikeyButton.setVisibility(isTelnet ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < modes.getChildCount(); i++) {
            modes.getChildAt(i).setEnabled(enabled);
        }
    }

    private static int idOf(String mode) {
        if (SHARING.equals(mode)) {
            return R.id.credentials_mode_shared;
        }
        if (MULTIKEY.equals(mode)) {
            return R.id.credentials_mode_multikey;
        }
        return R.id.credentials_mode_private;
    }

    private static String modeOf(int checkedId) {
        if (checkedId == R.id.credentials_mode_shared) {
            return SHARING;
        }
        if (checkedId == R.id.credentials_mode_multikey) {
            return MULTIKEY;
        }
        return NO_SHARING;
    }
}
