/*
 * Full-screen image viewer: newIntent stores the image source in the "source" extra, onCreate
 * reads it back and loads it into the image view, and tapping the close view finishes the
 * activity. The background uses the account's white colour from ColorManager.
 */
package com.dorralia.library.ui.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.utils.loadImage

class PhotoActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context, source: String): Intent = Intent(context, PhotoActivity::class.java).putExtra("source", source)
    }


    override fun setClickListeners(listener: View.OnClickListener?) {

    }

    override fun onClick(v: View?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_photo)

        // Null when the activity is started without the extra, and loadImage then receives null.
        val source: String? = intent.extras?.getString("source")

        loadImage(source, findViewById(R.id.imageView) as ImageView)
        findViewById<View>(R.id.close)?.setOnClickListener { finish() }

        findViewById<View>(R.id.mainView).setBackgroundColor(ColorManager.colorWhite(this))
    }




}
