// Stand-in for the ru.noties:debug library (not served by any registry): one place that log lines go.
package ru.noties.debug;

public interface DebugOutput {

    void log(int level, Throwable throwable, String message);
}
