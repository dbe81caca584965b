/*
 * Shared base for the app's screens: it applies the stored locale, runs fragment navigation,
 * social sign-in, camera and gallery picks, and listens for download, upload and connectivity
 * broadcasts, passing results to listeners that screens install through the setters at the end.
 * All three receivers are registered in onCreate and removed in onDestroy, so those two lists must
 * stay paired. prepareSocials has to run before loginGoogle or loginYandex, and a social listener
 * should be set before a result arrives. The inBackground flag, flipped in onResume and onPause,
 * gates back-stack pops and the restart of the upload and download services after a reconnection.
 */
package com.dorralia.library.ui.view.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.dorralia.library.R
import com.dorralia.library.api.Factory
import com.dorralia.library.database.DataManager
import com.dorralia.library.database.EventsManager
import com.dorralia.library.database.offline.UploadService
import com.dorralia.library.database.offline.isUploadRun
import com.dorralia.library.fcm.FcmRegistration
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.SocialProvider
import com.dorralia.library.ui.view.activities.helper.BackPressedListener
import com.dorralia.library.ui.view.activities.helper.FolderContract
import com.dorralia.library.ui.view.activities.helper.FullScreenContract
import com.dorralia.library.ui.view.activities.helper.GalleryContract
import com.dorralia.library.ui.view.activities.helper.GoogleAuthContract
import com.dorralia.library.ui.view.activities.helper.PhotoListener
import com.dorralia.library.ui.view.activities.helper.SocialOauthListener
import com.dorralia.library.ui.view.activities.helper.StoragePermissionListener
import com.dorralia.library.ui.view.activities.helper.VKListener
import com.dorralia.library.ui.view.activities.helper.VideoListener
import com.dorralia.library.ui.view.activities.helper.YandexAuthContract
import com.dorralia.library.ui.view.activities.helper.fb.FBTokenCallback
import com.dorralia.library.ui.view.fragments.LibraryFragment
import com.dorralia.library.ui.view.loaddata.LoadDataView
import com.dorralia.library.utils.LocaleUtils
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.drawFinalImage
import com.dorralia.library.utils.hideSoftKeyboard
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.AlertView
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKScope
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthSdk
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference

/**
 * Subclasses supply setClickListeners and may override the upload and download hooks; every result
 * callback below reaches its listener field only if that listener is non-null at that moment.
 */
abstract class BaseActivity : AppCompatActivity(), View.OnClickListener, LoadDataView, FragmentManager.OnBackStackChangedListener {
    private var backPressedListener: BackPressedListener? = null
    private var photoListener: PhotoListener? = null
    private var videoListener: VideoListener? = null
    private var storagePermissionListener: StoragePermissionListener? = null

    private var socialListener: SocialOauthListener? = null

    /**
     * True when the last connectivity broadcast saw no network, so the next broadcast can detect
     * an offline-to-online change.
     */
    private var isNoConnection = false
    /**
     * Last connection alert shown, so each state is announced once instead of on every broadcast.
     */
    private var showNoConnection: AlertView.AlertTypes = AlertView.AlertTypes.ALERT_HAS_CONNECTION

    /**
     * Chooses the flow after storage permission: 0 opens the camera, any other value the gallery.
     */
    private var mediaType = 0
    /**
     * Starts true so stack pops requested before the first onResume are skipped.
     */
    private var inBackground = true

    private var yandexAuthSdk: YandexAuthSdk? = null
    private var googleSignInClient: GoogleSignInClient? = null
    private var callbackManager: CallbackManager? = null
    private var intentUpload: Intent? = null

