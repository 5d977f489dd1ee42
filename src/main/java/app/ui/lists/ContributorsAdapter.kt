/*
 * Shows a fixed list of users as rows with a name, a headline, an avatar, and colours supplied by
 * the caller. Each bind fills the row and stores the user in the root view's tag under
 * R.id.selected. The click handler, set once per holder, reads that tag back and passes the user's
 * id to the listener. The content descriptions join a fixed prefix, sessionKey and the user id, so
 * each row's views get distinct labels.
 */
package app.ui.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import at.intros.api.models.User

import com.networkr.App
import com.networkr.R

import app.databinding.ContributorItemBinding

import app.image.AvatarSize
import app.image.ImageLoader

import ui.FontApplier
import ui.ViewStyles

import app.listeners.BlockItemClickListener

class ContributorsAdapter(
    private val sessionKey: String,
    private val containerColor: Int,
    private val imageHeight: Int,
    private val textColor: Int,
    private val imageWidth: Int,
    private val highlightColor: Int,
    private val onContributorClicked: BlockItemClickListener,
    private val contributors: List<User>
):
    RecyclerView.Adapter<ContributorsAdapter.ContributorViewHolder>()
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContributorViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ContributorItemBinding.inflate(inflater, parent, false)
        return ContributorViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return contributors.size
    }

    override fun onBindViewHolder(holder: ContributorViewHolder, position: Int) {
        // A position out of range leaves the row as it was, with no bind and no tag update.
        val contributor = if (position < contributors.size && contributors.isNotEmpty()) contributors[position] else null
        contributor?.let {
            holder.bind(it)
            // The click listener reads the bound contributor back from this tag
            holder.binding.root.setTag(R.id.selected, it)
        }
    }

    inner class ContributorViewHolder(val binding: ContributorItemBinding)
        : RecyclerView.ViewHolder(binding.root)
    {
        init {
            // The fonts and the click listener do not depend on the bound user, so they are set
            // once when the holder is created.
            FontApplier.applyFont(App.instance.titleFont, binding.name)
            FontApplier.applyFont(App.instance.bodyFont, binding.headline)
            binding.root.setOnClickListener { view -> onItemClick(view) }
        }

        private fun onItemClick(view: View) {
            // A missing tag, or one that is not a User, makes the click do nothing; a row that was
            // never bound has no such tag.
            val contributor = view.getTag(R.id.selected) as? User

            if (contributor == null) {
                return
            }

            onContributorClicked(contributor.id)
        }

        private fun bindContentDescriptions(contributor: User): ContributorItemBinding {
            // With sessionKey "S1" and id 42 the container gets "sessionCustomS1Container42", and
            // the name view gets the same string without a middle word.
            binding.root.contentDescription = "sessionCustom" + sessionKey + "Container" + contributor.id
            binding.name.contentDescription = "sessionCustom" + sessionKey + contributor.id
            binding.headline.contentDescription = "sessionCustom" + sessionKey + "Headline" + contributor.id
            binding.imageWrapper.root.contentDescription = "sessionCustom" + sessionKey + "ProfileImage" + contributor.id
            return binding
        }

        private fun applyColors(): ContributorItemBinding {
            binding.root.setBackgroundColor(containerColor)
            binding.highlight.setBackgroundColor(highlightColor)
            ViewStyles.applyIconTints(textColor, binding.icon)
            ViewStyles.applyTextTints(textColor, binding.name, binding.headline)
            return binding
        }

        private fun loadPicture(url: String?): ContributorItemBinding {
            // Width and height come from the constructor, so every avatar is requested at the same
            // size; a null url is passed to ImageLoader unchanged.
            ImageLoader.loadIcon(binding.imageWrapper, url, AvatarSize.LargeIcon, imageWidth, imageHeight)
            return binding
        }

        private fun bindText(contributor: User): ContributorItemBinding {
            binding.name.text = contributor.name
            binding.headline.text = contributor.headline
            return binding
        }

        fun bind(contributor: User): ContributorItemBinding {
            // Each bind rewrites the descriptions, colours and texts, so a recycled row does not
            // keep the previous user's labels or text.
            bindContentDescriptions(contributor)
            applyColors()
            bindText(contributor)
            loadPicture(contributor.pictureUrl)
            return binding
        }
    }

}
