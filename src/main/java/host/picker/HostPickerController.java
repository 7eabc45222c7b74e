/*
 * Toggles a host picker in and out of a fragment container when the attached view group is
 * clicked, and hands the chosen host to the caller's listener. One HostSelectionFragment is
 * created with the controller and reused for every showing. It is shown by a back-stack
 * transaction and hidden by popping that stack, so whether it is showing is read from the
 * container each time rather than kept in a field. Clicks do nothing until attachTo has set the
 * click listener.
 */
package host.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;

import java.util.List;

import hostlist.ItemsFragment;

public final class HostPickerController {
        /**
         * This is a single instance for the controller's lifetime, so hosts passed to setHosts
         * persist across repeated showings.
         */
        private HostSelectionFragment picker = new HostSelectionFragment();
        private Context context;
        private FragmentManager fragmentManager;
        private int containerId;
        private HostSelectionFragment.HostSelectedListener hostListener;
        
        public HostPickerController(Context context, FragmentManager fragmentManager, int containerId, HostSelectionFragment.HostSelectedListener hostListener) {
                this.context = context;
                this.fragmentManager = fragmentManager;
                this.containerId = containerId;
                this.hostListener = hostListener;
                
                // The picker is configured once here: port-forwarding selection, starting at the
                // top level with no group open, and every pick routed through onHostPicked.
                picker.setSelectionMode(ItemsFragment.SelectionMode.PortForwarding);
                picker.setCurrentGroup(null);
                picker.setHostListener((Host host) -> onHostPicked(host));
        }
        
        private boolean isPickerShown() {
                // Any HostSelectionFragment in the container counts as shown, not only this
                // controller's picker.
                Fragment f = fragmentManager.findFragmentById(containerId);
                return f instanceof HostSelectionFragment;
        }
        
        private void onContainerClicked(View view) {
                if(isPickerShown())
                        popPicker();
                else
                        showPicker();
        }
        
        /**
         * The picker is popped before the listener runs, so the container already shows its
         * earlier content when the caller reacts.
         */
        private void onHostPicked(Host host) {
                popPicker();
                hostListener.onHostSelected(host);
        }
        
        private void showPicker() {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // addToBackStack is what lets popPicker undo this replace and bring back the
                // container's previous fragment.
                ft.replace(containerId, picker).addToBackStack(null);
                ft.commit();
        }

        private boolean popPicker() {
                if(isPickerShown()) {
                        fragmentManager.popBackStack();
                        return true;
                }
                
                return false;
        }
        
        public void attachTo(ViewGroup viewGroup) {
                LayoutInflater.from(context).inflate(R.layout.chaining_host_picker, viewGroup);
                viewGroup.setOnClickListener((View view) -> onContainerClicked(view));
        }
        
        public void setHosts(List<Host> hosts) {
                picker.setHosts(hosts);
        }
}
