/*
 * Follows the same flow as TabImages for mp4 files. loadVideos scans the status folder on a new
 * thread and asks the platform for a mini-size frame of each video. showVideos then sets a new
 * adapter on the UI thread and shows either the list or the empty view. This tab scans the folder
 * separately from the images tab, and the two split the files only by extension.
 */
package com.welnotix.templates.status;

import android.app.Activity;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welnotix.templates.R;
import com.welnotix.templates.widget.ErrorView;

import java.io.File;
import java.util.ArrayList;

/**
 * Status-saver tab listing the mp4 files in WhatsApp's status folder. The files are read off the
 * main thread on every load and pull to refresh.
 */
public class TabVideos extends Fragment {

    @BindView(R.id.tVideo_rvVideosList)
    RecyclerView mTVideoRvVideosList;
    @BindView(R.id.tVideo_srlVideoView)
    SwipeRefreshLayout mTVideoSrlVideoView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_videos, container, false);
        // The Unbinder is kept so onDestroyView can null the views, which is the signal showVideos
        // checks.
        unbinder = ButterKnife.bind(this, view);
        mTVideoRvVideosList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mErrorView.setImageVisibility(View.GONE);
        mErrorView.setTitle(getString(R.string.no_status_video_found));
        mErrorView.setSubtitle(getString(R.string.status_empty_hint));
        // The empty view is configured once here, and later loads only change its visibility.
        mErrorView.showRetryButton(false);
        mTVideoSrlVideoView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos();
            }
        });
        loadVideos();
        return view;
    }

    private void loadVideos() {
        // This starts the spinner for the first load as well, not only after a pull.
        mTVideoSrlVideoView.setRefreshing(true);
        // Captured before the thread starts, so the result can be posted back even after the
        // fragment detaches.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled only on the worker and handed over whole to the UI thread.
                final ArrayList<MediaItem> videos = new ArrayList<>();
                // listFiles returns null when the folder is missing or unreadable.
                File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
                if (files != null) {
                    for (File file : files) {
                        // The extension test ignores case, so "CLIP.MP4" is listed under its
                        // original name.
                        if (file.getName().toLowerCase().endsWith(".mp4")) {
                            MediaItem video = new MediaItem();
                            video.setName(file.getName());
                            video.setPath(file.getAbsolutePath());
                            // null when no frame can be read; the row then shows the placeholder.
                            video.setThumbnail(ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND));
                            // Frame extraction runs on the worker, so each video adds to the scan
                            // time.
                            videos.add(video);
                        }
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showVideos(videos);
                    }
                });
            }
        }).start();
    }

    private void showVideos(ArrayList<MediaItem> videos) {
        // The view is gone if it was destroyed while the files were read.
        if (mTVideoRvVideosList == null) return;
        // The spinner stops only here, so a scan that never posts back leaves it spinning.
        mTVideoSrlVideoView.setRefreshing(false);
        // A new adapter each time, because VideoAdapter copies the items once, in its constructor.
        mTVideoRvVideosList.setAdapter(new VideoAdapter(getActivity(), videos));
        mTVideoRvVideosList.setVisibility(videos.isEmpty() ? View.GONE : View.VISIBLE);
        // The list and the empty view are always set opposite each other.
        mErrorView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The nulled fields make a late result from a running scan return early in showVideos.
        unbinder.unbind();
    }
}
