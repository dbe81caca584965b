/*
 * Wraps the view tree of the R.layout.fragment_main_page layout in one object that holds a typed,
 * final reference to each required child view, so callers reach views through fields instead of
 * repeated lookups. Callers get an instance from inflate, which builds the layout and then calls
 * bind, or from bind directly when the tree already exists. bind looks up every child by its R.id
 * in a fixed order and wraps the two included subtrees in their own binding types. It then hands
 * all results to the private constructor. If any lookup comes back null, bind stops at that view
 * and throws with the resource name of its id. Beyond these references the object keeps no state.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dorralia.library.R;

/**
 * Implements ViewBinding, and getRoot returns the narrower LinearLayout type. Because the
 * constructor is private, bind is the only way an instance is made, so every public field of an
 * existing instance has passed bind's null check.
 */
public final class FragmentMainPageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. bind casts the
   * view it was given to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field from here on is assigned once in the constructor and cannot be reassigned
   * because it is final. It refers to the view that bind found under the R.id of the same name.
   */
  @NonNull
  public final TextView activityInfo;

  @NonNull
  public final ImageView appUser;

  @NonNull
  public final TextView assessmentText;

  @NonNull
  public final MaterialCardView bannerAssessmentLayout;

  @NonNull
  public final LinearLayout canBetterLayout;

  @NonNull
  public final LinearLayout chartContainer;

  /**
   * chartCourse, chartEvent, chartMeeting and chartProgram form one of several four-way sets in
   * this class that share the suffixes Course, Event, Meeting and Program. When handling one
   * member of a set, keep the other three in step.
   */
  @NonNull
  public final TextView chartCourse;

  @NonNull
  public final TextView chartEvent;

  @NonNull
  public final LinearLayout chartMainContainer;

  @NonNull
  public final TextView chartMeeting;

  @NonNull
  public final TextView chartProgram;

  @NonNull
  public final TextView coins;

  @NonNull
  public final LinearLayoutCompat coinsContainer;

  @NonNull
  public final RelativeLayout continueBtnLayout;

  @NonNull
  public final TextView continueBtnText;

  @NonNull
  public final TextView continueBtnTitle;

  @NonNull
  public final ImageView continueIcon;

  @NonNull
  public final AppCompatButton difficultiesDetail;

  @NonNull
  public final ImageView difficultiesIcon;

  @NonNull
  public final LinearLayout difficultiesLayout;

  @NonNull
  public final TextView difficultiesText;

  @NonNull
  public final TextView difficultiesTitle;

  @NonNull
  public final LinearLayout hasImportant;

  @NonNull
  public final LinearLayout headerImportant;

  /**
   * The only RecyclerView in the binding. This class sets no adapter or layout manager on it, so
   * the code that owns the binding must do that before the list can show items.
   */
  @NonNull
  public final RecyclerView important;

  @NonNull
  public final TextView importantShowAll;

  /**
   * Another four-way set with the suffixes Course, Event, Meeting and Program, typed as TextView
   * like the chart set. involvePercent and involvePercentText are separate fields that sit in the
   * same name range.
   */
  @NonNull
  public final TextView involveCourse;

  @NonNull
  public final TextView involveEvent;

  @NonNull
  public final TextView involveMeeting;

  @NonNull
  public final TextView involvePercent;

  @NonNull
  public final TextView involvePercentText;

  @NonNull
  public final TextView involveProgram;

  @NonNull
  public final AppCompatButton involvementBtn;

  @NonNull
  public final LinearLayout involvementContainer;

  @NonNull
  public final TextView involvementInfo;

  @NonNull
  public final ConstraintLayout mainPageHeader;

  @NonNull
  public final ImageView mainPageHeaderImage;

  /**
   * Holds a nested binding rather than a View. bind found the subtree under R.id.newsItem and
   * passed it to ItemNewsBinding.bind, so views inside that subtree are reached through this
   * object's own fields.
   */
  @NonNull
  public final ItemNewsBinding newsItem;

  @NonNull
  public final LinearLayout newsLayout;

  @NonNull
  public final TextView newsShowAll;

  @NonNull
  public final TextView noActivity;

  @NonNull
  public final LinearLayout noImportant;

  @NonNull
  public final ImageView noImportantIcon;

  @NonNull
  public final TextView noImportantText;

  @NonNull
  public final TextView noNewsText;

  @NonNull
  public final TextView noProgress;

  /**
   * A nested binding like newsItem, built by NotificationLayoutBinding.bind from the subtree found
   * under R.id.notification.
   */
  @NonNull
  public final NotificationLayoutBinding notification;

  @NonNull
  public final TextView points;

  /**
   * progressCount, progressHorizontal, progressText and progressbar each repeat the Course, Event,
   * Meeting and Program set. progressHorizontal and progressbar are both ProgressBar sets, so they
   * are easy to confuse.
   */
  @NonNull
  public final TextView progressCountCourse;

  @NonNull
  public final TextView progressCountEvent;

  @NonNull
  public final TextView progressCountMeeting;

  @NonNull
  public final TextView progressCountProgram;

  @NonNull
  public final LinearLayout progressCourseLayout;

  @NonNull
  public final LinearLayout progressEventLayout;

  @NonNull
  public final ProgressBar progressHorizontalCourse;

  @NonNull
  public final ProgressBar progressHorizontalEvent;

  @NonNull
  public final ProgressBar progressHorizontalMeeting;

  @NonNull
  public final ProgressBar progressHorizontalProgram;

  @NonNull
  public final TextView progressInfo;

  @NonNull
  public final LinearLayout progressMeetingLayout;

  @NonNull
  public final LinearLayout progressProgramLayout;

  @NonNull
  public final TextView progressTextCourse;

  @NonNull
  public final TextView progressTextEvent;

  @NonNull
  public final TextView progressTextMeeting;

  @NonNull
  public final TextView progressTextProgram;

  @NonNull
  public final LinearLayout progressValuesLayout;

  @NonNull
  public final ProgressBar progressbarCourse;

  @NonNull
  public final ProgressBar progressbarEvent;

  @NonNull
  public final ProgressBar progressbarMeeting;

  @NonNull
  public final ProgressBar progressbarProgram;

  @NonNull
  public final TextView resultsTitle;

  @NonNull
  public final AppCompatButton toEducation;

  @NonNull
  public final ImageView trendIcon;

  @NonNull
  public final RelativeLayout trendLayout;

  @NonNull
  public final TextView trendPercent;

  /**
   * Last field in declaration order. This order matches the constructor's parameter list and the
   * argument list in bind.
   */
  @NonNull
  public final TextView updated;

  /**
   * Takes one argument per field, in declaration order. Many neighbouring parameters share a type
   * such as TextView, so swapping two arguments in bind's call would still compile but would bind
   * the wrong views. Reordering must change the parameter list and that call together.
   */
  private FragmentMainPageBinding(@NonNull LinearLayout rootView, @NonNull TextView activityInfo,
      @NonNull ImageView appUser, @NonNull TextView assessmentText,
      @NonNull MaterialCardView bannerAssessmentLayout, @NonNull LinearLayout canBetterLayout,
      @NonNull LinearLayout chartContainer, @NonNull TextView chartCourse,
      @NonNull TextView chartEvent, @NonNull LinearLayout chartMainContainer,
      @NonNull TextView chartMeeting, @NonNull TextView chartProgram, @NonNull TextView coins,
      @NonNull LinearLayoutCompat coinsContainer, @NonNull RelativeLayout continueBtnLayout,
      @NonNull TextView continueBtnText, @NonNull TextView continueBtnTitle,
      @NonNull ImageView continueIcon, @NonNull AppCompatButton difficultiesDetail,
      @NonNull ImageView difficultiesIcon, @NonNull LinearLayout difficultiesLayout,
      @NonNull TextView difficultiesText, @NonNull TextView difficultiesTitle,
      @NonNull LinearLayout hasImportant, @NonNull LinearLayout headerImportant,
      @NonNull RecyclerView important, @NonNull TextView importantShowAll,
      @NonNull TextView involveCourse, @NonNull TextView involveEvent,
      @NonNull TextView involveMeeting, @NonNull TextView involvePercent,
      @NonNull TextView involvePercentText, @NonNull TextView involveProgram,
      @NonNull AppCompatButton involvementBtn, @NonNull LinearLayout involvementContainer,
      @NonNull TextView involvementInfo, @NonNull ConstraintLayout mainPageHeader,
      @NonNull ImageView mainPageHeaderImage, @NonNull ItemNewsBinding newsItem,
      @NonNull LinearLayout newsLayout, @NonNull TextView newsShowAll, @NonNull TextView noActivity,
      @NonNull LinearLayout noImportant, @NonNull ImageView noImportantIcon,
      @NonNull TextView noImportantText, @NonNull TextView noNewsText, @NonNull TextView noProgress,
      @NonNull NotificationLayoutBinding notification, @NonNull TextView points,
      @NonNull TextView progressCountCourse, @NonNull TextView progressCountEvent,
      @NonNull TextView progressCountMeeting, @NonNull TextView progressCountProgram,
      @NonNull LinearLayout progressCourseLayout, @NonNull LinearLayout progressEventLayout,
      @NonNull ProgressBar progressHorizontalCourse, @NonNull ProgressBar progressHorizontalEvent,
      @NonNull ProgressBar progressHorizontalMeeting,
      @NonNull ProgressBar progressHorizontalProgram, @NonNull TextView progressInfo,
      @NonNull LinearLayout progressMeetingLayout, @NonNull LinearLayout progressProgramLayout,
      @NonNull TextView progressTextCourse, @NonNull TextView progressTextEvent,
      @NonNull TextView progressTextMeeting, @NonNull TextView progressTextProgram,
      @NonNull LinearLayout progressValuesLayout, @NonNull ProgressBar progressbarCourse,
      @NonNull ProgressBar progressbarEvent, @NonNull ProgressBar progressbarMeeting,
      @NonNull ProgressBar progressbarProgram, @NonNull TextView resultsTitle,
      @NonNull AppCompatButton toEducation, @NonNull ImageView trendIcon,
      @NonNull RelativeLayout trendLayout, @NonNull TextView trendPercent,
      @NonNull TextView updated) {
    // Only copies references and performs no checks of its own. Non-null values are guaranteed by
    // bind, the sole caller, which returns early on any null lookup.
    this.rootView = rootView;
    this.activityInfo = activityInfo;
    this.appUser = appUser;
    this.assessmentText = assessmentText;
    this.bannerAssessmentLayout = bannerAssessmentLayout;
    this.canBetterLayout = canBetterLayout;
    this.chartContainer = chartContainer;
    this.chartCourse = chartCourse;
    this.chartEvent = chartEvent;
    this.chartMainContainer = chartMainContainer;
    this.chartMeeting = chartMeeting;
    this.chartProgram = chartProgram;
    this.coins = coins;
    this.coinsContainer = coinsContainer;
    this.continueBtnLayout = continueBtnLayout;
    this.continueBtnText = continueBtnText;
    this.continueBtnTitle = continueBtnTitle;
    this.continueIcon = continueIcon;
    this.difficultiesDetail = difficultiesDetail;
    this.difficultiesIcon = difficultiesIcon;
    this.difficultiesLayout = difficultiesLayout;
    this.difficultiesText = difficultiesText;
    this.difficultiesTitle = difficultiesTitle;
    this.hasImportant = hasImportant;
    this.headerImportant = headerImportant;
    this.important = important;
    this.importantShowAll = importantShowAll;
    this.involveCourse = involveCourse;
    this.involveEvent = involveEvent;
    this.involveMeeting = involveMeeting;
    this.involvePercent = involvePercent;
    this.involvePercentText = involvePercentText;
    this.involveProgram = involveProgram;
    this.involvementBtn = involvementBtn;
    this.involvementContainer = involvementContainer;
    this.involvementInfo = involvementInfo;
    this.mainPageHeader = mainPageHeader;
    this.mainPageHeaderImage = mainPageHeaderImage;
    this.newsItem = newsItem;
    this.newsLayout = newsLayout;
    this.newsShowAll = newsShowAll;
    this.noActivity = noActivity;
    this.noImportant = noImportant;
    this.noImportantIcon = noImportantIcon;
    this.noImportantText = noImportantText;
    this.noNewsText = noNewsText;
    this.noProgress = noProgress;
    this.notification = notification;
    this.points = points;
    this.progressCountCourse = progressCountCourse;
    this.progressCountEvent = progressCountEvent;
    this.progressCountMeeting = progressCountMeeting;
    this.progressCountProgram = progressCountProgram;
    this.progressCourseLayout = progressCourseLayout;
    this.progressEventLayout = progressEventLayout;
    this.progressHorizontalCourse = progressHorizontalCourse;
    this.progressHorizontalEvent = progressHorizontalEvent;
    this.progressHorizontalMeeting = progressHorizontalMeeting;
    this.progressHorizontalProgram = progressHorizontalProgram;
    this.progressInfo = progressInfo;
    this.progressMeetingLayout = progressMeetingLayout;
    this.progressProgramLayout = progressProgramLayout;
    this.progressTextCourse = progressTextCourse;
    this.progressTextEvent = progressTextEvent;
    this.progressTextMeeting = progressTextMeeting;
    this.progressTextProgram = progressTextProgram;
    this.progressValuesLayout = progressValuesLayout;
    this.progressbarCourse = progressbarCourse;
    this.progressbarEvent = progressbarEvent;
    this.progressbarMeeting = progressbarMeeting;
    this.progressbarProgram = progressbarProgram;
    this.resultsTitle = resultsTitle;
    this.toEducation = toEducation;
    this.trendIcon = trendIcon;
    this.trendLayout = trendLayout;
    this.trendPercent = trendPercent;
    this.updated = updated;
  }

  /**
   * Overrides ViewBinding.getRoot with a covariant LinearLayout return. This lets callers use
   * LinearLayout methods without casting, for example when passing the root to setContentView or
   * returning it from onCreateView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for a tree with no parent. It passes null and false, so the root is
   * created without a parent's layout params and is not attached anywhere.
   */
  @NonNull
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. parent may be null only when attachToParent is false,
   * because the attach step calls parent.addView directly.
   */
  @NonNull
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when attachToParent is true. With attachToRoot
    // true, LayoutInflater.inflate returns the parent rather than the new layout root, and bind
    // needs that root. Passing a non-null parent still lets the inflater create layout params that
    // fit that parent type.
    View root = inflater.inflate(R.layout.fragment_main_page, parent, false);
    // Attaching by hand after inflation keeps the result of inflate equal to the layout root and
    // still honours the caller's request. For example, inflate(inflater, container, true) adds the
    // new LinearLayout as the last child of container and binds it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of fragment_main_page or an equivalent tree. It is cast to
   * LinearLayout only at the end, after every lookup succeeds, so a wrong root with all ids
   * present fails there with ClassCastException.
   */
  @NonNull
  public static FragmentMainPageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives the break. After a failed lookup it
    // holds the id that was not found.
    int id;
    // Labeled block used as a single exit for every failure. Any null lookup breaks to the code
    // after the block, which builds the error message. The label and the later String local share
    // the name missingId; Java allows this because labels and variables live in separate
    // namespaces.
    missingId: {
      // Each lookup first stores its id in the shared variable, then searches, then checks for
      // null. Keep that order: setting id after the search would make the error report the
      // previous view's id.
      id = R.id.activityInfo;
      // ViewBindings.findChildViewById searches below rootView for a view with this id and returns
      // it typed to the declared variable. A view whose id matches but whose class does not fit
      // the variable type would fail with ClassCastException instead of taking the missing-id
      // path.
      TextView activityInfo = ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order and stop at the first null. If several views are absent, only
      // the earliest one in this sequence is reported.
      if (activityInfo == null) {
        break missingId;
      }

      id = R.id.appUser;
      ImageView appUser = ViewBindings.findChildViewById(rootView, id);
      if (appUser == null) {
        break missingId;
      }

      id = R.id.assessmentText;
      TextView assessmentText = ViewBindings.findChildViewById(rootView, id);
      if (assessmentText == null) {
        break missingId;
      }

      id = R.id.bannerAssessmentLayout;
      MaterialCardView bannerAssessmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerAssessmentLayout == null) {
        break missingId;
      }

      id = R.id.canBetterLayout;
      LinearLayout canBetterLayout = ViewBindings.findChildViewById(rootView, id);
      if (canBetterLayout == null) {
        break missingId;
      }

      id = R.id.chartContainer;
      LinearLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.chartCourse;
      TextView chartCourse = ViewBindings.findChildViewById(rootView, id);
      if (chartCourse == null) {
        break missingId;
      }

      id = R.id.chartEvent;
      TextView chartEvent = ViewBindings.findChildViewById(rootView, id);
      if (chartEvent == null) {
        break missingId;
      }

      id = R.id.chartMainContainer;
      LinearLayout chartMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartMainContainer == null) {
        break missingId;
      }

      id = R.id.chartMeeting;
      TextView chartMeeting = ViewBindings.findChildViewById(rootView, id);
      if (chartMeeting == null) {
        break missingId;
      }

      id = R.id.chartProgram;
      TextView chartProgram = ViewBindings.findChildViewById(rootView, id);
      if (chartProgram == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.coinsContainer;
      LinearLayoutCompat coinsContainer = ViewBindings.findChildViewById(rootView, id);
      if (coinsContainer == null) {
        break missingId;
      }

      id = R.id.continueBtnLayout;
      RelativeLayout continueBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueBtnLayout == null) {
        break missingId;
      }

      id = R.id.continueBtnText;
      TextView continueBtnText = ViewBindings.findChildViewById(rootView, id);
      if (continueBtnText == null) {
        break missingId;
      }

      id = R.id.continueBtnTitle;
      TextView continueBtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (continueBtnTitle == null) {
        break missingId;
      }

      id = R.id.continueIcon;
      ImageView continueIcon = ViewBindings.findChildViewById(rootView, id);
      if (continueIcon == null) {
        break missingId;
      }

      id = R.id.difficultiesDetail;
      AppCompatButton difficultiesDetail = ViewBindings.findChildViewById(rootView, id);
      if (difficultiesDetail == null) {
        break missingId;
      }

      id = R.id.difficultiesIcon;
      ImageView difficultiesIcon = ViewBindings.findChildViewById(rootView, id);
      if (difficultiesIcon == null) {
        break missingId;
      }

      id = R.id.difficultiesLayout;
      LinearLayout difficultiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (difficultiesLayout == null) {
        break missingId;
      }

      id = R.id.difficultiesText;
      TextView difficultiesText = ViewBindings.findChildViewById(rootView, id);
      if (difficultiesText == null) {
        break missingId;
      }

      id = R.id.difficultiesTitle;
      TextView difficultiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (difficultiesTitle == null) {
        break missingId;
      }

      id = R.id.hasImportant;
      LinearLayout hasImportant = ViewBindings.findChildViewById(rootView, id);
      if (hasImportant == null) {
        break missingId;
      }

      id = R.id.headerImportant;
      LinearLayout headerImportant = ViewBindings.findChildViewById(rootView, id);
      if (headerImportant == null) {
        break missingId;
      }

      id = R.id.important;
      RecyclerView important = ViewBindings.findChildViewById(rootView, id);
      if (important == null) {
        break missingId;
      }

      id = R.id.importantShowAll;
      TextView importantShowAll = ViewBindings.findChildViewById(rootView, id);
      if (importantShowAll == null) {
        break missingId;
      }

      id = R.id.involveCourse;
      TextView involveCourse = ViewBindings.findChildViewById(rootView, id);
      if (involveCourse == null) {
        break missingId;
      }

      id = R.id.involveEvent;
      TextView involveEvent = ViewBindings.findChildViewById(rootView, id);
      if (involveEvent == null) {
        break missingId;
      }

      id = R.id.involveMeeting;
      TextView involveMeeting = ViewBindings.findChildViewById(rootView, id);
      if (involveMeeting == null) {
        break missingId;
      }

      id = R.id.involvePercent;
      TextView involvePercent = ViewBindings.findChildViewById(rootView, id);
      if (involvePercent == null) {
        break missingId;
      }

      id = R.id.involvePercentText;
      TextView involvePercentText = ViewBindings.findChildViewById(rootView, id);
      if (involvePercentText == null) {
        break missingId;
      }

      id = R.id.involveProgram;
      TextView involveProgram = ViewBindings.findChildViewById(rootView, id);
      if (involveProgram == null) {
        break missingId;
      }

      id = R.id.involvementBtn;
      AppCompatButton involvementBtn = ViewBindings.findChildViewById(rootView, id);
      if (involvementBtn == null) {
        break missingId;
      }

      id = R.id.involvementContainer;
      LinearLayout involvementContainer = ViewBindings.findChildViewById(rootView, id);
      if (involvementContainer == null) {
        break missingId;
      }

      id = R.id.involvementInfo;
      TextView involvementInfo = ViewBindings.findChildViewById(rootView, id);
      if (involvementInfo == null) {
        break missingId;
      }

      id = R.id.mainPageHeader;
      ConstraintLayout mainPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (mainPageHeader == null) {
        break missingId;
      }

      id = R.id.mainPageHeaderImage;
      ImageView mainPageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (mainPageHeaderImage == null) {
        break missingId;
      }

      // For included layouts the lookup is typed as plain View, because the view is not stored
      // directly. It is only passed on to the nested binding.
      id = R.id.newsItem;
      View newsItem = ViewBindings.findChildViewById(rootView, id);
      if (newsItem == null) {
        break missingId;
      }
      // Runs the included layout's own bind on the subtree found above. Anything that nested bind
      // throws propagates from here and does not go through the missingId path.
      ItemNewsBinding binding_newsItem = ItemNewsBinding.bind(newsItem);

      id = R.id.newsLayout;
      LinearLayout newsLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsLayout == null) {
        break missingId;
      }

      id = R.id.newsShowAll;
      TextView newsShowAll = ViewBindings.findChildViewById(rootView, id);
      if (newsShowAll == null) {
        break missingId;
      }

      id = R.id.noActivity;
      TextView noActivity = ViewBindings.findChildViewById(rootView, id);
      if (noActivity == null) {
        break missingId;
      }

      id = R.id.noImportant;
      LinearLayout noImportant = ViewBindings.findChildViewById(rootView, id);
      if (noImportant == null) {
        break missingId;
      }

      id = R.id.noImportantIcon;
      ImageView noImportantIcon = ViewBindings.findChildViewById(rootView, id);
      if (noImportantIcon == null) {
        break missingId;
      }

      id = R.id.noImportantText;
      TextView noImportantText = ViewBindings.findChildViewById(rootView, id);
      if (noImportantText == null) {
        break missingId;
      }

      id = R.id.noNewsText;
      TextView noNewsText = ViewBindings.findChildViewById(rootView, id);
      if (noNewsText == null) {
        break missingId;
      }

      id = R.id.noProgress;
      TextView noProgress = ViewBindings.findChildViewById(rootView, id);
      if (noProgress == null) {
        break missingId;
      }

      // Same pattern as newsItem: a plain View lookup guarded by the null check, followed by a
      // nested bind.
      id = R.id.notification;
      View notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }
      // Any failure inside NotificationLayoutBinding.bind propagates directly and is reported by
      // that method, not by this one.
      NotificationLayoutBinding binding_notification = NotificationLayoutBinding.bind(notification);

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.progressCountCourse;
      TextView progressCountCourse = ViewBindings.findChildViewById(rootView, id);
      if (progressCountCourse == null) {
        break missingId;
      }

      id = R.id.progressCountEvent;
      TextView progressCountEvent = ViewBindings.findChildViewById(rootView, id);
      if (progressCountEvent == null) {
        break missingId;
      }

      id = R.id.progressCountMeeting;
      TextView progressCountMeeting = ViewBindings.findChildViewById(rootView, id);
      if (progressCountMeeting == null) {
        break missingId;
      }

      id = R.id.progressCountProgram;
      TextView progressCountProgram = ViewBindings.findChildViewById(rootView, id);
      if (progressCountProgram == null) {
        break missingId;
      }

      id = R.id.progressCourseLayout;
      LinearLayout progressCourseLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressCourseLayout == null) {
        break missingId;
      }

      id = R.id.progressEventLayout;
      LinearLayout progressEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressEventLayout == null) {
        break missingId;
      }

      id = R.id.progressHorizontalCourse;
      ProgressBar progressHorizontalCourse = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontalCourse == null) {
        break missingId;
      }

      id = R.id.progressHorizontalEvent;
      ProgressBar progressHorizontalEvent = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontalEvent == null) {
        break missingId;
      }

      id = R.id.progressHorizontalMeeting;
      ProgressBar progressHorizontalMeeting = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontalMeeting == null) {
        break missingId;
      }

      id = R.id.progressHorizontalProgram;
      ProgressBar progressHorizontalProgram = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontalProgram == null) {
        break missingId;
      }

      id = R.id.progressInfo;
      TextView progressInfo = ViewBindings.findChildViewById(rootView, id);
      if (progressInfo == null) {
        break missingId;
      }

      id = R.id.progressMeetingLayout;
      LinearLayout progressMeetingLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressMeetingLayout == null) {
        break missingId;
      }

      id = R.id.progressProgramLayout;
      LinearLayout progressProgramLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressProgramLayout == null) {
        break missingId;
      }

      id = R.id.progressTextCourse;
      TextView progressTextCourse = ViewBindings.findChildViewById(rootView, id);
      if (progressTextCourse == null) {
        break missingId;
      }

      id = R.id.progressTextEvent;
      TextView progressTextEvent = ViewBindings.findChildViewById(rootView, id);
      if (progressTextEvent == null) {
        break missingId;
      }

      id = R.id.progressTextMeeting;
      TextView progressTextMeeting = ViewBindings.findChildViewById(rootView, id);
      if (progressTextMeeting == null) {
        break missingId;
      }

      id = R.id.progressTextProgram;
      TextView progressTextProgram = ViewBindings.findChildViewById(rootView, id);
      if (progressTextProgram == null) {
        break missingId;
      }

      id = R.id.progressValuesLayout;
      LinearLayout progressValuesLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressValuesLayout == null) {
        break missingId;
      }

      id = R.id.progressbarCourse;
      ProgressBar progressbarCourse = ViewBindings.findChildViewById(rootView, id);
      if (progressbarCourse == null) {
        break missingId;
      }

      id = R.id.progressbarEvent;
      ProgressBar progressbarEvent = ViewBindings.findChildViewById(rootView, id);
      if (progressbarEvent == null) {
        break missingId;
      }

      id = R.id.progressbarMeeting;
      ProgressBar progressbarMeeting = ViewBindings.findChildViewById(rootView, id);
      if (progressbarMeeting == null) {
        break missingId;
      }

      id = R.id.progressbarProgram;
      ProgressBar progressbarProgram = ViewBindings.findChildViewById(rootView, id);
      if (progressbarProgram == null) {
        break missingId;
      }

      id = R.id.resultsTitle;
      TextView resultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultsTitle == null) {
        break missingId;
      }

      id = R.id.toEducation;
      AppCompatButton toEducation = ViewBindings.findChildViewById(rootView, id);
      if (toEducation == null) {
        break missingId;
      }

      id = R.id.trendIcon;
      ImageView trendIcon = ViewBindings.findChildViewById(rootView, id);
      if (trendIcon == null) {
        break missingId;
      }

      id = R.id.trendLayout;
      RelativeLayout trendLayout = ViewBindings.findChildViewById(rootView, id);
      if (trendLayout == null) {
        break missingId;
      }

      id = R.id.trendPercent;
      TextView trendPercent = ViewBindings.findChildViewById(rootView, id);
      if (trendPercent == null) {
        break missingId;
      }

      // Final lookup. Reaching the return below means every id set inside the block resolved to a
      // non-null view.
      id = R.id.updated;
      TextView updated = ViewBindings.findChildViewById(rootView, id);
      if (updated == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The two included layouts pass
      // their binding_ wrappers instead of the raw views, and rootView is cast to LinearLayout
      // here.
      return new FragmentMainPageBinding((LinearLayout) rootView, activityInfo, appUser,
          assessmentText, bannerAssessmentLayout, canBetterLayout, chartContainer, chartCourse,
          chartEvent, chartMainContainer, chartMeeting, chartProgram, coins, coinsContainer,
          continueBtnLayout, continueBtnText, continueBtnTitle, continueIcon, difficultiesDetail,
          difficultiesIcon, difficultiesLayout, difficultiesText, difficultiesTitle, hasImportant,
          headerImportant, important, importantShowAll, involveCourse, involveEvent, involveMeeting,
          involvePercent, involvePercentText, involveProgram, involvementBtn, involvementContainer,
          involvementInfo, mainPageHeader, mainPageHeaderImage, binding_newsItem, newsLayout,
          newsShowAll, noActivity, noImportant, noImportantIcon, noImportantText, noNewsText,
          noProgress, binding_notification, points, progressCountCourse, progressCountEvent,
          progressCountMeeting, progressCountProgram, progressCourseLayout, progressEventLayout,
          progressHorizontalCourse, progressHorizontalEvent, progressHorizontalMeeting,
          progressHorizontalProgram, progressInfo, progressMeetingLayout, progressProgramLayout,
          progressTextCourse, progressTextEvent, progressTextMeeting, progressTextProgram,
          progressValuesLayout, progressbarCourse, progressbarEvent, progressbarMeeting,
          progressbarProgram, resultsTitle, toEducation, trendIcon, trendLayout, trendPercent,
          updated);
    }
    // Reached only through a break, so id holds the failing resource id. getResourceName gives the
    // full name in package:type/entry form; for example, a missing coins view gives
    // com.dorralia.library:id/coins.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as NullPointerException with a readable id, so a layout change that
    // drops or renames a required id fails at bind time rather than later at first use of the
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
