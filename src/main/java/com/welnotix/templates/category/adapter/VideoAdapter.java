/*
 * Feeds a RecyclerView with video rows and, while more items load, one trailing progress row. The
 * progress row is a real list entry, a Video of type 2, plus the showProgress flag. addProgress
 * appends it and removeProgress takes it off, so the two are meant to be called in pairs around a
 * load. Binding fills the texts and thumbnail, adds a rectangle banner ad on every fourth row, and
 * sends row clicks to whichever of the home fragment, popular fragment or video list activity
 * applies. Pages of results arrive through addVideos, one insert notification per item.
 */
package com.welnotix.templates.category.adapter;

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
import com.welnotix.templates.TheVideoStatusApp;
import com.welnotix.templates.category.HomeFragment;
import com.welnotix.templates.category.PopularFragment;
import com.welnotix.templates.category.VideoListActivity;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.utils.NetworkUtils;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Activity activity;
	private ArrayList<CategoryListResponse.Video> videos;
	/**
	 * At most one of these is used for clicks, checked home first, then popular; if both are null
	 * the activity must be a VideoListActivity.
	 */
	HomeFragment homeFragment;
	PopularFragment popularFragment;
	/**
	 * Only the last position can be a progress row, and only while this flag is true.
	 */
	private boolean showProgress = false;

	public VideoAdapter(Activity activity, ArrayList<CategoryListResponse.Video> videos,HomeFragment fragment, PopularFragment popularFragment) {
		this.activity = activity;
		this.videos = videos;
		this.homeFragment = fragment;
		this.popularFragment = popularFragment;
	}

	private CategoryListResponse.Video getVideo(int i) {
		return videos.get(i);
	}

	@Override
	public int getItemCount() {
		return videos.size();
	}

	// 1 marks the trailing progress row while more items are loading
	@Override
	public int getItemViewType(int position) {
		// With 5 entries and showProgress true, position 4 gives 1 and positions 0 to 3 give 0;
		// with the flag false, every position gives 0.
		return (position == videos.size() - 1 && showProgress) ? 1 : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh;
		// Any nonzero type gets the progress layout; 0 gets the video row.
		if (viewType != 0) {
			View view = LayoutInflater.from(activity).inflate(R.layout.item_progress, parent, false);
			vh = new ProgressViewHolder(view);
		} else {
			View view = LayoutInflater.from(activity).inflate(R.layout.list_item_video_new, parent, false);
			vh = new ViewHolder(view);
		}
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
		// Progress rows are left unbound, since their holder has none of the video views.
		if (getItemViewType(position) == 0) {
			final ViewHolder holder = (ViewHolder) h;
			CategoryListResponse.Video video = videos.get(position);
			holder.mIVideoTxtVideoTitle.setText(video.getTitle());
			// A category "Love" with view "1200" reads "Love • 1200 views"; view is already a
			// string, so no number formatting happens.
			holder.mIVideoTxtCategoryAndViewCount.setText(String.format("%s • %s views",video.getCategoryName(), video.getView()));
			holder.mIVideoTxtLanguageTitle.setText(video.getLanguageName());

			// Only the value 1 shows the label; any other value hides it, which also resets a
			// recycled row.
			if(video.getVideoOfDay() == 1) {
				holder.mIVideoLblVideoOfTheDay.setVisibility(View.VISIBLE);
			} else {
				holder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
			}
			BaseActivity.loadImage(activity, holder.mIVideoIvThumbVideo,
					"https://templates.example/public" + video.getThumbnail(),
					R.drawable.image_placeholder, R.drawable.image_placeholder);

			holder.mFrameViewClicked.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is captured when the row is bound, and the network is checked
					// at click time; with no connection, a message is shown instead of opening
					// details.
					if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
						if(homeFragment!=null){
							homeFragment.openVideoDetails(position);
						}else if(popularFragment!=null){
							popularFragment.openVideoDetails(position);
						}else {
							((VideoListActivity)activity).openVideoDetails(position);
						}

					} else {
						((BaseActivity) activity).showMessage(activity.getString(R.string.error_network_no_internet));
					}
				}
			});

			// A rebound or recycled holder first drops and destroys the ad it already holds.
			if (holder.mAdMobView.getChildCount() > 0) {
				((AdView) holder.mAdMobView.getChildAt(0)).destroy();
				holder.mAdMobView.removeAllViews();
			}
			// Positions 3, 7, 11 and so on get an ad, as long as a banner id has been set; an
			// empty id means no ad row anywhere.
			if (position % 4 == 3 && !SplashActivity.bannerId.equals(""))  {
				if (!SplashActivity.bannerId.equals("")) {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.mAdMobView.getLayoutParams();
					// setMargins takes pixels, so these are 16 px above and below, not
					// density-scaled.
					lp.setMargins(0,16,0,16);

					// Each bind that qualifies makes a new ad view, which the check above destroys
					// on the next rebind of this holder.
					AdView adView = new AdView(activity, SplashActivity.bannerId, AdSize.RECTANGLE_HEIGHT_250);

					holder.mAdMobView.addView(adView);

					// Request an ad
					adView.loadAd();
					holder.mAdCardView.setVisibility(View.VISIBLE);
				}
			} else {
				// Rows without an ad hide the whole card, so a recycled holder that showed one
				// does not keep the empty space.
				holder.mAdCardView.setVisibility(View.GONE);
			}
		}
	}

	public void addVideo(CategoryListResponse.Video video) {
		videos.add(video);
		// The new item is always last, so its index is size minus one after the add.
		notifyItemInserted(videos.size() - 1);
	}

	public void addVideos(List<CategoryListResponse.Video> videos) {
		// Each item triggers its own insert notification, not one range notification.
		for (CategoryListResponse.Video video : videos) {
			addVideo(video);
		}
	}

	public void addProgress() {
		showProgress = true;
		// The placeholder is an ordinary list entry, so getItemCount includes it until
		// removeProgress takes it out.
		addVideo(new CategoryListResponse.Video(2));
	}

	public void removeProgress() {
		showProgress = false;

		// An empty list has no placeholder to remove, and this check also avoids indexing at -1.
		if (videos.size() != 0) {
			int index = videos.size() - 1;
			CategoryListResponse.Video item = getVideo(index);

			// Only a trailing type-2 entry is removed, so calling this twice, or with no
			// placeholder present, leaves real videos in place.
			if (item != null && item.getType() == 2) {
				videos.remove(index);
				notifyItemRemoved(index);
			}
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iVideo_ivThumbVideo)
		ImageView mIVideoIvThumbVideo;
		@BindView(R.id.iVideo_lblVideoOfTheDay)
		TextView mIVideoLblVideoOfTheDay;
		@BindView(R.id.iVideo_flVideoThumbImgHolder)
		FrameLayout mIVideoFlVideoThumbImgHolder;
		@BindView(R.id.iVideo_flItemClicked)
		FrameLayout mFrameViewClicked;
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

	/**
	 * Wraps the progress layout; it binds no views, since the adapter never binds progress rows.
	 */
	public static class ProgressViewHolder extends RecyclerView.ViewHolder {
		public ProgressViewHolder(View v) {
			super(v);
		}
	}
}
