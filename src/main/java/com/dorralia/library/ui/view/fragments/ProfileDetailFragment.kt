/*
 * UserProfilePresenter drives the screen. setData creates it, registers the fragment as the
 * activity's photo listener, builds the language sheet and the list layouts, and calls getData.
 * The user answer arrives in renderUserResults, which fills the header, subgroup chips, teams and
 * competences before asking for socials. renderSocials turns that answer into the row of connected
 * network icons. Photos picked through openMedia come back in onPhotoResult, which uploads them
 * and shows them at once. Removal clears the avatar on screen and asks the presenter to remove it.
 */
package com.dorralia.library.ui.view.fragments

import android.content.res.ColorStateList
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.chip.Chip
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentProfileDetailBinding
import com.dorralia.library.models.CustomField
import com.dorralia.library.models.FieldType
import com.dorralia.library.models.LangItem
import com.dorralia.library.models.SimpleObject
import com.dorralia.library.models.SimpleObjectWithProgress
import com.dorralia.library.models.SocialModel
import com.dorralia.library.models.SocialType
import com.dorralia.library.models.Teams
import com.dorralia.library.models.User
import com.dorralia.library.ui.presenter.UserProfilePresenter
import com.dorralia.library.ui.view.activities.AuthActivity
import com.dorralia.library.ui.view.activities.helper.PhotoListener
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.LanguagesAdapter
import com.dorralia.library.ui.view.adapters.ProfileAdditionalFieldAdapter
import com.dorralia.library.ui.view.adapters.ProfileCompetencesAdapter
import com.dorralia.library.ui.view.adapters.ProfileTeamsAdapter
import com.dorralia.library.ui.view.loaddata.UserProfileDataView
import com.dorralia.library.utils.loadImage
import com.dorralia.library.utils.showArrayDialogPhoto
import java.io.File

/**
 * The user's profile: contacts, avatar (camera, gallery or removal), subgroups as teams,
 * competences, additional fields, linked socials, interface language, and the openers of the
 * profile settings, the account list and logout.
 */
