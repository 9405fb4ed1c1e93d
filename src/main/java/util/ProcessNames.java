/*
 * Returns the current process name, cached in a static field after the first lookup that yields a
 * name. API 28 and later ask Application.getProcessName; older releases read the first line of
 * /proc/<pid>/cmdline.
 */
package util;

import android.app.Application;
import android.os.Build;
import android.os.Process;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import java.util.Objects;

public class ProcessNames {
    private static String processName;
    private static int processId;

    
    public static String getProcessName() {
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                // 0 means the pid has not been fetched yet.
                if (processId == 0)
                    processId = Process.myPid(); 
                String str = null;
                if (processId > 0) {
                    BufferedReader bufferedReader = null;
                    try {
                        String path = "/proc/" + processId + "/cmdline";
                        // Disk reads are allowed only while the file is opened, and the previous
                        // thread policy is restored even if opening fails.
                        StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
                        try {
                            bufferedReader = new BufferedReader(new FileReader(path));
                        } finally {
                            StrictMode.setThreadPolicy(threadPolicy);
                        } 
                        String line = bufferedReader.readLine();
                        Objects.requireNonNull(line);
                        // trim removes leading and trailing characters up to U+0020, which drops
                        // the NUL that ends a cmdline entry. An empty file makes readLine return
                        // null, and requireNonNull then throws NullPointerException, which the
                        // IOException handler does not catch.
                        str = line.trim();
                    } catch (IOException iOException) {
                    } finally {
                        IoUtils.closeQuietly(bufferedReader);
                    }
                } 
                // After an IOException str is still null, so the cache stays unset and the next
                // call tries the read again.
                processName = str;
            }
        } 
        return processName;
    }
}
