/*
 * Checks, on main.mostCurrent, that the layouts put every view field into the window with its
 * starting visibility. It also checks that _activity_create failed at the package check, that the
 * failure was logged, and that the activity kept running.
 */
package com.brarerex.singdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import anywheresoftware.b4a.objects.ViewWrapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MainTest extends AppTestBase {
    @Test
    public void layoutsAreBoundAndThePackageCheckRefuses() {
        main m = main.mostCurrent;
        // A non-null parent means ActivityWrapper.LoadLayout added the view to a BALayout and
        // stored its wrapper in the field of the same name. A name in a layout line that differs
        // from main's field would fail here.
        for (ViewWrapper<?> w : new ViewWrapper<?>[]{m._toolbar, m._tablayout, m._vp, m._tombol_user, m._tombol_download,
                m._panel1, m._panel2, m._progressbar1, m._label1})
            assertNotNull(w.getObject().getParent());
        // LoadLayout resolves a parent named in a layout line through that parent's field, which
        // must already be set. So the line for panel2 must come before the line for progressbar1.
        assertSame(m._panel2.getObject(), m._progressbar1.getObject().getParent());
        // These visibilities come from the eighth column of each layout line through setVisible;
        // of the four views checked, only tombol_user starts shown.
        assertEquals(View.VISIBLE, m._tombol_user.getObject().getVisibility());
        assertEquals(View.GONE, m._tombol_download.getObject().getVisibility());
        assertEquals(View.GONE, m._panel1.getObject().getVisibility());
        assertEquals(View.GONE, m._panel2.getObject().getVisibility());
        // _activity_create stopped at the package check: nothing after it ran, the app goes on
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("Error occurred in sub _activity_create")));
        // A _udv2 wrapper that holds no view is the test's evidence that the later steps of
        // _activity_create did not run. isFinishing stays false because BA.raiseEvent2 logs the
        // exception and returns null instead of passing it on.
        assertNull(m._udv2.getObject());
        assertFalse(m.isFinishing());
    }
}
