/*
 * Shows one video. onCreate reads the video from the intent, fills the text fields, streams it in
 * the VideoView and adds it to the history table once. When online, it also records a view and
 * fetches related videos into a list whose taps open this screen again. The Video object is shared
 * state: saveView changes its view count in place, and the download and report actions read its
 * id, title and path. downloadVideo fetches the file on a worker thread and goes back to the UI
 * thread to write the downloads table and show the result.
 */
package com.welnotix.templates.videodetails;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.TheVideoStatusApp;
import com.welnotix.templates.api.SaveViewLikeRequest;
import com.welnotix.templates.category.MainActivity;
import com.welnotix.templates.category.model.CategoryFilter;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.db.VideoDbHelper;
import com.welnotix.templates.search.adapter.SearchVideoAdapter;
import com.welnotix.templates.utils.NetworkUtils;
import com.welnotix.templates.utils.RecyclerItemClickListener;
import com.welnotix.templates.videodetails.model.RelatedVideoRequest;
import com.welnotix.templates.videodetails.model.ReportRequest;
import com.welnotix.templates.widget.BaseResponse;
import com.welnotix.templates.widget.DividerItemDecoration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;
import okio.BufferedSink;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays one video and shows its details and related videos, with download and report actions.
 * A recorded view is returned to the caller as POS (the VIDEO_POSITION it was given) and
 * VIDEOPOS (the new view count).
 */
