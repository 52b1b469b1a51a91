/*
 * Runs as an Android service that starts one background thread when first started. That thread
 * sleeps for an interval taken from the money-box booster level, posts a piggy-bank notification,
 * and repeats until onDestroy clears the running flag. onCreate opens the game's shared
 * preferences, and delay reads the booster level from them or falls back to two hours when they
 * could not be opened. Every post uses the same notification id, so each one replaces the last.
 * From hour 8 through 21 it plays a coin sound, and at other hours it plays a silent sound.
 */
package com.brimero.mychuevolution;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.brimero.mychuevolution.game.Globals;

import java.util.Calendar;

public class NotificationService extends Service{
    AndroidUtils utils = AndroidUtils.getInst();
    SharedPreferences pref;
    Calendar calendar = Calendar.getInstance();

    /**
     * volatile so the loop thread sees the write from onDestroy, which runs on another thread. The
     * flag is checked at the loop head and again after each sleep.
     */
    private volatile boolean running = true;
    /**
     * Stops a second loop thread from starting when onStartCommand is called again on the same
     * instance. onCreate sets it to true for each new instance.
     */
    private boolean launched = true;
    private long closeTime = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        launched = true;
        try
        {
            pref = getSharedPreferences(MainActivity.PREFS_NAME,0);
        }
        catch(Exception e)
        {
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(launched)
        {
            launched=false;
            Thread thread=new Thread()
            {
                @Override
                public void run()
                {

                    int hour;
                    while (running)
                    {
                        try
                        {
                            // An interrupt only prints the stack trace, and the loop continues to
                            // the running check below.
                            Thread.sleep(delay());
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }

                        // Checked again after waking, so a service destroyed during the wait posts
                        // no further notification.
                        if(!running) break;

                        //silent sound during the night
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        // HOUR_OF_DAY runs 0 to 23, so the audible branch covers 8 through 21.
                        // Example: 22:30 gives 22 and plays the silent sound.
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                        if(hour > 7 && hour < 22)
                            showNotification(notificationMessage(), R.raw.buy_with_coins);
                        else
                            showNotification(notificationMessage(),R.raw.sound_silence);

                    }

                    if(!running)
                    {
                        return;
                    }

                }
            };
            thread.start();

        }

        // With START_NOT_STICKY the system does not recreate the service after killing the
        // process. It runs again only when something starts it, such as MainActivity.pause.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy()
    {
        utils.log("Service onDestroy");
        running = false;

    }

    public void showNotification(String message, int soundIndex)
    {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // again keeps the settings the user chose for it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {

            String NOTIFICATION_CHANNEL_ID = "mychuevolution_channel_id_01";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            notificationChannel.setDescription("Channel description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.WHITE);

            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);

        }

        Intent intent = new Intent(this, AndroidLauncher.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        // The channel id must match the one created above, or on API 26 and later the notification
        // is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "mychuevolution_channel_id_01");
        // The raw resource id is placed in an android.resource URI. On API 26 and later the
        // channel's sound settings take precedence over this one.
        builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + soundIndex));
        builder.setSmallIcon(R.drawable.money_box);
        builder.setContentTitle("My Chu Evolution");
        builder.setContentText(message);
        builder.setTicker(message);
        builder.setContentIntent(pendingIntent);

        // The fixed id 1 makes each post replace the previous notification instead of adding
        // another.
        notificationManager.notify(1, builder.build());

    }

    private long delay()
    {
        if(pref != null)
        {
            // The level stored under boosterLevels6 selects an entry in the money-box row of
            // boosterProps, which is read as minutes and converted to milliseconds. Example: an
            // entry of 30 gives 30*60*1000 = 1,800,000 ms.
            return (Globals.getInst().boosterProps[Globals.BOOSTER_MONEYBOX][pref.getInt("boosterLevels6", 0)]*60*1000);
        } else {
            // Two hours is 2*60*60*1000 = 7,200,000 ms.
            return (2*60*60*1000); //2 sata
        }

    }

    private String notificationMessage()
    {
        return "Piggy bank is full! Collect coins!";
    }
}
