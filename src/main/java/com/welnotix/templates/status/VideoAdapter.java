/*
 * Fills a RecyclerView with one row per video status file, each row showing a thumbnail and share,
 * WhatsApp, save and play controls. The constructor copies each MediaItem's name and path into a
 * parallel list of serializable VideoItems, so one index reaches both lists. When an interstitial
 * id is set, creating a ViewHolder also replaces the adapter's single ad object. bind loads the
 * thumbnail through Glide and wires clicks that pass the file path to BaseActivity helpers or open
 * DisplayActivity.
 */
package com.welnotix.templates.status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.SplashActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Serves as the inflater and Glide context, and click handlers cast it to BaseActivity, so it
     * must be a BaseActivity.
     */
    public Activity activity;
    public ArrayList<MediaItem> mediaItems;
    /**
     * Built once in the constructor in the same order as mediaItems; its entries go into Intents,
     * which need a Serializable, and MediaItem is not one.
     */
    public ArrayList<VideoItem> videoItems;
    /**
     * One ad shared by all rows; each new ViewHolder overwrites it, so the instance loaded is the
     * one made by the most recently created holder.
     */
    private InterstitialAd interstitialAd;

    public VideoAdapter(Activity activity, ArrayList<MediaItem> mediaItems) {
        this.activity = activity;
        this.mediaItems = mediaItems;

        videoItems = new ArrayList<>();
        for (int i = 0; i < mediaItems.size(); i++) {
            VideoItem videoItem = new VideoItem();
            videoItem.setName(mediaItems.get(i).getName());
            videoItem.setPath(mediaItems.get(i).getPath());
            videoItems.add(videoItem);
        }
    }

    /**
     * Asks PackageManager for the package's info; the lookup throws NameNotFoundException when the
     * package is absent, which maps to false.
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
        // The row count follows mediaItems, while videoItems keeps its constructor size, so the
        // two agree only while mediaItems is not resized.
        return mediaItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The cast holds because rows are only created through createItemViewHolder, which
            // always returns this adapter's ViewHolder.
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mIStatusIvPlay.setVisibility(View.VISIBLE);
        viewHolder.bind(position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.item_status, parent, false));
    }

    private void loadInterstitialAd() {
        // An empty interstitial id means no ad was ever created, so loading is skipped; a null ad
        // is skipped as well.
        if (!SplashActivity.interstitialId.equals("")) {
            if (interstitialAd != null) {
                interstitialAd.loadAd();
                // Only onAdLoaded acts; display, click, error, dismissal and impression events are
                // ignored, so a failed load shows nothing.
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iStatus_ivLogo)
        ImageView mIStatusIvLogo;
        @BindView(R.id.iStatus_ivShare)
        ImageView mIStatusIvShare;
        @BindView(R.id.iStatus_ivWhatsapp)
        ImageView mIStatusIvWhatsapp;
        @BindView(R.id.iStatus_ivSave)
        ImageView mIStatusIvSave;
        @BindView(R.id.iStatus_ivPlay)
        ImageView mIStatusIvPlay;

        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            // Each holder creation builds a new InterstitialAd from the row's context and stores
            // it on the adapter.
            if (!SplashActivity.interstitialId.equals(""))
                interstitialAd = new InterstitialAd(view.getContext(), SplashActivity.interstitialId);
        }

        void bind(final int position) {

            // The thumbnail is handed to the image loader as PNG bytes
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            // With no thumbnail the stream stays empty and Glide receives a zero-length array;
            // status_placeholder, which is also the error image, covers that case.
            if (mediaItems.get(position).getThumbnail() != null)
                mediaItems.get(position).getThumbnail().compress(Bitmap.CompressFormat.PNG, 80, stream);

            Glide.with(activity)
                    .load(stream.toByteArray())
                    .centerCrop()
                    .placeholder(R.drawable.status_placeholder)
                    .error(R.drawable.status_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .animate(R.anim.fade_in)
                    .dontAnimate()
                    .into(mIStatusIvLogo);

            // Every listener below captures the bind-time position and reads mediaItems or
            // videoItems at that index.
            mIStatusIvWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing needs the WhatsApp package installed; otherwise a short toast asks
                    // the user to install it.
                    if (isAppInstalled(activity, "com.whatsapp"))
                        ((BaseActivity) activity).shareToWhatsapp(mediaItems.get(position).getPath());
                    else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.install_app_first), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            mIStatusIvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ad load starts first and BaseActivity then saves the file; the ad
                    // appears later, from its listener.
                    loadInterstitialAd();
                    ((BaseActivity) activity).saveStatus(mediaItems.get(position).getPath());
                }
            });

            mIStatusIvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File file = new File(mediaItems.get(position).getPath());
                    ((BaseActivity) activity).shareFile(file);

                }
            });

            mIStatusIvLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, DisplayActivity.class);
                    // Only the tapped VideoItem travels, as a Serializable extra under the key
                    // videos.
                    intent.putExtra("videos", videoItems.get(position));
                    activity.startActivity(intent);
                }
            });
        }
    }
}
