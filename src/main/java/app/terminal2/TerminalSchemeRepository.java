/*
 * Loads the built-in terminal color schemes from JSON assets and serves them by name. On first use
 * the singleton reads terminal_schemes/<theme key>.json for each theme in BUILT_IN_SCHEMES, parses
 * it with Gson into a TerminalScheme and converts that to a ColorScheme of parsed color ints,
 * keeping theme order in a LinkedHashSet. Themes whose asset cannot be opened or read are left
 * out. A lookup that finds no scheme with the given name falls back to the hard-coded default
 * scheme built in the static initializer.
 */
package app.terminal2;

import android.content.Context;
import android.graphics.Color;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.models.TerminalScheme;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class TerminalSchemeRepository
{

    public static final int PALETTE_SIZE = 8;
    private static final LinkedHashSet<Theme> BUILT_IN_SCHEMES;
    private static TerminalSchemeRepository instance;

    private final Context context;
    private final LinkedHashSet<ColorScheme> schemes;

    private static final TerminalScheme DEFAULT_SCHEME; //Default Dark

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    private TerminalSchemeRepository(Context context)
    {
        super();
        this.context = context;
        schemes = loadSchemes();
    }

    /**
     * Works in two passes: load each theme's JSON and drop the nulls, then convert each loaded
     * scheme. A scheme that loads but fails conversion, such as one with a missing palette entry
     * or an unparsable color, throws out of the constructor instead of being skipped.
     */
    private LinkedHashSet<ColorScheme> loadSchemes()
    {
        Collection<Theme> themes = TerminalSchemeRepository.BUILT_IN_SCHEMES;
        List<TerminalScheme> loaded = new ArrayList<>();

        for (Theme theme : themes) {
            TerminalScheme it = this.loadScheme(theme);

            if (it != null) {
                loaded.add(it);
            }
        }

        // collectionSizeOrDefault returns the size of loaded here because it is a collection, so
        // the list is presized exactly.
        Collection<ColorScheme> converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(
                loaded, 10));

        for (TerminalScheme it : loaded) {
            converted.add(this.toColorScheme(it));
        }

        // The set keeps load order; entries collapse only where ColorScheme.equals treats them as
        // equal.
        return new LinkedHashSet<>(converted);
    }

    /**
     * Returns null when the asset cannot be opened, read or closed; malformed JSON makes Gson
     * throw an unchecked exception, which is neither IOException nor NullPointerException and so
     * is rethrown.
     */
    private final TerminalScheme loadScheme(Theme theme) {

        TerminalScheme scheme = null;

        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("terminal_schemes/" + theme.getKey() + ".json"), Charsets.UTF_8), 8192);
        } catch (IOException | NullPointerException e) {
            return scheme;
        }
        String json;

        try {
            // Mirrors a Kotlin use block: when reading fails, closeFinally closes the reader and
            // attaches any close failure to the read failure as suppressed before the read failure
            // is rethrown; on success it closes with no cause.
            try {
                json = TextStreamsKt.readText(reader);
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(reader, throwable);
                throw throwable;
            }
            CloseableKt.closeFinally(reader, null);
            // Parsing runs only after the reader is closed, so a parse error never leaves the
            // asset stream open.
            scheme = new Gson().fromJson(json, TerminalScheme.class);
        } catch (Exception e) {
            // Kotlin calls declare no checked exceptions, so read failures are matched at runtime
            if (e instanceof IOException || e instanceof NullPointerException) {
                return scheme;
            }
            throw e;
        }

        return scheme;
    }

    /**
     * Reads palette entries in pairs, index i with i + 8 for i from 0 to 7, so the list needs at
     * least 16 entries. Only the selection color goes through normalizeColor, so the other strings
     * must already be in a form Color.parseColor accepts. The foreground color fills both of the
     * last two arguments.
     */
    public final ColorScheme toColorScheme(TerminalScheme terminalScheme) {
        return new ColorScheme(terminalScheme.getName(),
                Color.parseColor(terminalScheme.getBackgroundColor()),
                Color.parseColor(normalizeColor(terminalScheme.getSelectionColor())),
                Color.parseColor(terminalScheme.getCursorColor()),
                Color.parseColor(terminalScheme.getColorPaletteOverrides().get(0)),
                Color.parseColor(terminalScheme.getColorPaletteOverrides().get(8)),
                Color.parseColor(terminalScheme.getColorPaletteOverrides().get(1)),
                Color.parseColor(terminalScheme.getColorPaletteOverrides().get(9)),
                Color.parseColor(terminalScheme.getColorPaletteOverrides().get(2)),
                Color.parseColor(terminalScheme.getColorPaletteOverrides().get(10)),
                Color.parseColor(terminalScheme.getColorPaletteOverrides().get(3)),
                Color.parseColor(terminalScheme.getColorPaletteOverrides().get(11)),
                Color.parseColor(terminalScheme.getColorPaletteOverrides().get(4)),
                Color.parseColor(terminalScheme.getColorPaletteOverrides().get(12)),
                Color.parseColor(terminalScheme.getColorPaletteOverrides().get(5)),
                Color.parseColor(terminalScheme.getColorPaletteOverrides().get(13)),
                Color.parseColor(terminalScheme.getColorPaletteOverrides().get(6)),
                Color.parseColor(terminalScheme.getColorPaletteOverrides().get(14)),
                Color.parseColor(terminalScheme.getColorPaletteOverrides().get(7)),
                Color.parseColor(terminalScheme.getColorPaletteOverrides().get(15)),
                Color.parseColor(terminalScheme.getForegroundColor()),
                Color.parseColor(terminalScheme.getForegroundColor()));
    }

    /**
     * Linear scan that returns the first scheme whose name matches; Intrinsics.areEqual is
     * null-safe, so a null name matches a scheme whose name is null. When nothing matches, a new
     * ColorScheme is converted from DEFAULT_SCHEME on each such call.
     */
    public final ColorScheme findSchemeByName(String name) {

        ColorScheme scheme = null;
        for (ColorScheme candidate : this.schemes) {
            if (Intrinsics.areEqual(candidate.getName(), name)) {
                scheme = candidate;
                break;
            }
        }

        if (scheme == null) {
            scheme = toColorScheme(DEFAULT_SCHEME);
        }

        return scheme;
    }

    /**
     * Returns the repository's own set, not a copy, so changes made by callers affect later
     * lookups.
     */
    public final LinkedHashSet<ColorScheme> getSchemes() {
        return this.schemes;
    }

    // "#RRGGBBAA" becomes "#AARRGGBB", the form Color.parseColor expects
    private final String normalizeColor(String color) {
        // For example "#21b56880" becomes "#8021b568"; a string of any other length, or one not
        // starting with '#', passes through unchanged.
        return color.length() == 9 && color.charAt(0) == '#' ? "#" + color.substring(7) + color.substring(1, 3) + color.substring(3, 5) + color.substring(5, 7) : color;
    }

    static {
        Theme[] themes = new Theme[]{Theme.TermiusDark.INSTANCE, Theme.TermiusLight.INSTANCE, Theme.Cobalt2.INSTANCE, Theme.OctocatDark.INSTANCE, Theme.OctocatLight.INSTANCE, Theme.AyuDark.INSTANCE, Theme.AyuLight.INSTANCE, Theme.Cyberpunk.INSTANCE, Theme.CyberpunkScarlet.INSTANCE, Theme.RomaniaNight.INSTANCE, Theme.RomaniaDay.INSTANCE, Theme.Aubergine.INSTANCE, Theme.PeachFresh.INSTANCE, Theme.Orwell1984Dark.INSTANCE, Theme.Orwell1984Light.INSTANCE, Theme.WinterNight.INSTANCE, Theme.WinterDay.INSTANCE, Theme.TokyoNight.INSTANCE, Theme.TokyoDay.INSTANCE, Theme.CatppuccinLatte.INSTANCE, Theme.CatppuccinMocha.INSTANCE, Theme.Diwali.INSTANCE, Theme.Movember.INSTANCE, Theme.AtomOneDark.INSTANCE, Theme.AtomOneLight.INSTANCE, Theme.Halloween.INSTANCE, Theme.DiaDeMuertos.INSTANCE, Theme.GruvboxDark.INSTANCE, Theme.GruvboxLight.INSTANCE, Theme.MaterialDark.INSTANCE, Theme.MaterialLight.INSTANCE, Theme.Manhattan.INSTANCE, Theme.PlasticWorld.INSTANCE, Theme.Basic.INSTANCE, Theme.Homebrew.INSTANCE, Theme.Grass.INSTANCE, Theme.ManPage.INSTANCE, Theme.Novel.INSTANCE, Theme.Ocean.INSTANCE, Theme.Pro.INSTANCE, Theme.RedSands.INSTANCE, Theme.SolarizedDark.INSTANCE, Theme.SolarizedLight.INSTANCE, Theme.SilverAerogel.INSTANCE, Theme.Dracula.INSTANCE, Theme.Monokai.INSTANCE, Theme.NordLight.INSTANCE, Theme.NordDark.INSTANCE};
        // linkedSetOf keeps the array's order, which becomes the load order and the order of
        // getSchemes.
        BUILT_IN_SCHEMES = SetsKt.linkedSetOf(themes);
        // Built in code rather than read from assets, so the fallback in findSchemeByName works
        // even when no asset loads; toColorScheme pairs index i with i + 8 in this 16-entry
        // palette list.
        DEFAULT_SCHEME = new TerminalScheme(Theme.TermiusDark.INSTANCE.getKey(),
                CollectionsKt.listOf(new String[]{"#343851", "#f24e50", "#008463", "#eca855", "#08639f", "#c13282", "#2091f6", "#e2e3e8", "#8d91a5", "#ff7375", "#3ed7be", "#fdc47d",  "#6ba0c3", "#ff7dc5", "#44a7ff", "#ffffff"}),
                "#141729", "#21b568", "#21b568", "#21b56880");}


    /**
     * Ignores the marker and delegates to the private constructor.
     */
    public TerminalSchemeRepository(Context context, DefaultConstructorMarker marker) {
        this(context);
    }

    public static final class Companion {

        private Companion() {
        }

        public final TerminalScheme getDefaultScheme() {
            return TerminalSchemeRepository.getDefaultScheme();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }


        /**
         * Creates the repository on the first call, which loads every scheme; later calls return
         * that same instance and ignore the Context passed in.
         */
        public final TerminalSchemeRepository getInstance(Context context) {
            if(TerminalSchemeRepository.getInstance() == null)
            {
                TerminalSchemeRepository.setInstance(new TerminalSchemeRepository(context, (DefaultConstructorMarker) null));
            }

            return TerminalSchemeRepository.getInstance();
        }
    }

    public static final TerminalScheme getDefaultScheme() {
        return TerminalSchemeRepository.DEFAULT_SCHEME;
    }

    public static final TerminalSchemeRepository getInstance() {
        return TerminalSchemeRepository.instance;
    }

    public static final void setInstance(TerminalSchemeRepository repository) {
        TerminalSchemeRepository.instance = repository;
    }

    public static final TerminalSchemeRepository obtain(Context context) {
        return TerminalSchemeRepository.Companion.getInstance(context);
    }
}
