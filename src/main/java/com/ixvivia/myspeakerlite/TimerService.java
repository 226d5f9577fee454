/*
 * Counts elapsed minutes inside a started service and broadcasts each count. onCreate registers a
 * receiver for the action com.ixvivia.myspeakerlite and arms a one-minute alarm whose pending
 * intent fires that same action, so each alarm lands in that receiver. Each delivery increments
 * oneMinuteCounter, broadcasts it, and re-arms the alarm while the count is below 20, giving
 * counts 1 through 20 before the chain stops. onDestroy cancels the alarm and unregisters the
 * receiver.
 */
package com.ixvivia.myspeakerlite;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.IBinder;
import android.os.SystemClock;

public class TimerService extends Service
{
    private static final long ONE_SECOND=1000;
    /**
     * 60 * 1000 = 60000 ms, the delay added to elapsedRealtime for every alarm.
     */
    private static final long ONE_MINUTE=60*ONE_SECOND;

    AlarmManager alarmManager;
    BroadcastReceiver receiver;
    PendingIntent pendingIntent;

    public String AppName;

    int oneMinuteCounter=0;

    @Override
    public IBinder onBind(Intent intent)
    {
        // No binding is offered; the service works only when started.
        return null;
    }

    @Override
    public void onCreate()
    {
        //getting app name
        AppName= getApplicationName(this);

        // alarmSetup must come first, since it assigns the alarmManager and pendingIntent used
        // here.
        alarmSetup();
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+ONE_MINUTE, pendingIntent);
    }

    private void alarmSetup()
    {
        //registering our receiver
        receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                oneMinuteCounter++;

                //broadcasting the current timer value
                SendTimerValue(oneMinuteCounter);

                //setting up alarm manager again
                if(oneMinuteCounter<20)
                {
                    // Skipped once the counter reaches 20, so 20 is the last value broadcast.
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+ONE_MINUTE, pendingIntent);
                }
            }
        };

        registerReceiver(receiver, new IntentFilter("com.ixvivia.myspeakerlite"));
        // Same action as the receiver's filter, so the alarm's broadcast reaches the receiver
        // registered above.
        pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.ixvivia.myspeakerlite"), PendingIntent.FLAG_IMMUTABLE);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    public void onDestroy()
    {
        alarmManager.cancel(pendingIntent);
        unregisterReceiver(receiver);
        super.onDestroy();
    }


    //broadcasting current value of timer
    private void SendTimerValue(int count)
    {
        Intent broadcastIntent = new Intent(Intent.ACTION_MAIN);

        broadcastIntent.putExtra("name", AppName);
        broadcastIntent.putExtra("service","Timer");
        broadcastIntent.putExtra("TIMER", count);

        sendBroadcast(broadcastIntent);
    }

    //method for getting application name
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return context.getString(stringId);
    }
}
