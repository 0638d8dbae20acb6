// Stand-in for the ru.noties:debug library (not served by any registry): formats a message and hands
// it to the outputs given to init.
package ru.noties.debug;

import android.util.Log;

/**
 * Formats with String.format only when arguments are given, then hands each line to every init
 * output; before init, nothing is logged.
 */
public final class Debug {

    private static DebugOutput[] outputs = new DebugOutput[0];

    private Debug() {
    }

    public static void init(DebugOutput... debugOutputs) {
        outputs = debugOutputs;
    }

    public static void e(Throwable throwable) {
        log(Log.ERROR, throwable, String.valueOf(throwable));
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, null, format(message, args));
    }

    public static void e(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, throwable, format(message, args));
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, null, format(message, args));
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    private static void log(int level, Throwable throwable, String message) {
        for (DebugOutput output : outputs) {
            output.log(level, throwable, message);
        }
    }
}
