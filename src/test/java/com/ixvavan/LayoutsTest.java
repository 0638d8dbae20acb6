/*
 * Inflates each file in the layout folder into a throwaway FrameLayout of a themed activity. It
 * fails on the first layout that throws and names that layout. The folder path is relative, so the
 * test must run from the project folder.
 */
package com.ixvavan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Every layout of the app inflates in the app's theme: each view class and resource it names exists. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        String[] layouts = new File("src/main/res/layout").list();
        assertTrue(layouts.length > 0);
        for (String file : layouts) {
            // getIdentifier gives 0 for an unknown name, and inflating id 0 throws, which then
            // shows up as an AssertionError naming the layout.
            String name = file.replace(".xml", "");
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                // With attachToRoot false, inflate returns the new view itself while still giving
                // it the parent's layout params.
                assertNotNull(name, inflater.inflate(id, new FrameLayout(activity), false));
            } catch (RuntimeException e) {
                throw new AssertionError(name, e);
            }
        }
    }
}
