/*
 * Shows a panel with a record button and a type button; each logs an Analytics event and pushes a
 * child fragment onto the activity back stack. The fragment listens for back-stack changes, so
 * once the stack is empty again it restores its activity title and re-reads a stored string
 * through refreshLabel. That string chooses the layout: an empty value shows contentLayout, and
 * any other value hides it and shows the text with buttonGroup.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ads.tracking.ConnectivityChecker
import app.binding.ButtonPanelBinding
import app.util.Analytics
import app.util.PreferenceStore
import app.util.ToastUtil
import findphone.clap.findmyphone.R
import strings.StringDecoder

class ToolsFragment : BaseFragment(), FragmentManager.OnBackStackChangedListener {
    private var _binding: ButtonPanelBinding? = null
    private val binding get() = _binding!!
    /**
     * Last value read from PreferenceStore; empty until refreshLabel runs.
     */
    private var currentText = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val act = activity
        if (act != null) {
            act.setTitle(R.string.ba)
        }

        _binding = ButtonPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))

        binding.buttonGroup.referencedIds = intArrayOf(
            R.id.py,
            R.id.dq,
            R.id.dp,
        )

        binding.recordButton.setOnClickListener {
            Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            // Without a network connection, recording is blocked: a toast is shown and no fragment
            // opens.
            if (!ConnectivityChecker.isNetworkConnected(requireContext())) {
                ToastUtil.show(R.string.b5)
                return@setOnClickListener
            }
            openFragment(SpeechRecordFragment())
        }
        binding.typeButton.setOnClickListener {
            Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            openFragment(TextToVoiceFragment())
        }

        refreshLabel()
    }

    override fun onBackStackChanged() {
        // With no activity the comparison is null == 0, which is false, so nothing is refreshed.
        val isEmpty = activity?.supportFragmentManager?.backStackEntryCount == 0
        if (isEmpty) {
            activity?.setTitle(R.string.ba)
            refreshLabel()
        }
    }

    private fun openFragment(fragment: Fragment) {
        activity?.supportFragmentManager?.also { fm ->
            fm.removeOnBackStackChangedListener(this)
            fm.addOnBackStackChangedListener(this)
            fm.beginTransaction().apply {
                setPrimaryNavigationFragment(this@ToolsFragment)
                // The child is added on top of the existing content, not swapped in. Its
                // back-stack entry is named after its class, so pressing back pops it and fires
                // onBackStackChanged.
                add(R.id.dh, fragment)
                addToBackStack(fragment.javaClass.simpleName)
                commit()
            }
        }
    }

    private fun refreshLabel() {
        currentText = PreferenceStore.getString(StringDecoder.decode("", ""), "")
        // An empty value only shows contentLayout and leaves buttonGroup as it is; a non-empty
        // value hides contentLayout and shows buttonGroup with the text.
        if (currentText.isEmpty()) {
            binding.contentLayout.visibility = View.VISIBLE
        } else {
            binding.contentLayout.visibility = View.GONE
            binding.buttonGroup.visibility = View.VISIBLE
            binding.messageText.text = currentText
        }
    }
}
