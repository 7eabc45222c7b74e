/*
 * Checks AWS S3 credentials and either opens a bucket list or hands one bucket straight to a
 * listener. Text fields and an activity-scoped view model mirror each other. Each edit posts its
 * value into the view model's LiveData, and observers write values back into a field only when
 * they differ, which keeps the two from looping. The view-buckets button runs connectToS3, which
 * reads the view model, validates the keys and launches a blocking SDK call on a one-thread
 * coroutine scope that onDestroy cancels. onCreate must obtain the view model before any view
 * callback uses it.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.amazonaws.AmazonClientException
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.Bucket
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment
import app.analytics.Analytics
import app.ui.base.BaseFragment
import app.ui.binding.AwsImportBinding
import dialog.HelpDialog
import host.picker.HostSelectionFragment.BucketSelectedListener
import app.account.SimpleTextWatcher
import validation.InputController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.Executors

/**
 * The fragment holds no credentials of its own; every field value is read from or written to
 * AwsCredentialsViewModel.
 */
class AwsCredentialsFragment : BaseFragment() {

    companion object {
        /**
         * The listener is kept only as a field, not in the fragment's arguments. Every call
         * through it uses a safe call, so a null listener makes bucket selection do nothing.
         */
        fun newInstance(listener: BucketSelectedListener?): AwsCredentialsFragment {
            return AwsCredentialsFragment().apply {
                this.listener = listener
            }
        }
    }

    /**
     * A single worker thread means S3 checks from repeated button presses run one after another,
     * never in parallel, and never on the main thread.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    /**
     * Under a SupervisorJob, one failed child coroutine does not cancel the scope, so later
     * connection attempts can still launch.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(dispatcher + job)

    /**
     * The binding is set in onCreateView; any requireBinding call before that throws
     * IllegalStateException.
     */
    private var binding: AwsImportBinding? = null
    private var listener: BucketSelectedListener? = null

    private lateinit var accessKeyValidationManager: InputController
    private lateinit var secretTokenValidationManager: InputController
    private lateinit var awsCredentialsViewModel: AwsCredentialsViewModel

    private fun requireBinding(): AwsImportBinding {
        return binding ?: throw IllegalStateException()
    }

    /**
     * A null or empty region shows the placeholder string. The view is written only when its
     * displayed text differs. For example, "us-west-2" replaces "Choose region", but a repeated
     * "us-west-2" leaves the view untouched.
     */
    private fun updateRegionText(region: String?) {
        val defaultText = getString(R.string.choose_region)

        if (TextUtils.isEmpty(region) && defaultText != requireBinding().regionTextView.text.toString()) {
            requireBinding().regionTextView.setText(R.string.choose_region)
        } else if (!TextUtils.isEmpty(region) && requireBinding().regionTextView.text.toString() != region) {
            requireBinding().regionTextView.text = region
        }
    }

