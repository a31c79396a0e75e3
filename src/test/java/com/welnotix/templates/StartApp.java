package com.welnotix.templates;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welnotix.templates.category.MainActivity;

import java.net.BindException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way its host does, with Robolectric as the host (there is no device here):
 * the backend stand-in, the Application, SplashActivity as the launcher with the storage
 * permission granted as a user would, then the MainActivity that the splash screen opens.
 * Prints what the main screen shows, then stops. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        try {
            TestBackend.restart();
        } catch (BindException e) {
            // The stand-in started by its own README command already answers on port 443.
        }
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The user answers the permission dialog that the splash screen opened.
        shadowOf(splash.getApplication()).grantPermissions(storage);
        splash.onRequestPermissionsResult(105, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        TabLayout tabs = main.findViewById(R.id.aMain_tlTabs);
        StringBuilder shown = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            shown.append(' ').append(tabs.getTabAt(i).getText());
        }
        RecyclerView home = main.findViewById(R.id.aVideoList_rvVideoList);
        TestBackend.idleUntil(() -> home.getChildCount() > 0);
        shown.append("\nHome:");
        for (int i = 0; i < home.getChildCount(); i++) {
            View row = home.getChildAt(i);
            TextView title = row.findViewById(R.id.iVideo_txtVideoTitle);
            shown.append("\n  ").append(title.getText());
        }
        System.out.println(shown);
    }
}
