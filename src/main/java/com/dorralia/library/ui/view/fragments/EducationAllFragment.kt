/*
 * Shows one kind of training item (courses, programs, meetings, events, tests, tasks or
 * problematic courses) as a paged grid, picked by the arguments from getInstance, either as a
 * recommended library listing or as a filtered personal listing. setData builds the presenters,
 * reads the arguments once, attaches the adapter and scroll listener, then calls newRequest;
 * getData sends the request to the presenter for educationType with the search text and current
 * page. The presenters call back the render methods, which fill the shared adapter and move page
 * and isScroll forward. Search edits are debounced by a Timer before reloading, and fragment
 * results reload this list and pass the change on to the screen below.
 */
package com.dorralia.library.ui.view.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentEducationAllBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Attempt
import com.dorralia.library.models.BaseTraining
import com.dorralia.library.models.Course
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.EducationType.COURSE
import com.dorralia.library.models.EducationType.COURSE_PROBLEMATIC
import com.dorralia.library.models.EducationType.EVENTS
import com.dorralia.library.models.EducationType.MEETINGS
import com.dorralia.library.models.EducationType.PROGRAMS
import com.dorralia.library.models.EducationType.TASKS
import com.dorralia.library.models.EducationType.TESTS
import com.dorralia.library.models.Event
import com.dorralia.library.models.Meeting
import com.dorralia.library.models.Program
import com.dorralia.library.models.Task
import com.dorralia.library.models.TaskDetail
import com.dorralia.library.models.Test
import com.dorralia.library.models.TestDetail
import com.dorralia.library.ui.presenter.CoursesPresenter
import com.dorralia.library.ui.presenter.EventsPresenter
import com.dorralia.library.ui.presenter.MeetingsPresenter
import com.dorralia.library.ui.presenter.NewTasksPresenter
import com.dorralia.library.ui.presenter.NotificationsCountPresenter
import com.dorralia.library.ui.presenter.ProgramsPresenter
import com.dorralia.library.ui.presenter.TestsPresenter
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.ImportantAdapter
import com.dorralia.library.ui.view.loaddata.CourseDataView
import com.dorralia.library.ui.view.loaddata.EventsDataView
import com.dorralia.library.ui.view.loaddata.MeetingsDataView
import com.dorralia.library.ui.view.loaddata.NewTasksDataView
import com.dorralia.library.ui.view.loaddata.NotificationsCountDataView
import com.dorralia.library.ui.view.loaddata.ProgramsDataView
import com.dorralia.library.ui.view.loaddata.TestsDataView
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.visible
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

/**
 * Implements every list data-view interface so one fragment can take callbacks from all seven
 * presenters; only the list render methods and showError do work here, and the single-item
 * callbacks are left empty.
 */
