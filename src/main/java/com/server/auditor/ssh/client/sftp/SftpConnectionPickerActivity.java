package com.server.auditor.ssh.client.sftp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsBucketsListScreen;
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsEnterCredentialsScreen;
import com.server.auditor.ssh.client.iaas.aws.fragments.SftpLocalStoragePicker;

import app.ui.binding.SftpConnectionSelectorBinding;

/**
 * Picks the connection for an SFTP pane. The intent's action names the screen it opens on
 * ("localFromMainScreen": the local storage picker, "s3FromMainScreen": the AWS credentials); the
 * screens hand their pick back through setResult (1000 with "selected_local_host", 1002 with
 * "selected_aws_host") and finish.
 */
public class SftpConnectionPickerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SftpConnectionSelectorBinding binding = SftpConnectionSelectorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        NavHostFragment host;
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (restored instanceof NavHostFragment) {
            host = (NavHostFragment) restored;
        } else {
            host = new NavHostFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, host)
                    .setPrimaryNavigationFragment(host)
                    .commitNow();
        }
        NavController navController = host.getNavController();
        navController.setGraph(buildGraph(navController.getNavigatorProvider(), getIntent().getAction()));
    }

    private NavGraph buildGraph(NavigatorProvider provider, String action) {
        NavGraph graph = provider.getNavigator(NavGraphNavigator.class).createDestination();
        graph.setId(R.id.content_frame);

        FragmentNavigator fragments = provider.getNavigator(FragmentNavigator.class);
        FragmentNavigator.Destination localPicker = fragments.createDestination();
        localPicker.setId(R.id.sftp_local_storage_picker);
        localPicker.setClassName(SftpLocalStoragePicker.class.getName());
        graph.addDestination(localPicker);

        FragmentNavigator.Destination awsCredentials = fragments.createDestination();
        awsCredentials.setId(R.id.aws_enter_credentials);
        awsCredentials.setClassName(AwsEnterCredentialsScreen.class.getName());
        awsCredentials.putAction(R.id.action_aws_enter_credentials_to_s3_buckets_list,
                new NavAction(R.id.aws_buckets_list));
        graph.addDestination(awsCredentials);

        FragmentNavigator.Destination bucketsList = fragments.createDestination();
        bucketsList.setId(R.id.aws_buckets_list);
        bucketsList.setClassName(AwsBucketsListScreen.class.getName());
        graph.addDestination(bucketsList);

        graph.setStartDestination("s3FromMainScreen".equals(action)
                ? R.id.aws_enter_credentials : R.id.sftp_local_storage_picker);
        return graph;
    }
}
