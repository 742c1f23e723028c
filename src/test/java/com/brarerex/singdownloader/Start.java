/*
 * Builds main with Robolectric and lets the main looper run one second of posted work. It then
 * prints the decor view's tree, each view shown with the name of the field in main that wraps it,
 * and dumps every ShadowLog entry. Finally it draws the decor view into a PNG file. name and print
 * only read state; they read main's instance fields from main.mostCurrent.
 */
package com.brarerex.singdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** README's start: runs main, prints what its window shows and the run's log, saves target/main-window.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        // idleFor moves the clock on and runs the messages posted within that second, such as the
        // BA.handler posts made by CallSubDelayed and raiseEventFromDifferentThread. The tree
        // printed next therefore shows their effects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== window ==");
        print(activity.getWindow().getDecorView(), "");
        System.out.println("== log ==");
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            System.out.println(item.tag + ": " + item.msg + (item.throwable == null ? "" : " " + item.throwable));
        View root = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException when the width or height is zero, so this
        // needs the window laid out by the steps above.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        // The target directory must already exist under the working directory, because
        // FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/main-window.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/main-window.png ==");
    }

    /**
     * Scans all public fields of main, reading static ones with a null receiver and instance ones
     * from main.mostCurrent. It returns the first field whose wrapper holds exactly v. A view that
     * no field wraps gets an empty name. If main.mostCurrent is null, the first instance field
     * throws NullPointerException.
     */
    private static String name(View v) throws IllegalAccessException {
        for (Field f : main.class.getFields()) {
            Object w = java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? f.get(null) : f.get(main.mostCurrent);
            if (w instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) w).getObject() == v)
                return f.getName();
        }
        return "";
    }

    /**
     * Prints depth-first, with two more spaces of indent per level. Each line holds the class
     * name, the field name, quoted text for a TextView, and "(hidden)" when the view is INVISIBLE
     * or GONE. For example, a GONE panel2 three levels down prints "      BALayout panel2
     * (hidden)". A VISIBLE child of a hidden view prints no mark of its own.
     */
    private static void print(View v, String indent) throws IllegalAccessException {
        System.out.println(indent + v.getClass().getSimpleName() + " " + name(v)
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "")
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
