// Stand-in for previewseekbar's PreviewTimeBar, which no registry serves: ExoPlayer's DefaultTimeBar
// without the preview thumbnails, which no caller sets up.
package com.github.rubensousa.previewseekbar.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

public class PreviewTimeBar extends DefaultTimeBar {
    public PreviewTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
