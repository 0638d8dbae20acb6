// Stand-in for the ru.noties:debug library (not served by any registry): writes to android.util.Log
// when enabled.
package ru.noties.debug;

import android.util.Log;

public class AndroidLogDebugOutput implements DebugOutput {

    private static final String TAG = "Debug";

    private final boolean enabled;

    public AndroidLogDebugOutput(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void log(int level, Throwable throwable, String message) {
        if (enabled) {
            Log.println(level, TAG, throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable));
        }
    }
}
