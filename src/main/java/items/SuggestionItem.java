package items;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.Locale;

import app.connections.icons.GrayscaleDrawableLoader;

/**
 * A row of the quick-connect suggestions: a connection to start (its title the host's name, its
 * text the command line that reaches it), an action item such as the Bonjour search, a hint, or a
 * section header (only a header title).
 */
public class SuggestionItem {
    private final String title;
    private String description;
    private final String text;
    private final Connection connection;
    private final GrayscaleDrawableLoader icon;
    private final int sectionTitleRes;
    private final int headerTitleRes;
    private final String action;
    private final boolean hint;

    SuggestionItem(String title, String description, String text, Connection connection,
                   GrayscaleDrawableLoader icon, int sectionTitleRes, int headerTitleRes,
                   String action, boolean hint) {
        this.title = title;
        this.description = description;
        this.text = text;
        this.connection = connection;
        this.icon = icon;
        this.sectionTitleRes = sectionTitleRes;
        this.headerTitleRes = headerTitleRes;
        this.action = action;
        this.hint = hint;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasDescription() {
        return !TextUtils.isEmpty(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** What a tap puts in the quick-connect line. */
    public String getText() {
        return text != null ? text : title;
    }

    public Connection getConnection() {
        return connection;
    }

    public GrayscaleDrawableLoader getIcon() {
        return icon;
    }

    public int getSectionTitleRes() {
        return sectionTitleRes;
    }

    public int getHeaderTitleRes() {
        return headerTitleRes;
    }

    public String getAction() {
        return action;
    }

    public boolean isHint() {
        return hint;
    }

    public boolean isHeader() {
        return title == null && headerTitleRes != 0;
    }

    /** Whether every word of the query is in the title, the description or the command line. */
    public boolean matches(String[] queryWords) {
        for (String word : queryWords) {
            if (!contains(title, word) && !contains(description, word) && !contains(text, word)) {
                return false;
            }
        }
        return true;
    }

    public CharSequence getHighlightedTitle(String[] queryWords) {
        return highlight(title, queryWords);
    }

    /** The description, its query words in bold when hosts are matched. */
    public CharSequence getHighlightedDetails(String[] queryWords, boolean matchHosts) {
        return matchHosts ? highlight(description, queryWords) : description;
    }

    private static boolean contains(String value, String word) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
    }

    private static CharSequence highlight(String value, String[] queryWords) {
        if (value == null) {
            return null;
        }
        SpannableString result = new SpannableString(value);
        String lower = value.toLowerCase(Locale.ROOT);
        for (String word : queryWords) {
            if (word.isEmpty()) {
                continue;
            }
            int start = lower.indexOf(word.toLowerCase(Locale.ROOT));
            if (start >= 0) {
                result.setSpan(new StyleSpan(Typeface.BOLD), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }
}
