/*
 * Inflates the ProfileLeadsViewPicker layout through view binding and returns its root.
 */
package app.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ProfileLeadsViewPickerBinding
import app.meeting.ui.BaseFragment

class ProfileLeadsViewPickerFragment : BaseFragment() {

    private lateinit var binding: ProfileLeadsViewPickerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // attachToParent is false because the fragment manager attaches the returned view itself.
        binding = ProfileLeadsViewPickerBinding.inflate(inflater, container, false)
        return binding.root
    }
}
