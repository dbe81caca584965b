/*
 * A RelativeLayout that plays one video from a Vimeo id, a YouTube id or a direct link.
 * preparePlayer stores the position, type and source, then either seeks the player it already has
 * (updatePlayer) or starts playback. The Vimeo path fetches a config over the network and hands a
 * resolved file URL to playVideo, so Vimeo videos end up in ExoPlayer like direct links. Resume
 * points live in DataManager: a millisecond videoPosition per videoList index, and a saved time
 * per source string. Hosts get events through PlayerViewListener and should call onViewPause and
 * then onViewDestroy to save progress and free the players.
 */
package com.dorralia.library.utils.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleObserver
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.dorralia.library.R
import com.dorralia.library.api.Factory
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ItemCustomPlayerBinding
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.utils.getFormattedDate
import com.dorralia.library.utils.getInt
import com.dorralia.library.utils.showDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class CustomPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0) : RelativeLayout(context, attrs, defStyle, defStyleRes), LifecycleObserver {

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this view and
     * the binding reads them from it.
     */
    private val binding = ItemCustomPlayerBinding.bind(
        LayoutInflater.from(context)
            .inflate(R.layout.item_custom_player, this, true)
    )

    /**
     * Only playVideo sets this; for YouTube playback it stays null and isPlay falls back to
     * youTubePlaying.
     */
    private var exoPlayer: ExoPlayer? = null
    private var listener: PlayerViewListener? = null
    private var ytPlayer: YouTubePlayer? = null
    private var vimeoDisposable: Disposable? = null

    private var fullScreenMode = false

    /**
     * Set when ExoPlayer reaches STATE_ENDED and not cleared in this class; while true,
     * onViewPause stops saving a resume time.
     */
    private var videoFinished = false
    private var youTubePlaying = false

    val customPlayer: ExoPlayer?
        get() = exoPlayer

    var position = 0
    var videoType = 0
    var source = ""

    fun setPlayerListener(listener: PlayerViewListener?) {
        this.listener = listener
    }

    /**
     * ExoPlayer wins when it exists, so a YouTube view reports the state-change flag instead.
     */
    fun isPlay() = exoPlayer?.isPlaying ?: youTubePlaying

    fun preparePlayer(
        position: Int,
        source: String,
        playWhenReady: Boolean,
        type: Int,
        fullScreenMode: Boolean = false,
        updatePlayer: Boolean = false,
        name: String? = null
    ) {
        if (!name.isNullOrBlank()) binding.playerTitle.text = name
        this.position = position
        videoType = type
        this.source = source
        this.fullScreenMode = fullScreenMode
        // 1 is a Vimeo id, 2 is a YouTube id, anything else is a direct video link
        when (type) {
            1 ->
                if (updatePlayer) exoPlayer?.seekTo(DataManager.videoList.getOrNull(position)?.videoPosition ?: 0L)
                else playVimeo(source.getInt(), playWhenReady)
            2 ->
                if (updatePlayer) ytPlayer?.seekTo((DataManager.videoList.getOrNull(position)?.videoPosition ?: 1000L) / 1000f)
                else playYouTube(source, playWhenReady)
            else -> {
                binding.root.findViewById<ImageView>(R.id.exo_artwork)?.scaleType =
                    ImageView.ScaleType.CENTER
                // Direct links resume from the per-source time in DataManager, not from the
                // videoList entry used by the Vimeo branch.
                if (updatePlayer) exoPlayer?.seekTo(DataManager.getVideoTime(this.source))
                else playVideo(source, playWhenReady)
            }
        }
        // Speed changes only reach ExoPlayer, so the speed menu is hidden for YouTube.
        binding.playerSubMenu.visibility = if (fullScreenMode && type != 2) VISIBLE else INVISIBLE
        binding.playerClose.visibility = if (!fullScreenMode) GONE else VISIBLE
        binding.playerClose.setOnClickListener {
            // Progress is saved and playback stopped before the host is told the player closed.
            onViewPause()
            listener?.onPlayerClosed(position, videoType, this.source)
        }
        binding.playerSubMenu.setOnClickListener {
            listener?.onPlayerShowSpeed(exoPlayer?.playbackParameters?.speed ?: 1f)
        }
        binding.root.findViewById<ImageView>(R.id.exoJumpBack)?.setOnClickListener { exoPlayer?.let { it.seekTo(it.currentPosition - 10000) } }
        binding.root.findViewById<ImageView>(R.id.exoJumpForward)?.setOnClickListener { exoPlayer?.let { it.seekTo(it.currentPosition + 10000) } }
        binding.root.findViewById<ImageView>(R.id.exoFullscreen)?.let {
            it.setOnClickListener { _ ->
                exoPlayer?.let {
                    // Records the ExoPlayer position in the list entry that the updatePlayer
                    // branches read, so the view shown after the switch can seek to it.
                    DataManager.videoList.getOrNull(position)?.videoPosition = it.currentPosition
                }
                if (fullScreenMode) listener?.onPlayerFullScreenClosed(position, videoType, this.source)
                else listener?.onPlayerFullScreenPressed(position, videoType, this.source)
            }
            // The icon reflects the mode this call was prepared with; updateFullScreenIcon can
            // change it later by orientation.
            it.setImageResource(if (fullScreenMode) R.drawable.ic_zoom_in else R.drawable.ic_zoom_out)
        }
    }

    fun setPlaybackSpeed(speed: Float) {
        // The one-argument constructor keeps pitch at 1.0 and changes only speed.
        val playbackParameters = PlaybackParameters(speed)
        exoPlayer?.playbackParameters = playbackParameters
    }

    fun setToStartPosition() {
        exoPlayer?.seekTo(0)
        exoPlayer?.pause()
    }

    fun updateFullScreenIcon(isPortrait: Boolean) {
        binding.root.findViewById<ImageView>(R.id.exoFullscreen)?.setImageResource(
            if (isPortrait) R.drawable.ic_zoom_out else R.drawable.ic_zoom_in
        )
    }

    fun onViewPause() {
        exoPlayer?.let {
            // A finished video has already had its time removed, so skipping the save keeps its
            // end position from being stored as a resume point.
            if (!videoFinished) DataManager.manageVideoTime(source, it.currentPosition)
        }
        exoPlayer?.let {
            it.stop()
            // Clearing playWhenReady keeps a later prepare from starting playback by itself.
            it.playWhenReady = false
        }
    }

    fun onViewDestroy() {
        exoPlayer?.release()
        // Disposing cancels a pending Vimeo request, so its callback cannot build a new ExoPlayer
        // after the view is torn down.
        vimeoDisposable?.dispose()
        binding.youTubePlayerView.release()
    }

    private fun playYouTube(videoId: String, playWhenReady: Boolean) {
        (context as? BaseActivity)?.lifecycle?.addObserver(binding.youTubePlayerView)
        val options = IFramePlayerOptions.Builder()
            .controls(1)
            .modestBranding(1)
            .fullscreen(1)
            .build()

        binding.youTubePlayerView.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)
                ytPlayer = youTubePlayer
                // The start time is in seconds; with no list entry, playback starts at 1 second.
                youTubePlayer.loadVideo(
                    videoId,
                    (DataManager.videoList.getOrNull(position)?.videoPosition ?: 1000L) / 1000f
                )
                // loadVideo starts playing, so a player that should not autoplay is paused right
                // after.
                if (!playWhenReady) youTubePlayer.pause()
            }

            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                super.onCurrentSecond(youTubePlayer, second)
                // The float is truncated before scaling, so 12.7 s is stored as 12000 ms.
                DataManager.videoList.getOrNull(position)?.videoPosition = second.toLong() * 1000
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
                super.onStateChange(youTubePlayer, state)
                youTubePlaying = state == PlayerConstants.PlayerState.PLAYING
            }
        }, options)

        binding.youTubePlayerView.addFullscreenListener(object : FullscreenListener {

            override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                binding.youTubePlayerView.visibility = GONE
                binding.youTubePlayerViewFullScreenContainer.visibility = VISIBLE
                // The library supplies the fullscreen view; it is moved into the container, and
                // the inline player is hidden while it shows.
                binding.youTubePlayerViewFullScreenContainer.addView(fullscreenView)
                listener?.onPlayerFullScreenPressed(position, videoType, source)
            }

            override fun onExitFullscreen() {
                binding.youTubePlayerView.visibility = VISIBLE
                binding.youTubePlayerViewFullScreenContainer.visibility = GONE
                binding.youTubePlayerViewFullScreenContainer.removeAllViews()
                listener?.onPlayerFullScreenClosed(position, videoType, source)
            }
        })
        binding.playerProgress.visibility = GONE
        binding.youTubePlayerView.visibility = VISIBLE
    }

    private fun playVimeo(source: Int, playWhenReady: Boolean) {
        // Only the latest request may start playback, so any earlier subscription is dropped
        // first.
        vimeoDisposable?.dispose()
        vimeoDisposable = Factory.createFactory("https://player.vimeo.com/")
            .getVimeoConfig(source)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Walks request, files, progressive and takes the URL of the last entry; if any
                // step is missing nothing plays, and the empty error handler also leaves the view
                // as it was.
                it.getAsJsonObject("request")
                    ?.getAsJsonObject("files")
                    ?.getAsJsonArray("progressive")
                    ?.lastOrNull()
                    ?.asJsonObject
                    ?.get("url")
                    ?.asString?.let { url ->
                        playVideo(
                            url,
                            playWhenReady
                        )
                    }
            }, {
            })
    }

    private fun playVideo(source: String, playWhenReady: Boolean) {
        this.source = source
        // Resetting the type means listener callbacks for a Vimeo video report type 0 with the
        // resolved URL as source.
        videoType = 0
        val uri = Uri.parse(source)
        val httpDataSourceFactory =
            DefaultDataSource.Factory(context)
        val mediaSource = DefaultMediaSourceFactory(context).createMediaSource(
            MediaItem.fromUri(uri)
        )
        val factory = DefaultMediaSourceFactory(httpDataSourceFactory)
        factory.setAdViewProvider(binding.exoPlayer)
        // A new ExoPlayer is built on each call and becomes the player that customPlayer,
        // onViewPause and onViewDestroy act on.
        exoPlayer = ExoPlayer.Builder(context)
            .setMediaSourceFactory(factory)
            .build()
        exoPlayer?.setMediaSource(mediaSource)
        exoPlayer?.prepare()
        exoPlayer?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // On end, the saved time is removed so the next open starts from zero, and then
                // the host is notified.
                if (playbackState == Player.STATE_ENDED) {
                    videoFinished = true
                    DataManager.removeVideoTime(source)
                    listener?.onPlayerEnded(position, videoType, source)
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // The player is stopped before the error is passed to the host.
                exoPlayer?.stop()
                listener?.onPlayerError(error)
            }
        })
        binding.exoPlayer.player = exoPlayer
        val timeWatched = DataManager.getVideoTime(source)
        // Only a saved time above one second prompts the user; until they choose proceed, the
        // player's playWhenReady is left unset and the playWhenReady argument is not used.
        if (timeWatched > 1000L) {
            showDialog(
                context,
                context.getString(R.string.stopped_at) + getFormattedDate(
                    timeWatched,
                    "HH:mm:ss",
                    true
                ),
                title = null,
                R.string.proceed,
                false,
                { _, _ ->
                    exoPlayer?.playWhenReady = true
                    // Proceeding always plays, whatever playWhenReady was passed, and jumps to the
                    // saved time, e.g. 95000 ms.
                    exoPlayer?.seekTo(timeWatched)
                }
            )
        } else {
            // With no resume point, the caller's playWhenReady applies and playback starts at
            // zero.
            exoPlayer?.playWhenReady = playWhenReady
            exoPlayer?.seekTo(0)
        }
        binding.playerProgress.visibility = GONE
        binding.exoPlayer.visibility = VISIBLE
    }

    /**
     * Position, type and source are passed back as this view holds them, so after Vimeo resolution
     * the type is 0 and the source is the file URL.
     */
    interface PlayerViewListener {
        fun onPlayerError(error: PlaybackException)
        fun onPlayerEnded(position: Int, type: Int, source: String)
        fun onPlayerFullScreenPressed(position: Int, type: Int, source: String)
        fun onPlayerFullScreenClosed(position: Int, type: Int, source: String)
        fun onPlayerClosed(position: Int, type: Int, source: String)
        fun onPlayerShowSpeed(speed: Float)
    }
}
