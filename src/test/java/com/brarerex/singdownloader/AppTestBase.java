/*
 * Base for the Robolectric tests. Each test gets a temp directory served over HTTP. The JVM's HTTP
 * proxy points at that server, so every plain http URL the app builds, whatever its host, is
 * answered from the directory. main is restarted with its statics reset. The helpers write pages,
 * pump the main looper until background jobs have posted their results, read the last toast and
 * answer dialogs ahead of the calls that show them.
 */
package com.brarerex.singdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;

/**
 * Starts main as the app does (its _activity_create stops at the package check), serves the pages a test writes
 * from the site stand-in through the proxy settings, and does what _activity_create sets up behind the check
 * for the users list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    Path site;
    HttpServer server;

    @Before
    public void startApp() throws Exception {
        site = Files.createTempDirectory("site");
        // Port 0 picks a free port, which is read back below for the proxy setting.
        server = SiteServer.start(site.toFile(), 0);
        // These standard properties apply to http URLs only, so https links are not routed to this
        // server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // a new process: the statics of the last test's modules start over
        main.isFirst = true;
        main._process_globals();
        user_performances._process_globals();
        Robolectric.buildActivity(main.class).setup();
        // Runs the messages main posted while starting, before the test body begins.
        idle();
    }

    @After
    public void stopSite() {
        server.stop(0);
    }

    /** The part of _activity_create behind the package check that the users list needs; the users are "name picture". */
    void behindTheGate(String... users) throws Exception {
        main m = main.mostCurrent;
        // The asset database is copied into internal storage first, because it is opened from
        // there.
        File.Copy(File.getDirAssets(), "user", File.getDirInternal(), main._nama_database_user);
        main._dbsql_user.Initialize(File.getDirInternal(), main._nama_database_user, false);
        m._bp._initialize(m.activityBA);
        // With a -25..25 band, the 48 px icon is kept unscaled for a 50 px target.
        m._bp.lowerLimit = -25;
        m._bp.upperLimit = 25;
        CanvasWrapper.BitmapWrapper icon = Common.LoadBitmap(File.getDirAssets(), "icon.png");
        m._smallbmp = m._bp.createScaledBitmap(icon, Common.DipToCurrent(50), false, false, false);
        m._largebmp = m._bp.createScaledBitmap(icon, Common.DipToCurrent(50), false, true, false);
        m._udv2.Initialize(m.activityBA, (byte) 50, 10, "", "");
        m._udv2.setNumberOfAsyncLoaders(3);
        m._udv2.SetLoadImageCallbacks("Bmp_Placeholder", "", "Bmp_PostLoad", "Bmp_LoadingError");
        m._udv2.AddLayout("USER", "Item_LayoutCreator_user", "Item_Filler_user", Common.DipToCurrent(60), true);
        m._activity.AddView(m._udv2.getObject(), 0, 0, -1, -1);
        for (String user : users)
            main._dbsql_user.ExecNonQuery2("INSERT INTO Save_User VALUES(Null,?,?,?)",
                    Common.ArrayToList(new Object[]{user.split(" ")[1], user.split(" ")[0], "1"}));
        // Rows are added in list_ID order, and each item's id is its row's list_ID.
        m._dbcursor_user.setObject(main._dbsql_user.ExecQuery("SELECT list_ID, * FROM Save_User ORDER BY list_ID"));
        for (int i = 0; i < m._dbcursor_user.getRowCount(); i++) {
            m._dbcursor_user.setPosition(i);
            m._udv2.AddItem("USER", m._dbcursor_user.GetLong("list_ID"));
        }
    }

    void page(String path, String text) throws Exception {
        Path file = site.resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    static void idle() {
        // Advances the main looper's clock by 100 ms, running the messages posted or due within
        // that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main thread until the condition holds (background jobs post their results to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep plus a looper pass, at least five seconds in all,
        // before it fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.getAsBoolean())
            throw new AssertionError("timed out");
    }

    static String toast() {
        // When no toast has been shown, String.valueOf gives "null", which the tests compare
        // against.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Answers the modal dialog that the next call shows, by its button (AlertDialog.BUTTON_...). */
    static void answerNextDialog(int button) {
        // Posted instead of run now because the dialog doesn't exist yet; the handler runs it once
        // the next call has shown the dialog and is waiting for an answer.
        BA.handler.post(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick());
    }
}
