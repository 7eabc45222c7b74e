/*
 * Shows lock status on a view-bound screen. After the view is created, the fragment hands itself
 * as a LockStateWriter to the activity-scoped PinScreenViewModel, which then pushes values through
 * the setters. Each setter wraps its view update in whenStarted and reaches the views through
 * getBinding, which throws while no view exists.
 */
package app.security2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.lifecycle.whenStarted
import com.server.auditor.ssh.client.pincode.PinScreenViewModel
import app.applock.keystore.LockStateWriter
import app.ui.binding.TimedLockFragmentBinding

class PinCodeFragment : Fragment(), LockStateWriter {

    private var binding: TimedLockFragmentBinding? = null

    private val viewModel: PinScreenViewModel by activityViewModels()

    private fun getBinding(): TimedLockFragmentBinding {
        // The binding exists only between onCreateView and onDestroyView, so any call outside that
        // window throws here.
        return binding ?: throw IllegalStateException()
    }

    override fun setFailedAttempts(value: Int) {
        whenStarted {
            getBinding().progressRemain.setProgress(value)
        }
    }

    override fun setLockedAt(value: Long) {
        whenStarted {
            getBinding().remainText.text = value.toString()
        }
    }

    override fun setSdkVersion(value: Int) {
        whenStarted {
            // This value becomes the bar's maximum, and setFailedAttempts sets the progress
            // against it.
            getBinding().progressRemain.setMax(value)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TimedLockFragmentBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to views after they are destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.updateFragmentView(this)
    }

    override fun setPinCode(message: String) {
        whenStarted {
            getBinding().description.text = message
        }
    }
}
