/*
 * Builds the app's home screen: it creates presenters, sends their data requests, and draws each
 * presenter callback into one section of the FragmentMainPageBinding layout. setData must create
 * the presenters first, because getData calls them through safe calls and skips any that are still
 * null. renderUserResults saves the counter and continueStudy values. checkImportant and the
 * continue-button click read them later, so the important-items and user-results callbacks can
 * arrive in either order. onDestroyView releases every presenter, and navigation goes through
 * baseActivity.replaceFragment or MainActivity helpers.
 */
package com.dorralia.library.ui.view.fragments

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentMainPageBinding
import com.dorralia.library.models.AssessmentSession
import com.dorralia.library.models.BaseTraining
import com.dorralia.library.models.ContinueStudy
import com.dorralia.library.models.Counter
import com.dorralia.library.models.Course
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.Event
import com.dorralia.library.models.Involvement
import com.dorralia.library.models.Meeting
import com.dorralia.library.models.News
import com.dorralia.library.models.Program
import com.dorralia.library.models.SectionType
import com.dorralia.library.models.Task
import com.dorralia.library.models.Test
import com.dorralia.library.models.User
import com.dorralia.library.models.UserActivity
import com.dorralia.library.ui.presenter.AssessmentPresenter
import com.dorralia.library.ui.presenter.ImportantPresenter
import com.dorralia.library.ui.presenter.NewsPresenter
import com.dorralia.library.ui.presenter.NotificationsCountPresenter
import com.dorralia.library.ui.presenter.UserPresenter
import com.dorralia.library.ui.presenter.UserResultsPresenter
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.ImportantAdapter
import com.dorralia.library.ui.view.loaddata.AssessmentDataView
import com.dorralia.library.ui.view.loaddata.ImportantDataView
import com.dorralia.library.ui.view.loaddata.NewsDataView
import com.dorralia.library.ui.view.loaddata.NotificationsCountDataView
import com.dorralia.library.ui.view.loaddata.UserDataView
import com.dorralia.library.ui.view.loaddata.UserResultsDataView
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.getFormattedDate
import com.dorralia.library.utils.getScreenWidth
import com.dorralia.library.utils.loadCornersImage
import com.dorralia.library.utils.loadImage
import com.dorralia.library.utils.setTextViewDrawableColor
import com.dorralia.library.utils.ui.ChartView
import com.dorralia.library.R
import java.text.ParseException
import java.util.Locale

