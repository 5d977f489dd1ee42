package app.meeting.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.networkr.App

/**
 * A screen of the app: its view models are built by the app's factory, with what they need.
 */
open class BaseFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = App.instance.module.viewModelFactory
}
