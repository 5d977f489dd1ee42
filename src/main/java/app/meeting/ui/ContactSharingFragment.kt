/*
 * Builds a radio group with three contact-sharing choices and checks the one whose enum name came
 * in the arguments. A click saves that choice through the contact repository; a null reply shows a
 * message and keeps the screen open, otherwise a result under RESULT_KEY is set and the activity
 * goes back. newInstance is how the current choice gets in.
 */
package app.meeting.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.util.showMessage
import at.intros.api.models.ContactSharing
import com.networkr.App
import com.networkr.ui.main.MainFragmentActivity
import kotlinx.coroutines.launch
import util.DimensionUtils

/**
 * Who may see the user's contact details: a saved choice goes back to the profile, which reloads it.
 */
class ContactSharingFragment : BaseFragment() {

    private val module get() = App.instance.module

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RadioGroup(inflater.context).apply {
            val padding = DimensionUtils.dpToPx(16)
            setPadding(padding, padding, padding, padding)
            // Reads the translations' current value once; if none is loaded yet, each button falls
            // back to its enum name.
            val strings = module.translationsRepository.getTranslations().value
            val current = arguments?.getString(ARGS_SHARING)
            listOf(
                ContactSharing.PUBLIC to strings?.defaultLabel,
                ContactSharing.CONNECTIONS_ONLY to strings?.connectionsOnly,
                ContactSharing.PRIVATE to strings?.privateLabel,
            ).forEach { (choice, label) ->
                addView(RadioButton(context).apply {
                    // RadioGroup keeps a single button checked only among children with ids, so
                    // each gets a fresh one.
                    id = View.generateViewId()
                    text = label ?: choice.name
                    // With no choice passed, current is null and no button starts checked.
                    isChecked = choice.name == current
                    setOnClickListener { save(choice) }
                })
            }
        }

    private fun save(choice: ContactSharing) = viewLifecycleOwner.lifecycleScope.launch {
        // A null reply counts as failure; ?: Unit gives the block a value when the fragment has no
        // activity.
        if (module.contactRepository.setContactSharing(choice) == null) return@launch activity?.showMessage(null) ?: Unit
        setFragmentResult(RESULT_KEY, bundleOf(RESULT_KEY to true))
        (activity as? MainFragmentActivity)?.onBackPressedAction()
    }

    companion object {
        const val RESULT_KEY = "PROFILE_UPDATED_CONTACT_SHARING_KEY"
        private const val ARGS_SHARING = "ARGS_SHARING"

        fun newInstance(sharing: ContactSharing?) = ContactSharingFragment().apply {
            // Stored by enum name, which onCreateView compares with each choice's name.
            arguments = bundleOf(ARGS_SHARING to sharing?.name)
        }
    }
}
