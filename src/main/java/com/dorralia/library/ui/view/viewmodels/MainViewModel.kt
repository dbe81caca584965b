package com.dorralia.library.ui.view.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.TabBarItem
import com.dorralia.library.models.TabBarType
import com.dorralia.library.models.TabEduItem
import com.dorralia.library.models.Teams

/**
 * State of the main screen: the bottom tabs the account's menu shows (all when it names none), the
 * education and library tabs, the team opened from the profile and the player's orientation.
 */
class MainViewModel : ViewModel() {
    private val tabs: List<TabBarItem> by lazy {
        val menu = DataManager.userAccount?.let { it.menuVisibility ?: it.features }
        listOfNotNull(
            TabBarItem(R.string.tab_main, R.drawable.ic_user_title, TabBarType.MAIN).takeIf { menu?.main != false },
            TabBarItem(R.string.education, R.drawable.ic_section_text, TabBarType.EDUCATION).takeIf {
                menu == null || menu.courses || menu.programs || menu.webinars || menu.meetings
            },
            TabBarItem(R.string.tab_news, R.drawable.ic_notification_gray, TabBarType.NEWS).takeIf { menu?.news != false },
            TabBarItem(R.string.course_library, R.drawable.ic_documents, TabBarType.LIBRARY)
                .takeIf { menu?.trainingLibrary != false },
            TabBarItem(R.string.tab_more, R.drawable.ic_label_list, TabBarType.MORE)
        )
    }

    // Ordered as EducationFragment.openSection expects.
    val educationTabItems: MutableList<TabEduItem> = mutableListOf(
        TabEduItem(R.string.tab_all, EducationType.ALL, isChecked = true),
        TabEduItem(R.string.tab_courses, EducationType.COURSE),
        TabEduItem(R.string.tab_programs, EducationType.PROGRAMS),
        TabEduItem(R.string.tab_meetings, EducationType.MEETINGS),
        TabEduItem(R.string.tab_events, EducationType.EVENTS),
        TabEduItem(R.string.tab_tests, EducationType.TESTS),
        TabEduItem(R.string.tab_tasks, EducationType.TASKS)
    )

    val libraryTabItems: List<TabEduItem> = listOf(
        TabEduItem(R.string.tab_courses, EducationType.COURSE, isChecked = true),
        TabEduItem(R.string.tab_programs, EducationType.PROGRAMS),
        TabEduItem(R.string.tab_meetings, EducationType.MEETINGS),
        TabEduItem(R.string.tab_events, EducationType.EVENTS),
        TabEduItem(R.string.tab_tests, EducationType.TESTS),
        TabEduItem(R.string.tab_tasks, EducationType.TASKS)
    )

    private val orientationData = MutableLiveData<Boolean>()
    val orientation: LiveData<Boolean> get() = orientationData
    val showWebViewSurveyUrl = MutableLiveData<String?>()
    private var team: Teams? = null

    fun getTabBarItems(): List<TabBarItem> = tabs

    fun getSelectedTeam(): Teams? = team

    fun setSelectedTeam(selected: Teams?) {
        team = selected
    }

    fun orientationChanged(horizontal: Boolean) {
        orientationData.value = horizontal
    }
}
