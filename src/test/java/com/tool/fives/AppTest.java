/*
 * Checks that App.getContext() returns Robolectric's running application and that h.e.a.g.b.c.a
 * refers to the same object. It also checks that the temp, pictures and movies paths exist as
 * directories.
 */
package com.tool.fives;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startRunsTheInitialisersAndGivesTheSaveFolders() {
        App app = App.getContext();
        assertSame(app, RuntimeEnvironment.getApplication());
        assertSame(app, h.e.a.g.b.c.a);
        for (String dir : new String[]{app.getTempDirPath(), app.getPicturesDirPath(), app.getMoviesDirPath()}) {
            // The path is the failure message, so a failure names the missing folder.
            assertTrue(dir, new File(dir).isDirectory());
        }
    }
}
