/*
 * Serializes a set of KeyEntry values once, at construction, into a space-separated string of
 * "name/value" pairs, and describe() returns that fixed string joined with the entries read from
 * an ActionBarBinding. createComponent registers a factory that gets the KeyEntry set from the
 * container through container.c and takes the binding from ActionBarBinding.getInstance(). The
 * binding's entries are read again on every describe call, so changes to them show up in the
 * output while the stored keys stay as they were built.
 */
package app.keys3;

import java.util.Iterator;
import java.util.Set;

import uc.c_2;
import uc.d_2;
import uc.q_2;

/**
 * {@link KeyProvider} that serializes a set of key entries into the
 * space-separated {@code "<name>/<value>"} form and appends the entries of the source.
 */
public class KeySetProvider implements KeyProvider {

    private final String keys;
    private final ActionBarBinding source;

    KeySetProvider(final Set<KeyEntry> keys, final ActionBarBinding source) {
        this.keys = serializeKeys(keys);
        this.source = source;
    }

    public static c_2 createComponent() {
        return c_2.c(KeyProvider.class)
                .b(q_2.l(KeyEntry.class))
                .e(container -> createProvider(container))
                .d();
    }

    private static KeyProvider createProvider(final d_2 container) {
        return new KeySetProvider(container.c(KeyEntry.class), ActionBarBinding.getInstance());
    }

    /**
     * Example: entries a/1 and b/2 give "a/1 b/2". The hasNext check keeps a trailing space off,
     * an empty set gives "", and pair order follows the set's iteration order.
     */
    private static String serializeKeys(final Set<KeyEntry> entries) {
        final StringBuilder builder = new StringBuilder();
        final Iterator<KeyEntry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            final KeyEntry key = iterator.next();
            builder.append(key.getName());
            builder.append('/');
            builder.append(key.getValue());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String describe() {
        // With no source entries the stored string is returned as it is, so no stray separator
        // space is added at the end.
        if (source.getEntries().isEmpty()) {
            return keys;
        }
        return keys + " " + serializeKeys(source.getEntries());
    }
}
