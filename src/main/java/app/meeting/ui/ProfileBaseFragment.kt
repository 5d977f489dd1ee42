package app.meeting.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A screen of the user's own profile: it builds its content into the activity's container.
 */
abstract class ProfileBaseFragment : BaseFragment() {

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createContentView(inflater, container ?: requireActivity().findViewById(android.R.id.content), savedInstanceState)
}
