/*
 * Gives typed access to the views of the AWS import layout. inflate creates the layout's view and
 * passes it to bind. bind looks up six required children by id in a fixed order and wraps the
 * included access-key section in AccessKeyBinding. It then either builds the holder or throws,
 * naming the first id it could not find. All fields are final and are assigned once in the
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class AwsImportBinding {
    /**
     * A binding for the included access-key section. bind builds it from that include's root view
     * instead of storing the raw view.
     */
    public final AccessKeyBinding awsAttachingLayout;
    public final LinearLayout regionLayout;
    public final TextView regionTextView;
    public final TextView regionsTextTitle;
    private final LinearLayout rootView;
    public final TextInputEditText specificBucketName;
    public final TextInputLayout specificBucketNameLayout;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     */
    private AwsImportBinding(LinearLayout rootView, AccessKeyBinding awsAttachingLayout, LinearLayout regionLayout, TextView regionTextView, TextView regionsTextTitle, TextInputEditText specificBucketName, TextInputLayout specificBucketNameLayout) {
        this.rootView = rootView;
        this.awsAttachingLayout = awsAttachingLayout;
        this.regionLayout = regionLayout;
        this.regionTextView = regionTextView;
        this.regionsTextTitle = regionsTextTitle;
        this.specificBucketName = specificBucketName;
        this.specificBucketNameLayout = specificBucketNameLayout;
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public static AwsImportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without adding the view. When attachToParent is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.aws_import_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the view is attached, so if a child is missing the exception is raised
        // with root already added to parent.
        return bind(root);
    }

    public static AwsImportBinding bind(View rootView) {
        // id tracks the view looked up last so a missing one can be reported
        int id = R.id.aws_attaching_layout;
        View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.aws_attaching_layout);
        if (findChildViewById != null) {
            AccessKeyBinding awsAttachingLayout = AccessKeyBinding.bind(findChildViewById);
            id = R.id.regionLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.regionLayout);
            if (linearLayout != null) {
                id = R.id.regionTextView;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.regionTextView);
                if (textView != null) {
                    id = R.id.regions_text_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.regions_text_title);
                    if (textView2 != null) {
                        id = R.id.specific_bucket_name;
                        TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.specific_bucket_name);
                        if (textInputEditText != null) {
                            id = R.id.specific_bucket_name_layout;
                            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.specific_bucket_name_layout);
                            if (textInputLayout != null) {
                                // The cast requires the layout's root element to be a
                                // LinearLayout; otherwise a ClassCastException is thrown here
                                // instead of the missing-view message below.
                                return new AwsImportBinding((LinearLayout) rootView, awsAttachingLayout, linearLayout, textView, textView2, textInputEditText, textInputLayout);
                            }
                        }
                    }
                }
            }
        }
        // For example, if only specific_bucket_name_layout is absent, id still holds that id here,
        // so the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
