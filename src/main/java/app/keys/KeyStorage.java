/*
 * Stores sets of byte-array values under byte-array keys in SharedPreferences. Both keys and
 * values are Base64-encoded, and each entry is named "key_" plus the encoded key. An in-memory map
 * holds the string sets being built. put resets an entry and rewrites it, and getValues reads it
 * back as decoded bytes.
 */
package app.keys;

import android.content.SharedPreferences;
import android.util.Base64;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class KeyStorage {
    private final Map cache;
    private final SharedPreferences prefs;

    public KeyStorage(SharedPreferences prefs) {
        this.prefs = prefs;
        this.cache = new HashMap<>();
    }

    private static String encodeKey(byte[] key) {
        // Flag 2 is NO_WRAP, so encodings carry no line breaks.
        return Base64.encodeToString(key, 2);
    }

    private void update(byte[] key, byte[] value, boolean hasKey) {
        String key_prefix = "key_" + encodeKey(key);
        SharedPreferences.Editor editor = this.prefs.edit();
        // An empty value deletes the entry from both the cache and the preferences; otherwise the
        // value joins the cached set, which is saved only when hasKey is true and removed when it
        // is false.
        if (value.length > 0) {
            Set<String> set = getOrCreateSet(key_prefix);
            set.add(encodeKey(value));
            if (hasKey) {
                editor.putStringSet(key_prefix, set);
            } else {
                editor.remove(key_prefix);
            }
        } else {
            this.cache.remove(key_prefix);
            editor.remove(key_prefix);
        }
        editor.apply();
    }

    private Set getOrCreateSet(String str) {
        Set set = (Set) this.cache.get(str);
        if (set != null) {
            return set;
        }
        set = new HashSet();
        this.cache.put(str, set);
        return set;
    }

    private static byte[] decode(String str) {
        return str == null ? null : Base64.decode(str, 2);
    }

    private static Set decodeSet(Set set) {
        Set hashSet = new HashSet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            hashSet.add(decode((String) it.next()));
        }
        return hashSet;
    }

    public Set getValues(byte[] key) {
        String key_prefix = "key_" + encodeKey(key);
        Object obj = this.prefs.getAll().get(key_prefix);
        // A plain-string entry is rewritten as a one-element set so that getStringSet can read it.
        if (obj instanceof String) {
            Set set = new HashSet();
            set.add((String) obj);
            this.prefs.edit().putStringSet(key_prefix, set).apply();
        }
        return decodeSet(this.prefs.getStringSet(key_prefix, getOrCreateSet(key_prefix)));
    }

    public void put(byte[] key, byte[] value) {
        encodeKey(key);
        boolean hasKey = this.prefs.contains("key_" + encodeKey(key));
        // First clears the key, then writes the value.
        update(key, new byte[0], true);
        // The first call dropped the cached set, so put(k, v) leaves the entry holding exactly
        // {v}, and an empty v leaves it removed.
        update(key, value, true);
    }
}
