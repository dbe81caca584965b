/*
 * Shows a social-settings profile screen that loads no data. It only colours its background and
 * toolbar from ColorManager and offers a back button that returns to the previous screen.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.FragmentProfileSocialSettingBinding

class ProfileSocialFragment : BaseMainFragment() {

    override fun getData() {

    }

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding = FragmentProfileSocialSettingBinding.inflate(inflater, container, false)

    private val binding: FragmentProfileSocialSettingBinding
        get() = viewBinding as FragmentProfileSocialSettingBinding

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.toolbar.setBackgroundColor(ColorManager.colorHeader(baseActivity))
    }

    override fun setData() {

    }

    override fun onClick(id: View?) {
        when (id?.id) {
            binding.backBtn.id -> baseActivity.onBackPressed()
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Registers the fragment itself rather than the listener passed in, so the back tap always
        // reaches onClick above.
        binding.backBtn.setOnClickListener(this)
    }

    companion object {
        /**
         * Builds a new fragment on every access.
         */
        val instance
            get() = ProfileSocialFragment()
    }
}