class EducationAllFragment : BaseMainFragment(), CourseDataView, ProgramsDataView, MeetingsDataView,
    EventsDataView, TestsDataView, NewTasksDataView, BaseAdapter.BaseItemClicked<BaseTraining>,
    FragmentResultListener, NotificationsCountDataView {

    /**
     * Each presenter is created in setData and destroyed in onDestroyView; the null-safe calls in
     * getData mean a request made before setData is skipped without error.
     */
    private var coursesPresenter: CoursesPresenter? = null
    private var programsPresenter: ProgramsPresenter? = null
    private var meetingsPresenter: MeetingsPresenter? = null
    private var eventsPresenter: EventsPresenter? = null
    private var testsPresenter: TestsPresenter? = null
    private var tasksPresenter: NewTasksPresenter? = null
    private var notificationsCountPresenter: NotificationsCountPresenter? = null

    /**
     * Read from the arguments; while it is null, getData sends nothing and the adapter is never
     * assigned, so the render methods depend on a type being supplied.
     */
    private var educationType: EducationType? = null
    private lateinit var adapter: ImportantAdapter

    /**
     * Chooses recommended requests over filtered ones in getData, is passed on to the detail
     * screens, and stops the update from being passed back in onFragmentResult.
     */
    private var isLibrary: Boolean = false
    /**
     * Empty when no filter argument was given; "pending" disables item clicks and is passed to the
     * adapter, while an empty value or "active" allows the downloaded-courses fallback in
     * showError.
     */
    private var filterValue = ""
    /**
     * Set once a child screen reports a change in non-library mode, and read in onDestroyView to
     * decide whether to notify the previous screen.
     */
    private var needToUpdateLastFragment = false

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentEducationAllBinding.inflate(
            inflater,
            container,
            false
        )

    /**
     * Casts the base class's viewBinding, so it is only usable while the view exists.
     */
    private val binding
        get() = viewBinding as FragmentEducationAllBinding

    /**
     * Destroys every presenter before the base teardown, then may post an update result.
     */
    override fun onDestroyView() {
        coursesPresenter?.destroyPresenter()
        programsPresenter?.destroyPresenter()
        meetingsPresenter?.destroyPresenter()
        eventsPresenter?.destroyPresenter()
        testsPresenter?.destroyPresenter()
        tasksPresenter?.destroyPresenter()
        notificationsCountPresenter?.destroyPresenter()
        // The result is posted under UPDATE_KEY_EDUCATION, a different key from the one this
        // fragment listens on, so a change flows from a detail screen to this list and then on to
        // the screen that opened it.
        if (needToUpdateLastFragment) {
            setFragmentResult(
                UPDATE_KEY_EDUCATION,
                Bundle().apply {
                    putBoolean(
                        IS_NEED_TO_UPDATE,
                        true
                    )
                }
            )
        }
        super.onDestroyView()
    }

    override fun getDestroyView(): Boolean = false

    /**
     * Sends the request to one presenter. Example: isLibrary false, type COURSE, filter "active",
     * page 2 calls getCourses("active", searchText, 2). The library branch ignores filterValue and
     * has no COURSE_PROBLEMATIC case, so that type sends nothing in library mode.
     */
    override fun getData() {
        educationType?.let {
            // Any exception from reading the binding or from a presenter call is swallowed, so the
            // request is simply not made and no error is shown.
            try {
                val searchQuery = binding.mainAppBar.appSearch.text
                when (isLibrary) {
                    true -> when (it) {
                        COURSE -> coursesPresenter?.getRecommendedCourses(searchQuery, page)
                        PROGRAMS -> programsPresenter?.getRecommendedPrograms(searchQuery, page)
                        MEETINGS -> meetingsPresenter?.getRecommendedMeetings(searchQuery, page)
                        EVENTS -> eventsPresenter?.getRecommendedEvents(searchQuery, page)
                        TESTS -> testsPresenter?.getRecommendedTests(searchQuery, page)
                        TASKS -> tasksPresenter?.getRecommendedTasks(searchQuery, page)
                        else -> {}
                    }

                    false -> when (it) {
                        COURSE -> coursesPresenter?.getCourses(filterValue, searchQuery, page)
                        PROGRAMS -> programsPresenter?.getPrograms(filterValue, searchQuery, page)
                        MEETINGS -> meetingsPresenter?.getMeetings(filterValue, searchQuery, page)
                        EVENTS -> eventsPresenter?.getEvents(filterValue, searchQuery, page)
                        TESTS -> testsPresenter?.getTests(filterValue, searchQuery, page)
                        TASKS -> tasksPresenter?.getTasks(filterValue, searchQuery, page)
                        COURSE_PROBLEMATIC -> coursesPresenter?.getCoursesProblematic(searchQuery, page)
                        else -> {}
                    }
                }
            } catch (e: Exception) { /* ignore */ }
        }
    }

    /**
     * The presenters are rebuilt and the notification count is requested on every call, but the
     * isNew block runs only once per fragment instance, so the arguments, adapter and scroll
     * listener are set up a single time.
     */
    override fun setData() {
        coursesPresenter = CoursesPresenter(this)
        eventsPresenter = EventsPresenter(this)
        programsPresenter = ProgramsPresenter(this)
        meetingsPresenter = MeetingsPresenter(this)
        testsPresenter = TestsPresenter(this)
        tasksPresenter = NewTasksPresenter(this)
        notificationsCountPresenter = NotificationsCountPresenter(this)
        notificationsCountPresenter?.notificationsCount()
        if (isNew) {
            isNew = false

            binding.mainAppBar.appFilter.gone()
            binding.mainAppBar.appBack.visible()
            binding.mainAppBar.appSearch.setHint(R.string.search)

            arguments?.let {
                // A missing argument or one of another type gives null here.
                educationType = it.getSerializable(EDUCATION_DATA) as? EducationType
                filterValue = it.getString(EDUCATION_FILTER) ?: ""
                isLibrary = it.getBoolean(TRANSITION_TO_LIBRARY)
                binding.mainAppBar.appTitle.text = it.getString(EDUCATION_TITLE)
            }

            educationType?.let {
                binding.problematicInfo.visibility = if (it == COURSE_PROBLEMATIC) View.VISIBLE else View.GONE
                // The adapter starts empty; its last flag is true only for the pending filter.
                adapter = ImportantAdapter(ArrayList<BaseTraining>(), 0, isLibrary, this, filterValue == FILTER_PENDING)
                binding.recyclerGridView.adapter = adapter
            }
            val layoutManager = binding.recyclerGridView.layoutManager
            // The paging scroll listener is added only when the grid uses a GridLayoutManager, and
            // it holds this fragment through a WeakReference.
            val gridLayoutManager = if (layoutManager is GridLayoutManager) layoutManager else null
            if (gridLayoutManager != null) binding.recyclerGridView.addOnScrollListener(
                BaseFragment.OnScrollStateChanged(WeakReference(this), gridLayoutManager)
            )
            newRequest()
        }
    }

    override fun setAccountColors() {
        super.setAccountColors()

        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.mainAppBar.root.setBackgroundColor(ColorManager.colorHeader(baseActivity))
    }

    /**
     * Any view that matches none of these ids, including the back button, pops the back stack.
     */
    override fun onClick(v: View?) {
        if (v?.id == binding.problematicInfo.id) {
            openHint(R.string.problematic, R.string.problematic_title)
        } else if (v?.id == binding.mainAppBar.appUser.id) {
            baseActivity.replaceFragment(ProfileDetailFragment.getInstance())
        } else if (v?.id == binding.mainAppBar.notification.root.id) {
            baseActivity.replaceFragment(NotificationsFragment.getInstance())
        } else if (v?.id == binding.mainAppBar.appFilter.id) {
            // the filter button has no action on this screen
        } else baseActivity.popBackStack()
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.mainAppBar.appUser.setOnClickListener(listener)
        binding.mainAppBar.notification.root.setOnClickListener(listener)
        binding.mainAppBar.appFilter.setOnClickListener(listener)
        binding.mainAppBar.appBack.setOnClickListener(listener)
        binding.problematicInfo.setOnClickListener(listener)
        // The same watcher instance is added when a listener is set and removed when it is
        // cleared, so the search field never holds it twice from this method.
        if (listener != null)
            binding.mainAppBar.appSearch.addTextChangedListener(textWatcher)
         else binding.mainAppBar.appSearch.removeTextChangedListener(textWatcher)
    }

    /**
     * Debounces search input: each change cancels the pending Timer and schedules a new one, so
     * newRequest runs only after 1000 ms with no further edits. Typing "abc" quickly gives one
     * request about a second after the last letter.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        private val DELAY: Long = 1000
        private var timer: Timer? = null
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            timer?.cancel()
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the Timer's own thread, so the request is posted to the UI
                    // thread; if baseActivity is null by then, nothing runs.
                    baseActivity?.runOnUiThread { newRequest() }
                }
            }, DELAY)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    override fun renderNotificationsCount(count: Int) {
        // The badge shows only for a positive count; zero or negative hides it.
        binding.mainAppBar.notification.badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * On page 1 the old items are cleared so a new search replaces the list; later pages append.
     * isScroll is true only when exactly 15 items arrive. Example: page 1 with 15 items leaves
     * page 2 and isScroll true; a following response of 7 leaves page 3 and isScroll false.
     * totalCount is not used.
     */
    override fun renderTasks(list: List<Task>, totalCount: Int) {
        binding.placeholderNoConnection.notAvailable.gone()
        binding.recyclerGridView.visible()
        if (page == 1) if (adapter.itemCount > 0) adapter.clear()
        isScroll = list.size == 15
        ++page
        adapter.addAll(list)
        // The empty placeholder reflects the whole adapter, not just this response.
        binding.placeholderImportant.visibility = if (!adapter.isEmpty) View.GONE else View.VISIBLE
    }

    /**
     * The single-task callbacks have no use on a list screen.
     */
    override fun renderTaskDetails(task: Task, taskDetail: Task) {}
    override fun renderOpenTaskDetails(openTask: Task, details: TaskDetail?) {}

    override fun putContextId(id: Long) {}
    override fun onSuccessTaskLeave() {}

    override fun renderTestAndAttempts(
        test: Test,
        testDetail: Test,
        list: List<Attempt>
    ) {
    }

    override fun renderOpenTestDetails(openTest: Test, details: TestDetail?) {}

    /**
     * Only code 8888 is handled here; all other errors go to the base class.
     */
    override fun showError(message: ApiError) {
        if (message.code == 8888) {
            // For a course list with no filter or the active filter, courses from
            // DataManager.getDownloadCourses are shown in place of an error when there are any.
            if (educationType == EducationType.COURSE &&
                (filterValue.isBlank() || filterValue == FILTER_ACTIVE)) {
                val courses = DataManager.getDownloadCourses()
                if (courses.isNotEmpty()) {
                    // Resetting page to 1 makes renderCourses clear the current items before
                    // showing the downloaded ones.
                    page = 1
                    renderCourses(courses, courses.size)
                    // Set after rendering because renderCourses turns isScroll on when exactly 15
                    // downloaded courses exist; forcing it off stops paging through the local
                    // list.
                    isScroll = false
                    return
                }
            }

            // With no fallback, the placeholder is shown and the grid hidden; the next successful
            // render reverses both.
            binding.placeholderNoConnection.notAvailable.visible()
            binding.recyclerGridView.gone()
        } else super.showError(message)
    }

    /**
     * Same paging steps as renderTasks, for courses; showError also calls it with the downloaded
     * courses.
     */
    override fun renderCourses(list: List<Course>, totalCount: Int) {
        binding.placeholderNoConnection.notAvailable.gone()
        binding.recyclerGridView.visible()
        if (page == 1) if (adapter.itemCount > 0) adapter.clear()
        isScroll = list.size == 15
        ++page
        adapter.addAll(list)
        binding.placeholderImportant.visibility = if (!adapter.isEmpty) View.GONE else View.VISIBLE
    }

    override fun renderCourse(course: Course) {}
    override fun onSuccessCourseLeave() {}

    /**
     * Same paging steps as renderTasks, for events.
     */
    override fun renderEvents(list: List<Event>, totalCount: Int) {
        binding.placeholderNoConnection.notAvailable.gone()
        binding.recyclerGridView.visible()
        if (page == 1) if (adapter.itemCount > 0) adapter.clear()
        isScroll = list.size == 15
        ++page
        adapter.addAll(list)
        binding.placeholderImportant.visibility = if (!adapter.isEmpty) View.GONE else View.VISIBLE
    }

    override fun renderEvent(event: Event) {}
    override fun onSuccessEventLeave() {}

    /**
     * Same paging steps as renderTasks, for meetings.
     */
    override fun renderMeetings(list: List<Meeting>, totalCount: Int) {
        binding.placeholderNoConnection.notAvailable.gone()
        binding.recyclerGridView.visible()
        if (page == 1) if (adapter.itemCount > 0) adapter.clear()
        isScroll = list.size == 15
        ++page
        adapter.addAll(list)
        binding.placeholderImportant.visibility = if (!adapter.isEmpty) View.GONE else View.VISIBLE
    }

    override fun renderMeeting(meeting: Meeting) {}
    override fun onSuccessMeetingLeave() {}

    /**
     * Same paging steps as renderTasks, for programs.
     */
    override fun renderPrograms(list: List<Program>, totalCount: Int) {
        binding.placeholderNoConnection.notAvailable.gone()
        binding.recyclerGridView.visible()
        if (page == 1) if (adapter.itemCount > 0) adapter.clear()
        isScroll = list.size == 15
        ++page
        adapter.addAll(list)
        binding.placeholderImportant.visibility = if (!adapter.isEmpty) View.GONE else View.VISIBLE
    }

    override fun renderProgram(program: Program) {}
    override fun onSuccessProgramLeave() {}

    /**
     * Same paging steps as renderTasks, for tests.
     */
    override fun renderTests(list: List<Test>, totalCount: Int) {
        binding.placeholderNoConnection.notAvailable.gone()
        binding.recyclerGridView.visible()
        if (page == 1) if (adapter.itemCount > 0) adapter.clear()
        isScroll = list.size == 15
        ++page
        adapter.addAll(list)
        binding.placeholderImportant.visibility = if (!adapter.isEmpty) View.GONE else View.VISIBLE
    }

    override fun onSuccessTestLeave() {}

    override fun openForm(url: String) {}

    /**
     * Clicks do nothing under the pending filter. A library course opens with openForm = true;
     * outside the library a pending course does not open. Tests and tasks also pass contextId and
     * sessionId, and item types not listed here are ignored.
     */
    override fun onBaseItemClicked(item: BaseTraining, position: Int) {
        if (filterValue == FILTER_PENDING) return
        if (item is Course) {
            if (isLibrary) baseActivity.replaceFragment(
                CourseDetailFragment.getInstance(
                    item.id,
                    openForm = true
                )
            )
            else {
                if (!item.isPending)
                    baseActivity.replaceFragment(
                        CourseDetailFragment.getInstance(
                            item.id
                        )
                    )
            }
        } else if (item is Program)
            baseActivity.replaceFragment(
                ProgramDetailFragment.getInstance(
                    item.id,
                    isLibrary
                )
            )
        else if (item is Event)
            baseActivity.replaceFragment(
                EventDetailFragment.getInstance(
                    item.id,
                    isLibrary
                )
            )
        else if (item is Meeting)
            baseActivity.replaceFragment(
                MeetingDetailFragment.getInstance(
                    item.id,
                    isLibrary
                )
            )
        else if (item is Test)
            baseActivity.replaceFragment(
                TestDetailFragment.getInstance(
                    item.contextId,
                    item.id,
                    item.sessionId,
                    isLibrary
                )
            )
        else if (item is Task)
            baseActivity.replaceFragment(
                TaskDetailFragment.getInstance(
                    item.contextId,
                    item.id,
                    item.sessionId,
                    isLibrary
                )
            )
    }

    /**
     * The listener is tied to viewLifecycleOwner, so it is removed with the view and only results
     * set on parentFragmentManager under UPDATE_KEY_EDUCATION_ALL reach this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parentFragmentManager.setFragmentResultListener(
            UPDATE_KEY_EDUCATION_ALL,
            viewLifecycleOwner,
            this
        )
    }

    /**
     * A true flag reloads the list; in non-library mode it also marks the previous screen for an
     * update, and nothing here sets that mark back to false.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == UPDATE_KEY_EDUCATION_ALL) {
            val needToUpdate = result.getBoolean(IS_NEED_TO_UPDATE)
            if (needToUpdate) {
                newRequest()
                needToUpdateLastFragment = !isLibrary
            }
        }
    }

    /**
     * Argument and result keys; the public ones are shared with the screens that open this
     * fragment or listen for its results.
     */
    companion object {
        const val EDUCATION_DATA = "data"
        const val EDUCATION_TITLE = "title"
        const val EDUCATION_FILTER = "filter"
        const val TRANSITION_TO_LIBRARY = "transition_to_library"
        const val UPDATE_KEY_EDUCATION_ALL = "education_all_update"
        const val UPDATE_KEY_EDUCATION = "education_update"

        private const val IS_NEED_TO_UPDATE = "need_to_update"

        private const val FILTER_PENDING = "pending"
        private const val FILTER_ACTIVE = "active"

        /**
         * Builds the argument bundle read in setData. A null filter leaves its key out, so
         * filterValue becomes an empty string; library defaults to false, which selects the
         * filtered requests.
         */
        fun getInstance(
            type: EducationType,
            title: String,
            filter: String?,
            library: Boolean = false
        ): EducationAllFragment {
            val fragment = EducationAllFragment()
            val bundle = Bundle()
            bundle.putSerializable(EDUCATION_DATA, type)
            bundle.putString(EDUCATION_TITLE, title)
            filter?.let {
                bundle.putString(EDUCATION_FILTER, filter)
            }
            bundle.putBoolean(TRANSITION_TO_LIBRARY, library)
            fragment.arguments = bundle
            return fragment
        }
    }
}