    /**
     * Wraps the context so resources resolve in the locale stored by DataManager; a null context
     * is passed through untouched.
     */
    override fun attachBaseContext(newBase: Context?) {
        newBase?.let {
            super.attachBaseContext(LocaleUtils.updateLocale(it, DataManager.getLocale()))
        }?: kotlin.run {
            super.attachBaseContext(newBase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.addOnBackStackChangedListener(this)
        // Exported because DownloadManager sends its completion broadcast from outside the app's
        // process.
        ContextCompat.registerReceiver(
            this,
            downloadComplete,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )
        // Not exported, so only senders inside the app reach the upload receiver.
        ContextCompat.registerReceiver(
            this,
            uploadServiceReceiver,
            IntentFilter("UPLOAD_RECEIVER"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        registerNetworkBroadcast()
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered, so this list must match the
     * registrations in onCreate and registerNetworkBroadcast.
     */
    override fun onDestroy() {
        unregisterReceiver(downloadComplete)
        unregisterReceiver(uploadServiceReceiver)
        unregisterReceiver(connectionReceiver)
        super.onDestroy()
    }

    /**
     * Both clients are read at launch time, so this must run before loginGoogle or loginYandex.
     */
    fun prepareSocials() {
        prepareGoogleLogin()
        prepareYandexLogin()
    }

    private fun prepareYandexLogin() {
        yandexAuthSdk = YandexAuthSdk(
            this,
            YandexAuthOptions(this, true)
        )
    }

    fun loginYandex() {
        EventsManager.logEvent("login_with_yandex")
        yandexAuth.launch(yandexAuthSdk)
    }

    fun loginVK() {
        EventsManager.logEvent("login_with_vkontakte")
        // The VK result comes back through onActivityResult, not through a registered contract.
        VK.login(this, arrayListOf(VKScope.EMAIL, VKScope.STATUS, VKScope.OFFLINE))
    }

    private fun prepareGoogleLogin() {
        // The server auth code is requested for the web client id so googleAuth can exchange it
        // for an access token.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(resources.getString(R.string.web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    fun loginGoogle() {
        EventsManager.logEvent("login_with_google")
        googleAuth.launch(googleSignInClient)
    }

    /**
     * A token is reported only when a listener exists; a null token gives a failure with no
     * message.
     */
    private val yandexAuth = registerForActivityResult(YandexAuthContract()) { token ->
        if (token != null && socialListener != null) {
            socialListener?.onSocialResult(SocialProvider.yandex, token, null, null)
        } else {
            socialListener?.onSocialResultFail(null)
        }
    }

    /**
     * getResult throws ApiException when sign-in failed, which lands in the catch and is reported
     * as a failure. On success the id token and server auth code are exchanged for an access token
     * on the io scheduler, and the listener is called on the main thread.
     */
    private val googleAuth = registerForActivityResult(GoogleAuthContract()) { data ->
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
            Factory.createFactory("https://www.googleapis.com")
                .getGoogleAccessToken(
                    account?.idToken,
                    account?.serverAuthCode,
                    getString(R.string.web_client_id),
                    getString(R.string.web_client_secret)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ jsonObject ->
                    val token = jsonObject["access_token"]?.asString ?: ""
                    // A missing access_token field yields an empty token, and a missing id or
                    // email becomes an empty string.
                    socialListener?.onSocialResult(
                        SocialProvider.google,
                        token,
                        account?.id ?: "",
                        account?.email ?: ""
                    )
                }, { throwable ->
                    socialListener?.onSocialResultFail(throwable.toString())
                })
        } catch (e: Exception) {
            socialListener?.onSocialResultFail(e.toString())
        }
    }

    /**
     * The callback manager is created once, and FBTokenCallback receives the listener set at that
     * first call, so a later setSocialListener does not reach Facebook results.
     */
    fun loginFacebook() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create()
            LoginManager.getInstance().apply {
                registerCallback(callbackManager, FBTokenCallback(socialListener))
            }
        }
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
    }

    /**
     * Facebook's callback always sees the result first; super runs only when VK reports it did not
     * handle the request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        if (!VK.onActivityResult(requestCode, resultCode, data, VKListener(socialListener))
        ) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Any fragment push or pop closes the soft keyboard.
     */
    override fun onBackStackChanged() {
        hideSoftKeyboard(this)
    }

    // Without a listener, the last back stack entry finishes the activity instead of leaving it empty
    override fun onBackPressed() {
        // The progress overlay is hidden on every back press, whichever branch then runs.
        hideLoading()
        backPressedListener?.onBackPressed() ?: run {
            if (supportFragmentManager.backStackEntryCount > 1) {
                super.onBackPressed()
            } else {
                finish()
            }
        }
    }

    /**
     * Works on whatever view has id progressLayout in the current layout; without one the call
     * does nothing.
     */
    fun showProgressDialog() {
        findViewById<View>(R.id.progressLayout)?.visibility = View.VISIBLE
    }

    fun dismissProgressDialog() {
        findViewById<View>(R.id.progressLayout)?.visibility = View.GONE
    }

    /**
     * The tag and back-stack name are the fragment's simple class name; commitAllowingStateLoss
     * lets the commit go through after state is saved, at the cost that it may not be restored.
     */
    fun replaceFragment(
        fragment: Fragment,
        containerId: Int = if (this is MainActivity) R.id.containerAdd else R.id.container
    ) {
        dismissProgressDialog()
        supportFragmentManager
            .beginTransaction().apply {
                replace(containerId, fragment, fragment.javaClass.simpleName)
                addToBackStack(fragment.javaClass.simpleName)
                commitAllowingStateLoss()
            }
    }

    /**
     * Unlike replaceFragment, the previous fragment stays in the container beneath the new one,
     * and the container cannot be chosen.
     */
    fun addFragment(fragment: Fragment, showAnimation: Boolean = true) {
        dismissProgressDialog()
        supportFragmentManager
            .beginTransaction().apply {
                if (showAnimation) {
                    setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up)
                }
                add(
                    if (this@BaseActivity is MainActivity) R.id.containerAdd else R.id.container,
                    fragment, fragment.javaClass.simpleName
                )
                addToBackStack(fragment.javaClass.simpleName)
                commitAllowingStateLoss()
            }
    }

