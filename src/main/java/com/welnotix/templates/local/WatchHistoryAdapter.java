/*
 * Feeds a RecyclerView listing watched videos mixed with banner ad slots. The list is an ArrayList
 * of plain Objects, and each element must match the type getItemViewType picks for its position:
 * an AdView for ad positions and a CategoryListResponse.Video elsewhere. onCreateViewHolder
 * inflates a row layout per type and onBindViewHolder fills it, wiring the remove label back to
 * the hosting WatchHistoryActivity and the thumbnail to the video details screen.
 */
package com.welnotix.templates.local;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.SplashActivity;
import com.welnotix.templates.TheVideoStatusApp;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.utils.NetworkUtils;
import com.welnotix.templates.videodetails.VideoDetailsActivity;
import com.facebook.ads.AdView;

import java.util.ArrayList;

public class WatchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Object> items;
    /**
     * Must be a WatchHistoryActivity for the remove click and a BaseActivity for the offline
     * message, since the click handlers cast it.
     */
    private Activity activity;

    public WatchHistoryAdapter(Activity activity, ArrayList<Object> items) {
        this.activity = activity;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // Every third position holds a banner ad.
    @Override
    public int getItemViewType(int position) {
        // Example: positions 0, 3 and 6 give type 1 (ad); positions 1, 2, 4 and 5 give type 0
        // (video).
        return position % 3 == 0 ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        // Any type other than 1 falls through to the video row; attachToRoot is false so the
        // RecyclerView attaches the row itself.
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(activity).inflate(R.layout.banner_ads, parent, false);
                viewHolder = new BannerAdViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(activity).inflate(R.layout.list_item_video_new, parent, false);
                viewHolder = new ViewHolder(v);
                break;

        }
        return viewHolder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the position, so the casts below rely on this matching the
        // type used when the holder was created.
        switch (getItemViewType(position)) {
            case 1:
                BannerAdViewHolder bannerAdViewHolder = (BannerAdViewHolder) holder;
                // With an empty banner id the slot keeps its inflated layout and no ad view is
                // attached.
                if (!SplashActivity.bannerId.equals("")){
                    AdView adView = (AdView) items.get(position);

                    ViewGroup adCardView = (ViewGroup) bannerAdViewHolder.itemView;



                    // A recycled holder may still contain an ad from another position; it is
                    // cleared so only one ad shows in the slot.
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }

                    // An ad view can only have one parent at a time.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }

                    adCardView.addView(adView);
                }
                break;
            case 0:
                ViewHolder viewHolder = (ViewHolder) holder;
                // Throws ClassCastException if a non-ad position holds anything but a Video.
                final CategoryListResponse.Video video = (CategoryListResponse.Video) items.get(position);
                viewHolder.mIVideoTxtVideoTitle.setText(video.getTitle());
                viewHolder.mIVideoTxtCategoryAndViewCount.setVisibility(View.GONE);
                // The label slot doubles as a remove button for history rows, while the category
                // line and video-of-the-day label are hidden.
                viewHolder.mIVideoTxtLanguageTitle.setText(R.string.remove);
                viewHolder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
                BaseActivity.loadImage(activity, viewHolder.mIVideoIvThumbVideo, "https://cdn.example/public" + video.getThumbnail(), R.drawable.image_placeholder, R.drawable.image_placeholder);
                // Listeners are replaced on every bind, so a recycled row always acts on the video
                // captured for its current position.
                viewHolder.mIVideoTxtLanguageTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((WatchHistoryActivity) activity).removeFromHistory(video);
                    }
                });
                viewHolder.mIVideoFlVideoThumbImgHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                            Intent intent = new Intent(activity, VideoDetailsActivity.class);
                            intent.putExtra("pass_video_data", video);
                            activity.startActivity(intent);
                        } else {
                            ((BaseActivity) activity).showMessage(activity.getString(R.string.error_network_no_internet));
                        }
                    }
                });
                break;
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iVideo_ivThumbVideo)
        ImageView mIVideoIvThumbVideo;
        @BindView(R.id.iVideo_lblVideoOfTheDay)
        TextView mIVideoLblVideoOfTheDay;
        @BindView(R.id.iVideo_flVideoThumbImgHolder)
        FrameLayout mIVideoFlVideoThumbImgHolder;
        @BindView(R.id.iVideo_txtVideoTitle)
        TextView mIVideoTxtVideoTitle;
        @BindView(R.id.iVideo_txtCategoryAndViewCount)
        TextView mIVideoTxtCategoryAndViewCount;
        @BindView(R.id.iVideo_txtLanguageTitle)
        TextView mIVideoTxtLanguageTitle;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields above from the row view; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holds no views of its own; binding adds the AdView straight into itemView.
     */
    public class BannerAdViewHolder extends RecyclerView.ViewHolder {


        BannerAdViewHolder(View itemView) {
            super(itemView);

        }
    }
}
