package com.dorralia.library.utils.ui.education

import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TableRow
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import com.google.android.exoplayer2.PlaybackException
import com.google.gson.internal.LinkedTreeMap
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ItemBlockAlertBinding
import com.dorralia.library.databinding.ItemBlockCodeBinding
import com.dorralia.library.databinding.ItemBlockImageBinding
import com.dorralia.library.databinding.ItemBlockLatexBinding
import com.dorralia.library.databinding.ItemBlockListBinding
import com.dorralia.library.databinding.ItemBlockMiroBinding
import com.dorralia.library.databinding.ItemBlockQuoteBinding
import com.dorralia.library.databinding.ItemBlockTextBinding
import com.dorralia.library.databinding.ItemBlockVimeoBinding
import com.dorralia.library.databinding.ItemCheckboxListBinding
import com.dorralia.library.databinding.ItemTableCellBinding
import com.dorralia.library.databinding.ItemTableHeaderCellBinding
import com.dorralia.library.databinding.ItemTableScrollBinding
import com.dorralia.library.models.BlockType
import com.dorralia.library.models.VideoObject
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.activities.PhotoActivity
import com.dorralia.library.ui.view.activities.helper.VideoListener
import com.dorralia.library.utils.YouTubeHelper
import com.dorralia.library.utils.loadImage
import com.dorralia.library.utils.ui.CustomPlayerView
import java.io.File