    /**
     * A null fragment still clears the stack. While in background the clear is skipped, so the new
     * fragment lands on top of the old stack.
     */
    fun replaceMainFragment(fragment: Fragment?) {
        clearFragmentStack()
        dismissProgressDialog()
        if (fragment == null) return
        supportFragmentManager
            .beginTransaction().apply {
                replace(R.id.container, fragment)
                addToBackStack(fragment.javaClass.simpleName)
                commitAllowingStateLoss()
            }
    }

    /**
     * Same as replaceMainFragment without clearing the stack; it always uses R.id.container, even
     * in MainActivity.
     */
    fun openLibraryFragment(fragment: Fragment?) {
        dismissProgressDialog()
        if (fragment == null) return
        supportFragmentManager
            .beginTransaction()
            .apply {
                replace(R.id.container, fragment)
                addToBackStack(fragment.javaClass.simpleName)
                commitAllowingStateLoss()
            }
    }

    fun updateLibraryAfterSubscription(){

        // Refreshes each attached LibraryFragment, whatever its place in the stack.
        supportFragmentManager.fragments.filterIsInstance<LibraryFragment>().apply {
            for (fragment in this){
                fragment.updateCurrentPage()
            }

        }
    }

    /**
     * Ignored while the activity is paused.
     */
    fun popBackStack() {
        if (!inBackground) {
            supportFragmentManager.popBackStack()
        }
    }

    private fun clearFragmentStack() {
        if (!inBackground) {
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Returns to the entry at index 1 and keeps it (flags 0); for a stack A, B, C, D this leaves
     * A, B. With one entry or none nothing happens.
     */
    fun gotoDocsBase() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            val id = supportFragmentManager.getBackStackEntryAt(1).id
            supportFragmentManager.popBackStack(id, 0)
        }
    }

