/*
 * Drives the HTTP job paths through main. It covers adding a user from a page's meta tags, the
 * add-user and download dialogs, fetching a recording link over http and https, and how failed
 * jobs are reported. Dialog answers are posted ahead of the calls that show them. Results are
 * awaited through toasts, because each job finishes on a background thread and reports back
 * through the main looper.
 */
package com.brarerex.singdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.SecureCacheResponse;
import java.net.URI;
import java.net.URLConnection;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HttpJobsTest extends AppTestBase {
    /**
     * Holds the three meta tags a D_User job reads: the user's page, picture and app id.
     */
    static final String USER_PAGE = "<html><head><meta property=\"og:url\" content=\"http://www.smule.com/alice\">"
            + "<meta property=\"og:image\" content=\"http://www.smule.com/alice.png\">"
            + "<meta property=\"fb:app_id\" content=\"4242\"></head><body></body></html>";

    /** Makes the job as _tombol_user_click does behind its dialog, and waits for its toast. */
    void addUser(String user) throws Exception {
        httpjob2 job = new httpjob2();
        job._initialize(main.processBA, "D_User", main.getObject());
        job._download("http://www.smule.com/" + user);
        // Every outcome of a D_User job ends in a toast, so the toast count signals completion.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
    }

    static EditText editText(View v) {
        // Depth-first search of the view tree; returns the first EditText found, or null when
        // there is none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) v).getChildAt(i));
            if (found != null)
                return found;
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    /** Types the link into the download dialog that the next call shows, and presses Download. */
    static void typeLinkInNextDialog(String link) {
        BA.handler.post(() -> {
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            editText(d.getWindow().getDecorView()).setText(link);
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
    }

    /** Serves the site's files for https links, which the site stand-in can't take (it has no TLS). */
    class SecureSite extends ResponseCache {
        /**
         * Answers only https requests for files present in the site directory; returning null lets
         * the connection fetch normally.
         */
        public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
            // substring(1) drops the leading slash, so the path resolves inside the site
            // directory.
            java.io.File file = site.resolve(uri.getPath().substring(1)).toFile();
            return !uri.getScheme().equals("https") || !file.isFile() ? null : new SecureCacheResponse() {
                // HttpURLConnection reads the status line from the null key of a cached entry's
                // headers, which gives the response code 200.
                public Map<String, List<String>> getHeaders() { return Collections.singletonMap(null, List.of("HTTP/1.1 200 OK")); }
                public InputStream getBody() throws java.io.IOException { return new FileInputStream(file); }
                public String getCipherSuite() { return null; }
                public List<Certificate> getLocalCertificateChain() { return null; }
                public List<Certificate> getServerCertificateChain() { return null; }
                public Principal getPeerPrincipal() { return null; }
                public Principal getLocalPrincipal() { return null; }
            };
        }

        /**
         * Returning null stores nothing, so fetched pages are never cached.
         */
        public CacheRequest put(URI uri, URLConnection connection) { return null; }
    }

    int users() {
        return main.mostCurrent._dbcursor_user.getRowCount();
    }

    @Test
    public void addUser() throws Exception {
        // No users are given, so the list starts empty and the added user lands at position 0.
        behindTheGate();
        page("alice", USER_PAGE);
        addUser("alice");
        assertEquals("User Added", toast());
        main.mostCurrent._dbcursor_user.setPosition(0);
        assertEquals("alice", main.mostCurrent._dbcursor_user.GetString("list_USER"));
        assertEquals("http://www.smule.com/alice.png", main.mostCurrent._dbcursor_user.GetString("list_GAMBAR"));
        assertEquals("4242", main.mostCurrent._dbcursor_user.GetString("list_APPID"));
        assertEquals(1, main.mostCurrent._udv2.getObject().getAdapter().getCount());
    }

    @Test
    public void addUserDialogShowsOnlyCancelAndCancelFetchesNothing() throws Exception {
        behindTheGate();
        BA.handler.post(() -> {
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            // The positive button isn't shown, which leaves neutral as the way to cancel.
            assertFalse(d.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
            d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        });
        main._tombol_user_click();
        // No progress dialog shown means no job was started.
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.ProgressDialog).count());
    }

    @Test
    public void fetchRecordingLink() throws Exception {
        page("recording/song/1", "<html><head><meta property=\"og:image\" content=\"i\"></head><body>a song page</body></html>");
        // The typed link has no scheme, yet the page below is still fetched.
        typeLinkInNextDialog("www.smule.com/recording/song/1");
        main._tombol_download_click();
        // True as soon as the fetch starts, before any result arrives.
        assertTrue(main._lagi_download);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // _baca_html read the page and stopped at the hidden title selector
        assertTrue(main._html_page.contains("a song page"));
        assertEquals("Failed to fetch data", toast());

        // a link typed with the secure scheme is fetched as it is
        ShadowToast.reset();
        main._html_page = "";
        // ResponseCache.setDefault is JVM-wide, so the cache is installed only for this part and
        // removed in finally to keep it out of later tests.
        ResponseCache.setDefault(new SecureSite());
        try {
            typeLinkInNextDialog("https://www.smule.com/recording/song/1");
            main._tombol_download_click();
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            assertTrue(main._html_page.contains("a song page"));
        } finally {
            ResponseCache.setDefault(null);
        }
    }

    @Test
    public void failedJobs() throws Exception {
        behindTheGate();
        // No page named nobody exists, so the server's error response fails the job.
        addUser("nobody");
        assertEquals("Failed to add user", toast());
        // A page with none of the expected meta tags fails too, and neither attempt adds a row.
        page("bare", "<html><head></head></html>");
        ShadowToast.reset();
        addUser("bare");
        assertEquals("Failed to add user", toast());
        assertEquals(0, users());

        ShadowToast.reset();
        // Set by hand to check that a failed download job clears it.
        main._lagi_download = true;
        httpjob2 job = new httpjob2();
        job._initialize(main.processBA, "downloadJob", main.getObject());
        // The JobName downloadJob routes the failure to main's download handling.
        job._download("http://www.smule.com/recording/missing");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Failed to fetch data", toast());
        assertFalse(main._lagi_download);

        // a link without smule.com fetches nothing
        typeLinkInNextDialog("www.example.com/recording/1");
        int dialogs = ShadowDialog.getShownDialogs().size();
        main._tombol_download_click();
        // Only the link dialog itself was shown; no progress dialog follows it.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertFalse(main._lagi_download);
    }
}
