/*
 * Looks up the name of the running process, and whether a broadcast matching an Intent has a
 * receiver declared to run in a given process.
 */
package com.ixlanex.common.mpeventbus;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;

import java.util.List;

class ProcessHelper {

    static String getCurrentProcess(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // The system may return null here, which is reported as an unknown process.
        if (manager.getRunningAppProcesses() == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }

        // No entry matched this pid, so the name is unknown.
        return null;
    }

    static boolean hasBroadcastReceiver(String process, Intent intent, Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);

        for (ResolveInfo receiver : receivers) {
            // A null process never matches, so the result is false.
            if (receiver.activityInfo.processName.equals(process)) {
                return true;
            }
        }

        return false;
    }

}
