/*
 * Builds its view in code: a header showing the chain, and a list of titles for the stored, not
 * deleted hosts other than the edited one. Each tap appends a host to the chain, refreshes the
 * header and passes the chain to the listener. The chain is changed in place, so every tap adds
 * one more host.
 */
package fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.di.ServiceLocator;

/**
 * The chain row's host selector (used when chains are not edited in the chain editor): the chain
 * so far, as its header, over the stored hosts other than the edited one; a tapped host is added
 * to the end of the chain and the chain is handed to the listener.
 */
public class ChainingHostsFragment extends Fragment {

    /**
     * The listener gets the same ChainingHost object on every tap, one host longer each time.
     */
    public interface OnChainingHostSelectedListener {
        void onChainingHostSelected(ChainingHost chainingHost);
    }

    private ChainingHost chainingHost;
    private Host editedHost;
    private OnChainingHostSelectedListener listener;

    /**
     * Only the label goes into the arguments, where it becomes the header's hint; the chain and
     * the edited host are kept as plain fields.
     */
    public static ChainingHostsFragment newInstance(String hostLabel, ChainingHost chainingHost, Host host) {
        ChainingHostsFragment fragment = new ChainingHostsFragment();
        Bundle args = new Bundle();
        args.putString("host_label", hostLabel);
        fragment.setArguments(args);
        fragment.chainingHost = chainingHost;
        fragment.editedHost = host;
        return fragment;
    }

    public void setOnChainingHostSelectedListener(OnChainingHostSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a given chain, an empty one is started, so the header and the taps have a chain
        // to work on.
        if (chainingHost == null) {
            chainingHost = new ChainingHost();
        }
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(requireContext());
        header.setText(chainingHost.getHeader());
        header.setHint(getArguments() != null ? getArguments().getString("host_label") : null);
        root.addView(header);
        List<Host> hosts = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (HostDBModel model : ServiceLocator.getInstance().getHostsDbAdapter().getItemListWhichNotDeleted()) {
            // Compares the edited host's id with the database id; with no edited host, every
            // stored host is listed.
            if (editedHost != null && Objects.equals(editedHost.getId(), model.getIdInDatabase())) {
                continue;
            }
            // A host that loadHost returns null for is skipped in both lists, so hosts and titles
            // stay matched index for index.
            Host host = ServiceLocator.getInstance().getHostDBRepository().loadHost(model.getIdInDatabase());
            if (host != null) {
                hosts.add(host);
                titles.add(TextUtils.isEmpty(host.getAlias()) ? host.getHost() : host.getAlias());
            }
        }
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes hosts directly, because titles was filled in the same order.
            chainingHost.getHostList().add(hosts.get(position));
            header.setText(chainingHost.getHeader());
            if (listener != null) {
                listener.onChainingHostSelected(chainingHost);
            }
        });
        // Height 0 with weight 1 lets the list fill the space below the header.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }
}