    /**
     * Walks the view tree recursively; every non-EditText view, containers included, gets a
     * listener that hides the keyboard on touch, while text fields keep it open when tapped.
     */
    fun setupUI(view: View?) {
        if (view == null) return
        if (view !is EditText) {
            view.setOnTouchListener(ViewTouchListener(WeakReference(this@BaseActivity)))
        }
        if (view is ViewGroup) {
            val count = view.childCount
            for (i in 0 until count) {
                setupUI(view.getChildAt(i))
            }
        }
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun context(): Context {
        return this
    }

    /**
     * A 401 code ends the session through logout instead of showing an alert.
     */
    override fun showError(message: ApiError) {
        if (message.code == 401) {
            logout()
        } else {
            showErrorAlert(this, message.getMessage(this))
        }
    }

    /**
     * Forwards this activity's action, extras and data to MainActivity, then finishes every
     * activity in the task before starting it.
     */
    fun openMain() {
        val intent = MainActivity.newIntent(this).apply {
            action = getIntent().action
            getIntent().extras?.let { putExtras(it) }
            data = getIntent().data
        }
        finishAffinity() // Clear the activity back stack
        startActivity(intent)
    }

    fun openAuth() {
        finishAffinity()
        startActivity(AuthActivity.newIntent(this))
    }

    /**
     * Push registration and stored session are cleared before the task is finished and the app
     * restarts from SplashActivity.
     */
    fun logout() {
        FcmRegistration.unregister()
        DataManager.logout()
        finishAffinity()
        startActivity(SplashActivity.newIntent(this))
    }

    /**
     * Click listeners are set in onStart and cleared in onStop, so subclass views drop their
     * reference to this activity while it is stopped.
     */
    override fun onStart() {
        super.onStart()
        setClickListeners(this)
    }

    override fun onResume() {
        super.onResume()
        // Lets pops run again and resumes the course timer, if DataManager holds one.
        inBackground = false
        DataManager.getTimerActivity()?.startCourseSession()
    }

    override fun onPause() {
        super.onPause()
        inBackground = true
        DataManager.getTimerActivity()?.stopActivityTimer()
    }

    override fun onStop() {
        super.onStop()
        setClickListeners(null)
    }

    protected abstract fun setClickListeners(listener: View.OnClickListener?)

    /**
     * The intent is built once and reused; no start happens while isUploadRun is true. Any
     * exception from starting the service is caught and dropped, and the next reconnection tries
     * again.
     */
    open fun runUploadService() {
        try {
            if (intentUpload == null) {
                intentUpload = Intent(this, UploadService::class.java)
            }
            if (!isUploadRun) {
                intentUpload?.let {
                    ContextCompat.startForegroundService(this, it)
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    open fun runDownloadService() {}

    /**
     * From API 33 on, no runtime request is made and the flow continues as if granted; on older
     * versions the result arrives in storagePermission. A storage listener, when set, takes the
     * place of the camera and gallery flow.
     */
    fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermissionListener?.apply {
                storagePermissionGranted()
            } ?: kotlin.run {
                if (mediaType == 0) {
                    requestCameraPermission()
                } else {
                    startGallery()
                }
            }
        } else {
            storagePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * A grant follows the same path as the API 33 branch of requestStoragePermission; a denial
     * reports storagePermissionFail to the listener, if any.
     */
    private val storagePermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isPermissionGranted ->
        if (isPermissionGranted) {
            storagePermissionListener?.apply {
                storagePermissionGranted()
            } ?: run {
                if (mediaType == 0) {
                    requestCameraPermission()
                } else {
                    startGallery()
                }
            }
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            storagePermissionListener?.storagePermissionFail()
        } else {
            storagePermissionListener?.storagePermissionFail()
        }
    }

    fun prepareDownloadManager(url: String, name: String, fileName: String)
            : DownloadManager.Request = DownloadManager.Request(
        Uri.parse(if (url.contains("http")) url else "http:$url")
    ).apply {
        setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or
                DownloadManager.Request.NETWORK_MOBILE)
        setAllowedOverRoaming(false)
        setTitle(name)
        setDescription(fileName)
        setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,fileName)
    }

    private fun openAppSettings() {
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + packageName)
            )
        )
    }

    private val cameraPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isPermissionGranted ->
        if (isPermissionGranted) {
            // Only a grant opens the camera preview.
            startCamera()
        } else {
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
        }
    }

    private fun requestCameraPermission() {
        // The camera permission is requested on every call, also after an earlier denial.
        cameraPermission.launch(Manifest.permission.CAMERA)
    }

    /**
     * Sets mediaType to 1 so later storage grants also lead to the gallery; the picked uri arrives
     * in takePicture.
     */
    private fun startGallery() {
        mediaType = 1
        takePicture.launch(null)
    }
    private val folder = registerForActivityResult(FolderContract()) {
    }

    /**
     * The callback is handed to FolderContract as its launch input.
     */
    fun openFolder(unit: (file: File) -> Unit) {
        folder.launch(unit)
    }

    /**
     * The preview bitmap goes through drawFinalImage and is reported with type 0 only when a uri
     * comes back.
     */
    private val camera = registerForActivityResult(
        ActivityResultContracts.TakePicturePreview()
    ) { bitmap: Bitmap? ->

        bitmap?.let { bm ->
            val uri = drawFinalImage(this, bm)
            uri?.let { photo ->
                photoListener?.onPhotoResult(photo, 0)
            }
        }
    }

    private fun startCamera() {
        camera.launch(null)
    }

    /**
     * A picked uri goes through drawFinalImage with the flag set and is reported with type 1; here
     * the result is passed on without a null check.
     */
    private val takePicture = registerForActivityResult(
        GalleryContract()
    ) { dataUri: Uri? ->
        dataUri?.let { uri ->
            photoListener?.onPhotoResult(
                drawFinalImage(
                    this,
                    uri,
                    true
                ), 1
            )
        }
    }

    /**
     * Public so fragments can launch it; missing bundle keys fall back to 0, an empty source and
     * false.
     */
    val runFullScreen = registerForActivityResult(
        FullScreenContract()
    ) { data ->
        data?.let { bundle ->
            videoListener?.onFullScreenVideoResult(
                bundle.getInt("data", 0),
                bundle.getInt("type"),
                bundle.getString("source", ""),
                bundle.getBoolean("service", false)
            )
        }
    }

    /**
     * Code 0 leads to the camera and any other code to the gallery, once storage permission is
     * settled.
     */
    fun openMedia(code: Int) {
        mediaType = code
        requestStoragePermission()
    }

    /**
     * The flag is reset so the first broadcast after registration cannot trigger a service
     * restart.
     */
    private fun registerNetworkBroadcast() {
        isNoConnection = false
        val connectionFilter = IntentFilter()
        connectionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        connectionFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
        ContextCompat.registerReceiver(
            this,
            connectionReceiver,
            connectionFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * Only downloads that DataManager.getLink knows are handled; other ids, and -1 from a missing
     * extra, are ignored.
     */
    private val downloadComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            DataManager.getLink(downloadId)?.let { data ->
                showErrorAlert(
                    this@BaseActivity,
                    data.name,
                    getString(R.string.downloaded_successfully),
                    AlertView.AlertTypes.ALERT_SUCCESS
                )
                // From API 29 on the stored path is the content uri DownloadManager returns;
                // earlier, a file uri in public Downloads is built from the last segment of the
                // source, so a source ending in "/books/a.pdf" gives Downloads/a.pdf.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val downloadManager = getSystemService(DOWNLOAD_SERVICE) as? DownloadManager
                    downloadManager?.getUriForDownloadedFile(downloadId)?.let { uri ->
                        data.path = uri.toString()
                        DataManager.manageLink(data, 0, data.path.toString())
                    }
                } else {
                    val pdfFolder =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    val fileName = data.source?.split("/")?.last() ?: ""
                    data.path = Uri.fromFile(java.io.File(pdfFolder, fileName)).toString()
                    DataManager.manageLink(data, 0, data.path.toString())
                }
                storagePermissionListener?.downloadManagerResult(data)
            }
        }
    }

    /**
     * Alerts appear only in MainActivity and only when the state changes from the last alert
     * shown. Since showNoConnection starts as has-connection, a first online broadcast shows
     * nothing and a first offline one shows the no-connection alert.
     */
    private val connectionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, arg1: Intent) {
            val connected = NetworkUtil.isConnected(context)
            // if mainActivity
            if (this@BaseActivity is MainActivity && connected &&
                showNoConnection != AlertView.AlertTypes.ALERT_HAS_CONNECTION) {
                showNoConnection = AlertView.AlertTypes.ALERT_HAS_CONNECTION
                showErrorAlert(
                    this@BaseActivity,
                    getString(R.string.has_connection_text),
                    getString(R.string.has_connection_title),
                    showNoConnection
                )
            } else {
                if (this@BaseActivity is MainActivity && !connected &&
                    showNoConnection != AlertView.AlertTypes.ALERT_NO_CONNECTION) {
                    showNoConnection = AlertView.AlertTypes.ALERT_NO_CONNECTION
                    showErrorAlert(
                        this@BaseActivity,
                        this@BaseActivity.getString(R.string.no_connection_text),
                        getString(R.string.no_connection_title),
                        showNoConnection
                    )
                }
            }

            // Services restart only on an offline-to-online change while in the foreground,
            // outside Splash and Auth screens: a broadcast seeing no network sets isNoConnection,
            // and the next connected broadcast runs both.
            if (this@BaseActivity !is SplashActivity && this@BaseActivity !is AuthActivity &&
                isNoConnection && connected && !inBackground) {
                runUploadService()
                runDownloadService()
            }

            // Updated after the check so the next broadcast compares with this one.
            isNoConnection = !connected
        }
    }

    private val uploadServiceReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Every broadcast reaches uploadResultData first, errors included.
                uploadResultData(intent.extras)
                if (intent.getStringExtra("type") == "error") {
                    showErrorAlert(
                        this@BaseActivity,
                        intent.getStringExtra("error_text"),
                        getString(R.string.sync_error_title)
                    )
                } else {
                    // A missing section id becomes -1 and missing data 0.
                    uploadResultComplete(
                        intent.getLongExtra("section_id", -1),
                        intent.getFloatExtra("data", 0.0F)
                    )
                }
            }
        }

    /**
     * The weak reference keeps the view tree from holding the activity; returning false lets the
     * touch reach the view as usual.
     */
    @SuppressLint("ClickableViewAccessibility")
    private class ViewTouchListener(private val weakReference: WeakReference<BaseActivity>) : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            hideSoftKeyboard(weakReference.get())
            return false
        }
    }

    /**
     * Each setter replaces the earlier listener; passing null detaches it.
     */
    fun setPhotoListener(photoListener: PhotoListener?) {
        this.photoListener = photoListener
    }

    fun setVideoListener(videoListener: VideoListener?) {
        this.videoListener = videoListener
    }

    /**
     * Hook called for non-error upload broadcasts; empty by default.
     */
    open fun uploadResultComplete(materialId: Long, timeSpent: Float) {
    }

    /**
     * Hook receiving the raw extras of every upload broadcast; empty by default.
     */
    open fun uploadResultData(data: Bundle?) {
    }

    /**
     * While set, this listener takes over storage-permission results from the camera and gallery
     * flow, and also receives finished downloads.
     */
    fun setStoragePermissionListener(listener: StoragePermissionListener?) {
        this.storagePermissionListener = listener
    }

    fun setBackPressedListener(backPressedListener: BackPressedListener?) {
        this.backPressedListener = backPressedListener
    }

    fun setSocialListener(socialListener: SocialOauthListener?) {
        this.socialListener = socialListener
    }
}
