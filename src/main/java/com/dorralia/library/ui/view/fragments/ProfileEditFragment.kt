/*
 * Shows an editable profile form, fills it from the user the presenter loads, and sends the edited
 * values back through the same presenter. setData creates UserEditPresenter and asks for the user;
 * the presenter answers through renderUser, which fills the text fields and builds the
 * custom-field list. Save runs validateAndSendRequest, which calls editProfile only when every
 * check passes, and editUserSuccess then leaves the screen. The custom-field adapter is created
 * only when the loaded user has custom fields, so code that reads it first checks whether it is
 * initialized.
 */
package com.dorralia.library.ui.view.fragments

import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.FragmentProfileEditBinding
import com.dorralia.library.models.CustomField
import com.dorralia.library.models.CustomFieldRequest
import com.dorralia.library.models.FieldType
import com.dorralia.library.models.User
import com.dorralia.library.models.UserEditRequestModel
import com.dorralia.library.ui.presenter.UserEditPresenter
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.ProfileEditAdditionalFieldAdapter
import com.dorralia.library.ui.view.loaddata.UserEditDataView
import com.dorralia.library.utils.isValidEmail
import com.dorralia.library.utils.isValidPhone
import java.util.Calendar

/**
 * Implements UserEditDataView so the presenter can call renderUser and editUserSuccess on it.
 */
class ProfileEditFragment : BaseMainFragment(), UserEditDataView {

    /**
     * Stays null until setData runs, so the ?. calls do nothing before then.
     */
    private var presenter: UserEditPresenter? = null

    /**
     * Assigned only in setUpAdditionalField; a user with no custom fields leaves it uninitialized,
     * which is why later reads check isInitialized.
     */
    private lateinit var additionalFieldAdapter: ProfileEditAdditionalFieldAdapter

    companion object {
        fun getInstance(): ProfileEditFragment {
            val fragment = ProfileEditFragment()
            return fragment
        }
    }

    /**
     * Casts the base class's viewBinding, so it is only usable while the view exists.
     */
    private val binding: FragmentProfileEditBinding
        get() = viewBinding as FragmentProfileEditBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentProfileEditBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // Releases the presenter before the base class tears down the view, so that later
        // presenter callbacks are not delivered to a destroyed view.
        presenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.toolbar.setBackgroundColor(ColorManager.colorHeader(baseActivity))
        binding.save.backgroundTintList = ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity))
    }

    override fun setData() {
        presenter = UserEditPresenter(this)
        presenter?.getUser()
    }

    override fun getData() {}

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.backBtn.id -> baseActivity.onBackPressed()
            binding.save.id -> validateAndSendRequest()
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.backBtn.setOnClickListener(listener)
        binding.save.setOnClickListener(listener)
    }

    private fun validateAndSendRequest() {
        when {
            // The when stops at the first failing rule, so each Save tap shows at most one error.
            binding.nameEdit.text.isBlank() -> binding.nameEdit.showError(baseActivity.getString(R.string.cant_be_empty))
            binding.surnameEdit.text.isBlank() -> binding.surnameEdit.showError(baseActivity.getString(R.string.cant_be_empty))
            // A blank email passes here, and any text that is entered must satisfy isValidEmail.
            !binding.emailEdit.text.isBlank() && !binding.emailEdit.text.isValidEmail() -> binding.emailEdit.showError(
                baseActivity.getString(R.string.cant_be_empty_should_be_email)
            )
            // The phone error is shown only when email and phone are both blank and the phone text
            // also fails isValidPhone; any other combination falls through to sendRequest.
            binding.emailEdit.text.isBlank() &&
                    binding.phoneEdit.text.isBlank() &&
                    !binding.phoneEdit.text.isValidPhone() -> binding.phoneEdit.showError(
                baseActivity.getString(R.string.cant_be_empty_should_be_phone)
            )
            else -> sendRequest()
        }
    }

    private fun sendRequest() {
        presenter?.editProfile(
            UserEditRequestModel(
                customFields = getCustomFields(),
                description = binding.aboutEdit.text,
                email = binding.emailEdit.text,
                lastName = binding.surnameEdit.text,
                name = binding.nameEdit.text,
                phone = binding.phoneEdit.text
            )
        )
    }

    private fun getCustomFields(): MutableList<CustomFieldRequest>? {
        // Returns null, not an empty list, when no custom fields were loaded or the adapter holds
        // none.
        return if (!::additionalFieldAdapter.isInitialized || additionalFieldAdapter.isEmpty()) {
            null
        } else {
            val customFields = mutableListOf<CustomFieldRequest>()
            additionalFieldAdapter.getAll()?.forEach {
                // Only editable fields are sent, so this can still return an empty list when every
                // field is read-only.
                if (it.editable) {
                    customFields.add(CustomFieldRequest(customFieldId = it.id, value = it.value))
                }
            }
            customFields
        }
    }

    override fun renderUser(user: User) {
        setUserView(user)
    }

    override fun editUserSuccess() {
        baseActivity.onBackPressed()
    }

    private fun setUserView(user: User) {
        // A user who already has an email gets it shown but locked; a blank or null email leaves
        // the field editable and empty.
        if (!user.email.isNullOrBlank()) {
            binding.emailEdit.isEnabled = false
            binding.emailEdit.setText(user.email)
        }
        binding.nameEdit.setText(user.name)
        binding.surnameEdit.setText(user.lastName)
        binding.phoneEdit.setText(user.phone)
        binding.aboutEdit.setText(user.about)

        // Fields of type json are dropped before display; a null customFields list skips adapter
        // setup entirely.
        user.customFields?.let { field ->
            val list = field.filter { it.fieldType != FieldType.json }
            setUpAdditionalField(list)
        }
    }

    private fun setUpAdditionalField(additionalTestData: List<CustomField>) {
        // The adapter starts empty and receives its items through addAll only after the
        // RecyclerView is wired up.
        additionalFieldAdapter = ProfileEditAdditionalFieldAdapter(mutableListOf(), object : BaseAdapter.BaseItemClicked<CustomField> {
            override fun onBaseItemClicked(item: CustomField, position: Int) {

                // Only date fields react to a click; tapping any other type does nothing here.
                if (item.fieldType == FieldType.date) {
                    DatePickerDialog(
                        context(),
                        R.style.MyTimePickerDialogTheme,
                        DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                            val dayString = String.format("%02d", dayOfMonth)
                            // DatePickerDialog months are zero-based, so monthOfYear 0 with
                            // dayOfMonth 5 becomes "01" and "05" after padding.
                            val monthString = String.format("%02d", monthOfYear + 1)

                            val date = "$year-$monthString-$dayString"
                            // Writes the picked date into the item itself, so getCustomFields
                            // later sends it as that field's value.
                            item.value = date
                            if (::additionalFieldAdapter.isInitialized) {
                                additionalFieldAdapter.notifyItemChanged(position)
                            }
                        },
                        Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                    ).show()
                }
            }
        })
        binding.list.adapter = additionalFieldAdapter
        binding.list.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.list.layoutManager = layoutManager
        // Fills the list after the layout manager is set.
        additionalFieldAdapter.addAll(additionalTestData)

    }

}
