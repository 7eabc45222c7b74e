/*
 * Fills the picker with the name of every charset the platform offers, and checks the host's
 * charset, or the inherited default when the host has none. Call setup before showing the picker.
 * showIn then places it in the content frame on the back stack, which the base class pops once a
 * charset is chosen.
 */
package app.tags;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a connection charset among the platform's charsets; the host's own charset is checked,
 * else the default one it inherits.
 */
public class CharsetPickerFragment extends ItemPickerFragment {

    private String currentCharset;
    private String defaultCharset;

    public void setup(String currentCharset, ItemChosenListener listener) {
        this.currentCharset = currentCharset;
        setListener(listener);
    }

    public void setDefaultCharset(String defaultCharset) {
        this.defaultCharset = defaultCharset;
    }

    public void showIn(FragmentManager fragmentManager) {
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, this)
                .addToBackStack(null)
                .commit();
    }

    @Override
    protected List<?> getItems() {
        // The keys of Charset.availableCharsets are canonical names, sorted.
        return new ArrayList<>(Charset.availableCharsets().keySet());
    }

    @Override
    protected Object getSelectedItem() {
        // The base class finds this value with indexOf, so only an exact, case-sensitive canonical
        // name gets checked. For example, "UTF-8" is checked, but "utf-8" leaves no row checked.
        return TextUtils.isEmpty(currentCharset) ? defaultCharset : currentCharset;
    }
}
