/*
 * An AlertDialogBuilder preset with a progress layout and a circular spinner coloured from the
 * theme. It is non-cancelable unless asked otherwise. Its create method adds a show listener that
 * puts the spinner drawable into the layout's image view and starts it once the dialog is showing.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.server.auditor.ssh.client.R;

import alerts.AlertDialogBuilder;
import app.ui.ThemeUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProgressDialog extends AlertDialogBuilder {
    private final CircularProgressDrawable spinner;

    public ProgressDialog(Context context) {
        this(context, false);
    }

    // Default-argument constructor: when bit 2 of the mask is set, the dialog is not cancelable.
    public ProgressDialog(Context context, boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, mask 2 with z true still yields false, while mask 0 passes z through
        // unchanged.
        this(context, (i & 2) != 0 ? false : z);
    }

    /**
     * The image view is looked up only on show, when the dialog's content exists. If the view is
     * missing, the spinner still starts but is not displayed.
     */
    private static final void startSpinner(AlertDialog alertDialog, ProgressDialog progressDialog, DialogInterface dialogInterface) {
        AppCompatImageView view = (AppCompatImageView) alertDialog.findViewById(R.id.progressView);
        if (view != null) {
            view.setImageDrawable(progressDialog.spinner);
        }
        progressDialog.spinner.start();
    }

    @Override
    public AlertDialog create() {
        // Every dialog created from this builder shares the one spinner drawable.
        final AlertDialog create = super.create();
        final ProgressDialog progressDialog = this;
        create.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialogInterface) {
                ProgressDialog.startSpinner(create, progressDialog, dialogInterface);
            }
        });
        return create;
    }

    public ProgressDialog(Context context, boolean z) {
        super(context);
        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(context);
        progressDrawable.setStyle(1);
        // The spinner colour follows the current theme's colorPrimary attribute.
        progressDrawable.setColorSchemeColors(ThemeUtils.resolveThemeColor(context, com.amazonaws.services.s3.R.attr.colorPrimary));
        this.spinner = progressDrawable;
        setCancelable(z);
        setView(R.layout.termius_progress_dialog);
    }
}
