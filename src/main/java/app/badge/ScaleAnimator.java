/*
 * Wraps a view with a creation timestamp and tracks its current scale. It plays a 200 ms scale
 * animation about the view's centre when the view toggles between the normal and expanded sizes.
 */
package app.badge;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

public class ScaleAnimator {
    public static float NORMAL_SCALE = 1.0f;
    public static float EXPANDED_SCALE = 1.2f;
    private float scale = 1.0f;
    private String headerText;
    private View view;
    private long timestamp;

    public ScaleAnimator(View view, long timestamp) {
        this.view = view;
        TextView headerTextView = view.findViewById(R.id.header_text);
        if (headerTextView != null) {
            headerText = headerTextView.getText().toString();
        }
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public View getView() {
        return view;
    }

    public void animateScale(float newScale) {
        Animation animation = null;
        // Only the 1.0 to 1.2 and 1.2 to 1.0 transitions animate; any other request, such as 1.2
        // while already at 1.2, changes nothing and starts no animation.
        if (scale == 1.0f && newScale == EXPANDED_SCALE) {
            animation = new ScaleAnimation(scale, EXPANDED_SCALE, scale, EXPANDED_SCALE, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else if (scale == EXPANDED_SCALE && newScale == NORMAL_SCALE) {
            animation = new ScaleAnimation(EXPANDED_SCALE, NORMAL_SCALE, EXPANDED_SCALE, NORMAL_SCALE, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        if (animation != null) {
            // Fill-after keeps the view drawn at the end scale after the animation ends, because a
            // view animation does not change the view's real size.
            animation.setFillAfter(true);
            animation.setDuration(200L);
            // scale is updated only when an animation starts, so it matches the last transition
            // played.
            scale = newScale;
            view.startAnimation(animation);
        }
    }
}
