/*
 * Lets the user build a shortcut of exactly four keys by tapping keys in a grid, then stores it in
 * the shortcuts database ahead of the existing ones. The grid adapter's click callback appends a
 * key to `keys` and styles the matching one of four slot views. Backspace clears the last slot.
 * Save succeeds only when all four slots hold non-empty keys. On save it writes a model whose
 * order is below the current minimum and posts true to an activity-scoped view model. The view
 * model, slot array and adapter are all set up in onViewCreated, before onResume or any click
 * handler uses them.
 */
package shortcuts

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import app.di.ServiceLocator
import app.talmelio.ui.LoaderHelper
import app.ui.binding.CreateShortcutsDialogBinding

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.adapters.ShortcutsTrainDBAdapter
import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel
import com.server.auditor.ssh.client.fragments.shortcuts.CreateShortcutsViewModel
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyStyler

class CreateShortcutDialogFragment : DialogFragment() {

    companion object {
        /**
         * Sets both the capacity of `keys` and the exact count isKeysComplete requires; editKeys
         * holds four slot views, so the click handler's slot index relies on this being 4.
         */
        private const val MAX_KEYS_COUNT = 4
    }

    private var _binding: CreateShortcutsDialogBinding? = null
    private lateinit var gridLayoutManagerComponent: LoaderHelper
    private lateinit var keysRecyclerAdapter: ShortcutKeysAdapter
    /**
     * Ordered keys chosen so far; the key at index i is shown in editKeys[i], so the list size
     * also tells which slot receives the next key.
     */
    private val keys: MutableList<String> = ArrayList(MAX_KEYS_COUNT)
    private val shortcutsTrainDBAdapter: ShortcutsTrainDBAdapter = ServiceLocator.getInstance().shortcutsTrainDbAdapter
    private lateinit var editKeys: Array<KeyTextView>
    private lateinit var createShortcutsViewModel: CreateShortcutsViewModel
    /**
     * Kept so that the next tap can cancel a still-visible duplicate-key toast before showing
     * another one.
     */
    private var toast: Toast? = null

    private fun setupKeysRecycler() {
        keysRecyclerAdapter = ShortcutKeysAdapter { s: String ->
            toast?.cancel()
            // A key already in the list is rejected with a toast. A new key is added only while
            // fewer than four are chosen, and further new taps are ignored silently.
            if (!keys.contains(s)) {
                if (keys.size < MAX_KEYS_COUNT) {
                    keys.add(s)
                    // After the add, keys.size - 1 is the new key's index; for example, the second
                    // key lands in editKeys[1] and is styled with position 2.
                    KeyStyler.resetKey(editKeys[keys.size - 1])
                    KeyStyler.applyKeyStyle("Non Terminal Light", editKeys[keys.size - 1], s, keys.size)
                }
            } else {
                toast = Toast.makeText(activity, R.string.shortcut_already_in_group, Toast.LENGTH_SHORT)
                toast?.show()
            }
            updateSaveButton()
        }
        // The list must be filled before the adapter is attached; onResume refills it and notifies
        // the grid.
        keysRecyclerAdapter.populateKeys()
        binding.gridViewKeys.adapter = keysRecyclerAdapter
    }

    private fun onBackspaceClick(v: View) {
        // An empty list does nothing. Otherwise the last filled slot is restyled with empty text
        // before the key is removed, so the slot index is read while that key is still counted.
        if (keys.size > 0) {
            KeyStyler.resetKey(editKeys[keys.size - 1])
            KeyStyler.applyKeyStyle("Non Terminal Light", editKeys[keys.size - 1], "", keys.size)
            keys.removeAt(keys.size - 1)
            updateSaveButton()
        }
    }

    private fun onCancelClick(v: View) {
        dismissDialog()
    }

