/*
 * Shows the videos recorded in the app's downloads table as a list, with a banner AdView at each
 * position divisible by three, and lets the user delete a download or send its file to WhatsApp.
 * onCreate scans the app-named folder on external storage once into downloadedFiles, then
 * loadVideos reads the table, builds a fresh DownloadAdapter over the shared items list and
 * inserts the ads. The adapter's share and delete buttons call back into shareToWhatsapp and
 * confirmDelete, which match rows to files by the name title_id.mp4. A confirmed delete runs
 * loadVideos again to rebuild the list.
 */
package com.welnotix.templates.local;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.SplashActivity;
import com.welnotix.templates.db.VideoDbHelper;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.utils.KeyValue;
import com.welnotix.templates.utils.Loader;
import com.welnotix.templates.widget.DividerItemDecoration;
import com.welnotix.templates.widget.ErrorView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aVideoList_rvVideoList)
    RecyclerView mAVideoListRvVideoList;
    @BindView(R.id.aVideoList_srlVideoView)
    SwipeRefreshLayout mAVideoListSrlVideoView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.aVideoList_flView)
    FrameLayout mAVideoMainView;
    /**
     * Snapshot of the download folder, filled only in onCreate: the key is a file's absolute path
     * and the value its bare name. The same list object is handed to every adapter built by
     * loadVideos.
     */
    private List<KeyValue> downloadedFiles;
    private File downloadDir;
    DownloadAdapter adapter;
    VideoDbHelper database;
    /**
     * Scratch holder for the row being read in loadVideos; each row gets a new object, so the list
     * entries are distinct.
     */
    CategoryListResponse.Video currentVideo;
    /**
     * Mixed rows: CategoryListResponse.Video entries and AdView banners. The adapter holds this
     * same list object, so the ads added by insertAds after setAdapter are what it displays. The
     * adapter picks a row's type by position alone, so insertAds must keep the ads at exactly
     * indexes 0, 3, 6 and so on.
     */
    ArrayList<Object> items;
    /**
     * Path of the file last chosen for sharing; reset to null at the start of each shareToWhatsapp
     * call.
     */
    String shareFilePath;

    private void loadBannerAd(int index) {
        // Past the end there is nothing to load; once insertAds has run, index 0 exists even for
        // an empty table.
        if (index >= items.size()) {
            return;
        }
        Object item = items.get(index);
        // Only an AdView can be loaded here; insertAds puts one at index 0, so the call from
        // loadFirstAd does not reach this throw.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad.");
        }

        final AdView adView = (AdView) item;

        // Every callback is empty, so a failed, finished or clicked ad changes nothing on this
        // screen.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Load the banner ad.
        adView.loadAd();
    }

    private void loadVideos() {
        // The ads from the previous build are destroyed and dropped first, so each call starts
        // from plain video rows.
        for (Object item : items) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
        items.clear();
        // Cursor over the downloads table; it is closed after the loop whichever branch runs.
        Cursor downloads = database.getDownloads();
        // An empty table shows the error view with the no-downloads title and no retry button, and
        // the list below is still built, holding only one banner.
        if (downloads.getCount() != 0) {
            downloads.moveToFirst();

            while (!downloads.isAfterLast()) {

                currentVideo = new CategoryListResponse.Video();
                // Id, language id and video-of-day are read as text and parsed, so a null or
                // non-numeric value in those columns throws NumberFormatException and stops the
                // whole load.
                currentVideo.setId(Integer.parseInt(downloads.getString(downloads.getColumnIndex("v_id"))));
                currentVideo.setThumbnail(downloads.getString(downloads.getColumnIndex("v_thumbnail")));
                currentVideo.setPath(downloads.getString(downloads.getColumnIndex("v_path")));
                currentVideo.setSize(downloads.getString(downloads.getColumnIndex("v_size")));
                currentVideo.setView(downloads.getString(downloads.getColumnIndex("v_view")));
                currentVideo.setCategoryName(downloads.getString(downloads.getColumnIndex("v_category")));
                currentVideo.setTitle(downloads.getString(downloads.getColumnIndex("v_title")));
                currentVideo.setLanguageName(downloads.getString(downloads.getColumnIndex("v_language")));
                currentVideo.setLanguageId(Integer.parseInt(downloads.getString(downloads.getColumnIndex("v_language_id"))));
                currentVideo.setVideoOfDay(Integer.parseInt(downloads.getString(downloads.getColumnIndex("v_video_of_day"))));

                items.add(currentVideo);

                downloads.moveToNext();
            }
        } else {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_download_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(false);
        }
        downloads.close();


        // A new adapter is made on every load, and it shares items and downloadedFiles rather than
        // copying them.
        adapter = new DownloadAdapter(this, items, downloadedFiles);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mAVideoListRvVideoList.setLayoutManager(layoutManager);
        // The list view outlives each reload, so it gets its divider only once.
        if (mAVideoListRvVideoList.getItemDecorationCount() == 0) {
            mAVideoListRvVideoList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        }
        mAVideoListRvVideoList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mAVideoListRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAVideoListRvVideoList.setAdapter(adapter);
        setupRecyclerView(mAVideoListRvVideoList);
        // insertAds must run before loadFirstAd, because index 0 only becomes an AdView once the
        // ads are inserted; before that it holds a Video or nothing, and loadBannerAd would throw
        // or return.
        insertAds();
        loadFirstAd();
    }

    /**
     * Only the ad at index 0 is asked to load here; the adapter attaches the others without a
     * loadAd call in this class.
     */
    private void loadFirstAd() {
        loadBannerAd(0);
    }

    // Put a banner ad at every third position of the list.
    private void insertAds() {
        // The bound is re-read on each pass, so it grows with each insert. With two videos [V1,
        // V2]: i=0 gives [A, V1, V2], size 3; i=3 appends, giving [A, V1, V2, A], size 4; i=6
        // exceeds 4 and stops. An empty list still gets one ad at 0, and an ad can end the list.
        for (int i = 0; i <= items.size(); i += 3) {
            AdView adView = new AdView(this, SplashActivity.bannerId, AdSize.RECTANGLE_HEIGHT_250);
            items.add(i, adView);
        }
    }

    /**
     * Asks before deleting. Yes removes the database row, deletes the matching file and rebuilds
     * the list; No only closes the dialog.
     */
    public void confirmDelete(final CategoryListResponse.Video selectedVideo) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DownloadActivity.this);
        alertDialog.setTitle(R.string.delete);
        alertDialog.setMessage(R.string.delete_video_description);
        alertDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                database.deleteFromDownloads(String.valueOf(selectedVideo.getId()), selectedVideo.getCategoryName(), selectedVideo.getTitle());
                for (int i = 0; i < downloadedFiles.size(); i++) {
                    // Files are matched by name only; for example, title Rain with id 12 matches
                    // Rain_12.mp4. The first match is deleted and the scan stops.
                    if ((selectedVideo.getTitle() + "_" + selectedVideo.getId() + ".mp4").equals(downloadedFiles.get(i).getValue())) {
                        File file = new File(downloadedFiles.get(i).getKey());
                        file.delete();
                        break;
                    }
                }
                // Reloading rebuilds items and a new adapter, so the removed row is gone and the
                // ad positions are recomputed.
                loadVideos();
            }
        });
        alertDialog.show();
    }

    /**
     * videoTitle is the full file name, title_id.mp4, as the adapter builds it. The scan keeps the
     * last matching path; with no match shareFilePath stays null and nothing is sent.
     */
    public void shareToWhatsapp(String videoTitle) {
        this.shareFilePath = null;
        for (int i = 0; i < this.downloadedFiles.size(); i++) {
            if (this.downloadedFiles.get(i).getValue().equals(videoTitle)) {
                this.shareFilePath = this.downloadedFiles.get(i).getKey();
            }
        }
        if (this.shareFilePath != null) {
            // A content Uri from the app's FileProvider, which WhatsApp is granted to read.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(this.shareFilePath));
            // The intent targets only the WhatsApp package. The adapter checks that WhatsApp is
            // installed before calling, since startActivity throws ActivityNotFoundException when
            // no activity matches.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("*/*");
            share.setPackage("com.whatsapp");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(share);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // Every view field stays null until this bind fills it, so it must come before any view
        // use below.
        ButterKnife.bind(this);
        mAVideoMainView.setVisibility(View.GONE);
        setupToolbar(mToolbar, getString(R.string.download));
        mAVideoListSrlVideoView.setRefreshing(false);
        // Pull-to-refresh is switched off; the list reloads only from onCreate and after a
        // confirmed delete.
        mAVideoListSrlVideoView.setEnabled(false);
        this.downloadedFiles = new ArrayList<>();
        database = new VideoDbHelper(this);
        items = new ArrayList<>();
        // A folder named after the app-name string, directly under the external storage root;
        // mkdir creates only that one level.
        downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getResources().getString(R.string.app_name));
        if (!downloadDir.exists() && !downloadDir.isDirectory()) {
            downloadDir.mkdir();
        }
        // listFiles returns null when the folder is missing or unreadable. The snapshot then stays
        // empty, so every file lookup for share or delete finds nothing.
        if (downloadDir.listFiles() != null) {
            File[] files = downloadDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                KeyValue downloadedFile = new KeyValue();
                downloadedFile.setKey(files[i].getAbsolutePath());
                downloadedFile.setValue(files[i].getName());
                downloadedFiles.add(downloadedFile);
            }
        }
        // loadVideos reads database, items and downloadedFiles, so all three must be set above
        // this call.
        loadVideos();
    }

    @Override
    public void onDestroy() {
        // Each banner is destroyed before the activity goes away, as loadVideos also does on every
        // reload.
        for (Object item : items) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
