/*
 * Animates one item view between normal size and a 1.2 zoom about its centre. The constructor
 * keeps the view, an id and, when a header_text TextView exists, its text. setScale compares the
 * request with the stored scale and starts a 200 ms animation only for a change between 1.0 and
 * 1.2.
 */
package app.pathview;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HeaderZoomHelper {

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private View itemView;
    private float scale;
    private long itemId;
    private String title;
    public static final int SPAN_COUNT = 8;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public final View getItemView() {
        return this.itemView;
    }

    public HeaderZoomHelper(View view, long itemId) {
        super();
        itemView = view;
        this.scale = 1.0F;
        this.itemId = itemId;
        TextView tv = (TextView) view.findViewById(R.id.header_text);
        if (tv != null) {
            this.title = tv.getText().toString();
        }
    }

    public final void setScale(float value) {
        ScaleAnimation scaleAnim = null;
        // Only exact 1.0 and 1.2 values match: from 1.0, setScale(1.2F) animates and stores 1.2,
        // while repeating it or passing 1.1F does nothing.
        if (this.scale == 1.0F) {
            if (value == 1.2F) {
                scaleAnim = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.5F, 1, 0.5F);
            }
        } else if (this.scale == 1.2F) {
            if (value == 1.0F) {
                scaleAnim = new ScaleAnimation(1.2F, 1.0F, 1.2F, 1.0F, 1, 0.5F, 1, 0.5F);
            }
        }
        if (scaleAnim != null) {
            // Fill-after keeps the final size once the animation ends instead of snapping back.
            scaleAnim.setFillAfter(true);
            scaleAnim.setDuration(200L);
            this.scale = value;
            this.itemView.startAnimation((Animation) scaleAnim);
        }
    }
}
