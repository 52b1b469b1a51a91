/*
 * Robolectric tests of AndroidLauncher's platform calls that are not about ads. They cover
 * lifecycle flags in the game's shared preferences, screen orientation, package and network
 * queries, and the latest-version fetch. They also cover NotificationService and the bunny-skin
 * intents sent to other installed games. Preferences are read through gamePrefs under
 * MainActivity.PREFS_NAME, and packages are faked with installPackage before the call that looks
 * for them. setUp sets latestAppVersion back to 0 because the fetch test polls for that static to
 * change.
 */
package com.brimero.mychuevolution;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.brimero.mychuevolution.game.Globals;
import com.brimero.mychuevolution.managers.PrefManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        MainActivity.latestAppVersion = 0;
    }

    private SharedPreferences gamePrefs() {
        return context.getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void launcherRunsItsLifecycleAndMarksTheAppActive() {
        // Committed before the build, so the launcher reads googlePlayGames as false while
        // starting.
        gamePrefs().edit().putBoolean("googlePlayGames", false).commit();
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();

        // The flag is written true while the activity runs and false once it is paused and
        // stopped.
        assertTrue(gamePrefs().getBoolean("isAndroidAppActive", false));
        assertFalse(PrefManager.googlePlayGames);
        // With Play Games off, resume does not try to sign in.
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());

        controller.pause().stop();
        assertFalse(gamePrefs().getBoolean("isAndroidAppActive", true));
        controller.destroy();
    }

    @Test
    public void screenOrientationFollowsTheGame() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // The argument 0 requests landscape and 1 requests portrait.
        launcher.changeScreenOrientation(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, launcher.getRequestedOrientation());
        launcher.changeScreenOrientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, launcher.getRequestedOrientation());
    }

    @Test
    public void appInfoAnswersVersionPackagesAndNetwork() throws Exception {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertEquals(1, launcher.getAppVersionCode());
        assertTrue(launcher.isNetworkAvailable());

        // False until installPackage registers the name with the shadow package manager, which
        // exercises the NameNotFoundException path.
        assertFalse(launcher.isAppInstaled("com.brimero.mychu"));
        installPackage("com.brimero.mychu");
        assertTrue(launcher.isAppInstaled("com.brimero.mychu"));

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(launcher.isNetworkAvailable());
    }

    @Test
    public void latestVersionIsReadFromTheAddressInItsSetting() throws Exception {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // The setting points at this machine.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/latest_version", exchange -> {
            // The trailing newline checks that only the first line, trimmed, is parsed.
            byte[] body = "7\n".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            launcher.getLatestAppVersion();
            // The fetch runs on its own thread, so this polls every 50 ms for up to 100 rounds,
            // about 5 s, before asserting.
            for (int i = 0; i < 100 && MainActivity.latestAppVersion == 0; i++) Thread.sleep(50);
            assertEquals(7, MainActivity.latestAppVersion);
        } finally {
            server.stop(0);
        }

        // Nobody answers now: the value is left as it was.
        launcher.getLatestAppVersion();
        // With the server stopped the connection fails, and the fetch only logs the failure. The
        // sleep gives the worker time to fail before the value is checked.
        Thread.sleep(1000);
        assertEquals(7, MainActivity.latestAppVersion);
    }

    @Test
    public void backgroundServiceStartsStopsAndIsReported() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        launcher.startBackgroundService();
        // The shadow application records each started and stopped service intent;
        // getNextStartedService and getNextStoppedService consume them in order.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());

        launcher.stopBackgroundService();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(NotificationService.class.getName(), stopped.getComponent().getClassName());

        // The answer comes from the ActivityManager's list of running services, not from the start
        // and stop calls above. It is false until setServices lists NotificationService.
        assertFalse(launcher.backgroundServiceIsRunning());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, NotificationService.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        assertTrue(launcher.backgroundServiceIsRunning());
    }

    @Test
    public void notificationServicePostsThePiggyBankNotificationAfterItsDelay() throws Exception {
        // The game fills the tables in create before it ever starts the service.
        Globals.getInst().init();
        // With boosterLevels6 at 2 the service's private delay comes to 180 minutes, 180 × 60 ×
        // 1000 = 10 800 000 ms.
        gamePrefs().edit().putInt("boosterLevels6", 2).commit();
        ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);

        Method delay = NotificationService.class.getDeclaredMethod("delay");
        delay.setAccessible(true);
        // The L suffix makes the expected value a long, so it boxes to a Long equal to the Long
        // that invoke returns.
        assertEquals(180L * 60 * 1000, delay.invoke(controller.get()));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        // Cutting the worker's sleep short stands for the delay running out.
        Thread worker = null;
        for (int i = 0; i < 100 && worker == null; i++) {
            for (Thread thread : Thread.getAllStackTraces().keySet())
                if (thread.getClass().getName().startsWith(NotificationService.class.getName())) worker = thread;
            if (worker == null) Thread.sleep(20);
        }
        // If no worker was found, worker is still null here and the test fails with a
        // NullPointerException.
        worker.interrupt();
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) Thread.sleep(20);

        // The notification is looked up by id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Piggy bank is full! Collect coins!", shadowOf(notification).getContentText().toString());
        assertEquals("My Chu Evolution", shadowOf(notification).getContentTitle().toString());
        controller.destroy();
    }

    @Test
    public void bunnySkinsAreSentOnlyToInstalledGames() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        launcher.enableMyChuBunniesSkin();
        launcher.enableMyChu2BunniesSkin();
        // Neither package is installed yet, so neither call starts a service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        installPackage("com.brimero.mychu");
        installPackage("com.brimero.mychu2");
        // Sent before the MyChu intent, so each getNextStartedService call below takes the intent
        // of the call just made.
        launcher.enableMyChu2BunniesSkin();
        Intent mychu2 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.brimero.mychu2.MyChu2BunnySkinReciever", mychu2.getComponent().getClassName());
        assertTrue(mychu2.getBooleanExtra("mychu2_bunny_skin_key", false));

        launcher.enableMyChuBunniesSkin();
        Intent mychu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.brimero.mychu.MyChuBunnySkinReciever", mychu.getComponent().getClassName());
        assertTrue(mychu.getBooleanExtra("mychu_bunny_skin_key", false));
    }

    private void installPackage(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
