/*
 * Navigation arguments for the snippet package editor, holding one long, snippetPackageToEditId,
 * in a map keyed by that name. fromBundle and toBundle convert to and from a Bundle, and both use
 * -1 when the key is missing. The Builder fills a separate map that build copies into a new
 * instance.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SnippetPackageEditorScreenArgs implements NavArgs {

    private final HashMap arguments;

    private SnippetPackageEditorScreenArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Copies the builder's entries into a fresh map, so setting values on the builder after build
     * does not change the built arguments.
     */
    private SnippetPackageEditorScreenArgs(HashMap argumentsMap) {
        this.arguments = new HashMap();
        arguments.putAll(argumentsMap);
    }

    public static SnippetPackageEditorScreenArgs fromBundle(Bundle bundle) {
        SnippetPackageEditorScreenArgs __result = new SnippetPackageEditorScreenArgs();
        // Sets the class loader before reading so the bundle can unparcel values with this class's
        // loader.
        bundle.setClassLoader(SnippetPackageEditorScreenArgs.class.getClassLoader());
        if (bundle.containsKey("snippetPackageToEditId")) {
            long snippetPackageToEditId;
            snippetPackageToEditId = bundle.getLong("snippetPackageToEditId");
            __result.arguments.put("snippetPackageToEditId", snippetPackageToEditId);
        } else {
            // An absent key becomes -1, so args produced by fromBundle always hold a value for the
            // getter.
            __result.arguments.put("snippetPackageToEditId", -1L);
        }
        return __result;
    }

    public long getSnippetPackageToEditId() {
        // Unboxes the stored Long. The key must be present, which fromBundle guarantees but a
        // Builder that never set the id does not.
        return (long) arguments.get("snippetPackageToEditId");
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("snippetPackageToEditId")) {
            long snippetPackageToEditId = (Long) arguments.get("snippetPackageToEditId");
            __result.putLong("snippetPackageToEditId", snippetPackageToEditId);
        } else {
            __result.putLong("snippetPackageToEditId", -1L);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SnippetPackageEditorScreenArgs that = (SnippetPackageEditorScreenArgs) object;
        // Two instances differ if only one of them holds the key. Otherwise they are compared by
        // the id value.
        if (arguments.containsKey("snippetPackageToEditId") != that.arguments.containsKey("snippetPackageToEditId")) {
            return false;
        }
        return getSnippetPackageToEditId() == that.getSnippetPackageToEditId();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the 64-bit id into an int by XORing its high and low halves. For id 5 the result
        // is 31*1 + 5 = 36. For -1 the halves cancel to 0, giving 31.
        result = 31 * result + (int)(getSnippetPackageToEditId() ^ (getSnippetPackageToEditId() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "SnippetPackageEditorScreenArgs{"
                + "snippetPackageToEditId=" + getSnippetPackageToEditId()
                + "}";
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        public SnippetPackageEditorScreenArgs build() {
            SnippetPackageEditorScreenArgs result = new SnippetPackageEditorScreenArgs(arguments);
            return result;
        }

        /**
         * Returns the builder itself so calls can be chained before build.
         */
        public Builder setSnippetPackageToEditId(long snippetPackageToEditId) {
            this.arguments.put("snippetPackageToEditId", snippetPackageToEditId);
            return this;
        }
    }
}
