/*
 * Loads in three steps. onCreateView sets up the empty-state view and the refresh listener, then
 * starts a load. loadImages scans the folder on a new thread and decodes a scaled thumbnail for
 * each image. showImages then fits a fresh adapter on the UI thread and shows either the list or
 * the empty view.
 */
package com.welnotix.templates.status;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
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
 * Status-saver tab listing the jpg and png files in WhatsApp's status folder. The files are read
 * off the main thread on every load and pull to refresh.
 */
public class TabImages extends Fragment {

    @BindView(R.id.tImage_rvImagesList)
    RecyclerView mTImageRvImagesList;
    @BindView(R.id.tImage_srlImageView)
    SwipeRefreshLayout mTImageSrlImageView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_images, container, false);
        // The Unbinder is kept so onDestroyView can null the bound views, and showImages tests
        // that null to see whether the view is gone.
        unbinder = ButterKnife.bind(this, view);
        mTImageRvImagesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty view is configured once here, and showImages later only toggles its
        // visibility.
        mErrorView.setImageVisibility(View.GONE);
        mErrorView.setTitle(getString(R.string.no_status_image_found));
        mErrorView.setSubtitle(getString(R.string.status_empty_hint));
        mErrorView.showRetryButton(false);
        mTImageSrlImageView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImages();
            }
        });
        loadImages();
        return view;
    }

    private void loadImages() {
        // This also starts the spinner for the first load, because setting it from code does not
        // wait for a pull.
        mTImageSrlImageView.setRefreshing(true);
        // Captured on the main thread so the worker can post back through this activity even if
        // getActivity would later return null.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled only on the worker and handed over whole, so the UI thread never sees a
                // half-built list.
                final ArrayList<MediaItem> images = new ArrayList<>();
                // listFiles returns null when the folder is missing or unreadable.
                File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
                if (files != null) {
                    for (File file : files) {
                        // Lowercased only for the test, so ".JPG" also matches, while the stored
                        // name keeps its case.
                        String name = file.getName().toLowerCase();
                        if (name.endsWith(".jpg") || name.endsWith(".png")) {
                            MediaItem image = new MediaItem();
                            image.setName(file.getName());
                            image.setPath(file.getAbsolutePath());
                            // Each thumbnail is decoded here on the worker, so a folder with many
                            // images makes the scan take longer.
                            image.setThumbnail(decodeThumbnail(file.getAbsolutePath()));
                            images.add(image);
                        }
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showImages(images);
                    }
                });
            }
        }).start();
    }

    // Decodes at a power-of-two fraction of the full size, keeping at least 256 px on the short side.
    private static Bitmap decodeThumbnail(String path) {
        // The first pass reads only the size. For example, 1080x1920 gives 1080/256 = 4, which
        // decodes at 270x480. A short side under 512 gives 1, and the full image is decoded. The
        // decoder rounds other values down to a power of two, so 5 becomes 4. If the size cannot
        // be read it is -1, the sample size falls back to 1, and the second decode returns null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 256);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void showImages(ArrayList<MediaItem> images) {
        // The view is gone if it was destroyed while the files were read.
        if (mTImageRvImagesList == null) return;
        mTImageSrlImageView.setRefreshing(false);
        // A new adapter each time, because VideoAdapter copies the items once, in its constructor.
        mTImageRvImagesList.setAdapter(new VideoAdapter(getActivity(), images));
        // The list and the empty view are always set opposite each other, so an empty folder shows
        // only the message.
        mTImageRvImagesList.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        mErrorView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is the check showImages makes.
        unbinder.unbind();
    }
}
