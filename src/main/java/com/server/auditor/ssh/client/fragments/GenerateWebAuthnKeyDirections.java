package com.server.auditor.ssh.client.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData;

/**
 * Navigation directions from the FIDO2 key generation screen to the key editor (in no file; written
 * from GenerateWebAuthnKey's call): the key's EditKeyData and the funnel id, both required.
 */
public abstract class GenerateWebAuthnKeyDirections {

    @NonNull
    public static NavDirections actionGenerateWebAuthnKeyToEditSshKeyFragment(
            @NonNull EditKeyData sshKeyData, @NonNull String funnelId) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable("sshKeyData", sshKeyData);
        arguments.putString("funnelId", funnelId);
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.action_generate_web_authn_key_to_edit_ssh_key_fragment;
            }

            @NonNull
            @Override
            public Bundle getArguments() {
                return arguments;
            }
        };
    }
}