class MainPageFragment : BaseMainFragment(),
    NewsDataView,
    ImportantDataView,
    UserResultsDataView,
    UserDataView,
    BaseAdapter.BaseItemClicked<BaseTraining>,
    NotificationsCountDataView,
    AssessmentDataView {

    /**
     * Presenters stay null until setData creates them and are released in onDestroyView. The
     * fields are not cleared afterwards, so they keep pointing at released presenters until
     * setData assigns new ones.
     */
    private var newsPresenter: NewsPresenter? = null
    private var importantPresenter: ImportantPresenter? = null
    private var resultsPresenter: UserResultsPresenter? = null
    private var userPresenter: UserPresenter? = null
    private var notificationsCountPresenter: NotificationsCountPresenter? = null
    private var assessmentPresenter: AssessmentPresenter? = null

    /**
     * Set on every renderUserResults call. The continue button reads it, and when it is null the
     * button opens the education section instead of a course.
     */
    private var continueStudy: ContinueStudy? = null
    /**
     * Saved from the latest user results so that checkImportant can choose the empty-state message
     * even if the important list arrives first.
     */
    private var counter: Counter? = null

    companion object {
        fun getInstance() : MainPageFragment = MainPageFragment()
    }

    /**
     * The non-null assertion throws when no view binding exists, so read this only while the view
     * is alive. The cast holds because setViewBinding inflates this binding type.
     */
    private val binding: FragmentMainPageBinding
        get() = viewBinding!! as FragmentMainPageBinding

    /**
     * Inflates with attachToParent false, so the container only supplies layout parameters and the
     * view is not added to it here.
     */
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentMainPageBinding.inflate(inflater,container,false)

    /**
     * Each presenter is released before the base view teardown. The safe calls skip presenters
     * that setData never created.
     */
    override fun onDestroyView() {
        newsPresenter?.destroyPresenter()
        importantPresenter?.destroyPresenter()
        resultsPresenter?.destroyPresenter()
        userPresenter?.destroyPresenter()
        notificationsCountPresenter?.destroyPresenter()
        assessmentPresenter?.destroyPresenter()
        super.onDestroyView()
    }

    /**
     * News is requested, page 1, only when the account's features flag news. If the account or its
     * features are null, renderNewsList never runs and the news views keep their layout defaults.
     */
    override fun getData() {
        //load news if app have it
        DataManager.userAccount?.features?.let {
            if (it.news) newsPresenter?.getNewsList(null, 1)
        }
        resultsPresenter?.getUserResults()
        notificationsCountPresenter?.notificationsCount()
        userPresenter?.getUser()
        importantPresenter?.getImportantItems()
        assessmentPresenter?.getAssessment()
    }

    /**
     * All presenters except userPresenter are created before the package check, and userPresenter
     * is created just before newRequest.
     */
    override fun setData() {
        newsPresenter = NewsPresenter(this)
        importantPresenter = ImportantPresenter(this)
        resultsPresenter = UserResultsPresenter(this)
        notificationsCountPresenter = NotificationsCountPresenter(this)
        assessmentPresenter = AssessmentPresenter(this)
        // For this package the progress and involvement views are hidden once here.
        // renderUserResults skips re-showing progressValuesLayout and noProgress for the same
        // package, so they stay hidden.
        if (baseActivity.packageName == "idpo.knowledge"){
            binding.progressInfo.gone()
            binding.noProgress.gone()
            binding.progressValuesLayout.gone()
            binding.resultsTitle.gone()
            binding.updated.gone()
            binding.involvementContainer.gone()
            binding.involvementInfo.gone()
        }
        userPresenter = UserPresenter(this)
        newRequest()
    }

    /**
     * Tints card backgrounds white and gives each training type a fixed color: course primary,
     * program secondary, meeting purple, event grey. renderUserResults uses the same mapping for
     * the chart legend.
     */
    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorGrey(baseActivity,"33"))
        binding.mainPageHeader.setBackgroundColor(ColorManager.colorHeader(baseActivity))
        DataManager.userAccount?.mainLogoUrl?.let {
            it.loadImage(binding.mainPageHeaderImage)
        }
        binding.headerImportant.backgroundTintList = ColorStateList.valueOf(ColorManager.colorHeader(baseActivity))
        binding.toEducation.backgroundTintList = ColorStateList.valueOf(ColorManager.colorPurple(baseActivity))
        binding.continueBtnLayout.backgroundTintList = ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity))
        binding.coinsContainer.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))
        (binding.updated.parent as? ViewGroup)?.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))
        (binding.canBetterLayout.parent as? ViewGroup)?.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))
        binding.progressValuesLayout.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))
        binding.difficultiesLayout.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))
        binding.chartMainContainer.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))
        binding.trendLayout.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))
        binding.newsItem.root.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))
        binding.involvementContainer.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))
        binding.involveCourse.setTextViewDrawableColor(ColorManager.colorPrimary(baseActivity))
        binding.involveProgram.setTextViewDrawableColor(ColorManager.colorSecondary(baseActivity))
        binding.involveMeeting.setTextViewDrawableColor(ColorManager.colorPurple(baseActivity))
        binding.involveEvent.setTextViewDrawableColor(ColorManager.colorGrey(baseActivity))

        // Each type's circular and horizontal progress bars share one color, matching the legend
        // drawables above.
        binding.progressbarCourse.progressTintList = ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity))
        binding.progressHorizontalCourse.progressTintList = ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity))
        binding.progressbarProgram.progressTintList = ColorStateList.valueOf(ColorManager.colorSecondary(baseActivity))
        binding.progressHorizontalProgram.progressTintList = ColorStateList.valueOf(ColorManager.colorSecondary(baseActivity))
        binding.progressbarMeeting.progressTintList = ColorStateList.valueOf(ColorManager.colorPurple(baseActivity))
        binding.progressHorizontalMeeting.progressTintList = ColorStateList.valueOf(ColorManager.colorPurple(baseActivity))
        binding.progressbarEvent.progressTintList = ColorStateList.valueOf(ColorManager.colorGrey(baseActivity))
        binding.progressHorizontalEvent.progressTintList = ColorStateList.valueOf(ColorManager.colorGrey(baseActivity))
        binding.involvementBtn.backgroundTintList = ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity))
    }

    /**
     * Dispatches on the clicked view's id. Every id here is registered in setOnClickListener. The
     * news card and its likes button get their own listeners in showNews instead.
     */
    override fun onClick(view: View?) {
        when(view?.id){
            binding.appUser.id ->{
                baseActivity.replaceFragment(ProfileDetailFragment.getInstance())
            }
            binding.notification.root.id ->{
                baseActivity.replaceFragment(NotificationsFragment.getInstance())
            }
            binding.importantShowAll.id ->{
                baseActivity.replaceFragment(ImportantAllFragment.getInstance())
            }
            // Both buttons open education only when the host is a MainActivity. With any other
            // host the click does nothing.
            binding.toEducation.id,
            binding.involvementBtn.id ->{
                (baseActivity as? MainActivity)?.openEducation()
            }
            // With saved continueStudy, opens the course at the saved content id and section type.
            // A content type that getSectionType cannot map becomes a null section type. If no
            // continueStudy has arrived yet, the click falls back to opening education.
            binding.continueBtnLayout.id ->{
                continueStudy?.let {
                    baseActivity.replaceFragment(
                        CourseDetailFragment.getInstance(
                            it.courseId,
                            it.content?.id,
                            it.content?.type?.let { type -> getSectionType(type) }
                        )
                    )
                } ?: (baseActivity as? MainActivity)?.openEducation()
            }
            binding.newsShowAll.id ->{
                (baseActivity as? MainActivity)?.openNews()
            }
            // Opens the problematic-courses list with a title built as "<courses>. <problematic>"
            // from the two string resources.
            binding.difficultiesDetail.id ->{
                baseActivity.replaceFragment(
                    EducationAllFragment.getInstance(
                        EducationType.COURSE_PROBLEMATIC,
                        "${baseActivity.getString(R.string.section_courses)}. ${baseActivity.getString(R.string.problematic)}",
                        null
                    )
                )
            }
            binding.involvementInfo.id ->{
                openHint(R.string.involvement, R.string.involvement_bs_hint)
            }
            binding.progressInfo.id ->{
                openHint(R.string.progress, R.string.progress_bs_hint)
            }
            binding.activityInfo.id ->{
                openHint(R.string.activity, R.string.activity_bs_hint)
            }
            // Navigates only once the assessment presenter holds a URL. The banner itself becomes
            // visible only in renderAssessment.
            binding.bannerAssessmentLayout.id ->{
                assessmentPresenter?.assessmentUrl?.let {
                    baseActivity.replaceFragment(WebViewFragment.getInstance(it, false, false))
                }
            }
        }
    }

    // "tasks" maps to TASK, other types by enum name; unknown types give null
    private fun getSectionType(type: String): SectionType? {
        // The uppercase conversion uses Locale.ROOT so the enum lookup does not depend on the
        // device language. valueOf throws IllegalArgumentException for an unknown name; the catch
        // swallows it and the method returns null.
        var sectionType: SectionType? = null
        try {
            sectionType = if (type == "tasks") {
                SectionType.TASK
            } else {
                SectionType.valueOf(type.uppercase(Locale.ROOT))
            }
        } catch (e: Exception) {
        }
        return sectionType
    }

    /**
     * Each view registered here must have a matching branch in onClick, or its clicks do nothing.
     * Passing null removes the listeners.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.appUser.setOnClickListener(listener)
        binding.notification.root.setOnClickListener(listener)
        binding.importantShowAll.setOnClickListener(listener)
        binding.toEducation.setOnClickListener(listener)
        binding.continueBtnLayout.setOnClickListener(listener)
        binding.newsShowAll.setOnClickListener(listener)
        binding.involvementBtn.setOnClickListener(listener)
        binding.difficultiesDetail.setOnClickListener(listener)
        binding.activityInfo.setOnClickListener(listener)
        binding.progressInfo.setOnClickListener(listener)
        binding.involvementInfo.setOnClickListener(listener)
        binding.bannerAssessmentLayout.setOnClickListener(listener)
    }

    /**
     * Only the first item is shown as a preview card. An empty list hides the card and the
     * show-all link and shows the no-news text.
     */
    override fun renderNewsList(list: List<News>) {
        list.firstOrNull()?.let { showNews(it) }
        binding.newsShowAll.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        binding.newsItem.root.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        binding.noNewsText.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
        // Whether the whole news block is visible depends only on the account feature flag, not on
        // the list contents.
        binding.newsLayout.visibility = if (DataManager.userAccount?.features?.news == true) View.VISIBLE else View.GONE
    }

    private fun showNews(news: News){
        binding.newsItem.newsTitle.text = news.title
        news.updateLikes(binding.newsItem.likes)
        // publishedAt is multiplied by 1000 before formatting, so it is treated as seconds and
        // converted to milliseconds; for example, 60 becomes 60000.
        binding.newsItem.date.text = (news.publishedAt * 1000).getFormattedDate("dd MMM yyyy")
        binding.newsItem.newsImage.visibility = if (!news.coverUrl.isNullOrBlank()) View.VISIBLE else View.GONE
        val corners = baseActivity.resources.getDimensionPixelOffset(R.dimen.course_item_corners).toFloat()
        news.coverUrl.loadCornersImage(binding.newsItem.newsImage, CenterCrop(), corners, corners)
        // Both listeners capture this News object, so each call to showNews replaces them with
        // listeners for the new item.
        binding.newsItem.root.setOnClickListener {
            baseActivity.replaceFragment(NewsDetailFragment.getInstance(news.id))
        }
        // The count and the liked flag change locally at once, then the matching request goes
        // through the presenter. Example: a liked item with 5 likes drops to 4, is marked unliked,
        // and newsDisliked is sent.
        binding.newsItem.likes.setOnClickListener {
            if (news.isLiked) {
                news.likesCount -= 1
                newsPresenter?.newsDisliked(news.id)
            } else {
                news.likesCount += 1
                newsPresenter?.newsLiked(news.id)
            }
            news.isLiked = !news.isLiked
            news.updateLikes(binding.newsItem.likes)
        }
    }

    /**
     * Routes by runtime type. Pending courses are ignored. Tests and tasks also pass contextId and
     * sessionId. Any other BaseTraining subtype does nothing.
     */
    override fun onBaseItemClicked(item: BaseTraining, position: Int) {
        if (item is Course){
            if (!item.isPending) baseActivity.replaceFragment(CourseDetailFragment.getInstance(item.id))
        } else if(item is Program) {
            baseActivity.replaceFragment(ProgramDetailFragment.getInstance(item.id))
        } else if (item is Event) {
            baseActivity.replaceFragment(EventDetailFragment.getInstance(item.id))
        } else if (item is Meeting) {
            baseActivity.replaceFragment(MeetingDetailFragment.getInstance(item.id))
        } else if (item is Test) {
            baseActivity.replaceFragment(TestDetailFragment.getInstance(item.contextId, item.id, item.sessionId))
        } else if (item is Task) {
            baseActivity.replaceFragment(TaskDetailFragment.getInstance(item.contextId, item.id, item.sessionId))
        }
    }

    /**
     * Shows at most six items, while the link shows the server's totalCount. Example: 10 items
     * with totalCount 10 gives an adapter of the first 6 and the text "<show all> (10)". subList
     * is a view backed by the original list.
     */
    override fun renderImportant(list: List<BaseTraining>, totalCount: Int) {
        binding.important.adapter = ImportantAdapter(if (list.size < 6) list else list.subList(0, 6),
            baseActivity.getScreenWidth(), false, this)
        binding.importantShowAll.text = "${baseActivity.getString(R.string.show_all)} ($totalCount)"
        binding.hasImportant.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        binding.importantShowAll.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        binding.noImportant.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
        // On an empty list, checkImportant picks the empty-state message from the saved counter.
        // If results have not arrived yet, it changes nothing until renderUserResults calls it
        // again.
        if (list.isEmpty()) checkImportant()
    }

    /**
     * When active.noCounter is true, the empty state says there is nothing important and hides the
     * education button. Otherwise it says training has not started and shows the button. A null
     * counter or null active count leaves the views unchanged.
     */
    private fun checkImportant(){
        counter?.active?.let {
            binding.noImportantIcon.setImageResource(if (it.noCounter) R.drawable.ic_no_important else R.drawable.ic_point_down)
            binding.noImportantText.setText(if (it.noCounter) R.string.no_important else R.string.edu_not_started)
            binding.toEducation.visibility = if (it.noCounter) View.GONE else View.VISIBLE
        }
    }

    /**
     * The annotation only declares ParseException for Java callers. Nothing in the body throws it
     * directly.
     */
    @Throws(ParseException::class)
    override fun renderUserResults(
        involvement: Involvement?,
        activity: UserActivity?,
        counter: Counter?,
        continueStudy: ContinueStudy?
    ) {
        // Saved before checkImportant so that the empty-state message uses these new results.
        this.counter = counter
        checkImportant()
        // The continue button is shown only when the course menu is enabled and there is either an
        // active course or saved content. Example: menu enabled, 0 active courses, no content
        // gives GONE. A null account or null menu visibility also gives GONE.
        binding.continueBtnLayout.visibility =
            if (DataManager.userAccount?.menuVisibility?.courses?.let { vis ->
                    vis && ((counter?.active?.courses ?: 0) > 0 || continueStudy?.content != null)
                } == true
            ) View.VISIBLE else View.GONE
        this.continueStudy = continueStudy
        // With saved content, #0# in the template is replaced by the course name and #1# by the
        // content name. Without content, generic proceed texts are shown.
        continueStudy?.content?.let {
            binding.continueBtnTitle.setText(R.string.continue_learning)
            binding.continueBtnText.text =
                baseActivity.getString(R.string.you_stopped_at).replace("#0#", continueStudy.name.toString())
                    .replace("#1#", it.name.toString())
        } ?: kotlin.run {
            binding.continueBtnTitle.setText(R.string.btn_proceed)
            binding.continueBtnText.setText(R.string.go_to_assigned_training)
        }
        activity?.totalTimeSpent?.let {
            // The container is cleared on each call, so repeated results replace the earlier chart.
            binding.chartContainer.removeAllViews()
            // An empty list leaves the chart container empty, and the visibility checks below then
            // hide the chart card.
            if (it.isNotEmpty()) binding.chartContainer.addView(ChartView(baseActivity,it,activity.averageTimeSpent))
            binding.chartCourse.setTextViewDrawableColor(ColorManager.colorPrimary(baseActivity))
            binding.chartProgram.setTextViewDrawableColor(ColorManager.colorSecondary(baseActivity))
            binding.chartMeeting.setTextViewDrawableColor(ColorManager.colorPurple(baseActivity))
            binding.chartEvent.setTextViewDrawableColor(ColorManager.colorGrey(baseActivity))

            // A legend entry is shown only when every entry has a positive time of that type.
            // Example: 7 entries with 6 positive courseTime values hides the course legend.
            binding.chartCourse.visibility = if (it.count { item -> item.courseTime > 0 } == it.size) View.VISIBLE else View.GONE
            binding.chartProgram.visibility = if (it.count { item -> item.programTime > 0 } == it.size) View.VISIBLE else View.GONE
            binding.chartMeeting.visibility = if (it.count { item -> item.meetingTime > 0 } == it.size) View.VISIBLE else View.GONE
            binding.chartEvent.visibility = if (it.count { item -> item.eventTime > 0 } == it.size) View.VISIBLE else View.GONE
        }
        // The chart card and the trend card are shown only when totalTimeSpent is non-empty.
        // Otherwise the no-activity text appears.
        binding.chartMainContainer.visibility = if (activity?.totalTimeSpent.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.trendLayout.visibility = if (activity?.totalTimeSpent.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.noActivity.visibility = if (activity?.totalTimeSpent.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.trendPercent.text = "${activity?.trend}%"
        // The down icon is used only for a negative trend. A trend of zero or a null activity
        // shows the up icon.
        binding.trendIcon.setImageResource(if (activity != null && activity.trend < 0) R.drawable.ic_trend_down else R.drawable.ic_trend_up)
        involvement?.let {
            // Shows today's device date with a fixed 00:00 time.
            binding.updated.text = baseActivity.getString(R.string.updated) + System.currentTimeMillis()
                .getFormattedDate("dd.MM.yyyy") + baseActivity.getString(R.string.at)+ "00:00"
            // A type with zero total count shows " -" instead of a percentage, but its progress
            // bar is still set from the involvement value.
            binding.involveCourse.text = "${baseActivity.getString(R.string.section_courses)}${if (it.coursesTotalCount == 0L)" -" else " ${it.coursesInvolvement}%"}"
            binding.progressbarCourse.progress = it.coursesInvolvement.toInt()
            binding.involveProgram.text = "${baseActivity.getString(R.string.section_programs)}${if (it.programsTotalCount == 0L) " -" else " ${it.programsInvolvement}%"}"
            binding.progressbarProgram.progress = it.programsInvolvement.toInt()
            binding.involveMeeting.text = "${baseActivity.getString(R.string.section_webinars)}${if (it.meetingsTotalCount == 0L) " -" else " ${it.meetingsInvolvement}%"}"
            binding.progressbarMeeting.progress = it.meetingsInvolvement.toInt()
            binding.involveEvent.text = "${baseActivity.getString(R.string.section_events)}${if (it.eventsTotalCount == 0L) " -" else " ${it.eventsInvolvement}%"}"
            binding.progressbarEvent.progress = it.eventsInvolvement.toInt()
            binding.involvePercent.text = "${it.totalInvolvement}%"
            // Maps the total into ten-point buckets: 37 falls in 31..40 and gets the 40 drawable.
            // The else branch also catches 0, negative values and anything above 90, so 0 gets the
            // 100 drawable.
            binding.involvePercent.setBackgroundResource(when(it.totalInvolvement){
                in 1..10 -> R.drawable.ic_total_involve_10
                in 11..20 -> R.drawable.ic_total_involve_20
                in 21..30 -> R.drawable.ic_total_involve_30
                in 31..40 -> R.drawable.ic_total_involve_40
                in 41..50 -> R.drawable.ic_total_involve_50
                in 51..60 -> R.drawable.ic_total_involve_60
                in 61..70 -> R.drawable.ic_total_involve_70
                in 71..80 -> R.drawable.ic_total_involve_80
                in 81..90 -> R.drawable.ic_total_involve_90
                else -> R.drawable.ic_total_involve_100
            })
            // The threshold is 65. At 65 or more the button is hidden and the good text is shown.
            // At 64 the button is visible and #0# in the template becomes "64".
            binding.involvementBtn.visibility = if (it.totalInvolvement >= 65) View.GONE else View.VISIBLE
            if (it.totalInvolvement >= 65) {
                binding.involvePercentText.setText(R.string.involvement_text_good)
            } else {
                binding.involvePercentText.text = baseActivity.getString(R.string.involvement_text)
                    .replace("#0#", "${it.totalInvolvement}")
            }
            // The improvement hint is hidden only when total involvement is exactly 0.
            binding.canBetterLayout.visibility = if (it.totalInvolvement == 0L) View.GONE else View.VISIBLE
            // For this package these two views stay hidden as set in setData.
            if (baseActivity.packageName != "idpo.knowledge") {
                binding.progressValuesLayout.visibility = if (it.notAssigned) View.GONE else View.VISIBLE
                binding.noProgress.visibility = if (it.notAssigned) View.VISIBLE else View.GONE
            }
            // When nothing is assigned, the per-type progress rows and the difficulties panel are
            // not updated and keep their previous state.
            if (!it.notAssigned) {
                binding.progressCourseLayout.visibility = if (it.coursesTotalCount > 0) View.VISIBLE else View.GONE
                binding.progressTextCourse.text = "${it.coursesSuccessCount}${baseActivity.getString(R.string.from)}${it.coursesTotalCount}"
                // Integer counts are divided as floats, then truncated. Example: 3 of 7 gives
                // 42.857, shown as 42%. With 0 of 0 the result is NaN, which converts to 0, and
                // that row is hidden anyway because its total is 0.
                val progress = (it.coursesSuccessCount.toFloat() / it.coursesTotalCount.toFloat() * 100f).toInt()
                binding.progressCountCourse.text = "$progress%"
                binding.progressHorizontalCourse.progress = progress

                binding.progressProgramLayout.visibility = if (it.programsTotalCount > 0) View.VISIBLE else View.GONE
                binding.progressTextProgram.text = "${it.programsSuccessCount}${baseActivity.getString(R.string.from)}${it.programsTotalCount}"
                val programProgress = (it.programsSuccessCount.toFloat() / it.programsTotalCount.toFloat() * 100f).toInt()
                binding.progressCountProgram.text = "$programProgress%"
                binding.progressHorizontalProgram.progress = programProgress

                binding.progressMeetingLayout.visibility = if (it.meetingsTotalCount > 0) View.VISIBLE else View.GONE
                binding.progressTextMeeting.text = "${it.meetingsSuccessCount}${baseActivity.getString(R.string.from)}${it.meetingsTotalCount}"
                val meetingProgress = (it.meetingsSuccessCount.toFloat() / it.meetingsTotalCount.toFloat() * 100f).toInt()
                binding.progressCountMeeting.text = "$meetingProgress%"
                binding.progressHorizontalMeeting.progress = meetingProgress

                binding.progressEventLayout.visibility = if (it.eventsTotalCount > 0) View.VISIBLE else View.GONE
                binding.progressTextEvent.text = "${it.eventsSuccessCount}${baseActivity.getString(R.string.from)}${it.eventsTotalCount}"
                val eventProgress = (it.eventsSuccessCount.toFloat() / it.eventsTotalCount.toFloat() * 100f).toInt()
                binding.progressCountEvent.text = "$eventProgress%"
                binding.progressHorizontalEvent.progress = eventProgress

                // The difficulties panel uses course progress only: it appears when progress is
                // 20% or less and at least one course is problematic. In its text, #0# is the
                // problematic count and #1# is the active count.
                binding.difficultiesLayout.visibility = if (progress <= 20 && (counter?.problematic?.courses ?: 0) > 0) View.VISIBLE else View.GONE
                binding.difficultiesText.text = baseActivity.getString(R.string.difficulties_text)
                    .replace("#0#", "${counter?.problematic?.courses ?: 0}")
                    .replace("#1#", "${counter?.active?.courses ?: 0}")
            }
        }
    }

    /**
     * The user is stored globally in DataManager for every package. Reward coins are shown only
     * for this one package.
     */
    override fun renderUser(user: User) {
        DataManager.user = user
        if (baseActivity.packageName == "com.tui.academy"){
            setUpCoins(user)
        }
    }

    private fun setUpCoins(user: User){
        // coinsContainer visibility is set only here, so for other packages it keeps its layout
        // default.
        binding.coinsContainer.visibility = if (user.isHaveRewards) View.VISIBLE else View.GONE
        binding.coins.text = "${user.rewardCoins}"
        binding.points.text = "${user.rewardScore}"
    }

    /**
     * The badge shows only for a positive count. Zero or a negative count hides it.
     */
    override fun renderNotificationsCount(count: Int) {
        binding.notification.badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun renderAssessment(assessmentSession: AssessmentSession) {
        // The count both selects the plural form and fills the text. The banner is made visible
        // here and is never hidden by this code.
        binding.assessmentText.text = baseActivity.resources.getQuantityString(R.plurals.assigned_assessment, assessmentSession.count, assessmentSession.count)
        binding.bannerAssessmentLayout.visibility = View.VISIBLE
    }

    override fun renderNews(news: News) {
        // Do nothing
    }
}
