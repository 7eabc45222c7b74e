/*
 * Builds the terminal's display configuration from stored preferences, then lets the connection
 * and its host override parts of it. The superclass first loads the keep-alive and permission
 * values. Font, colors, buffer size and emulation come from the store with fallbacks, and the grid
 * size is either taken from the caller or derived from the display and glyph metrics. Precedence
 * for the scheme and font size is connection, then host, then stored setting.
 */
package terminalconfig;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;

import app.di.KeyValueRepository;
import app.di.ServiceLocator;
import app.hosts.config.HostConfigResolver;
import app.terminal2.TerminalRenderSettings;
import app.terminal2.TerminalSchemeRepository;

import logging.ErrorLogger;

import connection.ConnectionType;

import java.util.Arrays;

public class TerminalSettings extends SessionSettings {
    private final TerminalRenderSettings emulatorSettings;
    private int swipeTimer;
    private int fontSize;
    private int backBufferSize;
    private String colorScheme;
    private final String emulationKey;
    private int columns;
    private int rows;
    private int widthPx;
    private int heightPx;

    /**
     * Passes null sizes, so the grid is always derived from the display size (or left at the
     * defaults).
     */
    public TerminalSettings(KeyValueRepository keyValueRepository, AssetManager asset, Connection connection, float displayScale) {
        this(keyValueRepository, asset, connection, null, null, null, null, displayScale);
    }

    /**
     * Looks up the stored hotkeys choice in a resource array. List.indexOf gives -1 when the
     * stored string is not one of the array's values, and that index is passed on to
     * setCursorWidth.
     */
    private int findHotkeysIndex(KeyValueRepository keyValueRepository) {
        Context context = TermiusApplication.getAppContext();
        String currentHotkeysSetting = keyValueRepository.getString(context.getString(R.string.settings_key_hotkeys_settings), context.getString(R.string.settings_hotkeys_default_value));
        return Arrays.asList(context.getResources().getStringArray(R.array.terminal_hotkeys_setting_value)).indexOf(currentHotkeysSetting);
    }

    public int getBackBufferSize() {
        return this.backBufferSize;
    }

    public String getColorScheme() {
        return this.colorScheme;
    }

    public int getColumns() {
        return this.columns;
    }

    public int getSwipeTimer() {
        return this.swipeTimer;
    }

