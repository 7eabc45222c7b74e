/*
 * Orders snippets by title, ignoring case, in descending order by comparing the second title
 * against the first, so "banana" sorts before "Apple".
 */
package app.pathview;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.Comparator;

public class ReverseTitleComparator
       implements Comparator<SnippetItem> {
    public int compareByTitleDesc(SnippetItem first, SnippetItem second) {
        String title = first.getTitle();
        return second.getTitle().compareToIgnoreCase(title);
    }
    @Override
    public int compare(SnippetItem o1, SnippetItem o2){ return compareByTitleDesc(o1,o2); }
}
