package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.os.Bundle;
import android.view.View;

import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity;

import app.ui.binding.NewCryptoLandingFragmentBinding;

/**
 * Screen that offers the move of the vault to the new encryption. It shows the offer; "Do it
 * later" closes it. The migration itself (the security part) is not built yet, so the enable
 * button stays hidden.
 */
public class NewCryptoActivity extends TransparentStatusBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewCryptoLandingFragmentBinding binding = NewCryptoLandingFragmentBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        binding.enableButton.setVisibility(View.GONE);
        binding.doItLaterButton.setOnClickListener(v -> finish());
    }
}
