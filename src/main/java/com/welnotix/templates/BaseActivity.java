package com.welnotix.templates;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welnotix.templates.api.ApiFactory;
import com.welnotix.templates.api.VideoApi;
import com.welnotix.templates.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Common base of the app's screens: the API service and analytics instances (ready once
 * super.onCreate has run), shared toolbar/message/keyboard helpers, and the status-saver actions.
 */
public class BaseActivity extends AppCompatActivity {

    public VideoApi apiService;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiFactory.create();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    // Null-safe: null and "" both count as empty.
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder, int error) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(error)
                .into(imageView);
    }

    // File path of a picked document/media Uri, or null when it has none.
    public static String getPathFromUri(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }

    /**
     * Makes the toolbar the action bar with the given title and an up arrow that closes the
     * screen.
     */
    public void setupToolbar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    // A short message at the bottom of the screen.
    public void showMessage(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    // Called once the adapter is set: rows never change the list's own size.
    public void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
    }

    public void showList(RecyclerView recyclerView) {
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the status file at path straight to WhatsApp. Callers check first that WhatsApp is
     * installed.
     */
    public void shareToWhatsapp(String path) {
        Intent share = buildShareIntent(new File(path));
        share.setPackage("com.whatsapp");
        startActivity(share);
    }

    /**
     * Copies the status file at path into the app's folder at the external storage root, the
     * folder DownloadActivity lists, keeping its file name.
     */
    public void saveStatus(String path) {
        File source = new File(path);
        File saveDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        File target = new File(saveDir, source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            showMessage(getString(R.string.status_saved, saveDir.getAbsolutePath()));
        } catch (IOException e) {
            showMessage(getString(R.string.status_not_saved));
        }
    }

    public void shareFile(File file) {
        startActivity(Intent.createChooser(buildShareIntent(file), getString(R.string.share_via)));
    }

    /**
     * ACTION_SEND of the file through the app's FileProvider (authority "<package>.fileprovider",
     * paths in res/xml/provider_paths.xml), typed by its extension.
     */
    private Intent buildShareIntent(File file) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type != null ? type : "*/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return share;
    }
}
