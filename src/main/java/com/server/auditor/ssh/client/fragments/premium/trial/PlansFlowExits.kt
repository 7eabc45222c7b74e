package com.server.auditor.ssh.client.fragments.premium.trial

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R

/** Back to the plans screen of the flow, or out of the flow where the plans are not on its back stack. */
fun Fragment.backToThePlans() {
    if (!findNavController().popBackStack(R.id.endOfTrialScreen, false)) requireActivity().finish()
}

/** The support's new request page, where a browser can open it. */
fun Fragment.openSupportRequestPage() {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.support_new_request_url)))
    if (intent.resolveActivity(requireActivity().packageManager) != null) startActivity(intent)
}