class EditorJSHelper(private val activity: BaseActivity, private val parent: LinearLayout, private val json: Any?) :
    CustomPlayerView.PlayerViewListener, VideoListener {
    private var downLevelNumber = ""

    init {
        try {
            parent.removeAllViews()
            activity.setVideoListener(this)
            ((json as? LinkedTreeMap<*, *>)?.get("blocks") as? ArrayList<*>)
                .apply {
                    if (null != this) {
                        for (item in this) {
                            (item as? LinkedTreeMap<*, *>)?.let { b ->
                                b["type"]?.toString()?.uppercase()?.let { type ->
                                    when (type) {
                                        BlockType.PARAGRAPH.name -> {
                                            ((b["data"] as? LinkedTreeMap<*, *>)?.get("text") as? String)?.let { text ->
                                                addParagraph(text)
                                            }
                                        }
                                        BlockType.HEADER.name -> {
                                            (b["data"] as? LinkedTreeMap<*, *>)?.let { data ->
                                                val level = data["level"] as? Double ?: 1.0
                                                (data["text"] as? String)?.let { text ->
                                                    addHeader(text, level.toInt())
                                                }
                                            }
                                        }
                                        BlockType.LIST.name -> {
                                            (b["data"] as? LinkedTreeMap<*, *>)?.let { data ->
                                                val show = (data["style"] as? String) == "ordered"
                                                (data["items"] as? ArrayList<*>)
                                                    ?.let { items ->
                                                        addList(items, show)
                                                    }
                                            }
                                        }
                                        BlockType.TABLE.name -> {
                                            (b["data"] as? LinkedTreeMap<*, *>)?.let { data ->
                                                val withHeadings = (data["withHeadings"] as? Boolean) == true
                                                (data["content"] as? ArrayList<*>)
                                                    ?.let { content ->
                                                        addTable(content, withHeadings)
                                                    }
                                            }
                                        }
                                        BlockType.CHECKLIST.name -> {
                                            (b["data"] as? LinkedTreeMap<*, *>)?.let { data ->
                                                (data["items"] as? ArrayList<*>)
                                                    ?.let { code ->
                                                        addCheckList(code)
                                                    }
                                            }
                                        }
                                        BlockType.CODE.name -> {
                                            (b["data"] as? LinkedTreeMap<*, *>)?.let { data ->
                                                (data["code"] as? String)?.let { code ->
                                                    addCode(code)
                                                }
                                            }
                                        }
                                        BlockType.ALERT.name -> {
                                            (b["data"] as? LinkedTreeMap<*, *>)?.let { data ->
                                                val alert = data["type"] as? String
                                                (data["message"] as? String)?.let { message ->
                                                    addAlert(alert, message)
                                                }
                                            }
                                        }
                                        BlockType.MATH.name -> {
                                            (b["data"] as? LinkedTreeMap<*, *>)?.let { data ->
                                                (data["math"] as? String)?.let { math ->
                                                    addLatex(math)
                                                }
                                            }
                                        }
                                        BlockType.IMAGE.name -> {
                                            (b["data"] as? LinkedTreeMap<*, *>)?.let { data ->
                                                val caption =
                                                    data["caption"] as? String
                                                val stretched =
                                                    (data["stretched"] as? Boolean) == true
                                                (data["file"] as? LinkedTreeMap<*, *>)
                                                    ?.let { file ->
                                                        (file["url"] as? String)?.let { url ->
                                                            addImage(url, caption, stretched)
                                                        }
                                                    }
                                            }
                                        }
                                        BlockType.QUOTE.name -> {
                                            (b["data"] as? LinkedTreeMap<*, *>)?.let { data ->
                                                val caption =
                                                    data["caption"] as? String
                                                val isCenter =
                                                    (data["alignment"] as? String) == "center"
                                                (data["text"] as? String)?.let { quote ->
                                                    addQuote(quote, caption, isCenter)
                                                }
                                            }
                                        }
                                        BlockType.EMBED.name -> {
                                            (b["data"] as? LinkedTreeMap<*, *>)?.let { data ->
                                                val caption =
                                                    data["caption"] as? String
                                                val isYoutube =
                                                    (data["service"] as? String) == "youtube"
                                                val source =
                                                    (data["source"] ?: data["embed"]) as? String
                                                source?.let {
                                                    if (isYoutube) {
                                                        YouTubeHelper.extractVideoIdFromUrl(source)
                                                            ?.let { videoId ->
                                                                addVideo(
                                                                    videoId,
                                                                    caption,
                                                                    2
                                                                )
                                                            }
                                                    } else {
                                                        val isVimeo =
                                                            (data["service"] as? String) == "vimeo"
                                                        if (isVimeo) {
                                                            source.split("/").lastOrNull()
                                                                ?.let { videoId ->
                                                                    addVideo(
                                                                        videoId,
                                                                        caption,
                                                                        1
                                                                    )
                                                                }
                                                        } else {
                                                            addMiro(source, caption)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        BlockType.DELIMITER.name -> {
                                            addDelimiter()
                                        }
                                        else -> {

                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        (json as? String)?.let { text ->
                            addParagraph(text)
                        }
                    }
                }
        } catch (e: Exception) {
            e.toString()
        }
    }

    private fun addParagraph(text: String) {
        val binding = ItemBlockTextBinding.inflate(LayoutInflater.from(activity), parent, true)
        binding.textView.text = HtmlCompat.fromHtml(text, 0, null, CustomTagHandler())
        binding.textView.isClickable = true
        binding.textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun addDelimiter() {
        val binding = ItemBlockTextBinding.inflate(LayoutInflater.from(activity), parent, true)
        binding.textView.text = "* * *"
        binding.textView.gravity = Gravity.CENTER
    }

    private fun addCode(code: String) {
        val binding = ItemBlockCodeBinding.inflate(LayoutInflater.from(activity), parent, true)
        binding.textView.text = code
        binding.textView.backgroundTintList = ColorStateList.valueOf(ColorManager.colorGrey(activity, "66"))
        binding.textView.isClickable = true
        binding.textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun addAlert(type: String?, message: String) {
        val binding = ItemBlockAlertBinding.inflate(LayoutInflater.from(activity), parent, true)
        binding.textView.text = HtmlCompat.fromHtml(message, 0, null, CustomTagHandler())
        binding.textView.background = when (type) {
            "success" -> ContextCompat.getDrawable(activity, R.drawable.background_success_alert)
            "info" -> ContextCompat.getDrawable(activity, R.drawable.background_info_alert)
            "light" -> ContextCompat.getDrawable(activity, R.drawable.background_light_alert)
            "warning" -> ContextCompat.getDrawable(activity, R.drawable.background_warning_alert)
            else -> ContextCompat.getDrawable(activity, R.drawable.background_primary_alert)
        }
        binding.textView.isClickable = true
        binding.textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun addLatex(math: String) {
        val binding = ItemBlockLatexBinding.inflate(LayoutInflater.from(activity), parent, true)
        binding.katexView.setText("$$ $math $$")
    }

    private fun addHeader(header: String, level: Int) {
        val binding = ItemBlockTextBinding.inflate(LayoutInflater.from(activity), parent, true)
        binding.textView.text = HtmlCompat.fromHtml(header, 0)
        binding.textView.typeface = ResourcesCompat.getFont(
            activity,
            if (level >= 4) R.font.font_bold else R.font.font_auth_title
        )
        binding.textView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            when (level) {
                2 -> 22f
                3 -> 20f
                4 -> 17f
                5 -> 16f
                6 -> 15f
                else -> 28f
            }
        )
    }

    private fun addQuote(quote: String, caption: String?, isCenter: Boolean) {
        val binding = ItemBlockQuoteBinding.inflate(LayoutInflater.from(activity), parent, true)
        binding.textView.text = HtmlCompat.fromHtml(quote, 0)
        binding.caption.visibility = if (caption.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.caption.text = HtmlCompat.fromHtml(caption.orEmpty(), 0)
        binding.textView.gravity = if (isCenter) Gravity.CENTER else Gravity.START
    }

    private fun addImage(path: String, caption: String?, stretched: Boolean) {
        val binding = ItemBlockImageBinding.inflate(LayoutInflater.from(activity), parent, true)
        binding.caption.visibility = if (caption.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.caption.text = HtmlCompat.fromHtml(caption.orEmpty(), 0)
        binding.imageView.adjustViewBounds = stretched

        val margin =
            if (stretched) 0 else activity.resources.getDimensionPixelOffset(R.dimen.base_margin)
        (binding.imageView.layoutParams as? LinearLayout.LayoutParams)?.setMargins(
            margin, 0, margin, 0
        )

        val file = File(activity.filesDir.absolutePath + "/" + DataManager.userAccount?.id + "/" + path.split("/").last())
        val url = if (file.exists()) file.absolutePath else
            (if (path.contains("http")) path else DataManager.baseAppUrl + path)
        url.loadImage(binding.imageView)
        binding.imageView.setOnClickListener {
            activity.startActivity(
                PhotoActivity.newIntent(
                    activity,
                    url
                )
            )
        }
    }

    private fun addTable(rows: ArrayList<*>, withHeadings: Boolean) {
        val binding = ItemTableScrollBinding.inflate(LayoutInflater.from(activity), parent, true)
        rows.forEachIndexed { index, item ->
            (item as? ArrayList<*>)?.let { cells ->
                if (index == 0 && withHeadings) {
                    val row = TableRow(activity)
                    row.background =
                        ContextCompat.getDrawable(activity, R.drawable.background_table)
                    val headers = cells.map { cell ->
                        ItemTableHeaderCellBinding.inflate(activity.layoutInflater, row, true).cellText.apply {
                            text = HtmlCompat.fromHtml(cell.toString(), 0)
                        }
                    }
                    binding.table.addView(row)
                } else {
                    val row = TableRow(activity)
                    row.background =
                        ContextCompat.getDrawable(activity, R.drawable.background_table_row)
                    val headers = cells.map { cell ->
                        ItemTableCellBinding.inflate(activity.layoutInflater, row, true).cellText.apply {
                            text = HtmlCompat.fromHtml(cell.toString(), 0)
                        }
                    }
                    binding.table.addView(row)
                }
            }
        }
    }

    private fun addList(items: ArrayList<*>, show: Boolean) {
        items.forEachIndexed { index, item ->
            val i = index + 1
            if (item is LinkedTreeMap<*, *>) {
                item["content"]?.let { content ->
                    addListRow(show, index, content, true)
                }
                item["items"]?.let { childItems ->
                    (childItems as ArrayList<*>).apply {
                        if (isNotEmpty()) {
                            downLevelNumber += "$i."
                            addList(this, show)
                        }
                    }
                }
                if (index == items.size - 1 && downLevelNumber.isNotBlank()) {
                    downLevelNumber = downLevelNumber.substring(0, downLevelNumber.length - 2)
                }
            } else {
                addListRow(show, index, item)
            }
        }
    }

    private fun addListRow(show: Boolean, index: Int, item: Any, news: Boolean = false) {
        val binding = ItemBlockListBinding.inflate(LayoutInflater.from(activity), parent, true)
        binding.textView.text = HtmlCompat.fromHtml(item.toString(), 0, null, CustomTagHandler())
        binding.listCount.isVisible = show
        binding.listDot.isVisible = !show
        if (show) {
            binding.listCount.text = "${if (downLevelNumber.isNotBlank()) downLevelNumber else ""}${index + 1}."
        }
        if (news) {
            binding.textView.isClickable = true
            binding.textView.movementMethod = LinkMovementMethod.getInstance()
            if (downLevelNumber.isNotBlank()) {
                binding.apply {
                    (if (show) listCount else listDot).setPadding(activity.resources.getDimensionPixelOffset(R.dimen.base_margin) * downLevelNumber.split(
                        "."
                    ).size, 0, 0, 0)
                }
            }
        }
    }

    private fun addCheckList(items: ArrayList<*>) {
        items.forEach { item ->
            val binding = ItemCheckboxListBinding.inflate(LayoutInflater.from(activity), parent, true)
            (item as? LinkedTreeMap<*, *>)?.let { data ->
                val isChecked = (data["checked"] as? Boolean) == true
                data["text"]?.let {
                    binding.textView.text = HtmlCompat.fromHtml(it.toString(), 0, null, CustomTagHandler())
                    binding.listDot.background = ContextCompat.getDrawable(
                        activity,
                        if (isChecked) R.drawable.checked_list_item else R.drawable.unchecked_list_item
                    )
                }
            }
        }
    }

    private fun addVideo(videoId: String, caption: String?, type: Int) {
        val binding = ItemBlockVimeoBinding.inflate(LayoutInflater.from(activity), parent, true)
        binding.caption.visibility = if (caption.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.caption.text = HtmlCompat.fromHtml(caption.orEmpty(), 0)
        activity.lifecycle.addObserver(binding.customVideo)
        binding.customVideo.setPlayerListener(this)
        binding.customVideo.preparePlayer(DataManager.videoList.size, videoId, false, type)
        DataManager.videoList.add(VideoObject(0, binding.customVideo))
    }

    private fun addMiro(url: String, caption: String?) {
        val binding = ItemBlockMiroBinding.inflate(LayoutInflater.from(activity), parent, true)
        binding.caption.visibility = if (caption.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.caption.text = HtmlCompat.fromHtml(caption.orEmpty(), 0)
        val wv = WebView(activity).apply {
            // Enable javascript
            settings.javaScriptEnabled= true
        }
        wv.loadUrl(url)
        binding.miroVideo.addView(wv)
    }

    override fun onPlayerEnded(position: Int, type: Int, source: String) {

    }

    override fun onPlayerError(error: PlaybackException) {

    }

    override fun onPlayerClosed(position: Int, type: Int, source: String) {

    }

    override fun onPlayerFullScreenPressed(position: Int, type: Int, source: String) {
        activity.runFullScreen.launch(bundleOf("data" to position, "source" to source, "type" to type))
    }

    override fun onPlayerFullScreenClosed(position: Int, type: Int, source: String) {

    }

    override fun onFullScreenVideoResult(position: Int, type: Int, source: String, play: Boolean) {
        DataManager.videoList.getOrNull(position)?.videoView?.preparePlayer(position, source, play, type, updatePlayer = true)
    }

    override fun onPlayerShowSpeed(speed: Float) {

    }

    fun isEmpty() = ((json as? LinkedTreeMap<*, *>)?.get("blocks") as? ArrayList<*>).isNullOrEmpty()

    fun release() {
        DataManager.videoList.clear()
        activity.setVideoListener(null)
    }
}
