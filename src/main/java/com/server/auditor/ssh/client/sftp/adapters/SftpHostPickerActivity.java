/*
 * Lets the user pick a connection target and returns it to the calling activity. The activity
 * hosts a host picker pager fragment and registers itself as that fragment's host, bucket and
 * host-click listener. Whichever callback fires first packs its object into a result Intent and
 * finishes the activity. Every pick uses result code 9583, so the caller tells the three kinds
 * apart by the extra key: "host", "bucket" or "local_storage". When launched with "is_in_terminal"
 * set, the window is made full screen with an overlaid action bar before any content is created.
 */
package com.server.auditor.ssh.client.sftp.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.SshBaseFragmentActivity;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.HostBucketWrapper;

import host.picker.HostPickerPagerFragment;
import host.picker.HostSelectionFragment;

public class SftpHostPickerActivity extends SshBaseFragmentActivity
        implements HostSelectionFragment.HostSelectedListener, HostSelectionFragment.BucketSelectedListener, HostSelectionFragment.HostClickListener {

    /**
     * Must run after setContentView, because the toolbar is looked up in the inflated layout;
     * getSupportActionBar() is only non-null once setSupportActionBar has been called.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.host_picker_connect_to);
    }

    @Override
    public void onHostSelected(Host host) {
        // The host extra "host" plus result code 9583 is how the caller recognizes a remote host
        // pick.
        Intent data = new Intent();
        data.putExtra("host", host);
        setResult(9583, data);
        finish();
    }

    @Override
    public void onBucketSelected(HostBucketWrapper bucketWrapper) {
        // A bucket pick shares result code 9583 and differs only by the "bucket" key.
        Intent data = new Intent();
        data.putExtra("bucket", bucketWrapper);
        setResult(9583, data);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // When opened from a terminal, overlay the action bar and go full screen
        if (getIntent().getBooleanExtra("is_in_terminal", false)) {
            // Window features must be requested before super.onCreate and setContentView, which is
            // why this block comes first.
            supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sftp_host_picker_layout);

        setupToolbar();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The activity is passed three times because it implements all three listener interfaces.
        fragmentTransaction.replace(R.id.content_frame, HostPickerPagerFragment.newInstance(this, this, this));
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like Back, so the activity finishes without
                // setResult and the caller receives the default cancelled result.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onHostClicked(Host host) {
        Intent data = new Intent();
        // A host click is reported under "local_storage" rather than "host", which keeps it apart
        // from onHostSelected on the caller's side.
        data.putExtra("local_storage", host);
        setResult(9583, data);
        finish();
    }
}