public class VideoDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aDetails_vvVideo)
    VideoView mADetailsVvVideo;
    @BindView(R.id.aDetails_txtTitle)
    TextView mADetailsTxtTitle;
    @BindView(R.id.aDetails_txtCategoryAndViewCount)
    TextView mADetailsTxtCategoryAndViewCount;
    @BindView(R.id.aDetails_txtLanguage)
    TextView mADetailsTxtLanguage;
    @BindView(R.id.aDetails_txtSize)
    TextView mADetailsTxtSize;
    @BindView(R.id.aDetails_rvRelatedList)
    RecyclerView mADetailsRvRelatedList;

    /**
     * The video on screen; saveView updates its view count in place, so later reads see the new
     * count.
     */
    private CategoryListResponse.Video video;
    /**
     * Adapter position the caller passed, returned unchanged as POS.
     */
    private int position;
    /**
     * Created in onCreate and used for history, the downloaded check and the downloads table.
     */
    private VideoDbHelper database;
    /**
     * Backing list for the related-videos adapter; loadRelatedVideos fills it and a tap reads it
     * by position.
     */
    private ArrayList<CategoryListResponse.Video> relatedVideos = new ArrayList<>();
    private SearchVideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, getString(R.string.details_title));

        // The lists pass the video as pass_video_data, a notification as noti_video_data.
        video = (CategoryListResponse.Video) getIntent().getSerializableExtra("pass_video_data");
        if (video == null) {
            video = (CategoryListResponse.Video) getIntent().getSerializableExtra("noti_video_data");
        }
        // -1 when the caller gave no position, as a notification does not.
        position = getIntent().getIntExtra("VIDEO_POSITION", -1);

        mADetailsTxtTitle.setText(video.getTitle());
        showViewCount();
        mADetailsTxtLanguage.setText(video.getLanguageName());
        mADetailsTxtSize.setText(video.getSize());

        mADetailsVvVideo.setMediaController(new MediaController(this));
        // The same server path builds both this stream address and the download address.
        mADetailsVvVideo.setVideoURI(Uri.parse("https://templates.example/public" + video.getPath()));
        mADetailsVvVideo.start();

        database = new VideoDbHelper(this);
        // The check uses id, category name and title, so opening the same video again adds no
        // second history row.
        if (!database.isInHistory(String.valueOf(video.getId()), video.getCategoryName(), video.getTitle())) {
            database.insertHistory(video);
        }

        // relatedVideos is still empty here; it is filled in place later and the adapter is told
        // through notifyDataSetChanged.
        adapter = new SearchVideoAdapter(this, relatedVideos);
        mADetailsRvRelatedList.setLayoutManager(new LinearLayoutManager(this));
        mADetailsRvRelatedList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        mADetailsRvRelatedList.setAdapter(adapter);
        // Tapping a related video opens its details.
        mADetailsRvRelatedList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap starts a new instance on top of this one and passes the related video
                // under the same extra key the lists use.
                Intent intent = new Intent(VideoDetailsActivity.this, VideoDetailsActivity.class);
                intent.putExtra("pass_video_data", relatedVideos.get(position));
                startActivity(intent);
            }
        }));

        // onCreate is the only place that asks for the view and the related list, so without a
        // network neither is requested during this screen's life.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            saveView();
            loadRelatedVideos();
        } else {
            showMessage(getString(R.string.error_network_no_internet));
        }
    }

    // same text as the list rows
    private void showViewCount() {
        // For category Songs and view "12" this reads "Songs • 12 views".
        mADetailsTxtCategoryAndViewCount.setText(String.format("%s • %s views", video.getCategoryName(), video.getView()));
    }

    /**
     * The reply has no count, so a recorded view raises the shown count by one here and that
     * count becomes the screen's result.
     */
    private void saveView() {
        SaveViewLikeRequest request = new SaveViewLikeRequest();
        // ANDROID_ID is sent as the phone id that identifies this device to the server.
        request.setPhoneId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        request.setType("view");
        request.setVideoId(video.getId());
        apiService.saveViewLike(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Only a body with success set counts the view; an error body leaves the count and
                // the result unchanged.
                if (response.body() != null && response.body().isSuccess()) {
                    // The count is kept as a string, so it is parsed, raised and stored back: "12"
                    // becomes "13".
                    video.setView(String.valueOf(Integer.parseInt(video.getView()) + 1));
                    showViewCount();
                    Intent intent = new Intent();
                    intent.putExtra("POS", position);
                    intent.putExtra("VIDEOPOS", video.getView());
                    // setResult only fixes what is returned when the screen finishes; without a
                    // recorded view the caller gets RESULT_CANCELED and no data.
                    setResult(RESULT_OK, intent);
                }
            }

            // A view that could not be recorded leaves the count as it is.
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    private void loadRelatedVideos() {
        // A video carries only its category name, so the id comes from the categories the
        // Categories tab loaded, or is -1 when they are not there.
        int categoryId = -1;
        // There is no break, so if several categories share the name the last one's id is used; an
        // empty list keeps -1.
        for (CategoryFilter.Category category : MainActivity.categoryList) {
            if (category.getName().equals(video.getCategoryName())) {
                categoryId = category.getId();
            }
        }
        RelatedVideoRequest request = new RelatedVideoRequest();
        request.setVideoId(video.getId());
        request.setCategoryId(categoryId);
        // Only the first page is requested; this list has no paging.
        request.setPage(0);
        apiService.relatedVideos(request).enqueue(new Callback<CategoryListResponse>() {
            @Override
            public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    // Appending without clearing is enough because this request is made once per
                    // activity.
                    relatedVideos.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                showMessage(getString(R.string.error_network_client_error));
            }
        });
    }

    @OnClick({R.id.aDetails_btnDownload, R.id.aDetails_btnReport})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aDetails_btnDownload:
                downloadVideo();
                break;
            case R.id.aDetails_btnReport:
                showReportDialog();
                break;
        }
    }

    /**
     * Saves the video as <app_name>/<title>_<id>.mp4 on external storage, the folder and name
     * DownloadActivity lists and deletes, then records it in the downloads table.
     */
    private void downloadVideo() {
        // Uses the same id, category and title triple as the history check, so a stored download
        // is not fetched again.
        if (database.isDownloaded(String.valueOf(video.getId()), video.getCategoryName(), video.getTitle())) {
            showMessage(getString(R.string.details_already_downloaded));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showMessage(getString(R.string.error_network_no_internet));
            return;
        }
        // This message appears at once; the success or failure message follows when the thread
        // ends.
        showMessage(getString(R.string.details_downloading));
        final File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getString(R.string.app_name));
        final Request request = new Request.Builder().url("https://templates.example/public" + video.getPath()).build();
        // execute() blocks, so the request runs on a plain thread, and the database and message
        // work is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // mkdirs does nothing when the folder exists; if it cannot be made, opening the
                // file throws an IOException and the download is reported as failed.
                downloadDir.mkdirs();
                // Title Sunset and id 42 give Sunset_42.mp4; the id keeps two videos with the same
                // title apart.
                File file = new File(downloadDir, video.getTitle() + "_" + video.getId() + ".mp4");
                boolean saved = false;
                try {
                    okhttp3.Response response = TheVideoStatusApp.getInstance().getHttpClient().newCall(request).execute();
                    // A non-2xx reply writes nothing and leaves saved false, so the failure
                    // message is shown.
                    if (response.isSuccessful()) {
                        BufferedSink sink = Okio.buffer(Okio.sink(file));
                        sink.writeAll(response.body().source());
                        sink.close();
                        saved = true;
                    }
                    response.close();
                } catch (IOException e) {
                    // a partly written file would show up in the downloads folder
                    file.delete();
                }
                // A final copy lets the anonymous Runnable read the flag.
                final boolean downloaded = saved;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (downloaded) {
                            // The downloads row is written only after the whole body has reached
                            // the file.
                            database.insertDownload(video);
                            showMessage(getString(R.string.details_video_downloaded));
                        } else {
                            showMessage(getString(R.string.details_download_failed));
                        }
                    }
                });
            }
        }).start();
    }

    private void showReportDialog() {
        // The EditText is the dialog's only content, and its text is read when Send is pressed.
        final EditText reasonInput = new EditText(this);
        reasonInput.setHint(R.string.details_report_hint);
        new AlertDialog.Builder(this)
                .setTitle(R.string.details_report)
                .setView(reasonInput)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.details_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding spaces are trimmed, and an empty reason is still sent.
                        reportVideo(reasonInput.getText().toString().trim());
                    }
                })
                .show();
    }

    private void reportVideo(String reason) {
        // Connectivity is checked when the report is sent, not when the dialog opens.
        if (!NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showMessage(getString(R.string.error_network_no_internet));
            return;
        }
        ReportRequest request = new ReportRequest();
        request.setVideoId(video.getId());
        request.setPhoneId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        request.setReason(reason);
        apiService.reportVideo(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    // The server's own message is shown whether the report succeeded or not.
                    showMessage(response.body().getMessage());
                } else {
                    showMessage(getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showMessage(getString(R.string.error_network_client_error));
            }
        });
    }
}
