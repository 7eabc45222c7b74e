/*
 * Lists terminal font choices and loads the typeface for the stored choice. Each choice pairs an
 * entry of FontArray with the FontValues entry at the same index, and zip drops any surplus if the
 * two arrays differ in length.
 */
package sync3;

import android.content.Context;
import android.graphics.Typeface;

import app.di.KeyValueRepository;
import app.tags.TerminalStyleFragment;

import com.server.auditor.ssh.client.R;

class FontProvider(
    private val context: Context,
    private val insensitiveKeyValueRepository: KeyValueRepository
) {
    fun getFontChoices(): List<Pair<String, String>> {
        return context.resources.getStringArray(R.array.FontArray)
            .zip(context.resources.getStringArray(R.array.FontValues))
    }

    /**
     * The path stored under fontTerminal defaults to the bundled Source Code Pro Medium file and
     * must match a FontValues entry. An unmatched path, or an asset that fails to load, yields
     * null instead of an exception.
     */
    fun getTypeface(): Typeface? {
        val fontPath = insensitiveKeyValueRepository.getString(
            "fontTerminal",
            "fonts/SourceCodePro-Medium.ttf"
        ) ?: "fonts/SourceCodePro-Medium.ttf"

        val pair = getFontChoices().firstOrNull { it.second == fontPath }
        if (pair == null) return null
        val choice = TerminalStyleFragment.FontChoice(pair.first, pair.second)
        return try {
            Typeface.createFromAsset(context.assets, choice.path)
        } catch (e: RuntimeException) {
            null
        }
    }
}
