/*
 * Builds crash-report process details for this app's own processes. getAppProcesses asks
 * ActivityManager for the running processes and keeps those with the app's uid. It flags as
 * current the one whose name equals the application's process name. getCurrentProcess finds this
 * pid in that list; if it is absent, it builds a fallback record from the platform's own
 * process-name APIs.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

import report.CrashReport
import report.ProcessDetailsImpl

object ProcessUtils {

    /**
     * The fallback record always reports importance 0 unless given, and isCurrentProcess false,
     * even when it describes this process.
     */
    private fun createProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
    ): CrashReport.Session.Event.Application.ProcessDetails =
        ProcessDetailsImpl.Builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setIsCurrentProcess(false)
            .build()

    fun getAppProcesses(context: Context): List<CrashReport.Session.Event.Application.ProcessDetails> {
        val uid = context.applicationInfo.uid
        val currentProcessName = context.applicationInfo.processName

        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager and a null process list both give an empty list rather than an
        // error.
        return activityManager?.runningAppProcesses?.orEmpty()
            .orEmpty()
            .filter { it.uid == uid }
            .map {
                ProcessDetailsImpl.Builder()
                    .setProcessName(it.processName ?: throw NullPointerException("Null processName"))
                    .setPid(it.pid)
                    .setImportance(it.importance)
                    .setIsCurrentProcess(it.processName == currentProcessName)
                    .build()
            }
    }

    fun getCurrentProcess(context: Context): CrashReport.Session.Event.Application.ProcessDetails {
        val currentProcessId = Process.myPid()
        // Despite its name, this holds a full ProcessDetails, or null when this pid is not in the
        // running list.
        val currentProcessName = getAppProcesses(context).find { process -> process.pid == currentProcessId}
        return currentProcessName ?: createProcessInfo(
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
                else -> ""
            },
            currentProcessId,
        )
    }
}