    public String getEmulationKey() {
        return this.emulationKey;
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public int getRows() {
        return this.rows;
    }

    public TerminalRenderSettings getEmulatorSettings() {
        return this.emulatorSettings;
    }

    public int getHeightPx() {
        return this.heightPx;
    }

    public int getWidthPx() {
        return this.widthPx;
    }

    public TerminalSettings(KeyValueRepository keyValueRepository, AssetManager asset, Connection connection, Integer widthPx, Integer heightPx, Integer columns, Integer rows, float displayScale) {
        super(keyValueRepository);
        // Grid defaults that remain only when no sizes are given and the window manager is
        // unavailable.
        this.widthPx = 480;
        this.heightPx = 640;
        this.columns = 80;
        this.rows = 20;
        this.emulatorSettings = new TerminalRenderSettings();
        // Style 0 is Typeface.NORMAL, applied to the font file named in the store.
        Typeface typeface = Typeface.create(Typeface.createFromAsset(asset, keyValueRepository.getString("fontTerminal", "fonts/SourceCodePro-Medium.ttf")), 0);
        this.emulatorSettings.setTypeface(typeface);

        // An unparsable swipe timer falls back to 125 and the exception is logged, unlike the
        // silent fallbacks below.
        try {
            this.swipeTimer = Integer.parseInt(keyValueRepository.getString("swipe_timer_serverauditor", "125"));
        } catch (NumberFormatException e) {
            this.swipeTimer = 125;
            ErrorLogger.INSTANCE.logException(e);
        }

        String savedFontSize = keyValueRepository.getString("fontSize", "8");
        String sBackBuffer = keyValueRepository.getString("sizeBackBuffer", "1000");
        int colorFont = keyValueRepository.getInt("colorFont", -16777216);
        int colorBack = keyValueRepository.getInt("colorBack", -1);
        int colorCursor = keyValueRepository.getInt("colorCursor", Color.argb(50, 0, 255, 0));
        // Colors are stored as packed ARGB ints; the cursor and selection defaults are translucent
        // (alpha 50 and 100).
        int colorSelection = keyValueRepository.getInt("colorSelection", Color.argb(100, 0, 0, 0));

        // The fallback reparses the literal default, giving 1000.
        try {
            this.backBufferSize = Integer.parseInt(sBackBuffer);
        } catch (NumberFormatException e) {
            this.backBufferSize = Integer.parseInt("1000");
        }

        int fontSize;

        try {
            fontSize = Integer.parseInt(savedFontSize);
        } catch (NumberFormatException e) {
            fontSize = Integer.parseInt("8");
        }

        // Accepts 2 to 72 inclusive. For example, size 9 at scale 1.5 gives 13.5, truncated to a
        // text size of 13. Size 100 is out of range, so it becomes 12 * scale and fontSize is 12.
        if (fontSize <= 72 && fontSize >= 2) {
            this.emulatorSettings.setTextSize((int)((float)fontSize * displayScale));
            this.fontSize = fontSize;
        } else {
            this.emulatorSettings.setTextSize((int)(12.0F * displayScale));
            this.fontSize = 12;
        }

        // The connection size overrides only the rendered text size, and -1 means it is unset;
        // fontSize itself is overwritten later by a connection or host size other than -1.
        if (connection != null && connection.getFontSize() != null && connection.getFontSize() != -1) {
            this.emulatorSettings.setTextSize((int)((float)connection.getFontSize() * displayScale));
        }

        this.emulatorSettings.setBackgroundColor(colorBack);
        this.emulatorSettings.setFontColor(colorFont);
        this.emulatorSettings.setCursorColor(colorCursor);
        this.emulatorSettings.setSelectionColor(colorSelection);
        this.emulationKey = keyValueRepository.getString("emulationkey", "xterm-256color");
        this.colorScheme = keyValueRepository.getString("color_scheme_settings", TerminalSchemeRepository.Companion.getDefaultScheme().getName());
        // Blinking is false unless the connection supplies a backspace type, whose value is then
        // passed to setBlinking.
        this.emulatorSettings.setBlinking(false);
        if (connection != null && connection.getBackspaceType() != null) {
            this.emulatorSettings.setBlinking(connection.getBackspaceType());
        }

        this.emulatorSettings.setCursorWidth(this.findHotkeysIndex(keyValueRepository));
        // All four values must be non-null; if any one is missing, all four are derived.
        if (widthPx != null && heightPx != null && columns != null && rows != null) {
            this.widthPx = widthPx;
            this.heightPx = heightPx;
            this.columns = columns;
            this.rows = rows;
        } else {
            // Derive the terminal grid from the display size and the glyph metrics of "X"
            float[] widths = new float[1];
            WindowManager windowManager = (WindowManager)TermiusApplication.getAppContext().getSystemService("window");
            // Without a window manager, the 480x640 and 80x20 defaults are kept.
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                Paint paint = new Paint();
                // Uses the already-scaled text size, so any connection font size override changes
                // the derived grid.
                paint.setTextSize((float)this.emulatorSettings.getTextSize());
                paint.setTypeface(this.emulatorSettings.getTypeface());
                paint.getTextWidths("X", widths);
                // The width is truncated to whole pixels. For example, a 1080-pixel-wide display
                // with 12-pixel glyphs gives 90 columns.
                int charWidth = (int)widths[0];
                // The line height spans the font's bottom to its top metrics; the rows are the
                // display height divided by it, also truncated.
                int fontHeight = paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top;
                Point outSize = new Point();
                display.getSize(outSize);
                this.widthPx = outSize.x;
                this.heightPx = outSize.y;
                this.columns = this.widthPx / charWidth;
                this.rows = this.heightPx / fontHeight;
            }
        }

        Host connectionHost = null;
        // The host is loaded only when the connection names a host id.
        if (connection != null && connection.getHostId() != null) {
            connectionHost = ServiceLocator.getInstance().getHostDBRepository().loadHost(connection.getHostId());
        }

        if (connectionHost != null) {
            // For ssh and local connections, group defaults are applied and the telnet config is
            // cleared. For telnet, the ssh config is cleared instead. Other types leave the host
            // untouched.
            switch (connection.getType()) {
                case ssh:
                case local:
                    HostConfigResolver.applyGroupDefaults(connectionHost);
                    connectionHost.setConfig(ConnectionType.telnet, null);
                    break;
                case telnet:
                    HostConfigResolver.applyGroupDefaults(connectionHost);
                    connectionHost.setConfig(ConnectionType.ssh, null);
            }

            // An empty or null connection scheme defers to the host's; if both are empty, the
            // stored setting stays.
            if (!TextUtils.isEmpty(connection.getColorScheme())) {
                this.colorScheme = connection.getColorScheme();
            } else if (!TextUtils.isEmpty(connectionHost.getColorScheme())) {
                this.colorScheme = connectionHost.getColorScheme();
            }

            // The host's font size changes only this field; the rendered text size was already set
            // from the stored or connection value.
            if (connection.getFontSize() != null && connection.getFontSize() != -1) {
                this.fontSize = connection.getFontSize();
            } else if (connectionHost.getFontSize() != null && connectionHost.getFontSize() != -1) {
                this.fontSize = connectionHost.getFontSize();
            }
        } else if (connection != null) {
            if (!TextUtils.isEmpty(connection.getColorScheme())) {
                this.colorScheme = connection.getColorScheme();
            }

            if (connection.getFontSize() != null && connection.getFontSize() != -1) {
                this.fontSize = connection.getFontSize();
            }
        }
    }
}
