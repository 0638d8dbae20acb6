package com.ixvavan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * The app's start under Robolectric (run.sh runs it; the test suite skips it): launches the app on the
 * data file -Ddata (the sample by default) and plays the steps of the file -Dsteps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps", "");
        List<String> lines = steps.isEmpty() ? Collections.singletonList("dump")
                : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8);
        try (Start start = new Start(Paths.get(System.getProperty("data", Start.SAMPLE.toString())))) {
            start.run(lines);
        }
    }
}
