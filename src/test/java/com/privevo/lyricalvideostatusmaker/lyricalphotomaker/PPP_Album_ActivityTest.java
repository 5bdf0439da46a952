/*
 * Checks how PPP_Album_Activity lists saved creations from the folder named after the app on
 * external storage. When the folder is empty, the activity shows a toast and creates the folder.
 * With files of mixed names, sizes and kinds, only qualifying videos appear, with an ad
 * placeholder among them. Tapping a cell passes that video's path on to the save screen.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StartApp;

@RunWith(RobolectricTestRunner.class)
public class PPP_Album_ActivityTest {

    // Toast when empty; lists only mp4 files over 1 KB, an ad slot every 3rd place; a tap opens the save screen
    @Test
    public void listsCreationsAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        Intent open = new Intent(app, PPP_Album_Activity.class);
        StartApp.start(open);
        assertEquals("No Any Creation Found.", ShadowToast.getTextOfLatestToast());
        // The activity made this folder itself. Files are written into it only after this point.
        assertTrue(dir.isDirectory());

        Set<String> videos = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            File f = new File(dir, "video_" + i + ".mp4");
            Files.write(f.toPath(), new byte[2048]);
            videos.add(f.getPath());
        }
        // A file of exactly 1024 bytes is left out, so the size rule is strictly greater than 1
        // KB. notes.txt and the sub.mp4 directory fail the extension and the file checks.
        Files.write(new File(dir, "small.mp4").toPath(), new byte[1024]);
        Files.write(new File(dir, "notes.txt").toPath(), new byte[2048]);
        new File(dir, "sub.mp4").mkdir();
        Files.write(new File(dir, "sub.mp4/inner.mp4").toPath(), new byte[2048]);
        // The toast is reset so that the null check below proves the second launch showed no
        // toast.
        ShadowToast.reset();
        PPP_Album_Activity a = (PPP_Album_Activity) StartApp.start(open);
        assertNull(ShadowToast.getTextOfLatestToast());
        List<String> items = new ArrayList<>(a.gridItems);
        assertEquals(5, items.size());
        // Four videos plus the null ad slot at index 3 make 5 items. Once the slot is removed, the
        // paths are compared as a set, so their order does not matter.
        assertNull(items.remove(3));
        assertEquals(videos, new HashSet<>(items));

        // Position 1 holds a video in both lists because the ad slot sits at index 3. That makes
        // items.get(1) the path expected in the intent.
        a.videoGrid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PPP_Save_Video_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(items.get(1), next.getStringExtra("videourl"));
    }
}
