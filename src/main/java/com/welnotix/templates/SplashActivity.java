/*
 * Splash screen that loads ad ids from the settings endpoint, registers the OneSignal user id
 * together with ANDROID_ID for push, and opens MainActivity. onCreate starts the settings request,
 * then either waits three seconds and opens the main screen when storage write permission is
 * granted or asks for it; a granted result opens the main screen at once. onResume registers the
 * device once OneSignal reports its ids. Request failures show an indefinite snackbar whose RETRY
 * repeats the failed call, picked by the codes 112 for settings and 111 for registration.
 */
package com.welnotix.templates;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.welnotix.templates.api.DeviceRegistration;
import com.welnotix.templates.category.MainActivity;
import com.welnotix.templates.utils.NetworkUtils;
import com.welnotix.templates.utils.PreferenceUtils;
import com.welnotix.templates.widget.BaseResponse;
import com.google.android.material.snackbar.Snackbar;
import com.onesignal.OneSignal;

/**
 * Splash screen activity: loads the ad ids, registers the push id with the device id and opens
 * the main screen once storage permission is granted; on failure shows a snackbar to retry
 */
public class SplashActivity extends BaseActivity {

    /**
     * Both are read from preferences once, when the class loads, so other screens get the last
     * saved ids before the settings request answers; loadAdConfig overwrites them.
     */
    public static String bannerId = PreferenceUtils.getString(TheVideoStatusApp.getInstance(), "video_details", "banner", "");
    public static String interstitialId = PreferenceUtils.getString(TheVideoStatusApp.getInstance(), "video_details", "interstitial", "");
    /**
     * Not stored in preferences, so it stays empty until this process receives a settings
     * response.
     */
    public static String videoId = "";
    @BindView(R.id.aSplash_rlMainView)
    RelativeLayout mASplashRlMainView;
    /**
     * OneSignal user id from the last idsAvailable callback.
     */
    private String registerId;

    private boolean hasStoragePermission() {
        // Only write storage permission decides whether the main screen opens.
        int res = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        return res == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // Request code 105 is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 105);
    }

    public void showErrorSnackbar(int errorCode, String errorMessage) {
        // An indefinite snackbar stays until its action is tapped; errorCode picks which request
        // the action repeats.
        Snackbar snackbar = Snackbar.make(mASplashRlMainView, errorMessage, Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
            @Override
            @SuppressLint("HardwareIds")
            public void onClick(View view) {
                // 112 is the settings request, 111 the device registration.
                if (errorCode == 112) {
                    loadAdConfig();
                    return;
                }
                // Rebuilds the registration from the id saved in preferences by onResume, with ""
                // when none was saved.
                registerDevice(new DeviceRegistration(PreferenceUtils.getString(getApplicationContext(), "register_id", "register_fid", ""), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
            }

        });
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Only a body with success false or a transport failure gives a snackbar; a response with no
     * body is ignored, and a successful registration has no further effect.
     */
    public void registerDevice(DeviceRegistration device) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            apiService.registerNotification(device).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.body() != null) {
                        if (!response.body().isSuccess()) {
                            showErrorSnackbar(111, response.body().getMessage());
                        }

                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    showErrorSnackbar(111, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            showNoInternetSnackbar();
        }
    }

    @Override
    @SuppressLint("HardwareIds")
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Runs alongside the permission flow; navigation to the main screen does not wait for it.
        loadAdConfig();

        if (hasStoragePermission()) {

            // After 3000 ms opens MainActivity with NEW_TASK and CLEAR_TOP; finish removes the
            // splash from the back stack.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }, 3000);
        } else {
            requestStoragePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 105) {
            // grantResults is empty when the request is interrupted; on denial only a message is
            // shown and the screen stays.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                showMessage(getString(R.string.enable_permission));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen registers the device again once ids
        // are known.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            @SuppressLint("HardwareIds")
            public void idsAvailable(String userId, String registrationId) {

                if (userId != null) {
                    registerId = userId;
                    // Saved before registering so both retry paths can rebuild the same
                    // DeviceRegistration.
                    PreferenceUtils.putString(getApplicationContext(), "register_id", "register_fid", userId);
                    if (!registerId.equals("") && registerId != null) {
                        registerDevice(new DeviceRegistration(registerId, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
                    }
                }
            }
        });

    }

    /**
     * Checks the network first and shows the no-internet snackbar when it is down.
     */
    public void loadAdConfig() {

        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            apiService.idsList().enqueue(new Callback<SettingsResponse>() {
                @Override
                public void onResponse(Call<SettingsResponse> call, Response<SettingsResponse> response) {
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            // Each item is matched by key: "banner_id" and "interstitial_id"
                            // update the static field and the preference, "video_id" only the
                            // static field, other keys are ignored; with duplicate keys the last
                            // item wins.
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                if (response.body().getData().get(i).getKey().equals("banner_id")) {
                                    bannerId = response.body().getData().get(i).getValue();
                                    PreferenceUtils.putString(getApplicationContext(), "video_details","banner", bannerId);
                                } else if (response.body().getData().get(i).getKey().equals("interstitial_id")) {
                                    interstitialId = response.body().getData().get(i).getValue();
                                    PreferenceUtils.putString(getApplicationContext(), "video_details","interstitial", interstitialId);
                                } else if (response.body().getData().get(i).getKey().equals("video_id")) {
                                    videoId = response.body().getData().get(i).getValue();
                                }
                            }
                        } else {
                            // A response with success false offers a retry of this settings
                            // request through code 112.
                            showErrorSnackbar(112, response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SettingsResponse> call, Throwable t) {
                    showErrorSnackbar(112, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            showNoInternetSnackbar();
        }


    }

    /**
     * The no-internet retry repeats both requests, since either could have reached this branch;
     * each rechecks the network and may show this snackbar again.
     */
    public void showNoInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(mASplashRlMainView, R.string.error_network_no_internet, Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
            @Override
            @SuppressLint("HardwareIds")
            public void onClick(View view) {
                loadAdConfig();
                registerDevice(new DeviceRegistration(PreferenceUtils.getString(getApplicationContext(), "register_id", "register_fid", ""), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }


}
