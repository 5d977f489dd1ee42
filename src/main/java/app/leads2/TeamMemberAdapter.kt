/*
 * Lists tagged team members in a RecyclerView, showing each name in fixed background and text
 * colours. setMembers replaces the adapter's own list and redraws everything. onBindViewHolder
 * stores the member in the row's view tag. The click listener, attached once when a holder is
 * created, reads that tag back, so it always reports the member currently bound to the row.
 */
package app.leads2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.ItemTeamMemberBinding
import ui.FontApplier
import app.leads.TaggedMember
import com.networkr.App

class TeamMemberAdapter(
    @param:ColorInt
    private val backgroundColor: Int,
    @param:ColorInt
    private val textColor: Int,
    private val onTeamMemberClicked: (TaggedMember) -> Unit
) : RecyclerView.Adapter<TeamMemberAdapter.TeamMemberViewHolder>() {

    inner class TeamMemberViewHolder(
        val binding: ItemTeamMemberBinding,
        @param:ColorInt
        private val backgroundColor: Int,
        @param:ColorInt
        private val textColor: Int,
        private val onTeamMemberClicked: (TaggedMember) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The font and the click listener are set once per holder, not on every bind. Clicks
         * therefore go through the view tag rather than a captured member.
         */
        init {
            FontApplier.apply(
                App.instance.regularTypeface,
                binding.memberName
            )
            binding.root.setOnClickListener(::onItemClick)
        }

        private fun onItemClick(view: View) {
            // If the tag is missing or is not a TaggedMember, the click is silently ignored.
            val teamMember = view.getTag(R.id.tag_team_member) as? TaggedMember
                ?: return
            onTeamMemberClicked.invoke(teamMember)
        }

        fun bind(teamMember: TaggedMember) = binding.apply {
            root.setBackgroundColor(backgroundColor)
            memberName.text = teamMember.name
            memberName.setTextColor(textColor)
        }
    }

    /**
     * The adapter keeps its own copy, so later changes to the caller's list are not shown until
     * setMembers runs again.
     */
    private val members = mutableListOf<TaggedMember>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TeamMemberViewHolder {
        val binding = ItemTeamMemberBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return TeamMemberViewHolder(binding, backgroundColor, textColor, onTeamMemberClicked)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMembers(memberList: List<TaggedMember>) {
        members.clear()
        members.addAll(memberList)
        // The whole list is rebound because no per-item diff is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = members.size

    override fun onBindViewHolder(holder: TeamMemberViewHolder, position: Int) {
        val teamMember = members[position]
        holder.bind(teamMember)
        // The tag is rewritten on every bind, so a recycled row never reports the member it showed
        // before.
        holder.binding.root.setTag(R.id.tag_team_member, teamMember)
    }
}
