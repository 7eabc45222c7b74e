/*
 * Runs a three-part survey (app usage, managed devices, needed tools) inside a nested navigation
 * container and passes each answer, read from that container's saved state, to a Moxy presenter.
 * The presenter answers through the view interface: it sets and animates three progress bars,
 * shows or hides a processing dialog, navigates to the error, congratulations or free-for-students
 * screens, or finishes the activity. Retry signals come back from the error screens through the
 * outer back stack entry's saved state and also go to the presenter. The binding is valid only
 * between onCreateView and onDestroyView, and the observers are registered only when the presenter
 * calls initView.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyScreenView
import com.server.auditor.ssh.client.presenters.IntroductoryOfferSurveyScreenPresenter

import app.dialogs.ProgressDialog

import app.ui.binding.IntroductoryOfferSurveyScreenBinding

import app.lifecycle.whenStarted

import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class IntroductoryOfferSurveyScreen : MvpAppCompatFragment(), IntroductoryOfferSurveyScreenView {

    /**
     * Cleared in onDestroyView so the fragment does not keep the destroyed view hierarchy; read it
     * through binding.
     */
    private var _binding: IntroductoryOfferSurveyScreenBinding? = null
    /**
     * Assigned in onAttach and removed in onDetach, so it is initialised for the whole attached
     * period.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Created and owned by Moxy's delegate rather than by this fragment.
     */
    private val presenter by moxyPresenter { IntroductoryOfferSurveyScreenPresenter() }

    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Lazy so that requireContext runs only on first use, when the fragment is attached.
     */
    private val processingDialog by lazy {
        ProgressDialog(requireContext())
            .setMessage(R.string.processing_continuation_title)
            .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, and a back press goes to the
        // presenter instead of popping the navigation stack.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onCloseClicked()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = IntroductoryOfferSurveyScreenBinding.inflate(inflater, container, false)
        // The listener is set before the root is returned, so insets are applied once the view is
        // attached.
        setupWindowInsets()
        return binding.root
    }

    private fun observeServiceUnavailableRetry() {
        // Reads the saved state of this screen's entry in the outer graph, where the
        // service-unavailable screen leaves its retry result; if no entry or handle exists,
        // nothing is observed.
        NavHostFragment.findNavController(this).currentBackStackEntry?.savedStateHandle?.also { savedStateHandle ->
            savedStateHandle.getLiveData<Any>(
                "INTRODUCTORY_OFFER_SERVICE_UNAVAILABLE_SCREEN_RETRY_RESULT_KEY"
            ).observe(this.viewLifecycleOwner) {
                // The stored value is ignored: any emission for the key triggers a retry.
                presenter.onRetryClicked()
            }
            savedStateHandle.remove<Any>("INTRODUCTORY_OFFER_SERVICE_UNAVAILABLE_SCREEN_RETRY_RESULT_KEY")
        }
    }

    private fun observeNetworkErrorRetry() {
        NavHostFragment.findNavController(this).currentBackStackEntry?.savedStateHandle?.also { savedStateHandle ->
            savedStateHandle.getLiveData<Any>(
                "INTRODUCTORY_OFFER_NETWORK_ERROR_SCREEN_RETRY_RESULT_KEY"
            ).observe(this.viewLifecycleOwner) {
                presenter.onRetryClicked()
                // Removing the key after handling keeps the same value from being delivered again
                // when an observer is registered later.
                savedStateHandle.remove<Any>("INTRODUCTORY_OFFER_NETWORK_ERROR_SCREEN_RETRY_RESULT_KEY")
            }
        }
    }

    private fun observeRetryResults() {
        observeNetworkErrorRetry()
        observeServiceUnavailableRetry()
    }

    private fun observeSurveyResults() {
        // The nested container's controller; survey sub-screens write results into the flow
        // graph's entry, so answers outlive moves between sub-screens. getBackStackEntry throws if
        // that graph is not on the back stack.
        val introductoryOfferSurveyFlowNavController = binding.surveyContainerView.findNavController()
        val introductoryOfferSurveyFlowBackStackEntry = introductoryOfferSurveyFlowNavController
            .getBackStackEntry(R.id.introductory_offer_survey_flow)
        val savedStateHandle = introductoryOfferSurveyFlowBackStackEntry.savedStateHandle

        // Each key feeds exactly one presenter method with its typed answer.
        savedStateHandle.getLiveData<IntroductoryOfferSurvey.AppUsageType>(
            "APP_USAGE_SURVEY_SCREEN_RESULT_KEY"
        ).observe(viewLifecycleOwner) {
            presenter.onAppUsageSelected(it)
        }

        savedStateHandle.getLiveData<IntroductoryOfferSurvey.ManageDevices>(
            "MANAGE_DEVICES_SURVEY_SCREEN_RESULT_KEY"
        ).observe(viewLifecycleOwner) {
            presenter.onManageDevicesSelected(it)
        }

        savedStateHandle.getLiveData<IntroductoryOfferSurvey.NeededTools>(
            "NEEDED_TOOLS_SURVEY_SCREEN_RESULT_KEY"
        ).observe(viewLifecycleOwner) {
            presenter.onNeededToolsSelected(it)
        }
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            windowInsets.applyWindowInsets(view)
        }
    }

    /**
     * Keeps the current left and right padding and replaces top and bottom with the inset sizes.
     * For example, a 24px status bar and a 48px navigation bar give top 24 and bottom 48, whatever
     * the padding was before. The insets are returned unconsumed.
     */
    private fun WindowInsetsCompat.applyWindowInsets(view: View): WindowInsetsCompat {
        val statusBarHeight = getInsets(WindowInsetsCompat.Type.statusBars()).top
        val bottomNavigationBarHeight = getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

        val paddingLeft = view.paddingLeft
        val paddingRight = view.paddingRight

        view.updatePadding(
            left = paddingLeft,
            top = statusBarHeight,
            right = paddingRight,
            bottom = bottomNavigationBarHeight
        )

        return this
    }

    /**
     * The presenter calls this, so the observers are set up only once it asks for them.
     */
    override fun initView() {
        whenStarted {
            observeSurveyResults()
            observeRetryResults()
        }
    }

    override fun showProgressDialog() {
        whenStarted {
            // The isShowing check keeps show from running again on a dialog that is already
            // visible.
            if (!processingDialog.isShowing) processingDialog.show();
        }
    }

    override fun hideProgressDialog() {
        whenStarted {
            if (processingDialog.isShowing) processingDialog.dismiss();
        }
    }

    /**
     * Despite its name, the argument becomes the bar's maximum, not its current progress.
     */
    override fun setManageDevicesSurveyProgressBarMaxValue(progress: Int) {
        whenStarted {
            binding.manageDevicesSurveyProgress.max = progress
        }
    }

    override fun updateManageDevicesSurveyProgressBar(progress: Int) {
        whenStarted {
            // The second argument animates the change.
            binding.manageDevicesSurveyProgress.setProgress(progress, true)
        }
    }

    override fun setAppUsageSurveyProgressBarMaxValue(progress: Int) {
        whenStarted {
            binding.appUsageSurveyProgress.max = progress
        }
    }

    override fun updateAppUsageSurveyProgressBar(progress: Int) {
        whenStarted {
            binding.appUsageSurveyProgress.setProgress(progress, true)
        }
    }

    override fun setNeededToolsSurveyProgressBarMaxValue(progress: Int) {
        whenStarted {
            binding.neededToolsSurveyProgress.max = progress
        }
    }

    override fun updateNeededToolsSurveyProgressBar(progress: Int) {
        whenStarted {
            binding.neededToolsSurveyProgress.setProgress(progress, true)
        }
    }

    override fun navigateToNetworkErrorScreen() {
        whenStarted {
            val action: NavDirections =
                IntroductoryOfferSurveyFragmentDirections.actionIntroductoryOfferSurveyScreenToIntroductoryOfferNetworkErrorScreen()
            // Uses the outer controller found from this fragment, not the nested survey
            // controller.
            NavHostFragment.findNavController(this@IntroductoryOfferSurveyScreen).navigate(action)
        }
    }

    override fun navigateToErrorScreen() {
        whenStarted {
            val action: NavDirections =
                IntroductoryOfferSurveyFragmentDirections.actionIntroductoryOfferSurveyScreenToIntroductoryOfferServiceUnavailableScreen()
            NavHostFragment.findNavController(this@IntroductoryOfferSurveyScreen).navigate(action)
        }
    }

    override fun navigateToCongratulationsScreen(introductoryOfferGranted: IntroductoryOfferGranted) {
        whenStarted {
            // The granted offer goes to the congratulations screen as a navigation argument.
            val action =
                IntroductoryOfferSurveyFragmentDirections.actionIntroductoryOfferSurveyScreenToIntroductoryOfferCongratulationsScreen(
                    introductoryOfferGranted
                )
            NavHostFragment.findNavController(this@IntroductoryOfferSurveyScreen).navigate(action)
        }
    }

    override fun navigateToFreeForStudentsScreen() {
        whenStarted {
            val action: NavDirections =
                IntroductoryOfferSurveyFragmentDirections.actionIntroductoryOfferSurveyScreenToIntroductoryOfferFreeForStudentsScreen()
            NavHostFragment.findNavController(this@IntroductoryOfferSurveyScreen).navigate(action)
        }
    }

    override fun navigateBack() {
        whenStarted {
            // Moves up in the outer graph, leaving this screen.
            NavHostFragment.findNavController(this@IntroductoryOfferSurveyScreen).navigateUp()
        }
    }

    override fun closeFlow() {
        whenStarted {
            requireActivity().apply {
                // Result code 103 reaches whoever started the activity, and finish then ends the
                // whole flow.
                setResult(103)
                finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on binding throws until a new view is created.
        _binding = null
    }

    override fun onDetach() {
        // Removes the back callback registered in onAttach before the fragment is detached.
        onBackPressedCallback.remove()
        super.onDetach()
    }
}
