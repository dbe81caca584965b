/*
 * Hosts the sign-in screens and a bottom-sheet language picker. The starting fragment is chosen
 * from the "data" extra and DataManager, and that extra also decides whether the back arrow is
 * always shown and what a language pick does afterwards. All app-bar and sheet clicks go to one
 * onClick, which dispatches by view id. Back presses first collapse an open language sheet before
 * normal back navigation. Picking a language stores the locale, then either opens the main screen
 * or restarts this activity so the new locale is applied.
 */
package com.dorralia.library.ui.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ActivityAuthBinding
import com.dorralia.library.models.LangItem
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.LanguagesAdapter
import com.dorralia.library.ui.view.fragments.AccountsFragment
import com.dorralia.library.ui.view.fragments.LoginFragment
import com.dorralia.library.ui.view.fragments.ServersFragment
import com.dorralia.library.ui.view.fragments.WelcomeFragment
import com.dorralia.library.utils.hideSoftKeyboard
import androidx.constraintlayout.widget.ConstraintLayout

class AuthActivity : BaseActivity(), BaseAdapter.BaseItemClicked<LangItem> {

    private lateinit var binding: ActivityAuthBinding
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    /**
     * Read from the "data" extra that newIntent writes.
     */
    private var isFromProfile = false
    private lateinit var langAdapter: LanguagesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        isFromProfile = intent.getBooleanExtra("data", false)
        // Order matters: the profile case wins over the welcome check, so a launch from the
        // profile shows accounts even if the welcome screen is due.
        replaceMainFragment(
            when {
                isFromProfile -> AccountsFragment.getInstance(true)
                DataManager.showWelcome() -> WelcomeFragment.getInstance()
                else -> LoginFragment.getInstance()
            }
        )

        bottomSheetBehavior = BottomSheetBehavior.from(binding.languagesSheet.root)

        val langItems = ArrayList<LangItem>()
        // The two-letter language code of the stored locale, also shown on the app bar.
        val currentLang = DataManager.getLocale().language
        binding.authAppBar.language.text = currentLang
        langItems.add(LangItem(R.string.rus, "ru", "ru".equals(currentLang)))
        // English is checked for any code other than ru or uk, for example "de", so exactly one
        // item is always selected.
        langItems.add(LangItem(R.string.eng, "en", !"ru".equals(currentLang) && !"uk".equals(currentLang)))
        langItems.add(LangItem(R.string.ukr, "uk", "uk".equals(currentLang)))

        langAdapter = LanguagesAdapter(langItems, this)
        binding.languagesSheet.languagesItems.adapter = langAdapter
    }

    /**
     * One listener serves all four views; onClick tells them apart by id.
     */
    override fun setClickListeners(listener: View.OnClickListener?) {
        binding.authAppBar.back.setOnClickListener(listener)
        binding.authAppBar.language.setOnClickListener(listener)
        binding.authAppBar.servers.setOnClickListener(listener)
        binding.languagesSheet.languagesBack.setOnClickListener(listener)
    }

    fun showAccountsTitle(isVisible: Boolean) {
        binding.authAppBar.titleAuthCenter.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun showServers(show: Boolean) {
        binding.authAppBar.servers.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.authAppBar.servers.id -> {
                replaceFragment(ServersFragment.getInstance(), R.id.containerFull)
            }
            binding.authAppBar.language.id -> {
                hideSoftKeyboard(this)
                // Any state other than expanded, such as collapsed or mid-drag, opens the sheet;
                // an expanded sheet collapses.
                bottomSheetBehavior.state =
                    if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                        BottomSheetBehavior.STATE_EXPANDED
                    } else {
                        BottomSheetBehavior.STATE_COLLAPSED
                    }
            }
            binding.languagesSheet.languagesBack.id -> bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            else -> {
                // Reached by the app-bar back arrow, so it also collapses an open sheet first.
                onBackPressed()
            }
        }
    }

    override fun onBackStackChanged() {
        super.onBackStackChanged()

        // With one fragment on the stack the arrow is hidden, unless the screen was opened from
        // the profile.
        binding.authAppBar.back.visibility = if (isFromProfile || supportFragmentManager.backStackEntryCount >= 2) View.VISIBLE else View.GONE
    }

    override fun onBaseItemClicked(item: LangItem, position: Int) {
        // The locale is stored before the restart so the new instance reads it in onCreate.
        DataManager.setLocale(item.code)
        if (isFromProfile) {
            openMain()
        } else {
            // The restart uses the default extra false, and finish removes this instance from the
            // stack.
            startActivity(newIntent(this))
            finish()
        }
    }

    override fun onBackPressed() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            super.onBackPressed()
        }
    }

    companion object {

        /**
         * isFromProfile defaults to false, which the language restart relies on.
         */
        fun newIntent(context: Context, isFromProfile: Boolean = false) =
            Intent(context, AuthActivity::class.java)
                .putExtra("data", isFromProfile)

    }

}
