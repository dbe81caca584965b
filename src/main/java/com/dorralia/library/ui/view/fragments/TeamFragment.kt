/*
 * Shows the members of the team held as selected in the main view model, with the header chosen by
 * whether that team is a mentor group. Tapping a member who has an email opens an email to them,
 * and the back button leaves the screen.
 */
package com.dorralia.library.ui.view.fragments

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.databinding.FragmentTeamBinding
import com.dorralia.library.models.Teams
import com.dorralia.library.models.User
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.ProfileTeamsDetailAdapter
import com.dorralia.library.utils.sendEmail

class TeamFragment : BaseMainFragment() {

    private lateinit var teamsAdapter: ProfileTeamsDetailAdapter

    private val binding get() = viewBinding as FragmentTeamBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentTeamBinding.inflate(inflater, container, false)
    }

    /**
     * The back press is posted on the main looper rather than run inside setData itself.
     */
    override fun setData() {
        // Without a selected team the screen is closed after a short delay
        mainViewModel.getSelectedTeam()?.let { setUpTeam(it) } ?: Handler(Looper.getMainLooper()).postDelayed({ baseActivity.onBackPressed() }, 500)
    }

    private fun setUpTeam(team: Teams) {
        // Mentor groups hide the team name and description and use the mentors heading; other
        // teams show the name, with a null name shown as empty text.
        if (team.isMentor) {
            binding.teamDescription.visibility = View.GONE
            binding.teamTitle.visibility = View.GONE
            binding.title.text = getString(R.string.my_mentors)
        } else {
            binding.teamDescription.visibility = View.VISIBLE
            binding.teamTitle.visibility = View.VISIBLE
            binding.teamTitle.text = team.name ?: ""
            binding.title.text = getString(R.string.my_teams)
        }
        // A null member list becomes an empty one, leaving an empty list on screen.
        setUpUserList(team.users ?: arrayListOf())
    }

    private fun setUpUserList(users: ArrayList<User>) {
        // The adapter starts empty and receives the users through addItems after it is attached; a
        // member whose email is null is ignored on tap.
        teamsAdapter = ProfileTeamsDetailAdapter(arrayListOf(), object: BaseAdapter.BaseItemClicked<User> {
            override fun onBaseItemClicked(item: User, position:Int) {
                item.email?.let { baseActivity.sendEmail(it) }
            }
        })
        binding.list.adapter = teamsAdapter
        binding.list.layoutManager = LinearLayoutManager(binding.list.context)
        teamsAdapter.addItems(users)
    }

    override fun onClick(p0: View?) {
        val id = p0?.id
        if (id == binding.backBtn.id) {
            baseActivity.onBackPressed()
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The passed listener is ignored and this fragment is registered directly, so back clicks
        // always reach the onClick above.
        binding.backBtn.setOnClickListener(this)
    }

    override fun getData() {
    }

    companion object {
        fun getInstance(): TeamFragment {
            return TeamFragment()
        }
    }
}
