/*
 * Shows onboarding slides in a RecyclerView, where each integer in slides is both its view type
 * and its stable id. onCreateViewHolder gives every view type one ExoPlayer from playerCache,
 * built on first use with repeat-one and no auto-start, and hands it to the slide's holder.
 * Binding paints gradient text and loads the slide's raw video into that player; attaching to the
 * window plays it and detaching pauses it. Players live until releasePlayers stops, releases and
 * forgets them all.
 */
package onboarding2;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ThemeUtils;
import app.ui.binding.WelcomeSecurityBinding;
import app.ui.binding.WelcomeSlideBinding;
import app.ui.binding.WelcomeSlideSyncBinding;

import com.server.auditor.ssh.client.R;

import androidx.media3.exoplayer.ExoPlayer;

import logging.ErrorLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WelcomeSlidesAdapter extends RecyclerView.Adapter {
    public static final int STABILITY = 8;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Keyed by view type; entries stay until releasePlayers runs.
     */
    private final HashMap<Integer, ExoPlayer> playerCache;
    private final List<Integer> slides;

    /**
     * Holder for view type 1, built on WelcomeSlideBinding.
     */
    public final class EffortlessConnectionsHolder extends SlideViewHolder {
        private final WelcomeSlideBinding binding;

        public EffortlessConnectionsHolder(WelcomeSlideBinding welcomeSlideBinding, ExoPlayer mediaPlayer) {
            super(welcomeSlideBinding.getRoot(), mediaPlayer);
            Intrinsics.checkNotNullExpressionValue(welcomeSlideBinding.getRoot(), "getRoot(...)");
            Intrinsics.checkNotNullParameter(welcomeSlideBinding, "binding");
            Intrinsics.checkNotNullParameter(mediaPlayer, "mediaPlayer");
            this.binding = welcomeSlideBinding;
        }

        @Override
        public void bind() {
            super.bind();
            TextView textView = this.binding.title;
            Intrinsics.checkNotNullExpressionValue(textView, "title");
            applyGradient(textView);
            if (ThemeUtils.getUiMode(this.binding.getRoot().getContext()) != 32) {
                AppCompatTextView appCompatTextView = this.binding.hosts;
                Intrinsics.checkNotNullExpressionValue(appCompatTextView, "hosts");
                applyGradient(appCompatTextView);
                AppCompatTextView appCompatTextView2 = this.binding.keys;
                Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "keys");
                applyGradient(appCompatTextView2);
                AppCompatTextView appCompatTextView3 = this.binding.portForwardings;
                Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "portForwardings");
                applyGradient(appCompatTextView3);
                AppCompatTextView appCompatTextView4 = this.binding.shellCommands;
                Intrinsics.checkNotNullExpressionValue(appCompatTextView4, "shellCommands");
                applyGradient(appCompatTextView4);
            }
            playVideo(R.raw.welcome_slide_effortless_connections);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Holder for view type 2, built on WelcomeSlideSyncBinding; its bind follows the same pattern
     * with the three platform labels.
     */
    public final class SeamlessSyncHolder extends SlideViewHolder {
        private final WelcomeSlideSyncBinding binding;

        public SeamlessSyncHolder(WelcomeSlideSyncBinding welcomeSlideSyncBinding, ExoPlayer mediaPlayer) {
            super(welcomeSlideSyncBinding.getRoot(), mediaPlayer);
            Intrinsics.checkNotNullExpressionValue(welcomeSlideSyncBinding.getRoot(), "getRoot(...)");
            Intrinsics.checkNotNullParameter(welcomeSlideSyncBinding, "binding");
            Intrinsics.checkNotNullParameter(mediaPlayer, "mediaPlayer");
            this.binding = welcomeSlideSyncBinding;
        }

        @Override
        public void bind() {
            super.bind();
            TextView textView = this.binding.title;
            Intrinsics.checkNotNullExpressionValue(textView, "title");
            applyGradient(textView);
            if (ThemeUtils.getUiMode(this.binding.getRoot().getContext()) != 32) {
                AppCompatTextView appCompatTextView = this.binding.mac;
                Intrinsics.checkNotNullExpressionValue(appCompatTextView, "mac");
                applyGradient(appCompatTextView);
                AppCompatTextView appCompatTextView2 = this.binding.windows;
                Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "windows");
                applyGradient(appCompatTextView2);
                AppCompatTextView appCompatTextView3 = this.binding.linux;
                Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "linux");
                applyGradient(appCompatTextView3);
            }
            playVideo(R.raw.welcome_slide_seamless_synchronization);
        }
    }

    /**
     * Holder for view type 3, built on WelcomeSecurityBinding, following the same pattern for its
     * three labels.
     */
    public final class SecurityTrustHolder extends SlideViewHolder {
        private final WelcomeSecurityBinding binding;

        public SecurityTrustHolder(WelcomeSecurityBinding welcomeSecurityBinding, ExoPlayer mediaPlayer) {
            super(welcomeSecurityBinding.getRoot(), mediaPlayer);
            Intrinsics.checkNotNullExpressionValue(welcomeSecurityBinding.getRoot(), "getRoot(...)");
            Intrinsics.checkNotNullParameter(welcomeSecurityBinding, "binding");
            Intrinsics.checkNotNullParameter(mediaPlayer, "mediaPlayer");
            this.binding = welcomeSecurityBinding;
        }

        @Override
        public void bind() {
            super.bind();
            TextView textView = this.binding.title;
            Intrinsics.checkNotNullExpressionValue(textView, "title");
            applyGradient(textView);
            if (ThemeUtils.getUiMode(this.binding.getRoot().getContext()) != 32) {
                AppCompatTextView appCompatTextView = this.binding.x25519;
                Intrinsics.checkNotNullExpressionValue(appCompatTextView, "x25519");
                applyGradient(appCompatTextView);
                AppCompatTextView appCompatTextView2 = this.binding.poly1305Mac;
                Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "poly1305Mac");
                applyGradient(appCompatTextView2);
                AppCompatTextView appCompatTextView3 = this.binding.xsalsa20;
                Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "xsalsa20");
                applyGradient(appCompatTextView3);
            }
            playVideo(R.raw.welcome_slide_security_you_can_trust);
        }
    }

    /**
     * Base holder, used directly for view type 0. Its bind does nothing, so that slide never loads
     * a video even though a player exists for it.
     */
    public class SlideViewHolder extends RecyclerView.ViewHolder {
        private final ExoPlayer mediaPlayer;
        /**
         * Each holder owns its own listener instance; playback errors reach ErrorLogger after the
         * default handling.
         */
        private final Player.Listener errorListener = new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                Intrinsics.checkNotNullParameter(error, "error");
                Player.Listener.super.onPlayerError(error);
                ErrorLogger.INSTANCE.report(error);
            }
        };

        public SlideViewHolder(View view, ExoPlayer mediaPlayer) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            Intrinsics.checkNotNullParameter(mediaPlayer, "mediaPlayer");
            this.mediaPlayer = mediaPlayer;
        }

        /**
         * Measures the text width with the view's own paint and spans a horizontal gradient from
         * palette_blue at x 0 to palette_green at that width; CLAMP keeps the end colours beyond
         * it. For example, text measuring 240 px shades from blue at 0 to green at 240. The width
         * is taken at call time, so text set later keeps the old span.
         */
        protected final void applyGradient(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "textView");
            Context context = this.itemView.getContext();
            Paint paint = textView.getPaint();
            Intrinsics.checkNotNullExpressionValue(paint, "getPaint(...)");
            float measureText = paint.measureText(textView.getText().toString());
            textView.getPaint().setShader(new LinearGradient(0.0f, 0.0f, measureText, 0.0f, ContextCompat.getColor(context, R.color.palette_blue), ContextCompat.getColor(context, R.color.palette_green), Shader.TileMode.CLAMP));
        }

        public final ExoPlayer getMediaPlayer() {
            return this.mediaPlayer;
        }

        protected final void playVideo(int rawResId) {
            Context context = this.itemView.getContext();
            // Only layouts that contain player_view get the player attached; the media is prepared
            // either way.
            PlayerView playerView = (PlayerView) this.itemView.findViewById(R.id.player_view);
            if (playerView != null) {
                playerView.setPlayer(this.mediaPlayer);
            }
            // Removing the listener first stops a rebind of this holder from adding it twice to
            // the shared player.
            this.mediaPlayer.removeListener(this.errorListener);
            this.mediaPlayer.addListener(this.errorListener);
            // Builds an android.resource URI from the package name and the raw id, replaces the
            // player's item and prepares it. Playback starts only when attachHolder calls play.
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse("android.resource://" + context.getPackageName() + "/" + rawResId));
            Intrinsics.checkNotNullExpressionValue(mediaItem, "fromUri(...)");
            this.mediaPlayer.setMediaItem(mediaItem);
            this.mediaPlayer.prepare();
        }

        /**
         * Does nothing by default; subclasses call it first, then style their text and load their
         * video.
         */
        public void bind() {
        }
    }

    public WelcomeSlidesAdapter(List<Integer> list) {
        Intrinsics.checkNotNullParameter(list, "slides");
        this.slides = list;
        this.playerCache = new HashMap<>();
        // With stable ids, RecyclerView tracks items by getItemId, so a value repeated in slides
        // gives two items the same id.
        setHasStableIds(true);
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        LayoutInflater from = LayoutInflater.from(context);
        // Looks up the player for this view type and builds one on a miss, so holders of the same
        // type share one player.
        Map map = this.playerCache;
        Integer key = Integer.valueOf(viewType);
        Object obj = map.get(key);
        if (obj == null) {
            ExoPlayer created = new ExoPlayer.Builder(context).build();
            // Repeat-one loops the slide's video, and play-when-ready off keeps it idle until
            // attachHolder.
            created.setRepeatMode(Player.REPEAT_MODE_ONE);
            created.setPlayWhenReady(false);
            Intrinsics.checkNotNullExpressionValue(created, "apply(...)");
            map.put(key, created);
            obj = created;
        }
        ExoPlayer player = (ExoPlayer) obj;
        // Type 0 inflates the landing layout into a plain holder, and types 1 to 3 build the
        // binding-specific holders; any other value in slides fails here.
        if (viewType == 0) {
            View inflate = from.inflate(R.layout.welcome_slide_termius_landing_redesigned_layout, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            return new SlideViewHolder(inflate, player);
        } else if (viewType == 1) {
            WelcomeSlideBinding inflate2 = WelcomeSlideBinding.inflate(from, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
            return new EffortlessConnectionsHolder(inflate2, player);
        } else if (viewType == 2) {
            WelcomeSlideSyncBinding inflate3 = WelcomeSlideSyncBinding.inflate(from, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate3, "inflate(...)");
            return new SeamlessSyncHolder(inflate3, player);
        } else if (viewType == 3) {
            WelcomeSecurityBinding inflate4 = WelcomeSecurityBinding.inflate(from, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate4, "inflate(...)");
            return new SecurityTrustHolder(inflate4, player);
        } else {
            throw new IllegalArgumentException("Unexpected view type");
        }
    }

    public final void releasePlayers() {
        // Stops, clears and releases every cached player, then empties the map. A later
        // onCreateViewHolder then builds fresh players instead of handing out released ones.
        for (Map.Entry<Integer, ExoPlayer> value : this.playerCache.entrySet()) {
            Player player = value.getValue();
            player.stop();
            player.clearMediaItems();
            player.release();
        }
        this.playerCache.clear();
    }

    public void attachHolder(SlideViewHolder slideViewHolder) {
        Intrinsics.checkNotNullParameter(slideViewHolder, "holder");
        // Calls the super method, because the override forwards here and would recurse.
        super.onViewAttachedToWindow(slideViewHolder);
        // Starts the player shared by this holder's type once its view is on screen.
        slideViewHolder.getMediaPlayer().play();
    }

    public void detachHolder(SlideViewHolder slideViewHolder) {
        Intrinsics.checkNotNullParameter(slideViewHolder, "holder");
        // The super method for the same reason: the override forwards here.
        super.onViewDetachedFromWindow(slideViewHolder);
        // Pausing rather than stopping keeps the prepared item and its position for the next
        // attach.
        slideViewHolder.getMediaPlayer().pause();
    }

    @Override
    public int getItemCount() {
        // The slides list is kept, not copied, so its size is read on every call.
        return this.slides.size();
    }

    @Override
    public long getItemId(int position) {
        // The slide value itself is the id; a position outside the list yields -1 instead of
        // throwing.
        try {
            return (long) this.slides.get(position).intValue();
        } catch (IndexOutOfBoundsException unused) {
            return -1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with slides [0, 1, 3], position 2 has view type 3 and gets a
        // SecurityTrustHolder.
        return this.slides.get(position).intValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns SlideViewHolder instances.
        bindHolder((SlideViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((SlideViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((SlideViewHolder) holder);
    }

    public void bindHolder(SlideViewHolder slideViewHolder, int position) {
        Intrinsics.checkNotNullParameter(slideViewHolder, "holder");
        // The position is unused, because each holder's content depends only on its type.
        slideViewHolder.bind();
    }
}
