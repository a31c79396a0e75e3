/*
 * Screen that collects a title, language, category, video file and thumbnail, then posts them as
 * one multipart request. Picking a video stores its path and saves a frame from it as the
 * thumbnail file. Picking an image only stores its path, and the upload click turns that image
 * into the thumbnail file instead. The upload click checks the inputs in a fixed order, builds the
 * video, JSON metadata and compressed image parts, and sends them. After a successful upload, or
 * when leaving with back, the folder that holds the saved thumbnails is deleted.
 */
package com.welnotix.templates.upload_video;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.TheVideoStatusApp;
import com.welnotix.templates.category.MainActivity;
import com.welnotix.templates.utils.Constants;
import com.welnotix.templates.utils.FileUtils;
import com.welnotix.templates.utils.Loader;
import com.welnotix.templates.utils.NetworkUtils;
import com.welnotix.templates.widget.BaseResponse;
import com.welnotix.templates.widget.ImageCompressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadActivity extends BaseActivity {

    /**
     * These codes route results in onActivityResult and onRequestPermissionsResult, so each flow
     * must keep a distinct value.
     */
    private static final int VIDEO_REQ_CODE = 1;
    private static final int STORAGE_PERMISSION = 2;
    private static final int IMAGE_PICK_GALLERY_REQUEST_CODE = 104;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aUpload_edtVideoTitle)
    EditText mAUploadEdtVideoTitle;
    @BindView(R.id.aUpload_spLanguage)
    Spinner mAUploadSpLanguage;
    @BindView(R.id.aUpload_flSelectVideo)
    FrameLayout mAUploadFlSelectVideo;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.aUpload_rlMainView)
    RelativeLayout mAUploadRlMainView;
    @BindView(R.id.aUpload_lblFileName)
    TextView mAUploadLblFileName;
    @BindView(R.id.aUpload_lblThumbnailName)
    TextView mAUploadLblThumbnailName;
    @BindView(R.id.aUpload_spCategory)
    Spinner mAUploadSpCategory;
    /**
     * Written only by saveThumbnail and read by the upload click; null means no usable thumbnail,
     * which blocks the upload.
     */
    File thumbnailFile;

    /**
     * Path of the last video from the latest pick, or null until a pick yields a path.
     */
    String selectedVideoPath;
    /**
     * Set by an image pick; when not empty it overrides the video frame at upload time.
     */
    private String thumbnailPath;
    private List<String> selectedVideoPaths;

    /**
     * Found with findViewById in onCreate rather than bound, so the binding class never clears it.
     */
    ImageView thumbnailView;

    /**
     * A multi-select result carries a ClipData with one item per chosen file, while a single pick
     * carries only getData. Either way, each URI goes through getPathFromUri, and the list keeps
     * the pick order.
     */
    private List<String> getPathsFromIntent(int requestCode, Intent data) {
        List<String> paths = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri uri = item.getUri();
                paths.add(getPathFromUri(this, uri));
            }
        } else {
            Uri selectedVideo = data.getData();
            paths.add(getPathFromUri(this, selectedVideo));

        }
        return paths;
    }

    /**
     * Writes the bitmap into a new file and keeps it in thumbnailFile, which the upload step
     * reads. With no bitmap (no frame could be decoded), or if the directory cannot be made,
     * thumbnailFile is set to null and nothing is written.
     * PNG is lossless, so the quality value 90 has no effect.
     */
    private void saveThumbnail(Bitmap bitmap) {
        // When the bitmap is null, the check short-circuits before any directory or file is
        // created.
        thumbnailFile = bitmap == null ? null : createThumbnailFile();
        if (thumbnailFile == null) {
            Log.d("Data",
                    "Error creating media file, check storage permissions: ");
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(thumbnailFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d("Data", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("Data", "Error accessing file: " + e.getMessage());
        }
    }

    /**
     * True when the size in MB is at most Constants.MAX_VIDEO_SIZE_MB, so a size exactly at the
     * limit passes. Example: 52,428,800 bytes / 1024 / 1024 = 50.0 MB. A missing file has length 0
     * and passes.
     */
    private boolean isWithinSizeLimit(String path) {

        File f = new File(path);
        double length_inBytes = f.length();
        double length_inKB = length_inBytes / 1024;
        double length_inMB = length_inKB / 1024;

        // The comparison is strict, so only sizes above the limit fail.
        if (length_inMB > Constants.MAX_VIDEO_SIZE_MB) {
            return false;
        } else
            return true;

    }

    /**
     * Builds a path under <external storage>/Android/data/<package>/Files, creating the folder if
     * needed. Returns null only when the folder neither exists nor can be made. The name follows
     * MI_ddMMyyyy_HHmm.jpg, so two saves within the same minute target the same file and the later
     * one overwrites it.
     */
    private File createThumbnailFile() {

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/Files");
        boolean mediaDirCreated = mediaStorageDir.exists();
        if (!mediaDirCreated) {
            mediaDirCreated = mediaStorageDir.mkdirs();
        }
        if (!mediaDirCreated) {
            return null;
        }
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm")
                .format(new Date());

        String imgFileName = "MI_" + timeStamp + ".jpg";
        return new File(mediaStorageDir.getPath() + File.separator + imgFileName);
    }

    private boolean hasStoragePermission() {

        // Only the write permission is checked. A grant leads to the gallery through
        // onRequestPermissionsResult.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION);
    }

    private void openGallery() {

        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        // Up to API 23 a plain GET_CONTENT picker is used. Newer versions use OPEN_DOCUMENT
        // restricted to openable items.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            galleryIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        }

        startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.select_image_gallery)), IMAGE_PICK_GALLERY_REQUEST_CODE);
    }

    /**
     * Hides the loader before showing the message, so a failed request never leaves the spinner
     * up. The code argument is not read here.
     */
    public void showError(int code, String errorTxt) {
        hideLoader();
        showSnackbar(mAUploadRlMainView, errorTxt);
    }

    /**
     * Checks the network again because the request can be sent later than the click check. The
     * call is enqueued, so this method returns at once and the result arrives in the callback.
     */
    public void uploadVideo(MultipartBody requestBody) {

        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {

            showLoader(R.string.please_wait);

            apiService.uploadVideo(requestBody).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                    // Retrofit gives a null body for non-2xx responses, so these and an unparsable
                    // body both take the generic error.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            onUploadSuccess(response.body());
                        } else {
                            showError(103, response.body().getMessage());
                        }
                    } else {
                        showError(103, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    showError(103, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            showNoInternetError();
        }
    }

    /**
     * Deletes the whole Files folder where createThumbnailFile writes before closing the screen,
     * so saved thumbnails do not pile up.
     */
    public void onUploadSuccess(BaseResponse response) {
        hideLoader();
        showToast(response.getMessage());
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/Files");
        deleteRecursively(mediaStorageDir);
        finish();
    }

    /**
     * Children are deleted first because a directory must be empty before delete can remove it.
     */
    void deleteRecursively(File root) {
        if (root.isDirectory()) {
            for (File child : root.listFiles()) {
                deleteRecursively(child);
            }
        }
        root.delete();
    }

    public void showLoader(int id) {
        if (mLoader != null) {
            mLoader.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoader() {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
    }

    public void showNoInternetError() {
        hideLoader();
        showSnackbar(mAUploadRlMainView, getString(R.string.error_network_no_internet));
    }

    /**
     * Picks the largest 1024-based unit that keeps the value at or above 1. Example: 1,572,864
     * bytes gives log10 ratio 6.197 / 3.010 = 2.06, truncated to 2, then 1,572,864 / 1024² = 1.5,
     * shown as "1.5 MB". A zero-length or missing file returns "0".
     */
    public String formatFileSize(String path) {
        String modifiedSize;
        File file = new File(path);
        long sizeBytes = file.length();
        int sizeUnit = 1024;
        String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        if (sizeBytes <= 0) {
            return "0";
        }
        // The cast truncates, so 1,536 bytes gives 1.06 → 1 and shows as "1.5 kB".
        int digitGroups = (int) (Math.log10(sizeBytes) / Math.log10(sizeUnit));
        modifiedSize = (new DecimalFormat("#,##0.#").format(sizeBytes / Math.pow(sizeUnit, digitGroups)) + " " + units[digitGroups]);
        return modifiedSize;
    }

    /**
     * A video result sets selectedVideoPath, shows its name, and builds and saves a thumbnail from
     * it. An image result only records thumbnailPath and shows the file name; the upload step
     * then sends that image in place of the frame.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == VIDEO_REQ_CODE && resultCode == RESULT_OK) {

            // Replaces any earlier pick entirely, since only the newest result counts.
            selectedVideoPaths = getPathsFromIntent(requestCode, data);

            // Only the last picked video is kept
            for (int i = 0; i < selectedVideoPaths.size(); i++) {
                selectedVideoPath = selectedVideoPaths.get(i);
            }
            // A pick with no file path cannot be read or sent; the upload then asks for a video.
            if (selectedVideoPath == null) {
                return;
            }

            File file = new File(selectedVideoPath);
            mAUploadLblFileName.setText(file.getName());

            // The framework returns null when no frame can be read. saveThumbnail then sets
            // thumbnailFile to null, and the upload asks for a thumbnail.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(selectedVideoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);

            thumbnailView.setImageBitmap(thumb);

            saveThumbnail(thumb);

        } else if (requestCode == IMAGE_PICK_GALLERY_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            thumbnailPath = FileUtils.getPath(getApplicationContext(), imageUri);
            // An image with no file path cannot be read, so it is neither shown nor sent.
            if (thumbnailPath == null) {
                return;
            }
            File file = new File(thumbnailPath);
            mAUploadLblThumbnailName.setText(file.getName());
        }
    }

    /**
     * Runs the default back handling first, then clears the same Files folder as a successful
     * upload does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/Files");
        deleteRecursively(mediaStorageDir);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        ButterKnife.bind(this);
        thumbnailView = findViewById(R.id.img);
        setupToolbar(mToolbar, getString(R.string.upload_video));

        // Both adapters wrap the shared MainActivity lists, so at upload a spinner's selected
        // position indexes those same lists.
        LanguageSpinnerAdapter languageAdapter = new LanguageSpinnerAdapter(UploadActivity.this, MainActivity.languageList);
        mAUploadSpLanguage.setAdapter(languageAdapter);

        CategorySpinnerAdapter categoryAdapter = new CategorySpinnerAdapter(UploadActivity.this, MainActivity.categoryList);
        mAUploadSpCategory.setAdapter(categoryAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are passed over here.
        if (requestCode == STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                showSnackbar(mAUploadRlMainView, getString(R.string.enable_permission));
            }
        }
    }

    @OnClick({R.id.aUpload_flSelectVideo, R.id.aUpload_llVideoUpload,R.id.aUpload_flSelectImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.aUpload_flSelectVideo:
                Intent galleryIntent;
                // Below API 19 a GET_CONTENT chooser is used; otherwise OPEN_DOCUMENT. Both allow
                // multiple mp4 files and report back under VIDEO_REQ_CODE.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    galleryIntent = new Intent();
                    galleryIntent.setType("video/mp4");
                    galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                    galleryIntent = Intent.createChooser(galleryIntent, getString(R.string.select_video));
                } else {
                    galleryIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    galleryIntent.setType("video/mp4");
                }
                startActivityForResult(galleryIntent, VIDEO_REQ_CODE);
                break;

            case R.id.aUpload_flSelectImage:
                if (hasStoragePermission()) {
                    openGallery();
                } else {
                    requestStoragePermission();
                }
                break;

            case R.id.aUpload_llVideoUpload:

                // Each branch that falls through to the toast sets a string id; the branches that
                // succeed or need different feedback return early. So the toast never receives 0.
                int errorMsg = 0;
                if (!NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    errorMsg = R.string.error_network_no_internet;
                } else {
                    // Clears an earlier title error so a corrected title no longer shows it.
                    mAUploadEdtVideoTitle.setError(null);

                    if (isEmpty(mAUploadEdtVideoTitle.getText().toString().trim())) {
                        mAUploadEdtVideoTitle.requestFocus();
                        mAUploadEdtVideoTitle.setError(getString(R.string.invalid_title));
                        return;
                    } else if (MainActivity.languageList == null || MainActivity.languageList.size() == 0) {
                        errorMsg = R.string.invalid_language;
                    } else if (MainActivity.categoryList == null || MainActivity.categoryList.size() == 0) {
                        errorMsg = R.string.invalid_category;
                    } else {


                        VideoUploadRequest videoUploadRequest = new VideoUploadRequest();

                        // The language is sent as its value string and the category as its numeric
                        // id.
                        videoUploadRequest.setLanguage(MainActivity.languageList.get(mAUploadSpLanguage.getSelectedItemPosition()).getValue());
                        videoUploadRequest.setCategory(MainActivity.categoryList.get(mAUploadSpCategory.getSelectedItemPosition()).getId());
                        videoUploadRequest.setTitle(mAUploadEdtVideoTitle.getText().toString().trim());
                        MultipartBody.Builder requestbuilder = new MultipartBody.Builder();

                        // A thumbnail picked from the gallery replaces the frame taken from the
                        // video.
                        if (!isEmpty(thumbnailPath)) {
                            // A file that cannot be decoded gives a null bitmap, which makes
                            // thumbnailFile null and is caught by the next check.
                            saveThumbnail(BitmapFactory.decodeFile(thumbnailPath));
                        }
                        // Either a video path or a thumbnail file missing stops the upload with a
                        // snackbar rather than the toast.
                        if (isEmpty(selectedVideoPath) || thumbnailFile == null) {
                            showSnackbar(mAUploadRlMainView, getString(R.string.upload_thumbnail_video));
                            return;
                        }

                        File videoFile = new File(selectedVideoPath);
                        // Size is checked before any part is built, so an oversized file sends
                        // nothing.
                        if (!isWithinSizeLimit(videoFile.getPath())) {
                            errorMsg = R.string.not_exceed_more_mb;
                        } else {

                            RequestBody requestFile =
                                    RequestBody.create(MediaType.parse("video"), videoFile);
                            requestbuilder.addPart(MultipartBody.Part.createFormData("video_file", videoFile.getName(), requestFile));
                            videoUploadRequest.setSize(formatFileSize(videoFile.getPath()));

                            // add another part within the multipart request
                            requestbuilder.addFormDataPart("upload_data", TheVideoStatusApp.getInstance().getGson().toJson(videoUploadRequest));

                            // The form type gives the request a multipart/form-data content type,
                            // which the three named parts depend on.
                            requestbuilder.setType(MultipartBody.FORM);

                            // ImageCompressor returns a path string, and the compressed file at
                            // that path, not thumbnailFile itself, is sent as img_file.
                            File compressedfile = new File(ImageCompressor.compressImage(thumbnailFile.getAbsolutePath()));
                            RequestBody thumbnailRequestFile = RequestBody.create(MediaType.parse("image/*"), compressedfile);
                            requestbuilder.addPart(MultipartBody.Part.createFormData("img_file", compressedfile.getName(), thumbnailRequestFile));

                            hideKeyboard(mAUploadEdtVideoTitle);

                            MultipartBody requestBody = requestbuilder.build();

                            uploadVideo(requestBody);
                            // Returns so the error toast below is skipped.
                            return;
                        }
                    }
                }
                showToast(getString(errorMsg));
                break;
        }
    }
}
