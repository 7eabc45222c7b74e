/*
 * Wraps a section title as a list item with view type -1. Two headers are equal when their titles
 * are equal and they hash by the title. The constructor rejects a null title through Kotlin's
 * parameter check.
 */
package app.groups;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderContainer extends ListItem {
    private final String header;

    public HeaderContainer(String header) {
        super(-1, null);
        Intrinsics.checkNotNullParameter(header, "header");
        this.header = header;
    }

    public final String getHeader() {
        return this.header;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HeaderContainer)) {
            return false;
        }
        HeaderContainer that = (HeaderContainer) other;
        if (!Intrinsics.areEqual(this.header, that.header)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.header.hashCode();
    }

    public String toString() {
        return "HeaderContainer(header=" + this.header + ")";
    }
}
