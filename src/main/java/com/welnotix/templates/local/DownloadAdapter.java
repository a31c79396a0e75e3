/*
 * Turns the shared mixed list from DownloadActivity into rows: positions divisible by three show a
 * banner AdView moved into a container, and the others show a downloaded video with share, delete
 * and open actions. The view type comes from the position alone, so the list must keep the layout
 * DownloadActivity.insertAds builds, or the casts in onBindViewHolder fail. Row buttons call back
 * into the hosting activity, which must be a DownloadActivity for share and delete to work.
 */
package com.welnotix.templates.local;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.welnotix.templates.SplashActivity;
import com.welnotix.templates.TheVideoStatusApp;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.utils.KeyValue;
import com.welnotix.templates.utils.NetworkUtils;
import com.welnotix.templates.videodetails.VideoDetailsActivity;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Host screen; it is cast to DownloadActivity for share and delete and to BaseActivity for
     * messages.
     */
    private Activity activity;
    /**
     * The same list object the activity owns and refills; this adapter only reads it.
     */
    private ArrayList<Object> items;
    /**
     * Used here only to check that at least one downloaded file was found before sharing.
     */
    private List<KeyValue> downloadedFiles;

    public DownloadAdapter(Activity activity, ArrayList<Object> items, List<KeyValue> downloadedFiles) {
        this.activity = activity;
        this.items = items;
        this.downloadedFiles = downloadedFiles;
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package the PackageManager cannot
     * find, and that case is turned into false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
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
        @BindView(R.id.iVideo_ivShareWhatsappListItem)
        ImageView mIVideoIvShareWhatsappListItem;
        @BindView(R.id.iVideo_ivDeleteVideo)
        ImageView mIVideoIvDeleteVideo;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // Every third position holds a banner ad.
    @Override
    public int getItemViewType(int position) {
        // A pure position rule: 0, 3 and 6 map to 1 (ad), while 1, 2, 4 and 5 map to 0 (video).
        // The contents of items are never checked.
        return position % 3 == 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any non-zero type gets the banner container layout; type 0 gets the video row.
        if (viewType != 0) {
            return new AdViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.banner_ads, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.list_item_video_new, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        switch (getItemViewType(position)) {
            case 0:
                ViewHolder viewHolder = (ViewHolder) holder;
                // This cast relies on every position that is not a multiple of three holding a
                // Video. The listeners below capture this item, not the position, so each click
                // acts on the video bound here.
                final CategoryListResponse.Video currentItem = (CategoryListResponse.Video) this.items.get(position);
                viewHolder.mIVideoTxtVideoTitle.setText(currentItem.getTitle());
                // Download rows hide the category, language and video-of-the-day labels and show
                // the share and delete icons. Setting both states on each bind keeps a recycled
                // row from carrying over another state.
                viewHolder.mIVideoTxtCategoryAndViewCount.setVisibility(View.GONE);
                viewHolder.mIVideoTxtLanguageTitle.setVisibility(View.GONE);
                viewHolder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
                viewHolder.mIVideoIvShareWhatsappListItem.setVisibility(View.VISIBLE);
                viewHolder.mIVideoIvDeleteVideo.setVisibility(View.VISIBLE);
                // The thumbnail path is appended to the base address with no separator added.
                BaseActivity.loadImage(this.activity, viewHolder.mIVideoIvThumbVideo, "https://media-server.example/public" + currentItem.getThumbnail(), R.drawable.image_placeholder, R.drawable.image_placeholder);
                viewHolder.mIVideoIvShareWhatsappListItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With WhatsApp installed, a click sends the file named title_id.mp4, for
                        // example Rain_12.mp4; if the folder snapshot is empty, it does nothing.
                        // Without WhatsApp, it shows the install_app_first message.
                        if (DownloadAdapter.isAppInstalled(DownloadAdapter.this.activity, "com.whatsapp")) {
                            if (DownloadAdapter.this.downloadedFiles.size() > 0) {
                                ((DownloadActivity) DownloadAdapter.this.activity).shareToWhatsapp(currentItem.getTitle() + "_" + currentItem.getId() + ".mp4");
                                return;
                            }
                            return;
                        }
                        ((BaseActivity) DownloadAdapter.this.activity).showMessage(DownloadAdapter.this.activity.getResources().getString(R.string.install_app_first));
                    }
                });
                viewHolder.mIVideoIvDeleteVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((DownloadActivity) DownloadAdapter.this.activity).confirmDelete(currentItem);
                    }
                });
                viewHolder.mIVideoFlVideoThumbImgHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the details screen needs a network; the Video goes in the
                        // pass_video_data extra. Without a network, the no-internet message is
                        // shown instead.
                        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                            Intent intent = new Intent(DownloadAdapter.this.activity, VideoDetailsActivity.class);
                            intent.putExtra("pass_video_data", currentItem);
                            DownloadAdapter.this.activity.startActivity(intent);
                            return;
                        }
                        ((BaseActivity) DownloadAdapter.this.activity).showMessage(DownloadAdapter.this.activity.getString(R.string.error_network_no_internet));
                    }
                });
                break;
            case 1:
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // The AdView is put in the container only when the banner id is non-empty;
                // otherwise the row stays as inflated.
                if (!SplashActivity.bannerId.equals("")) {
                    AdView adView = (AdView) items.get(position);
                    ViewGroup adContainer = (ViewGroup) adViewHolder.itemView;
                    // A recycled container may still hold the AdView of an earlier position, so it
                    // is emptied first.
                    if (adContainer.getChildCount() > 0) {
                        adContainer.removeAllViews();
                    }

                    // A View can have only one parent, and addView throws IllegalStateException
                    // otherwise. An AdView still held by another container is therefore detached
                    // first.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }

                    adContainer.addView(adView);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Holds the inflated banner container; onBindViewHolder adds the AdView to it.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View view) {
            super(view);
        }
    }
}
