/*
 * Adapter for a list of videos that fills each row with the title, category and view count,
 * language, a video-of-the-day label and a thumbnail. It also inserts a banner ad into every
 * fourth row when an ad id is set. All rows use one layout and one view type. Ads are tied to
 * holders: each bind first destroys any ad the holder already carries, then decides whether this
 * position gets a new one.
 */
package com.welnotix.templates.search.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.SplashActivity;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

public class SearchVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Held by reference, so the caller must notify the adapter after changing it.
     */
    private ArrayList<CategoryListResponse.Video> videos;

    public SearchVideoAdapter(Activity activity, ArrayList<CategoryListResponse.Video> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_video_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        // getItemViewType always returns 0, so this branch runs for every row.
        if (getItemViewType(position) == 0) {
            ViewHolder holder = (ViewHolder) rawHolder;

            CategoryListResponse.Video video = videos.get(position);
            holder.mIVideoTxtVideoTitle.setText(video.getTitle());
            // For category "Love" and a view value of 120, the text reads "Love • 120 views".
            holder.mIVideoTxtCategoryAndViewCount.setText(String.format("%s • %s views", video.getCategoryName(), video.getView()));
            holder.mIVideoTxtLanguageTitle.setText(video.getLanguageName());

            // Only the value 1 shows the label; any other value hides it, which also resets a
            // recycled row.
            if (video.getVideoOfDay() == 1) {
                holder.mIVideoLblVideoOfTheDay.setVisibility(View.VISIBLE);
            } else {
                holder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
            }

            // The thumbnail path is appended to a fixed base address, and the same placeholder
            // drawable is passed for both image arguments.
            BaseActivity.loadImage(activity, holder.mIVideoIvThumbVideo, "https://videos.example/public" + video.getThumbnail(), R.drawable.image_placeholder, R.drawable.image_placeholder);

            // A rebound or recycled holder first drops and destroys the ad it already holds.
            if (holder.mAdMobView.getChildCount() > 0) {
                ((AdView) holder.mAdMobView.getChildAt(0)).destroy();
                holder.mAdMobView.removeAllViews();
            }
            // Every fourth item also shows a banner ad
            if (position % 4 == 3 && !SplashActivity.bannerId.equals("")) {
                // With zero-based positions, rows 3, 7, 11 and so on qualify; for position 7, 7 %
                // 4 is 3. An empty bannerId sends every row to the branch that hides the card.
                if (!SplashActivity.bannerId.equals("")) {
                    // The container's layout params must be LinearLayout.LayoutParams for this
                    // cast, and the margins are in pixels.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mAdMobView.getLayoutParams();
                    layoutParams.setMargins(0, 16, 0, 16);
                    // A new AdView from com.facebook.ads is built on each qualifying bind, so the
                    // destroy step above keeps at most one per holder.
                    AdView adView = new AdView(activity, SplashActivity.bannerId, AdSize.RECTANGLE_HEIGHT_250);
                    holder.mAdMobView.addView(adView);
                    adView.loadAd();

                    // The card becomes visible only after the ad view has been added and asked to
                    // load.
                    holder.mAdCardView.setVisibility(View.VISIBLE);
                }
            } else {
                // Hiding the card here stops a recycled holder that last showed an ad from showing
                // an empty ad card at a non-ad position.
                holder.mAdCardView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, matching the one layout inflated in onCreateViewHolder.
        return 0;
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
        @BindView(R.id.ad_card_view)
        LinearLayout mAdCardView;
        @BindView(R.id.adMobView)
        RelativeLayout mAdMobView;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
