package com.welnotix.templates.videodetails.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.videodetails.VideoDetailsActivity;

import java.util.ArrayList;

/**
 * Related videos on the details screen, in the same row as the other video lists. Tapping a row
 * opens its details.
 */
public class RelatedVideoAdapter extends RecyclerView.Adapter<RelatedVideoAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<CategoryListResponse.Video> videos;

    public RelatedVideoAdapter(Activity activity, ArrayList<CategoryListResponse.Video> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_video_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryListResponse.Video video = videos.get(position);
        holder.mIVideoTxtVideoTitle.setText(video.getTitle());
        holder.mIVideoTxtCategoryAndViewCount.setText(String.format("%s • %s views", video.getCategoryName(), video.getView()));
        holder.mIVideoTxtLanguageTitle.setText(video.getLanguageName());
        BaseActivity.loadImage(activity, holder.mIVideoIvThumbVideo,
                "http://templates.example/public" + video.getThumbnail(),
                R.drawable.image_placeholder, R.drawable.image_placeholder);
        holder.mFrameViewClicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, VideoDetailsActivity.class);
                intent.putExtra("pass_video_data", video);
                activity.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iVideo_ivThumbVideo)
        ImageView mIVideoIvThumbVideo;
        @BindView(R.id.iVideo_flItemClicked)
        FrameLayout mFrameViewClicked;
        @BindView(R.id.iVideo_txtVideoTitle)
        TextView mIVideoTxtVideoTitle;
        @BindView(R.id.iVideo_txtCategoryAndViewCount)
        TextView mIVideoTxtCategoryAndViewCount;
        @BindView(R.id.iVideo_txtLanguageTitle)
        TextView mIVideoTxtLanguageTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
