/*
 * Orders snippets by id, largest first, by comparing the second id against the first, so ids 5 and
 * 9 sort as 9, 5.
 */
package app.pathview;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.Comparator;

public class SnippetIdComparator
       implements Comparator<SnippetItem> {
    public int compareById(SnippetItem first, SnippetItem second) {
        return Long.valueOf(second.getId()).compareTo(first.getId());
    }
    @Override
    public int compare(SnippetItem o1, SnippetItem o2){ return compareById(o1,o2); }
}
