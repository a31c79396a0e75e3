package com.welnotix.templates.status;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;

/**
 * Shows one status file full screen: an mp4 plays in the VideoView, anything else is decoded into
 * the ImageView. The file comes as the VideoItem extra "videos" from status.VideoAdapter.
 */
public class DisplayActivity extends BaseActivity {

    @BindView(R.id.aDisplay_ivImage)
    ImageView mADisplayIvImage;
    @BindView(R.id.aDisplay_vvVideo)
    VideoView mADisplayVvVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_display);
        ButterKnife.bind(this);
        VideoItem videoItem = (VideoItem) getIntent().getSerializableExtra("videos");
        if (videoItem.getPath().toLowerCase().endsWith(".mp4")) {
            mADisplayIvImage.setVisibility(View.GONE);
            mADisplayVvVideo.setVideoPath(videoItem.getPath());
            mADisplayVvVideo.start();
        } else {
            mADisplayVvVideo.setVisibility(View.GONE);
            mADisplayIvImage.setImageBitmap(BitmapFactory.decodeFile(videoItem.getPath()));
        }
    }
}
