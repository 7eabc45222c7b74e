/*
 * Orders snippets by title in ascending order, ignoring case, so "apple" and "Apple" compare equal
 * and "Banana" follows both.
 */
package app.pathview;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.Comparator;

public class SnippetTitleComparator
       implements Comparator<SnippetItem> {
    public int compareByTitle(SnippetItem first, SnippetItem second) {
        return first.getTitle().compareToIgnoreCase(second.getTitle());
    }
    @Override
    public int compare(SnippetItem o1, SnippetItem o2){ return compareByTitle(o1,o2); }
}
