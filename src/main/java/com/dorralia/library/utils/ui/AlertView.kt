/*
 * An alert body paired with a Snackbar. The layout is inflated into this view once, in init.
 * setAlertParams then stores the Snackbar and fills the title, message, icon and background
 * according to the alert type. A tap on the background or the close button dismisses that stored
 * Snackbar. Taps before setAlertParams find no Snackbar and do nothing, and a later setAlertParams
 * call replaces the Snackbar that a tap will dismiss.
 */
package com.dorralia.library.utils.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.google.android.material.snackbar.Snackbar
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemAlertViewBinding

class AlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {
    enum class AlertTypes(type: Int) {
        ALERT_SUCCESS(0),
        ALERT_ERROR(1),
        ALERT_WARNING(2),
        ALERT_INFO(3),
        ALERT_NO_CONNECTION(4),
        ALERT_HAS_CONNECTION(5)
    }

    private val binding: ItemAlertViewBinding

    /**
     * Inflating with attachToRoot true adds the layout as this view's child and returns this view,
     * which bind then searches for the child views.
     */
    init {
        binding = ItemAlertViewBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.item_alert_view,
                this,
                true
            )
        )
        // Both targets route to onClick, so a tap on the alert background dismisses just as the
        // close button does.
        binding.alertBkg.setOnClickListener(this)
        binding.alertClose.setOnClickListener(this)
    }

    /**
     * This initialiser runs after the init block, in declaration order. If init ever set this
     * field, the null here would overwrite it.
     */
    private var snackbar: Snackbar? = null

    /**
     * A null or blank title is hidden. A null message falls back to default_error, but an empty
     * message stays empty.
     */
    fun setAlertParams(snackbar: Snackbar, type: AlertTypes, title: String?, message: String?) {
        this.snackbar = snackbar
        binding.alertTitle.text = title ?: ""
        binding.alertTitle.visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.alertMessage.text = message ?: context.getString(R.string.default_error)

        when (type) {
            AlertTypes.ALERT_SUCCESS -> {
                binding.alertIcon.setImageResource(R.drawable.ic_alert_success)
                binding.alertBkg.setBackgroundResource(R.drawable.background_alert_success)
            }
            AlertTypes.ALERT_ERROR -> {
                binding.alertIcon.setImageResource(R.drawable.ic_alert_error)
                binding.alertBkg.setBackgroundResource(R.drawable.background_alert_error)
            }
            AlertTypes.ALERT_WARNING -> {
                binding.alertIcon.setImageResource(R.drawable.ic_alert_warning)
                binding.alertBkg.setBackgroundResource(R.drawable.background_alert_warning)
            }
            AlertTypes.ALERT_INFO -> {
                binding.alertIcon.setImageResource(R.drawable.ic_alert_info)
                binding.alertBkg.setBackgroundResource(R.drawable.background_alert_info)
            }
            AlertTypes.ALERT_NO_CONNECTION -> {
                binding.alertIcon.setImageResource(R.drawable.ic_alert_no_connection)
                binding.alertBkg.setBackgroundResource(R.drawable.background_alert_no_connection)
            }
            // Uses the success icon and background, so it looks identical to ALERT_SUCCESS.
            AlertTypes.ALERT_HAS_CONNECTION -> {
                binding.alertIcon.setImageResource(R.drawable.ic_alert_success)
                binding.alertBkg.setBackgroundResource(R.drawable.background_alert_success)
            }
        }
    }

    override fun onClick(v: View?) {
        snackbar?.dismiss()
    }
}
