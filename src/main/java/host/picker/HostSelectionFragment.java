/*
 * Turns the shared items list into a single-choice host picker. Clicking a group row opens that
 * group. Clicking a host row runs the group-defaults step on the host and passes it to the
 * HostSelectedListener. Long presses, check clicks and action-mode items are all refused. Hosts
 * come either from a list given with setHosts or from the base class's loading, and in both cases
 * hosts of the local connection type are dropped.
 */
package host.picker;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import connection.ConnectionType;
import app.hosts.config.HostConfigResolver;
import app.groups.ActionCallback;
import app.groups.GroupContainer;
import app.groups.HostContainer;
import hostlist.ItemsFragment;
import app.groups.ListItem;

public class HostSelectionFragment extends ItemsFragment {
        private HostSelectedListener hostListener;
        private List<Host> hosts;
        
        /**
         * These are the listener interfaces shared by the pickers in this package: a host click, a
         * final host selection and a bucket selection.
         */
        public interface HostClickListener {
                void onHostClicked(Host host);
        }

        public interface HostSelectedListener {
                void onHostSelected(Host host);
        }

        public interface BucketSelectedListener {
                void onBucketSelected(HostBucketWrapper host);

        }
        
        /**
         * The listener is stored in a field rather than in the arguments Bundle, so it is not kept
         * if the system re-creates the fragment.
         */
        public static HostSelectionFragment newInstance(HostSelectedListener hostListener) {
                HostSelectionFragment picker = new HostSelectionFragment();
                picker.hostListener = hostListener;
                return picker;
        }
        
        @Override
        public void updateContent() {
                super.updateContent();
        }
        
        @Override
        protected void onCreateItemsMenu(Menu menu, MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.key_host_selection_menu, menu);
        }
        
        public void setHostListener(HostSelectedListener hostListener) {
                this.hostListener = hostListener;
        }

        /**
         * Offers these hosts instead of the saved ones (the local ones are still left out); null
         * goes back to the saved hosts.
         */
        public void setHosts(List<Host> hosts) {
                this.hosts = hosts;
                // With no adapter yet, the list is only stored for loadHosts to read later; once
                // an adapter exists, the content is refreshed at once.
                if (adapter != null) {
                        updateContent();
                }
        }
        
        @Override
        public int getTitleResId() {
                return R.string.choose_host;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                return super.onCreateView(inflater, container, savedInstanceState);
        }
        
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
               return false;
        }

        
       
        @Override
        protected boolean isPickerMode() {
                return true;
        }
        
        /**
         * Together with onItemCheckClick, returning false means a picker row can never be
         * long-pressed or checked into a multi-selection.
         */
        @Override
        public boolean onItemLongClick(int position, Point point, ActionCallback callback) {
                return false;
        }
        
        @Override
        public boolean onItemCheckClick(int position, ActionCallback callback) {
                return false;
        }
        
        @Override
        public void onItemClick(int position, ActionCallback callback) {
                ListItem item = (ListItem) items.get(position);

                // item type 1 is a group row, 0 is a host row
                if (item.getViewType() == 1) {
                        // Opens the group by its database id; no listener is called for a group
                        // row.
                        this.setCurrentGroup(((GroupContainer) item).getGroup().getIdInDatabase());
                } else if (item.getViewType() == 0) {
                        // Clears any selection before the host is reported.
                        selection = null;
                        Host h = ((HostContainer) item).getHost();
                        // h goes through HostConfigResolver.applyGroupDefaults before the listener
                        // receives the same object. hostListener must be set by now, or a
                        // NullPointerException follows.
                        HostConfigResolver.applyGroupDefaults(h);
                        hostListener.onHostSelected(h);
                }
        }
        
        @Override
        protected List loadHosts() {
                // The given list is copied, so removing local hosts below never changes the
                // caller's list.
                List hosts = this.hosts != null ? new ArrayList(this.hosts) : super.loadHosts();
                Iterator iterator = hosts.iterator();
                
                // Removal goes through the iterator, because calling hosts.remove inside this loop
                // would throw ConcurrentModificationException.
                while(iterator.hasNext()) {
                        Host host = (Host)iterator.next();
                        // For example, a list of three hosts where one has the local type comes
                        // back with the other two.
                        if (host.getType().equals(ConnectionType.local)) {
                                iterator.remove();
                        }
                }
                
                return hosts;
        }
        
        @Override
        public void onItemsUpdated(List hosts) {
                
        }
}