    /**
     * Values come from the view model, not the fields. Both keys are required, while the bucket
     * and the region are optional.
     */
    private fun connectToS3() {
        Analytics.getInstance().trackBucketConnectionStarted()

        val accessKey: String = awsCredentialsViewModel.accessKeyLiveData.value.orEmpty()
        val secretKey: String = awsCredentialsViewModel.secretKeyLiveData.value.orEmpty()
        val bucketName: String = awsCredentialsViewModel.specificBucketLiveData.value.orEmpty()
        val regionText: String = awsCredentialsViewModel.regionLiveData.value.orEmpty()

        if (accessKey.isNotEmpty() && secretKey.isNotEmpty()) {
            requireBinding().awsAttachingLayout.accessKeyLayout.error = null
            requireBinding().awsAttachingLayout.secretKeyLayout.error = null

            // A named region is looked up by its string; the non-null cast throws if the lookup
            // yields null. With no region chosen, the SDK default is used.
            val region = if (regionText.isNotEmpty()) {
                Region.getRegion(regionText) as Region
            } else {
                Region.getRegion(Regions.DEFAULT_REGION)
            }
            val awsCredentials = BasicAWSCredentials(accessKey, secretKey)

            // Credentials and region are captured before launching, so edits made while the check
            // runs do not affect it.
            scope.launch {
                val s3Client = AmazonS3Client(awsCredentials, region)

                // Without a bucket name all buckets are listed, otherwise access to the given bucket is checked
                if (bucketName.isEmpty()) {
                    try {
                        // The returned list is discarded. A call that does not throw is taken as
                        // proof that the keys are accepted.
                        s3Client.listBuckets()

                        // Saving credentials and replacing fragments touch views and LiveData, so
                        // they switch to the main thread.
                        withContext(Dispatchers.Main) {
                            saveS3Credentials(accessKey, secretKey, bucketName, region.name)

                            openBucketList()
                        }

                        Analytics.getInstance().trackBucketConnectionSucceeded()
                    } catch (e: AmazonClientException) {
                        Analytics.getInstance().trackBucketConnectionFailed(e.message)

                        withContext(Dispatchers.Main) {
                            Timber.e(e)

                            // Errors are written only while the fragment is resumed, so a failure
                            // that arrives after the user has left does not touch a hidden or
                            // released view.
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                requireBinding().awsAttachingLayout.accessKeyLayout.error =
                                    getString(R.string.aws_s3_access_key_invalid)
                                requireBinding().awsAttachingLayout.secretKeyLayout.error =
                                    getString(R.string.aws_s3_secret_token_invalid)
                            }
                        }
                    }
                } else {
                    try {
                        // Listing one bucket's objects checks access to that bucket alone, so keys
                        // that cannot list all buckets can still pass.
                        s3Client.listObjects(bucketName)

                        withContext(Dispatchers.Main) {
                            saveS3Credentials(accessKey, secretKey, bucketName, region.name)

                            Analytics.getInstance().trackBucketConnectionSucceeded()

                            // The bucket path skips the bucket list. Keys, bucket name and region
                            // name go to the listener as one S3Connection.
                            val s3Wrapper = HostBucketWrapper(
                                SftpFragment.S3Connection(accessKey, secretKey, Bucket(bucketName), region.name)
                            )
                            listener?.onBucketSelected(s3Wrapper)
                        }
                    } catch (e: AmazonClientException) {
                        Analytics.getInstance().trackBucketConnectionFailed(e.message)

                        withContext(Dispatchers.Main) {
                            Timber.e(e)

                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                requireBinding().awsAttachingLayout.accessKeyLayout.error =
                                    getString(R.string.aws_s3_access_key_invalid)
                                requireBinding().awsAttachingLayout.secretKeyLayout.error =
                                    getString(R.string.aws_s3_secret_token_invalid)
                                requireBinding().specificBucketNameLayout.error =
                                    getString(R.string.aws_s3_specific_bucket_name_invalid)
                            }
                        }
                    }
                }
            }
        } else {
            // Reached when either key is empty; no network call is made.
            showValidationErrors()
        }
    }

    /**
     * Each controller marks its own field with the required-field message. A missing region only
     * raises a toast, since connectToS3 falls back to the default region.
     */
    private fun showValidationErrors() {
        accessKeyValidationManager.validate(R.string.required_field) { value ->
            isNonEmptyText(value)
        }
        secretTokenValidationManager.validate(R.string.required_field) { value ->
            isNonEmptyPassword(value)
        }

        if (TextUtils.isEmpty(awsCredentialsViewModel.regionLiveData.value)) {
            Toast.makeText(activity, R.string.incorrect_region, Toast.LENGTH_LONG).show()
        }
    }

    private fun isNonEmptyText(value: String?): Boolean {
        return !TextUtils.isEmpty(value)
    }

    private fun isNonEmptyPassword(value: String?): Boolean {
        return !TextUtils.isEmpty(value)
    }

    /**
     * Comparing before setText keeps this observer from re-firing the text watcher, which would
     * post the same value back. The switch visibility is refreshed only on a real change.
     */
    private fun setSecretKeyText(text: String?) {
        val value = requireBinding().awsAttachingLayout.secretKeyEdit.text.toString()

        if (value != text) {
            requireBinding().awsAttachingLayout.secretKeyEdit.setText(text)
            updateSaveSwitchVisibility()
        }
    }

    private fun setAccessKeyText(text: String?) {
        val value = requireBinding().awsAttachingLayout.accessKeyEdit.text.toString()
        if (value != text) {
            requireBinding().awsAttachingLayout.accessKeyEdit.setText(text)
            updateSaveSwitchVisibility()
        }
    }

    /**
     * A fragment transaction committed after the state is saved throws, so the replacement happens
     * only while the fragment is at least started. The new fragment receives the same listener.
     */
    private fun openBucketList() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            activity?.run {
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.container,
                        S3BucketsFragment().also { S3BucketsFragment.setInteractListener(it, listener) },
                    ).commit()
            }
        }
    }

    private fun showHelpDialog() {
        HelpDialog(activity).show()
    }

    /**
     * The bucket name and region are stored with the keys only when the save switch is on. An
     * empty bucket name is stored as is on the list-all path.
     */
    private fun saveS3Credentials(
        awsAccessKey: String,
        awsSecretKey: String,
        saveSelectedBucket: String,
        regionText: String,
    ) {
        if (awsCredentialsViewModel.isKeepCredentials) {
            awsCredentialsViewModel.keepAwsS3Credentials(
                awsAccessKey,
                awsSecretKey,
                saveSelectedBucket,
                regionText,
            )
        }
    }

    /**
     * The container is cleared before inflating, so a second call does not stack duplicate
     * buttons. The switch starts from the view model's flag and writes each change back to it.
     */
    private fun setupActionButtons() {
        val toolbarContainer: FrameLayout =
            requireBinding().rootView.findViewById(R.id.import_action_container)
        val inflater = LayoutInflater.from(toolbarContainer.context)

        toolbarContainer.removeAllViews()
        inflater.inflate(R.layout.aws_view_buckets_action_layout, toolbarContainer, true)

        val saveCredentials: MaterialSwitch =
            requireBinding().rootView.findViewById(R.id.save_credentials_switch)
        val button: MaterialButton =
            requireBinding().rootView.findViewById(R.id.view_buckets_button)

        saveCredentials.run {
            isChecked = awsCredentialsViewModel.isKeepCredentials
            setOnCheckedChangeListener { _, isChecked ->
                awsCredentialsViewModel.isKeepCredentials = isChecked
            }
        }
        button.run {
            setOnClickListener {
                connectToS3()
            }
        }
    }

    /**
     * The switch is hidden when both keys already hold text and shown otherwise. For example,
     * access key "A" with an empty secret key shows it.
     */
    private fun updateSaveSwitchVisibility() {
        val saveCredentials: MaterialSwitch =
            requireBinding().rootView.findViewById(R.id.save_credentials_switch)
        val accessKey = awsCredentialsViewModel.accessKeyLiveData.value
        val secretKey = awsCredentialsViewModel.secretKeyLiveData.value

        if (!TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(secretKey)) {
            saveCredentials.visibility = View.GONE
        } else {
            saveCredentials.visibility = View.VISIBLE
        }
    }

    private fun setBucketText(text: String?) {
        val value = requireBinding().specificBucketName.text.toString()
        if (value != text) {
            requireBinding().specificBucketName.setText(text)
        }
    }

    /**
     * This runs after onViewCreated, so both the binding and the view model are ready when the
     * buttons are wired.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupActionButtons()
    }

    /**
     * The view model is scoped to the activity, so its values outlive this fragment's view. If
     * activity is null, the lateinit stays unset and later access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.run {
            awsCredentialsViewModel = ViewModelProvider(this).get(AwsCredentialsViewModel::class.java)
        }

        // The forget menu is offered only if either stored key holds non-empty bytes. The empty
        // default stands for an absent entry.
        val keyValueStorage = AppStorage.getInstance().keyValueStorage
        val hasSavedCredentials =
            keyValueStorage.getBytes("6177735F6163636573735F6B6579", ByteArray(0)).isNotEmpty() ||
                keyValueStorage.getBytes("6177735F7365637265745F6B6579", ByteArray(0)).isNotEmpty()
        setHasOptionsMenu(hasSavedCredentials)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.aws_import_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AwsImportBinding.inflate(inflater, container, false)
        val layout = requireBinding().rootView
        return wrapContentView(layout)
    }

    /**
     * Cancelling the job stops pending or running S3 checks from delivering results to a destroyed
     * fragment. The single-thread executor is then shut down so its thread does not outlive the
     * fragment.
     */
    override fun onDestroy() {
        job.cancel()
        dispatcher.close()
        super.onDestroy()
    }

    /**
     * Confirming the dialog clears the view model's credentials, re-evaluates the switch and hides
     * the forget item. Returning true marks the item as handled; other items fall through.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.forget_aws_credentials) {
            AwsCredentialsHelper.showForgetCredentialsDialog(activity) { dialog, _ ->
                dialog.dismiss()
                awsCredentialsViewModel.clearAwsCredentials()
                updateSaveSwitchVisibility()
                item.isVisible = false
            }
            true
        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().regionLayout.setOnClickListener {
            showHelpDialog()
        }

        // Fields are seeded before the watchers are attached, so the seeding does not post values
        // back into the view model.
        requireBinding().awsAttachingLayout.accessKeyEdit.run {
            setText(awsCredentialsViewModel.accessKeyLiveData.value)
        }
        requireBinding().awsAttachingLayout.secretKeyEdit.run {
            setText(awsCredentialsViewModel.secretKeyLiveData.value)
        }
        requireBinding().specificBucketName.run {
            setText(awsCredentialsViewModel.specificBucketLiveData.value)
        }

        // Each watcher clears its field's error as soon as the user edits. postValue delivers
        // later on the main thread; the observer then finds equal text and skips setText.
        requireBinding().awsAttachingLayout.accessKeyEdit.addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                requireBinding().awsAttachingLayout.accessKeyLayout.error = null
                awsCredentialsViewModel.accessKeyLiveData.postValue(s.toString())
            }
        })

        requireBinding().awsAttachingLayout.secretKeyEdit.addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                requireBinding().awsAttachingLayout.secretKeyLayout.error = null
                awsCredentialsViewModel.secretKeyLiveData.postValue(s.toString())
            }
        })

        requireBinding().specificBucketName.addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                requireBinding().specificBucketNameLayout.error = null
                awsCredentialsViewModel.specificBucketLiveData.postValue(s.toString())
            }
        })

        // These controllers are created per view and are used only by showValidationErrors.
        accessKeyValidationManager = InputController(
            requireBinding().awsAttachingLayout.accessKeyLayout,
            requireBinding().awsAttachingLayout.accessKeyEdit
        )

        secretTokenValidationManager = InputController(
            requireBinding().awsAttachingLayout.secretKeyLayout,
            requireBinding().awsAttachingLayout.secretKeyEdit
        )

        // Observers are tied to the view's lifecycle, so they stop before the binding's views are
        // gone.
        awsCredentialsViewModel.accessKeyLiveData.observe(viewLifecycleOwner) { text ->
            setAccessKeyText(text)
        }
        awsCredentialsViewModel.secretKeyLiveData.observe(viewLifecycleOwner) { text ->
            setSecretKeyText(text)
        }
        awsCredentialsViewModel.regionLiveData.observe(viewLifecycleOwner) { region ->
            updateRegionText(region)
        }
        awsCredentialsViewModel.specificBucketLiveData.observe(viewLifecycleOwner) { bucket ->
            setBucketText(bucket)

            // A specific bucket name disables the region picker, while an empty or null name
            // re-enables it.
            requireBinding().regionTextView.isEnabled = TextUtils.isEmpty(bucket)
        }
    }
}
