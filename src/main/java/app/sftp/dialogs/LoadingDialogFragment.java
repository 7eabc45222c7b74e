/*
 * Shows a loading overlay while an SFTP connection is set up, and removes it on request or when
 * session events arrive. show adds the fragment synchronously and sets the shared shown flag;
 * dismiss clears the flag and removes the fragment synchronously. onCreateView reads the cancel
 * flag, target URI and connection id from the arguments, then registers with the service's event
 * bus, and onDestroyView unregisters. onStart removes any instance whose shown flag is false, such
 * as one the framework recreates with a fresh field.
 */
package app.sftp.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.server.auditor.ssh.client.R;

import org.greenrobot.eventbus.Subscribe;

import app.terminal.session.SessionRequest;
import app.terminal.session.TerminalSessionConfig;
import app.ui.ServiceHolder;
import app.ui.base.BaseFragment;

public class LoadingDialogFragment extends BaseFragment {

    /**
     * Read from the "Cancelable" argument; when false, taps on the overlay never reach the
     * listener.
     */
    private boolean cancelable;
    /**
     * Read from the "ConnectionId" argument and stays 0 without arguments; onSessionDisconnected
     * compares it with request.index.
     */
    private long connectionId;
    private OnCancelListener cancelListener;
    private Animation fadeInAnimation;
    /**
     * Set by show before committing and cleared by dismiss or by a failed add.
     */
    private boolean shown;

    private void onCancelClick(View v) {
        if (cancelable && cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public void dismiss() {
        shown = false;

        FragmentManager fragmentManager = getFragmentManager();

        // When the fragment is not attached, only the flag is cleared.
        if (isAdded() && fragmentManager != null) {
            fadeInAnimation.cancel();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
            // Runs the removal now, so isAdded is already false if show is called right after.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.sftp_loading_layout, null);
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_in);

        String connectTo = null;
        TextView cancelButton = (TextView) view.findViewById(R.id.textViewCancel);

        if (getArguments() != null) {
            cancelable = getArguments().getBoolean("Cancelable");
            connectTo = getArguments().getString("Uri");
            connectionId = getArguments().getLong("ConnectionId");

            if (cancelable) {
                cancelButton.setText(getString(R.string.sftp_connect_to_cancelable, connectTo));
            } else {
                cancelButton.setText(getString(R.string.sftp_connect_to, connectTo));
            }
        }

        // Without a URI the label keeps its layout visibility, and the fade-in starts 500 ms late.
        if (connectTo != null) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            fadeInAnimation.setStartOffset(500L);
        }

        view.setAnimation(fadeInAnimation);
        // The whole overlay is the click target.
        view.setOnClickListener(this::onCancelClick);

        // Paired with the unregister in onDestroyView, so events only arrive while the view
        // exists.
        ServiceHolder.getService().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        ServiceHolder.getService().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onSessionConnected(TerminalSessionConfig sessionConfig) {
        if (sessionConfig.host == sessions.SessionType.Terminal) {
            dismiss();
        }
    }

    @Subscribe
    public void onSessionDisconnected(SessionRequest request) {
        // Example: with connectionId 42, only a FileSystem request whose index is 42 triggers the
        // listener, and the cancelable flag is not checked here.
        if (request.key == sessions.SessionType.FileSystem
                && Long.valueOf(request.index).equals(connectionId)
                && cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    public void onStart() {
        // The check runs before super.onStart.
        if (!shown) {
            dismiss();
        }

        super.onStart();
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Does nothing if already shown or added, which prevents adding the same fragment twice;
     * failures while adding are printed and leave the overlay marked as not shown.
     */
    public void show(FragmentManager fragmentManager) {
        if (!shown && !isAdded()) {
            try {
                shown = true;

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Needs a view with id host_picker_container in the hosting layout.
                transaction.add(R.id.host_picker_container, this);
                transaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            } catch (Exception e) {
                shown = false;
                e.printStackTrace();
            }
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }

}
