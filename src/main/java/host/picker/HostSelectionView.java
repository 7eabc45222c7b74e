/*
 * Shows the chosen host's icon and name in an inflated picker view and reports picks from a
 * HostSelectionFragment to a listener. The constructor sets up the picker fragment with the given
 * selection mode and routes its picks to onHostPicked. onHostPicked takes the picker off the back
 * stack, notifies the listener, remembers the host and refreshes the icon. attachTo must run
 * before any pick, setHostIcon or setHostName, because the icon and name views are looked up only
 * there.
 */
package host.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;

import connection.ConnectionType;
import hostlist.ItemsFragment;
import app.connections.icons.OsIconResolver;

public final class HostSelectionView {
    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final ItemsFragment.SelectionMode selectionMode;
    private final HostSelectionFragment.HostSelectedListener listener;
    private final HostSelectionFragment picker;
    private View mainView;
    private ImageView hostIcon;
    private AppCompatTextView sftpHostName;
    private Host host;

    public HostSelectionView(Context context, FragmentManager fragmentManager, int i, ItemsFragment.SelectionMode selectionMode, HostSelectionFragment.HostSelectedListener hostSelectedListener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = i;
        this.selectionMode = selectionMode;
        this.listener = hostSelectedListener;
        HostSelectionFragment hostSelectionFragment = new HostSelectionFragment();
        this.picker = hostSelectionFragment;
        hostSelectionFragment.setSelectionMode(selectionMode);
        this.picker.setCurrentGroup(null);
        hostSelectionFragment.setHostListener(host -> onHostPicked(this, host));
    }

    /**
     * The listener may be null; the host is stored and the icon refreshed either way.
     */
    private static final void onHostPicked(HostSelectionView hostSelectionView, Host host) {
        // showPicker pops the picker when it is the container's fragment and otherwise does
        // nothing.
        hostSelectionView.showPicker();
        HostSelectionFragment.HostSelectedListener hostSelectedListener = hostSelectionView.listener;
        if (hostSelectedListener != null) {
            hostSelectedListener.onHostSelected(host);
        }
        hostSelectionView.host = host;
        hostSelectionView.updateHostIcon();
    }

    private final boolean isPickerShown() {
        return this.fragmentManager.findFragmentById(this.containerId) instanceof HostSelectionFragment;
    }

    private final void updateHostIcon() {
        Host host = this.host;
        if (host != null) {
            // There are three cases. A non-zero id shows the host's OS icon and makes the view
            // visible. An id of 0 with type none gets the active host icon, and any other id-0
            // host gets the new-host icon. Only the first case sets visibility, so the other two
            // rely on the view already being visible; a null host leaves the icon unchanged.
            if (host.getId() != 0) {
                this.hostIcon.setVisibility(View.VISIBLE);
                this.hostIcon.setImageDrawable(OsIconResolver.Companion.getIcon(host.getOsModelType(), this.context));
            } else if (host.getType() == ConnectionType.none) {
                this.hostIcon.setImageResource(R.drawable.ic_host_active);
            } else {
                this.hostIcon.setImageResource(R.drawable.ic_new_circled_android_active);
            }
        }
    }

    public final void attachTo(ViewGroup viewGroup) {
        View viewInflate = LayoutInflater.from(this.context).inflate(R.layout.sftp_host_picker, viewGroup);
        this.mainView = viewInflate;
        this.hostIcon = (ImageView) this.mainView.findViewById(R.id.host_icon);
        this.sftpHostName = (AppCompatTextView) this.mainView.findViewById(R.id.sftp_host_name);
    }

    public final void setHostIcon(Drawable drawable) {
        this.hostIcon.setVisibility(View.VISIBLE);
        this.hostIcon.setImageDrawable(drawable);
    }

    public final void setHostName(String str) {
        this.sftpHostName.setText(str);
    }

    /**
     * Pops the picker off the back stack and returns true only when it is the container's current
     * fragment; otherwise it does nothing and returns false.
     */
    public final boolean showPicker() {
        if (!isPickerShown()) {
            return false;
        }
        this.fragmentManager.popBackStack();
        return true;
    }
}
