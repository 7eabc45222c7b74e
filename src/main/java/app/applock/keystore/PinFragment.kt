/*
 * Shows a password unlock screen and passes its events to a PinScreenViewModel shared with the
 * host activity. onCreateView inflates the binding and pads it for the system bars. onViewCreated
 * then hands the fragment to the view model through updateFragmentView, and from then on the view
 * model drives the screen through the PinScreenView methods. Each of those methods wraps its view
 * work in whenStarted and reads views through binding, which throws outside the span from
 * onCreateView to onDestroyView. Typed text reaches the view model only as the encoded buffer
 * built in afterTextChanged.
 */
package app.applock.keystore

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.pincode.PinScreenViewModel
import app.crypto.Base64Encoder
import app.ui.binding.MasterPasswordUnlockBinding
import app.dialogs.ProgressDialog
import app.lifecycle.whenStarted
import java.util.Arrays

class PinFragment : Fragment(), PinScreenView {

    /**
     * Set in onCreateView and cleared after super.onDestroyView, so it never holds views of a
     * destroyed layout.
     */
    private var _binding: MasterPasswordUnlockBinding? = null

    /**
     * activityViewModels scopes the view model to the host activity, so any fragment of that
     * activity requesting it the same way gets the same instance.
     */
    private val viewModelLazy = activityViewModels<PinScreenViewModel>()

    private fun bindInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            this::applyWindowInsets
        )
    }

    /**
     * The status bar's top inset becomes top padding and the navigation bar's bottom inset becomes
     * bottom padding, while the left and right padding are kept; the insets are returned
     * unchanged.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
        return insets
    }

    private val binding: MasterPasswordUnlockBinding
        get() = _binding ?: throw IllegalStateException()

    private val viewModel: PinScreenViewModel
        get() = viewModelLazy.value

    /**
     * A null message hides the label with GONE so it takes no space; any other text, even an empty
     * one, shows it.
     */
    override fun showPasswordError(message: String?) {
        whenStarted {
            when {
                message != null -> {
                    binding.passwordError.text = message
                    binding.passwordError.visibility = View.VISIBLE
                }
                else -> {
                    binding.passwordError.visibility = View.GONE
                }
            }
        }
    }

    override fun setUnlockEnabled(isEnabled: Boolean) {
        whenStarted {
            binding.passwordInputLayout.isEnabled = isEnabled
        }
    }

    /**
     * Each call adds another TextWatcher, so calling this twice would send every text change to
     * the view model twice.
     */
    override fun setupListeners() {
        whenStarted {
            binding.unlockButton.setOnClickListener {
                viewModel.onUnlockButtonClick()
            }
            binding.passwordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        // Converts the text to bytes and back, wiping each intermediate buffer
                        val charArray = CharArray(s!!.length).apply {
                            s!!.getChars(0, s!!.length, this, 0)
                        }
                        // charArray is zeroed as soon as encoding returns, rawPassword after
                        // decoding, and decodedCharArray after re-encoding. The final buffer is
                        // not wiped here, so the view model owns it.
                        val rawPassword = Base64Encoder.encode(charArray).also{
                            Arrays.fill(charArray, Char.MIN_VALUE)
                        }
                        val decodedCharArray = Base64Encoder.decode(rawPassword).also{
                            Arrays.fill(rawPassword, 0.toByte())
                        }
                        val rawPasswordForDecodedCharArray = Base64Encoder.encode(decodedCharArray).also{
                            Arrays.fill(decodedCharArray, Char.MIN_VALUE)
                        }

                        viewModel.onPasswordFieldTextChanged(
                            rawPasswordForDecodedCharArray
                        )
                    }
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }

    /**
     * Built on first access, which needs the fragment attached because of requireContext.
     */
    private val progressDialogLazy = lazy {
        val dialogBuilder = ProgressDialog(requireContext()).setMessage(R.string.progressdialog_login)
        dialogBuilder.create()
    }
    private val progressDialog: AlertDialog by progressDialogLazy

    override fun showProgress() {
        whenStarted {
            if (progressDialog.isShowing.not()) {
                progressDialog.show()
            }
        }
    }

    override fun hideProgress() {
        whenStarted {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    /**
     * The generic message reuses the password error label rather than a separate view.
     */
    override fun showUnexpectedError() {
        whenStarted {
            showPasswordError(getString(R.string.login_registration_unexpected_error))
        }
    }

    override fun setActionEnabled(isEnabled: Boolean) {
        whenStarted {
            binding.unlockButton.isEnabled = isEnabled
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = MasterPasswordUnlockBinding.inflate(inflater, container, false)
        bindInsets()
        return binding.root
    }

    override fun onDestroyView() {
        // The isInitialized check avoids creating the dialog only to dismiss it, and dismissing
        // keeps a shown dialog from outliving the view.
        if (progressDialogLazy.isInitialized() && progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must follow onCreateView so binding exists before the view model starts calling
        // back.
        viewModel.updateFragmentView(this)
    }
}
