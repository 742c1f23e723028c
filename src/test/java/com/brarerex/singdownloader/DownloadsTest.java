/*
 * Covers the recordings screen: listing a user's recording links, tapping one through to a saved
 * file on external storage, and what the progress sub does to main's widgets.
 */
package com.brarerex.singdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DownloadsTest extends AppTestBase {
    ListView performances() throws Exception {
        // Set before the activity starts, since _activity_create builds the page URL from it.
        main._selecteduser = "alice";
        // The /about link doesn't match the recording selector, so exactly two rows are expected.
        page("alice", "<html><body><a href=\"/recording/song-one/1\">Song One</a><a href=\"/about\">About</a>"
                + "<a href=\"/recording/song-two/2\">Song Two</a></body></html>");
        Robolectric.buildActivity(user_performances.class).setup();
        ListView list = user_performances.mostCurrent._ulv.getObject();
        // Rows appear only after the job's result has been posted to the main thread.
        waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    @Test
    public void listsTheUsersRecordings() throws Exception {
        ListView list = performances();
        assertEquals("Song One", ((TextView) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("Song Two", ((TextView) ((android.view.ViewGroup) list.getChildAt(1)).getChildAt(0)).getText().toString());
    }

    @Test
    public void downloadFromTapToSavedFile() throws Exception {
        page("recording/song-one/1", "<html><head><meta property=\"og:image\" content=\"http://www.smule.com/p.jpg\">"
                + "<meta name=\"twitter:player:stream\" content=\"http://www.smule.com/media/song.m4a?t=1\">"
                + "<meta name=\"twitter:player:stream:content_type\" content=\"audio/mp4\"></head>"
                + "<body><span class=\"profile-name-text\">Alice Singer</span></body></html>");
        // 30000 bytes spans four 8192-byte reads, so progress is reported more than once.
        page("media/song.m4a", "x".repeat(30000));
        // Expected path: a folder named after the singer, then a file name made of the title, the
        // singer and the stream's last path segment.
        java.io.File saved = new java.io.File(Environment.getExternalStorageDirectory(),
                "SingDownloaderSave/Alice Singer/Song One (Alice Singer)_song.m4a");
        // an earlier download of the same name is replaced
        Files.createDirectories(saved.toPath().getParent());
        Files.writeString(saved.toPath(), "an earlier download");
        ListView list = performances();
        user_performances activity = user_performances.mostCurrent;
        // Tapping row 0 fetches the recording page for "Song One".
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The toast comes last in the chain, after the file is written, so it marks the whole flow
        // as done.
        waitFor(() -> !toast().equals("null"));
        assertTrue(activity.isFinishing());
        assertTrue(user_performances._dari_sebelah);
        assertEquals("http://www.smule.com/recording/song-one/1", main._url_asli);
        assertEquals("audio/mp4", main._jenis_url);
        // The size equals the served body, not the earlier 19-character text, so the old file was
        // overwritten.
        assertEquals(30000, Files.size(saved.toPath()));
        // recording the row needs the downloads table, whose name is hidden
        assertEquals("Failed to download", toast());
        main m = main.mostCurrent;
        assertEquals(View.GONE, m._panel2.getObject().getVisibility());
        assertEquals(View.VISIBLE, m._tombol_download.getObject().getVisibility());
    }

    @Test
    public void progressShowsPercentAndTitle() throws Exception {
        main m = main.mostCurrent;
        main._judul_lagu = "Song One";
        // 2048 of 8192 is 25 percent, the bar's expected progress.
        main._dd_progress(2048, 8192);
        assertEquals(25, m._progressbar1.getObject().getProgress());
        assertEquals("Downloading - Song One  28", m._label1.getObject().getText().toString());
        assertEquals(View.VISIBLE, m._panel1.getObject().getVisibility());
        assertEquals(View.VISIBLE, m._panel2.getObject().getVisibility());
        assertEquals(View.GONE, m._tombol_download.getObject().getVisibility());
    }
}
