/*
 * Tests main's users list and the screens it leads to. It covers rows with their pictures and
 * icons, the bitmap size rules, and deleting a row through its confirmation dialog. It also covers
 * opening a user's recordings, the downloads menu, the rate link, the back key and the page
 * switch. Tests that need the list first call behindTheGate, which takes each user as a name and a
 * picture URL.
 */
package com.brarerex.singdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ListsTest extends AppTestBase {
    ViewGroup row(int position) throws Exception {
        // The list view creates rows asynchronously, so this waits until the requested position
        // exists.
        waitFor(() -> main.mostCurrent._udv2.getObject().getChildCount() > position);
        return (ViewGroup) main.mostCurrent._udv2.getObject().getChildAt(position);
    }

    static Bitmap shown(ViewGroup row) {
        // Child 0 of a row is the picture view; the cast fails until a bitmap drawable has been
        // set on it.
        return ((BitmapDrawable) ((ImageView) row.getChildAt(0)).getDrawable()).getBitmap();
    }

    static CanvasWrapper.BitmapWrapper bitmap(int width, int height) {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        return b;
    }

    @Test
    public void usersListShowsRowsWithTheirPictures() throws Exception {
        try (FileOutputStream out = new FileOutputStream(site.resolve("alice.png").toFile())) {
            // A 120 x 80 PNG is served as alice's picture.
            bitmap(120, 80).getObject().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        behindTheGate("alice http://www.smule.com/alice.png", "bob http://www.smule.com/missing.png");
        ViewGroup alice = row(0), bob = row(1);
        assertEquals("alice", ((TextView) alice.getChildAt(1)).getText().toString());
        assertNotNull(((ImageView) alice.getChildAt(2)).getDrawable());
        // the picture, fitted to its 58 x 58 view by _bmp_postload; bob's can't be had: the small icon
        waitFor(() -> ((ImageView) alice.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) bob.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        // Fitting 120 x 80 into 58 x 58 scales by 58/120, giving 58 x 38.67, which rounds to 39.
        assertEquals(58, shown(alice).getWidth());
        assertEquals(39, shown(alice).getHeight());
        // bob's picture fails to load, so his row shows the very same small icon object.
        assertSame(main.mostCurrent._smallbmp.getObject(), shown(bob));
    }

    @Test
    public void imageRules() throws Exception {
        behindTheGate();
        main m = main.mostCurrent;
        // the icon (48 px) is within 25% of 50: kept; the large icon is three times that
        assertEquals(48, m._smallbmp.getObject().getWidth());
        assertEquals(150, m._largebmp.getObject().getWidth());
        // When both sides are below 150 the small icon is returned; 150 on either side is enough
        // for the large one.
        assertSame(m._smallbmp, main._bmp_loadingerror("f", 149, 149));
        assertSame(m._largebmp, main._bmp_loadingerror("f", 150, 10));
        assertSame(m._largebmp, main._bmp_loadingerror("f", 10, 150));
        // 400 x 200 fitted into 100 x 100 scales by 0.25, so the longer side becomes 100.
        assertEquals(100, m._bp.getSampleSize(bitmap(400, 200), 100, 100));
        assertEquals(50, m._bp.getSampleSize(bitmap(400, 200), 200, 25));
        // With sampleSize 2, a 400 x 200 source wanted at 100 is four times too big, so it is
        // halved first; the output is still 100 x 50.
        m._bp.sampleSize = 2;
        Bitmap scaled = m._bp.createScaledBitmap(bitmap(400, 200), 100, true, false, false).getObject();
        assertEquals(100, scaled.getWidth());
        assertEquals(50, scaled.getHeight());
    }

    @Test
    public void deleteUser() throws Exception {
        behindTheGate("alice a", "bob b");
        View delete = row(1).getChildAt(2);
        // dismissed: nothing is deleted
        BA.handler.post(() -> ShadowDialog.getLatestDialog().cancel());
        delete.performClick();
        assertEquals(2, main.mostCurrent._udv2.getObject().getAdapter().getCount());
        // Confirming deletes bob, the row whose button was clicked, which leaves alice at position
        // 0.
        answerNextDialog(AlertDialog.BUTTON_POSITIVE);
        delete.performClick();
        assertEquals(1, main.mostCurrent._udv2.getObject().getAdapter().getCount());
        main.mostCurrent._dbcursor_user.setPosition(0);
        assertEquals("alice", main.mostCurrent._dbcursor_user.GetString("list_USER"));
    }

    @Test
    public void openUserPerformances() throws Exception {
        behindTheGate("alice a", "bob b");
        // Item id 2 at position 1 is bob, the second row inserted.
        main._ulv1_itemclick(2, 1, null);
        assertEquals("bob", main._selecteduser);
        Intent started = shadowOf(main.mostCurrent).getNextStartedActivity();
        assertEquals(user_performances.class.getName(), started.getComponent().getClassName());
        // Exactly one activity was started.
        assertNull(shadowOf(main.mostCurrent).getNextStartedActivity());
    }

    @Test
    public void downloadsMenuFindsNoRowsWhileItsTableIsHidden() throws Exception {
        behindTheGate();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The downloads click shows no dialog and starts no activity, because its query finds no
        // rows.
        assertNull(main.processBA.raiseEvent(null, "ulv_itemclick", 1L, 0, null));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(main.mostCurrent).getNextStartedActivity());
    }

    @Test
    public void loveBackKeyAndPager() throws Exception {
        main m = main.mostCurrent;
        main._love_click();
        Intent love = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, love.getAction());
        // The rate link opens the app's store page by package name.
        assertEquals("market://details?id=com.brarerex.singdownloader", love.getDataString());

        main._vp_pagechanged(0);
        assertEquals(View.VISIBLE, m._tombol_user.getObject().getVisibility());
        assertEquals(View.GONE, m._tombol_download.getObject().getVisibility());
        main._vp_pagechanged(1);
        assertEquals(View.GONE, m._tombol_user.getObject().getVisibility());

        main._lagi_download = true;
        // Back is ignored while a download runs and closes main otherwise.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(m.isFinishing());
        main._lagi_download = false;
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(m.isFinishing());
    }
}
