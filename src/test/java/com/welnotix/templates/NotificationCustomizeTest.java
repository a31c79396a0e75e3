/*
 * Tests the push notification service and the splash screen's device registration against a
 * backend that is restarted before each test. push hands a payload to the service through its
 * start intent, waits for the service to stop itself, and returns the single notification left
 * behind. target reads the intent held by that notification's content PendingIntent. The tests
 * check which screen each kind of payload opens and what data it carries. The last test compares
 * the OneSignal user id with the id the app stores after registering, then stops the backend and
 * expects the network error snackbar.
 */
package com.welnotix.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.onesignal.OneSignal;
import com.welnotix.templates.category.MainActivity;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.utils.PreferenceUtils;
import com.welnotix.templates.videodetails.VideoDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationCustomizeTest {

    /**
     * Used as both the image and the icon of the video payload; the test only checks that a
     * picture extra is set.
     */
    private static final String IMAGE = "https://templates.example/public/thumbnail/birthday.png";

    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        // Gives each test a backend freshly loaded from its data.
        TestBackend.restart();
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers a push as OneSignal does and returns the one notification it leaves. */
    private Notification push(String data) throws Exception {
        // Clears earlier notifications so the size check below counts only this push.
        manager.cancelAll();
        Intent intent = new Intent().putExtra("payload", data);
        // Runs onStartCommand with the payload intent, using flags 0 and start id 1.
        NotificationCustomize service = Robolectric.buildService(NotificationCustomize.class, intent).create().startCommand(0, 1).get();
        // The service finishes its work off the main thread. idleUntil pumps the main looper until
        // the service calls stopSelf, or fails after ten seconds.
        TestBackend.idleUntil(() -> shadowOf(service).isStoppedBySelf());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Each payload must leave exactly one notification.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static Intent target(Notification notification) {
        // The saved intent is what tapping the notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void videoPushOpensVideoDetails() throws Exception {
        Notification n = push("{\"type\":2,\"title\":\"New video\",\"message\":\"Watch it\",\"v_id\":24,"
                + "\"v_view\":\"120\",\"v_thumbnail\":\"/thumbnail/birthday.png\",\"v_path\":\"/video/clip1.mp4\","
                + "\"v_category\":\"Birthday\",\"v_title\":\"Cake And Candles\",\"v_size\":\"1 MB\",\"template\":\"\","
                + "\"image\":\"" + IMAGE + "\",\"v_icon\":\"" + IMAGE + "\",\"v_image\":\"\"}");

        assertEquals("New video", n.extras.getString(Notification.EXTRA_TITLE));
        // The picture extra must be present, so the payload's image reached the notification.
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        Intent open = target(n);
        assertEquals(VideoDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The video travels as a Serializable extra under "noti_video_data"; its id and title come
        // from v_id and v_title.
        CategoryListResponse.Video video = (CategoryListResponse.Video) open.getSerializableExtra("noti_video_data");
        assertEquals(24, video.getId());
        assertEquals("Cake And Candles", video.getTitle());
    }

    @Test
    public void urlPushOpensUrlAndPlainPushOpensMainScreen() throws Exception {
        Intent url = target(push("{\"type\":3,\"title\":\"Offer\",\"message\":\"See it\",\"url\":\"https://example.com/offer\","
                + "\"v_icon\":\"\",\"v_image\":\"\"}"));
        // A type 3 payload with a url opens that address with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://example.com/offer", url.getDataString());

        // A payload with no type field opens the main screen.
        Notification plain = push("{\"title\":\"Hello\",\"message\":\"New videos today\"}");
        assertEquals("Hello", plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(), target(plain).getComponent().getClassName());
    }

    @Test
    public void splashRegistersTheDeviceOnResume() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Fixes the device id that the registration request will carry.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        String[] userId = new String[1];
        // Captures the OneSignal user id through its callback, for comparison with what the app
        // stores.
        OneSignal.idsAvailable((id, registrationId) -> userId[0] = id);

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Both replies (ids-list, register-notificaton) are posted before OkHttp counts a call done.
        okhttp3.Dispatcher calls = TheVideoStatusApp.getInstance().getHttpClient().dispatcher();
        // Waits until OkHttp's dispatcher has no running call, then idles the main looper once
        // more so the replies posted to it are handled.
        TestBackend.idleUntil(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the "register_fid" key of the "register_id" preferences; the empty default means
        // nothing was stored.
        assertEquals(userId[0], PreferenceUtils.getString(app, "register_id", "register_fid", ""));
        // A successful registration must show no snackbar.
        assertNull(splash.findViewById(com.google.android.material.R.id.snackbar_text));

        // When the backend cannot be reached, the next resume shows the network error.
        Object backend = System.getProperties().get("test.backend");
        // The server object may belong to another Robolectric sandbox's class loader, so stop is
        // called by reflection instead of through a cast.
        backend.getClass().getMethod("stop").invoke(backend);
        // Pausing and resuming runs the registration again, now with the backend down.
        controller.pause().resume();
        TestBackend.idleUntil(() -> splash.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(app.getString(R.string.error_network_client_error),
                ((TextView) splash.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }
}
