/*
 * Represents a fixed set of named themes as singleton subclasses of an abstract base that stores
 * two strings, a key and a label, behind final getters. Each nested subclass has a private
 * constructor and a public static INSTANCE, and passes one literal as both key and label. Each
 * subclass also overrides equals, hashCode and toString, so that any two objects of that subclass
 * compare equal and hash alike. getKey and getLabel return the stored strings, while toString
 * returns the class name without spaces. The base's public constructor and the nested Sentinel
 * class both take an unread DefaultConstructorMarker argument, for which the shown code always
 * passes null.
 */
package app.terminal2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Theme {
    /**
     * Created when Theme is initialized, which happens before any nested subclass builds its
     * INSTANCE, because initializing a subclass first initializes its superclass. Sentinel
     * declares no fields or methods, so this object carries nothing but its identity.
     */
    public static final Sentinel SENTINEL = new Sentinel(null);

    /**
     * Set once from the constructor argument and never changed. No null check is made, though
     * every subclass here passes a non-empty string literal.
     */
    private final String key;

    /**
     * Every nested subclass passes the same literal here as for the key, so getLabel and getKey
     * currently return equal strings. They are kept in separate fields, so a subclass could show
     * different text without altering its key.
     */
    private final String label;

    /**
     * Has no state, so an instance is useful only by reference. The private no-argument
     * constructor does the work, and the public overload lets code outside this class create an
     * instance as well.
     */
    public static final class Sentinel {
        private Sentinel() {
        }

        /**
         * The marker argument is never read, so callers pass null, as the SENTINEL initializer
         * does.
         */
        public /* synthetic */ Sentinel(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Private, so it is reached only from inside Theme's own body, including through the
     * marker-taking overload below.
     */
    private Theme(String key, String label) {
        this.key = key;
        this.label = label;
    }

    /**
     * Each nested subclass calls this overload with null as the marker. The marker is ignored, and
     * both strings are forwarded unchanged to the private constructor.
     */
    public /* synthetic */ Theme(String key, String label, DefaultConstructorMarker defaultConstructorMarker) {
        this(key, label);
    }

    /**
     * Returns the stored key as given. For two-word themes the key contains a space, which
     * toString drops: for WinterNight, getKey() gives "Winter Night" while toString() gives
     * "WinterNight".
     */
    public final String getKey() {
        return this.key;
    }

    /**
     * Returns the label, which for every shown subclass is the same string as the key.
     */
    public final String getLabel() {
        return this.label;
    }

    /**
     * The key, label and toString are all "Basic", so here toString matches getKey because the key
     * has no space.
     */
    public static final class Basic extends Theme {
        public static final Basic INSTANCE = new Basic();

        private Basic() {
            super("Basic", "Basic", null);
        }

        /**
         * Identity is checked first as a fast path. After that, any object of this final class
         * counts as equal. Because instanceof yields false for null, equals(null) returns false.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Basic)) {
                return false;
            }
            return true;
        }

        /**
         * Returns a fixed constant, which keeps hashCode consistent with equals because every
         * Basic object is equal to every other.
         */
        @Override
        public int hashCode() {
            return -859020769;
        }

        @Override
        public String toString() {
            return "Basic";
        }
    }

    /**
     * The private constructor plus the INSTANCE field mean that code outside this class can get
     * only this one object, short of reflection.
     */
    public static final class Pro extends Theme {
        public static final Pro INSTANCE = new Pro();

        private Pro() {
            super("Pro", "Pro", null);
        }

        /**
         * Because the class is final, this instanceof test accepts exactly Pro objects, never a
         * further subclass.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Pro)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -881325858;
        }

        @Override
        public String toString() {
            return "Pro";
        }
    }

    /**
     * The key and label are "Peach Fresh" with a space, whereas toString gives "PeachFresh".
     * Comparing one form against the other fails: "Peach Fresh".equals("PeachFresh") is false.
     */
    public static final class PeachFresh extends Theme {
        public static final PeachFresh INSTANCE = new PeachFresh();

        private PeachFresh() {
            super("Peach Fresh", "Peach Fresh", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PeachFresh)) {
                return false;
            }
            return true;
        }

        /**
         * A literal constant rather than a value computed from the key. Equal objects still get
         * equal hashes because every PeachFresh returns this same number.
         */
        @Override
        public int hashCode() {
            return -252019220;
        }

        @Override
        public String toString() {
            return "PeachFresh";
        }
    }

    /**
     * Its key differs from the next class's key only in the last word. Since they are distinct
     * final classes, equals between WinterNight.INSTANCE and WinterDay.INSTANCE is false.
     */
    public static final class WinterNight extends Theme {
        public static final WinterNight INSTANCE = new WinterNight();

        private WinterNight() {
            super("Winter Night", "Winter Night", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof WinterNight)) {
                return false;
            }
            return true;
        }

        /**
         * Constant, so it never changes between calls, and it needs no fields because the class
         * holds no state of its own.
         */
        @Override
        public int hashCode() {
            return 697460100;
        }

        @Override
        public String toString() {
            return "WinterNight";
        }
    }

    /**
     * Same pattern again: the key and label "Winter Day" are passed twice to the base, and
     * INSTANCE is the only object that outside code can reach.
     */
    public static final class WinterDay extends Theme {
        public static final WinterDay INSTANCE = new WinterDay();

        private WinterDay() {
            super("Winter Day", "Winter Day", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof WinterDay)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1623060488;
        }

        /**
         * Returns the class name "WinterDay" with no space, unlike getKey's "Winter Day".
         */
        @Override
        public String toString() {
            return "WinterDay";
        }
    }

    /**
     * The key and label hold a two-word name with a space, while toString returns the class name
     * with the words joined.
     */
    public static final class TokyoNight extends Theme {
        public static final TokyoNight INSTANCE = new TokyoNight();

        private TokyoNight() {
            super("Tokyo Night", "Tokyo Night", null);
        }

        /**
         * Mirrors every sibling: equal only to objects of this exact class, so it is never equal
         * to the paired day theme, despite the shared first word.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TokyoNight)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 868222977;
        }

        @Override
        public String toString() {
            return "TokyoNight";
        }
    }

    /**
     * Paired with the class above by the shared first word of its key. The pairing exists only in
     * the strings; nothing in the types links the two.
     */
    public static final class TokyoDay extends Theme {
        public static final TokyoDay INSTANCE = new TokyoDay();

        private TokyoDay() {
            super("Tokyo Day", "Tokyo Day", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TokyoDay)) {
                return false;
            }
            return true;
        }

        /**
         * Negative constants are valid hash codes. The only requirement kept here is that equal
         * objects hash alike, which a single constant satisfies.
         */
        @Override
        public int hashCode() {
            return -1040446011;
        }

        @Override
        public String toString() {
            return "TokyoDay";
        }
    }

    /**
     * The key and label are both a two-word name ending in "Light". toString returns the class
     * name without the space.
     */
    public static final class TermiusLight extends Theme {
        public static final TermiusLight INSTANCE = new TermiusLight();

        private TermiusLight() {
            super("Termius Light", "Termius Light", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TermiusLight)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -585352726;
        }

        @Override
        public String toString() {
            return "TermiusLight";
        }
    }

    /**
     * The dark counterpart of the class above. Each of the two is a separate singleton with its
     * own key, so they never compare equal.
     */
    public static final class TermiusDark extends Theme {
        public static final TermiusDark INSTANCE = new TermiusDark();

        private TermiusDark() {
            super("Termius Dark", "Termius Dark", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TermiusDark)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -296222686;
        }

        /**
         * The returned text matches the class name, not getKey, so it cannot be used in place of
         * the key.
         */
        @Override
        public String toString() {
            return "TermiusDark";
        }
    }

    /**
     * The key and label are a two-word name ending in "Light", passed unchanged to the base.
     */
    public static final class SolarizedLight extends Theme {
        public static final SolarizedLight INSTANCE = new SolarizedLight();

        private SolarizedLight() {
            super("Solarized Light", "Solarized Light", null);
        }

        /**
         * Neither the key nor the label takes part in equality. Only the class of the other object
         * decides, so two objects with the same key but different classes would still differ.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SolarizedLight)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -397213196;
        }

        @Override
        public String toString() {
            return "SolarizedLight";
        }
    }

    /**
     * The dark counterpart of the class above, following the same singleton pattern.
     */
    public static final class SolarizedDark extends Theme {
        public static final SolarizedDark INSTANCE = new SolarizedDark();

        private SolarizedDark() {
            super("Solarized Dark", "Solarized Dark", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SolarizedDark)) {
                return false;
            }
            return true;
        }

        /**
         * A fixed value independent of the key. Changing the key string would leave this hash
         * unchanged.
         */
        @Override
        public int hashCode() {
            return 679677656;
        }

        @Override
        public String toString() {
            return "SolarizedDark";
        }
    }

    /**
     * The key "Silver Aerogel" has a space, which toString drops, giving "SilverAerogel".
     */
    public static final class SilverAerogel extends Theme {
        public static final SilverAerogel INSTANCE = new SilverAerogel();

        private SilverAerogel() {
            super("Silver Aerogel", "Silver Aerogel", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SilverAerogel)) {
                return false;
            }
            return true;
        }

        /**
         * Constant hash, consistent with equals, since every object of this class is equal to
         * every other.
         */
        @Override
        public int hashCode() {
            return 1566973809;
        }

        @Override
        public String toString() {
            return "SilverAerogel";
        }
    }

    /**
     * The key "Romania Night" is paired with "Romania Day" in the next class by shared wording
     * only.
     */
    public static final class RomaniaNight extends Theme {
        public static final RomaniaNight INSTANCE = new RomaniaNight();

        private RomaniaNight() {
            super("Romania Night", "Romania Night", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RomaniaNight)) {
                return false;
            }
            return true;
        }

        /**
         * The same fixed-constant approach as every sibling, with no state read.
         */
        @Override
        public int hashCode() {
            return 1409519154;
        }

        @Override
        public String toString() {
            return "RomaniaNight";
        }
    }

    /**
     * A singleton with the key and label "Romania Day". Its private constructor blocks outside
     * code from building a second instance.
     */
    public static final class RomaniaDay extends Theme {
        public static final RomaniaDay INSTANCE = new RomaniaDay();

        private RomaniaDay() {
            super("Romania Day", "Romania Day", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RomaniaDay)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 622685238;
        }

        /**
         * Returns "RomaniaDay", the spaceless class name, rather than the key.
         */
        @Override
        public String toString() {
            return "RomaniaDay";
        }
    }

    /**
     * The key "Red Sands" contains a space, so toString's "RedSands" differs from getKey.
     */
    public static final class RedSands extends Theme {
        public static final RedSands INSTANCE = new RedSands();

        private RedSands() {
            super("Red Sands", "Red Sands", null);
        }

        /**
         * The identity check returns at once for the INSTANCE itself. The instanceof branch covers
         * any other object of this class, for example one made by reflection.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RedSands)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -752076083;
        }

        @Override
        public String toString() {
            return "RedSands";
        }
    }

    /**
     * The key and label are "Plastic World", and toString returns "PlasticWorld".
     */
    public static final class PlasticWorld extends Theme {
        public static final PlasticWorld INSTANCE = new PlasticWorld();

        private PlasticWorld() {
            super("Plastic World", "Plastic World", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PlasticWorld)) {
                return false;
            }
            return true;
        }

        /**
         * A hash that stays the same on every call. No field is hashed, because the class has
         * nothing of its own to hash.
         */
        @Override
        public int hashCode() {
            return -226287167;
        }

        @Override
        public String toString() {
            return "PlasticWorld";
        }
    }

    /**
     * A two-word key ending in "Light", with the same singleton setup as the rest.
     */
    public static final class OctocatLight extends Theme {
        public static final OctocatLight INSTANCE = new OctocatLight();

        private OctocatLight() {
            super("Octocat Light", "Octocat Light", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OctocatLight)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 241665054;
        }

        @Override
        public String toString() {
            return "OctocatLight";
        }
    }

    /**
     * The dark counterpart of the class above. Equality between the two is false because each
     * tests only for its own final class.
     */
    public static final class OctocatDark extends Theme {
        public static final OctocatDark INSTANCE = new OctocatDark();

        private OctocatDark() {
            super("Octocat Dark", "Octocat Dark", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OctocatDark)) {
                return false;
            }
            return true;
        }

        /**
         * Constant hash. Distinct objects of other classes may share or differ in hash without
         * affecting equals.
         */
        @Override
        public int hashCode() {
            return -1239376018;
        }

        @Override
        public String toString() {
            return "OctocatDark";
        }
    }

    /**
     * A one-word key, so getKey, getLabel and toString all return "Ocean".
     */
    public static final class Ocean extends Theme {
        public static final Ocean INSTANCE = new Ocean();

        private Ocean() {
            super("Ocean", "Ocean", null);
        }

        /**
         * equals(null) falls through the identity check, then fails instanceof, and so returns
         * false.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Ocean)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -846969105;
        }

        @Override
        public String toString() {
            return "Ocean";
        }
    }

    /**
     * Like Ocean, a single-word key, so "Novel" comes back from all three string accessors.
     */
    public static final class Novel extends Theme {
        public static final Novel INSTANCE = new Novel();

        private Novel() {
            super("Novel", "Novel", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Novel)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -847518675;
        }

        @Override
        public String toString() {
            return "Novel";
        }
    }

    /**
     * A two-word key ending in "Light". The matching dark theme follows as a separate class.
     */
    public static final class NordLight extends Theme {
        public static final NordLight INSTANCE = new NordLight();

        private NordLight() {
            super("Nord Light", "Nord Light", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NordLight)) {
                return false;
            }
            return true;
        }

        /**
         * Fixed constant, consistent with equals.
         */
        @Override
        public int hashCode() {
            return 1350867604;
        }

        @Override
        public String toString() {
            return "NordLight";
        }
    }

    /**
     * The dark counterpart of the class above, with its own key and hash.
     */
    public static final class NordDark extends Theme {
        public static final NordDark INSTANCE = new NordDark();

        private NordDark() {
            super("Nord Dark", "Nord Dark", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NordDark)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1567351352;
        }

        /**
         * Spaceless class name, different from the spaced key that getKey returns.
         */
        @Override
        public String toString() {
            return "NordDark";
        }
    }

    /**
     * A single-word key, so toString and getKey agree for this class.
     */
    public static final class Movember extends Theme {
        public static final Movember INSTANCE = new Movember();

        private Movember() {
            super("Movember", "Movember", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Movember)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -58796862;
        }

        @Override
        public String toString() {
            return "Movember";
        }
    }

    /**
     * A single-word key, so the same string is returned by getKey, getLabel and toString.
     */
    public static final class Monokai extends Theme {
        public static final Monokai INSTANCE = new Monokai();

        private Monokai() {
            super("Monokai", "Monokai", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Monokai)) {
                return false;
            }
            return true;
        }

        /**
         * A constant hash. Nothing here depends on the key, so renaming the key leaves hashing
         * unaffected.
         */
        @Override
        public int hashCode() {
            return 683747777;
        }

        @Override
        public String toString() {
            return "Monokai";
        }
    }

    /**
     * A two-word key ending in "Light", passed as both key and label.
     */
    public static final class MaterialLight extends Theme {
        public static final MaterialLight INSTANCE = new MaterialLight();

        private MaterialLight() {
            super("Material Light", "Material Light", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof MaterialLight)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 2117733664;
        }

        @Override
        public String toString() {
            return "MaterialLight";
        }
    }

    /**
     * The dark counterpart of the class above. The two differ in key, hash and class, and equals
     * keeps them apart.
     */
    public static final class MaterialDark extends Theme {
        public static final MaterialDark INSTANCE = new MaterialDark();

        private MaterialDark() {
            super("Material Dark", "Material Dark", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof MaterialDark)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1455952340;
        }

        @Override
        public String toString() {
            return "MaterialDark";
        }
    }

    /**
     * A single-word key, "Manhattan", shared by getKey, getLabel and toString.
     */
    public static final class Manhattan extends Theme {
        public static final Manhattan INSTANCE = new Manhattan();

        private Manhattan() {
            super("Manhattan", "Manhattan", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Manhattan)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1113016945;
        }

        @Override
        public String toString() {
            return "Manhattan";
        }
    }

    /**
     * The key "Man Page" has a space, so toString gives "ManPage" instead.
     */
    public static final class ManPage extends Theme {
        public static final ManPage INSTANCE = new ManPage();

        private ManPage() {
            super("Man Page", "Man Page", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ManPage)) {
                return false;
            }
            return true;
        }

        /**
         * Constant hash, matching the equals contract, because all ManPage objects are equal.
         */
        @Override
        public int hashCode() {
            return 282006714;
        }

        @Override
        public String toString() {
            return "ManPage";
        }
    }

    /**
     * A single-word key, so all three string accessors return the same text.
     */
    public static final class Homebrew extends Theme {
        public static final Homebrew INSTANCE = new Homebrew();

        private Homebrew() {
            super("Homebrew", "Homebrew", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Homebrew)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -440888624;
        }

        @Override
        public String toString() {
            return "Homebrew";
        }
    }

    /**
     * The key, label and toString are all "Halloween".
     */
    public static final class Halloween extends Theme {
        public static final Halloween INSTANCE = new Halloween();

        private Halloween() {
            super("Halloween", "Halloween", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Halloween)) {
                return false;
            }
            return true;
        }

        /**
         * Returns the same number on every call, as required for objects that are always equal to
         * each other.
         */
        @Override
        public int hashCode() {
            return -87131714;
        }

        @Override
        public String toString() {
            return "Halloween";
        }
    }

    /**
     * A two-word key ending in "Light". The dark variant follows as its own singleton.
     */
    public static final class GruvboxLight extends Theme {
        public static final GruvboxLight INSTANCE = new GruvboxLight();

        private GruvboxLight() {
            super("Gruvbox Light", "Gruvbox Light", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GruvboxLight)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 267567046;
        }

        @Override
        public String toString() {
            return "GruvboxLight";
        }
    }

    /**
     * The dark counterpart of the class above, with equality limited to its own final class.
     */
    public static final class GruvboxDark extends Theme {
        public static final GruvboxDark INSTANCE = new GruvboxDark();

        private GruvboxDark() {
            super("Gruvbox Dark", "Gruvbox Dark", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GruvboxDark)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1377087802;
        }

        /**
         * Joins the key's two words without a space, so it does not match getKey.
         */
        @Override
        public String toString() {
            return "GruvboxDark";
        }
    }

    /**
     * A single-word key: getKey(), getLabel() and toString() all give "Grass".
     */
    public static final class Grass extends Theme {
        public static final Grass INSTANCE = new Grass();

        private Grass() {
            super("Grass", "Grass", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Grass)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -853913689;
        }

        @Override
        public String toString() {
            return "Grass";
        }
    }

    /**
     * A single-word key, so toString matches getKey here.
     */
    public static final class Dracula extends Theme {
        public static final Dracula INSTANCE = new Dracula();

        private Dracula() {
            super("Dracula", "Dracula", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Dracula)) {
                return false;
            }
            return true;
        }

        /**
         * A fixed constant, consistent with equals.
         */
        @Override
        public int hashCode() {
            return 1359683371;
        }

        @Override
        public String toString() {
            return "Dracula";
        }
    }

    /**
     * The key, label and toString are all "Diwali".
     */
    public static final class Diwali extends Theme {
        public static final Diwali INSTANCE = new Diwali();

        private Diwali() {
            super("Diwali", "Diwali", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Diwali)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -795081733;
        }

        @Override
        public String toString() {
            return "Diwali";
        }
    }

    /**
     * The key "Dia De Muertos" has two spaces, and toString removes both, giving "DiaDeMuertos".
     */
    public static final class DiaDeMuertos extends Theme {
        public static final DiaDeMuertos INSTANCE = new DiaDeMuertos();

        private DiaDeMuertos() {
            super("Dia De Muertos", "Dia De Muertos", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DiaDeMuertos)) {
                return false;
            }
            return true;
        }

        /**
         * The constant hash ignores the multi-word key entirely, so the key's spacing has no
         * effect on hashing.
         */
        @Override
        public int hashCode() {
            return -552684299;
        }

        @Override
        public String toString() {
            return "DiaDeMuertos";
        }
    }

    /**
     * Its key "Cyberpunk Scarlet" starts with the full key of the next class, "Cyberpunk". A
     * prefix test on keys would match both, while equals tells them apart by class.
     */
    public static final class CyberpunkScarlet extends Theme {
        public static final CyberpunkScarlet INSTANCE = new CyberpunkScarlet();

        private CyberpunkScarlet() {
            super("Cyberpunk Scarlet", "Cyberpunk Scarlet", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CyberpunkScarlet)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 848371342;
        }

        @Override
        public String toString() {
            return "CyberpunkScarlet";
        }
    }

    /**
     * A single-word key, which is also a prefix of the key above. equals compares classes, so
     * CyberpunkScarlet.INSTANCE is never equal to this one.
     */
    public static final class Cyberpunk extends Theme {
        public static final Cyberpunk INSTANCE = new Cyberpunk();

        private Cyberpunk() {
            super("Cyberpunk", "Cyberpunk", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Cyberpunk)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1244947508;
        }

        @Override
        public String toString() {
            return "Cyberpunk";
        }
    }

    /**
     * The key contains a digit and no space, so getKey and toString both return "Cobalt2".
     */
    public static final class Cobalt2 extends Theme {
        public static final Cobalt2 INSTANCE = new Cobalt2();

        private Cobalt2() {
            super("Cobalt2", "Cobalt2", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Cobalt2)) {
                return false;
            }
            return true;
        }

        /**
         * Constant hash, like every sibling, with no field read.
         */
        @Override
        public int hashCode() {
            return 387147728;
        }

        @Override
        public String toString() {
            return "Cobalt2";
        }
    }

    /**
     * A two-word key whose first word it shares with the next class. Each is a separate singleton.
     */
    public static final class CatppuccinMocha extends Theme {
        public static final CatppuccinMocha INSTANCE = new CatppuccinMocha();

        private CatppuccinMocha() {
            super("Catppuccin Mocha", "Catppuccin Mocha", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CatppuccinMocha)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 2054354407;
        }

        @Override
        public String toString() {
            return "CatppuccinMocha";
        }
    }

    /**
     * Same first word as the class above, but a distinct final class, so equality and hashing keep
     * the two apart.
     */
    public static final class CatppuccinLatte extends Theme {
        public static final CatppuccinLatte INSTANCE = new CatppuccinLatte();

        private CatppuccinLatte() {
            super("Catppuccin Latte", "Catppuccin Latte", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CatppuccinLatte)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 2053030525;
        }

        /**
         * Returns the class name without the space, unlike getKey.
         */
        @Override
        public String toString() {
            return "CatppuccinLatte";
        }
    }

    /**
     * A single-word key, "Aubergine", identical across getKey, getLabel and toString.
     */
    public static final class Aubergine extends Theme {
        public static final Aubergine INSTANCE = new Aubergine();

        private Aubergine() {
            super("Aubergine", "Aubergine", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Aubergine)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -306592283;
        }

        @Override
        public String toString() {
            return "Aubergine";
        }
    }

    /**
     * A two-word key ending in "Light", paired by wording with the dark class that follows.
     */
    public static final class AyuLight extends Theme {
        public static final AyuLight INSTANCE = new AyuLight();

        private AyuLight() {
            super("Ayu Light", "Ayu Light", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AyuLight)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 735586376;
        }

        @Override
        public String toString() {
            return "AyuLight";
        }
    }

    /**
     * The dark counterpart of the class above, with the same singleton setup.
     */
    public static final class AyuDark extends Theme {
        public static final AyuDark INSTANCE = new AyuDark();

        private AyuDark() {
            super("Ayu Dark", "Ayu Dark", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AyuDark)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1084895740;
        }

        @Override
        public String toString() {
            return "AyuDark";
        }
    }

    /**
     * A three-word key with two spaces, both of which toString drops.
     */
    public static final class AtomOneLight extends Theme {
        public static final AtomOneLight INSTANCE = new AtomOneLight();

        private AtomOneLight() {
            super("Atom One Light", "Atom One Light", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AtomOneLight)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 275321776;
        }

        @Override
        public String toString() {
            return "AtomOneLight";
        }
    }

    /**
     * The dark counterpart of the class above, again with a three-word key and a spaceless
     * toString.
     */
    public static final class AtomOneDark extends Theme {
        public static final AtomOneDark INSTANCE = new AtomOneDark();

        private AtomOneDark() {
            super("Atom One Dark", "Atom One Dark", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AtomOneDark)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 147183004;
        }

        @Override
        public String toString() {
            return "AtomOneDark";
        }
    }

    /**
     * Its key begins with digits and shares no word with the class name's first part. getKey()
     * returns "1984 Light" while toString() returns "Orwell1984Light", so neither string can be
     * derived from the other.
     */
    public static final class Orwell1984Light extends Theme {
        public static final Orwell1984Light INSTANCE = new Orwell1984Light();

        private Orwell1984Light() {
            super("1984 Light", "1984 Light", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Orwell1984Light)) {
                return false;
            }
            return true;
        }

        /**
         * A negative constant is a valid hash. Only consistency with equals is needed, and a
         * single constant gives it.
         */
        @Override
        public int hashCode() {
            return -1177858318;
        }

        @Override
        public String toString() {
            return "Orwell1984Light";
        }
    }

    /**
     * The dark counterpart of the class above. Its key "1984 Dark" likewise differs from its
     * toString text.
     */
    public static final class Orwell1984Dark extends Theme {
        public static final Orwell1984Dark INSTANCE = new Orwell1984Dark();

        private Orwell1984Dark() {
            super("1984 Dark", "1984 Dark", null);
        }

        /**
         * As in every subclass, equality depends only on the other object's class, not on the key
         * or label strings.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Orwell1984Dark)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -730977766;
        }

        @Override
        public String toString() {
            return "Orwell1984Dark";
        }
    }
}
