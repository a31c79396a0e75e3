/*
 * Runs with the activity and its content view. Construction fails if either view is missing or has
 * the wrong type, and unbind may run only once.
 */
package com.welnotix.templates.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnotix.templates.R;

/**
 * Fills the image and video fields of a DisplayActivity from its layout, and clears them again on
 * unbind.
 */
public class DisplayActivity_ViewBinding implements Unbinder {
    private DisplayActivity target;

    public DisplayActivity_ViewBinding(DisplayActivity target, View source) {
        this.target = target;

        target.mADisplayIvImage = Utils.findRequiredViewAsType(source, R.id.aDisplay_ivImage, "field 'mADisplayIvImage'", ImageView.class);
        // The layout carries both views, because DisplayActivity hides one of them depending on
        // whether the file is an mp4.
        target.mADisplayVvVideo = Utils.findRequiredViewAsType(source, R.id.aDisplay_vvVideo, "field 'mADisplayVvVideo'", VideoView.class);
    }

    @Override
    public void unbind() {
        DisplayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind fail with the exception above.
        this.target = null;

        target.mADisplayIvImage = null;
        target.mADisplayVvVideo = null;
    }
}