class ProfileDetailFragment : BaseMainFragment(), UserProfileDataView, PhotoListener,
    BaseAdapter.BaseItemClicked<LangItem> {

    private var presenter: UserProfilePresenter? = null
    /**
     * Built in setData from the sheet view, so no click that changes the sheet state may arrive
     * before setData has run.
     */
    private lateinit var languagesSheet: BottomSheetBehavior<ConstraintLayout>

    private val binding: FragmentProfileDetailBinding
        get() = viewBinding as FragmentProfileDetailBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentProfileDetailBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        // Clearing the listener keeps the activity from delivering a photo into a destroyed view.
        baseActivity.setPhotoListener(null)
        presenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun getData() {
        presenter?.getUser()
    }

    override fun setData() {
        presenter = UserProfilePresenter(this)
        baseActivity.setPhotoListener(this)
        languagesSheet = BottomSheetBehavior.from(binding.languagesSheet.root)
        val lang = DataManager.getLocale().language
        // English is checked for every language other than ru and uk, so exactly one item is
        // checked; "de" checks English.
        val langItems = arrayListOf(
            LangItem(R.string.rus, "ru", lang == "ru"),
            LangItem(R.string.eng, "en", lang != "ru" && lang != "uk"),
            LangItem(R.string.ukr, "uk", lang == "uk")
        )
        // The selected-language label shows the name of the checked item.
        langItems.firstOrNull { it.isChecked }?.let { binding.profileSelectedLangugeTV.setText(it.name) }
        binding.languagesSheet.languagesItems.adapter = LanguagesAdapter(langItems, this)
        listOf(binding.profileMyTeamsList, binding.profileCompetencesList, binding.profileAdditionalFieldRecycler,
            binding.languagesSheet.languagesItems)
            .forEach { it.layoutManager = LinearLayoutManager(baseActivity) }
        getData()
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.toolbar.setBackgroundColor(ColorManager.colorHeader(baseActivity))
        binding.logout.backgroundTintList = ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.backBtn.id -> baseActivity.onBackPressed()
            binding.editProfileIcBtn.id -> baseActivity.replaceFragment(ProfileEditFragment.getInstance())
            binding.profileChangePasswordBtn.id -> baseActivity.replaceFragment(ProfileChangePasswordFragment.getInstance())
            binding.profileNotificationBtn.id -> baseActivity.replaceFragment(ProfileNotificationFragment.instance)
            binding.profileConnectSocial.id -> baseActivity.replaceFragment(ProfileSocialFragment.instance)
            binding.offlineAccessBtn.id -> baseActivity.replaceFragment(OfflineAccessFragment.getInstance())
            // The account list opens AuthActivity as a separate activity rather than replacing a
            // fragment.
            binding.profileAccountListBtn.id -> startActivity(AuthActivity.newIntent(baseActivity, true))
            binding.logout.id -> baseActivity.logout()
            binding.profileInterfaceLanguageBtn.id -> languagesSheet.state = BottomSheetBehavior.STATE_EXPANDED
            binding.languagesSheet.languagesBack.id -> languagesSheet.state = BottomSheetBehavior.STATE_COLLAPSED
            // Gallery (1), camera (0) or removal of the current avatar.
            binding.profileAvatarEditBtn.id -> showArrayDialogPhoto(
                baseActivity, resources.getStringArray(R.array.avatar_actions),
                { baseActivity.openMedia(1) }, { baseActivity.openMedia(0) }, { removeAvatar() }
            )
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        listOf(
            binding.backBtn, binding.editProfileIcBtn, binding.profileChangePasswordBtn,
            binding.profileNotificationBtn, binding.profileConnectSocial, binding.offlineAccessBtn,
            binding.profileAccountListBtn, binding.logout, binding.profileInterfaceLanguageBtn,
            binding.languagesSheet.languagesBack, binding.profileAvatarEditBtn
        ).forEach { it.setOnClickListener(listener) }
    }

    override fun renderUserResults(
        user: User?,
        subgroups: ArrayList<SimpleObject>?,
        competences: ArrayList<SimpleObjectWithProgress>?
    ) {
        user?.let { setUpUser(it) }
        // The chips are cleared first, so a repeated answer does not duplicate them.
        binding.profileSubgroups.removeAllViews()
        subgroups?.forEach { binding.profileSubgroups.addView(Chip(baseActivity).apply { text = it.name }) }
        // Each subgroup becomes a team with the same id, name and users; null subgroups give an
        // empty list and a hidden container.
        val teams = subgroups?.map { Teams(it.id, it.name, it.users) } ?: listOf()
        binding.profileDetailTeamsContainer.isVisible = teams.isNotEmpty()
        binding.profileMyTeamsList.adapter = ProfileTeamsAdapter(teams, object : BaseAdapter.BaseItemClicked<Teams> {
            override fun onBaseItemClicked(item: Teams, position: Int) {
                // The chosen team is stored in mainViewModel before TeamFragment is opened.
                mainViewModel.setSelectedTeam(item)
                baseActivity.replaceFragment(TeamFragment.getInstance())
            }
        })
        // Null or empty competences hide the container; the adapter still gets an empty list.
        binding.profileDetailCompetenceContainer.isVisible = !competences.isNullOrEmpty()
        binding.profileCompetencesList.adapter = ProfileCompetencesAdapter(competences ?: listOf(),
            object : BaseAdapter.BaseItemClicked<SimpleObjectWithProgress> {
                // Competence rows take no action on tap.
                override fun onBaseItemClicked(item: SimpleObjectWithProgress, position: Int) {}
            })
        // Started only now: the socials request takes over the presenter's running request.
        presenter?.getSocials()
    }

    private fun setUpUser(user: User) {
        binding.profileFullNameTV.text = user.fullName
        binding.profileEmailTV.text = user.email ?: ""
        binding.profileEmailTV.isVisible = !user.email.isNullOrBlank()
        binding.profilePhoneTV.text = user.phone ?: ""
        binding.profilePhoneTV.isVisible = !user.phone.isNullOrBlank()
        binding.profileAboutTV.text = user.about ?: ""
        binding.profileAboutTV.isVisible = !user.about.isNullOrBlank()
        showAvatar(user.avatarUrl, user.nameInitials)
        // Coins and points are always filled; only the container's visibility depends on
        // isHaveRewards.
        binding.coinsContainer.isVisible = user.isHaveRewards
        binding.coins.text = "${user.rewardCoins}"
        binding.points.text = "${user.rewardScore}"
        // Fields of the json type are left out; if nothing else remains, the list is hidden.
        val fields = user.customFields?.filter { it.fieldType != FieldType.json } ?: listOf()
        binding.profileAdditionalFieldRecycler.isVisible = fields.isNotEmpty()
        binding.profileAdditionalFieldRecycler.adapter = ProfileAdditionalFieldAdapter(fields,
            object : BaseAdapter.BaseItemClicked<CustomField> {
                override fun onBaseItemClicked(item: CustomField, position: Int) {}
            })
    }

    // Without an avatar the initials are shown in its place.
    private fun showAvatar(url: String?, initials: String) {
        // The initials are set even when a picture is shown, so removeAvatar can read them back
        // later.
        binding.profileAvatarNameHolder.text = initials
        // Only a null url counts as having no avatar; the initials and the image swap visibility.
        binding.profileAvatarNameHolder.isVisible = url == null
        binding.profileAvatarIV.isVisible = url != null
        loadImage(url, binding.profileAvatarIV)
    }

    private fun removeAvatar() {
        presenter?.removeAvatar()
        // The avatar is hidden at once, without waiting for the server, and the initials are read
        // back from their holder.
        showAvatar(null, binding.profileAvatarNameHolder.text.toString())
    }

    override fun onPhotoResult(uri: Uri?, type: Int) {
        // A result without a uri or path is ignored.
        val path = uri?.path ?: return
        // The upload starts from the file path, while the preview is set straight from the uri so
        // it shows before the upload ends.
        presenter?.runUploadFileRequest(File(path))
        binding.profileAvatarNameHolder.isVisible = false
        binding.profileAvatarIV.isVisible = true
        binding.profileAvatarIV.setImageURI(uri)
    }

    override fun renderSocials(result: ArrayList<SocialModel>?) {
        // Keeps the names of enabled socials only; [GOOGLE enabled, VK disabled] shows just the
        // Google icon and makes the container visible.
        val enabled = result?.filter { it.enabled }?.mapNotNull { it.name } ?: listOf()
        binding.facebook.isVisible = SocialType.FACEBOOK in enabled
        binding.google.isVisible = SocialType.GOOGLE in enabled
        binding.vk.isVisible = SocialType.VK in enabled
        binding.yandex.isVisible = SocialType.YANDEX in enabled
        binding.profileConnectedSocialContainer.isVisible = enabled.isNotEmpty()
    }

    // A new interface language restarts the main screen so that every view takes it.
    override fun onBaseItemClicked(item: LangItem, position: Int) {
        // The locale is stored first so that the restarted main screen is built with it.
        DataManager.setLocale(item.code)
        baseActivity.openMain()
    }

    companion object {
        fun getInstance(): ProfileDetailFragment = ProfileDetailFragment()
    }
}