    private fun onSaveClick(v: View) {
        if (saveShortcut()) {
            dismissDialog()
        } else {
            Toast.makeText(context, R.string.shortcuts_edit_empty_error_toast, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Writes nothing and returns false when the keys are incomplete, leaving onSaveClick to show
     * the error toast.
     */
    private fun saveShortcut(): Boolean {
        if (!isKeysComplete) {
            return false
        }
        // Place the new shortcut before all existing ones
        val order = shortcutsTrainDBAdapter.minOrder - 100.0
        // The order above is the stored minimum minus 100; for example, a minimum of 5.0 gives
        // -95.0. The model receives a new array copied from `keys`.
        val shortcutsTrainDBModel = ShortcutsTrainDBModel(keys.toTypedArray(), order)
        shortcutsTrainDBAdapter.add(shortcutsTrainDBModel)
        // postValue lets observers of the activity-scoped view model learn that a shortcut was
        // created.
        createShortcutsViewModel.shortcutsCreate.postValue(true)
        return true
    }

    /**
     * The dimmed alpha is only a visual cue. Taps still reach onSaveClick, which shows the toast
     * when the keys are incomplete.
     */
    private fun updateSaveButton() {
        if (isKeysComplete) {
            binding.save.alpha = 1f
        } else {
            binding.save.alpha = 0.5f
        }
    }

    private fun dismissDialog() {
        // Tablets close the dialog with dismiss(); other devices pop the parent fragment manager's
        // back stack instead.
        if (resources.getBoolean(R.bool.isTablet)) {
            dismiss()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    private val isKeysComplete: Boolean
        get() {
            // Complete means exactly four entries, none null or empty.
            if (keys.size != MAX_KEYS_COUNT) {
                return false
            }
            for (key in keys) {
                if (TextUtils.isEmpty(key)) {
                    return false
                }
            }
            return true
        }
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding: CreateShortcutsDialogBinding
        get() = _binding ?: throw IllegalStateException()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = CreateShortcutsDialogBinding.inflate(layoutInflater, container, false)
        val view: View = binding.root
        // Only non-tablet layouts fit system windows.
        view.fitsSystemWindows = !resources.getBoolean(R.bool.isTablet)
        return view
    }

    override fun onDestroyView() {
        // Detached before the binding is cleared, since it was attached to binding.gridViewKeys.
        gridLayoutManagerComponent.detach()
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Refilling here picks up a changed QA debug setting, which decides whether the debug key
        // group is listed.
        keysRecyclerAdapter.populateKeys()
        keysRecyclerAdapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // The window fills the screen with a transparent background. The decor view's
                // padding uses one dimension for top and another for the left, right and bottom
                // edges.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val horizontalPadding = resources.getDimension(R.dimen.create_shortcut_dialog_paddings).toInt()
                val verticalPadding = resources.getDimension(R.dimen.create_shortcut_dialog_padding_top).toInt()
                window.decorView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, horizontalPadding)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // Scoped to the activity, so the created flag posted in saveShortcut reaches observers
            // outside this dialog.
            createShortcutsViewModel = ViewModelProvider(requireActivity())[CreateShortcutsViewModel::class.java]
        }
        // The adapter's callback reads editKeys only when a key is tapped, which happens after
        // editKeys is assigned below.
        setupKeysRecycler()
        editKeys = arrayOf(binding.keyEdit1,
                           binding.keyEdit2,
                           binding.keyEdit3,
                           binding.keyEdit4)
        for (keyTextView: KeyTextView in editKeys) {
            keyTextView.setState(KeyTextView.State.Initial)
        }
        val backspaceButton = view.findViewById<View>(R.id.key_backspace) as TextView
        KeyStyler.setKeyIcon(backspaceButton, R.drawable.ic_backspace)
        backspaceButton.setOnClickListener { v: View -> onBackspaceClick(v) }
        view.findViewById<View>(R.id.cancel)?.setOnClickListener { v: View -> onCancelClick(v) }
        binding.save.setOnClickListener { v: View -> onSaveClick(v) }
        // Sets the initial dimmed state, because no keys are chosen yet.
        updateSaveButton()
        gridLayoutManagerComponent = LoaderHelper()
        val columnWidth = requireActivity().resources.getDimensionPixelSize(R.dimen.key_column_width)
        gridLayoutManagerComponent.attach(activity, binding.gridViewKeys, columnWidth)
    }
}
