/*
 * Checks that FCMService turns a message into one notification, and that tapping it brings the
 * message's jump fields to the web page. Messages are built as Bundles by message() and handed to
 * a new service instance by deliver(). The tap Intent saved in the notification's PendingIntent
 * then launches WaActivity. WaActivity stores the jump fields in the static
 * NotificationChannelHelper.eventParams, which tests that read it empty first. The page receives
 * them as a jumpNotificationPath or remoteNotificationCallback call.
 */
package com.torlania.xpmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.support.NotificationChannelHelper;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /**
     * With a body, gcm.n.e=1 and gcm.n.body make a notification payload; with null only the two
     * jump data keys are set.
     */
    private static Bundle message(String body) {
        Bundle bundle = new Bundle();
        if (body != null) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.body", body);
        }
        bundle.putString("jumpTitle", "Sale");
        bundle.putString("jumpPath", "/sale");
        return bundle;
    }

    /** The messaging stand-in starts the service with the message, as the SDK delivers one. */
    private void deliver(Bundle message) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtras(message);
        Robolectric.buildService(FCMService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void messageWithBodyPostsNotificationThatOpensTheApp() {
        deliver(message("First"));
        Bundle second = message("Second");
        second.putString("jumpTitle", "Sale 2");
        deliver(second);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Two deliveries leave a single notification with id 5, so the second replaces the first.
        assertEquals(1, posted.size());
        Notification notification = shadowOf(manager).getNotification(5);
        assertEquals(app.getString(R.string.primary_notification_channel_id), notification.getChannelId());
        assertTrue(manager.getNotificationChannel(notification.getChannelId()) != null);
        // The title comes from the client_message resource and the text from the latest message
        // body.
        assertEquals(app.getString(R.string.client_message), shadowOf(notification).getContentTitle());
        assertEquals("Second", shadowOf(notification).getContentText());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WaActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("Sale 2", tap.getStringExtra("jumpTitle"));
        // Jump fields the message lacks are put as the string null rather than left out.
        assertEquals("null", tap.getStringExtra("jumpDesc"));
        assertEquals("/sale", tap.getStringExtra("jumpPath"));
        assertEquals("null", tap.getStringExtra("jumpParam"));
    }

    @Test
    public void payloadRulesAndNoBody() {
        Bundle bundle = message(null);
        // Reserved google. and gcm. keys, routing keys and a non-string int are added alongside
        // the two jump keys.
        bundle.putString("google.sent_time", "1");
        bundle.putString("gcm.n.title", "t");
        bundle.putString("from", "sender");
        bundle.putString("message_type", "gcm");
        bundle.putString("collapse_key", "k");
        bundle.putInt("count", 3);
        RemoteMessage remoteMessage = new RemoteMessage(bundle);
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        service.onMessageReceived(remoteMessage);
        // data keeps only the two string jump keys, dropping the reserved keys and the int count.
        assertEquals(Map.of("jumpTitle", "Sale", "jumpPath", "/sale"), new HashMap<>(remoteMessage.data));
        // Without gcm.n.e no notification part is built even though gcm.n.title is present, and
        // nothing is posted.
        assertNull(remoteMessage.notification);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    /**
     * Empties eventParams; the update clause advances and removes each key in turn, so the loop
     * body is empty.
     */
    private static void clearPendingNotification() {
        for (Iterator<String> keys = NotificationChannelHelper.eventParams.keys(); keys.hasNext(); keys.next(), keys.remove()) {
        }
    }

    /** The page finishes loading; the last page function called is returned. */
    private static String finishLoading(WebActivity web) {
        CookieManager.getInstance().setCookie("http://localhost/", "s=1");
        // Progress 100 is reported before onPageFinished, which sends a pending event only after a
        // full load.
        shadowOf(web.webview).getWebChromeClient().onProgressChanged(web.webview, 100);
        shadowOf(web.webview).getWebViewClient().onPageFinished(web.webview, "http://localhost/");
        return AppRun.pageCall(web);
    }

    @Test
    public void tapCarriesTheJumpToThePage() throws Exception {
        // There is no per-test setup here, so a pending event left by an earlier test is cleared
        // first.
        clearPendingNotification();
        // Messages reach the service while the app is open; the tap goes through WaActivity to
        // the open WebActivity.
        WebActivity web = AppRun.start();
        deliver(message("Body"));
        Intent tap = shadowOf(shadowOf(manager).getNotification(5).contentIntent).getSavedIntent();
        WaActivity wa = Robolectric.buildActivity(WaActivity.class, tap).setup().get();
        // Launching WaActivity with the tap intent stores the jump fields as the pending event.
        assertEquals("/sale", NotificationChannelHelper.eventParams.get("jumpPath"));
        // The activity WaActivity started is handed to the open page, which is asked to jump at
        // once.
        web.onNewIntent(shadowOf(wa).getNextStartedActivity());
        assertTrue(AppRun.pageCall(web).startsWith("jumpNotificationPath("));
        // The event is still pending after the jump call, so the finished load sends it as well.
        String call = finishLoading(web);
        assertTrue(call, call.startsWith("remoteNotificationCallback({") && call.contains("\"jumpTitle\":\"Sale\""));
    }

    @Test
    public void tapWithNoPageOpenOpensTheStartPage() throws Exception {
        clearPendingNotification();
        deliver(message("Body"));
        Intent tap = shadowOf(shadowOf(manager).getNotification(5).contentIntent).getSavedIntent();
        // With no page open, the tap ends in a new WebActivity loading the start URL.
        WebActivity web = AppRun.open(Robolectric.buildActivity(WaActivity.class, tap).setup().get()).get();
        assertEquals(app.getString(R.string.start_url), shadowOf(web.webview).getLastLoadedUrl());
        String call = finishLoading(web);
        assertTrue(call, call.startsWith("remoteNotificationCallback(") && call.endsWith(")"));
        // Strips the callback name and closing parenthesis to parse the JSON argument.
        JSONObject sent = new JSONObject(call.substring("remoteNotificationCallback(".length(), call.length() - 1));
        assertEquals("Sale", sent.getString("jumpTitle"));
        // Missing jump fields reach the page as the string null.
        assertEquals("null", sent.getString("jumpDesc"));
        assertEquals("/sale", sent.getString("jumpPath"));
        assertEquals("null", sent.getString("jumpParam"));
    }
}
