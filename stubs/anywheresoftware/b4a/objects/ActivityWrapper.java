// Stand-in for B4A's Activity object: loads plain-text layouts from the assets, adds views and menu items.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    private final BA ba;

    public ActivityWrapper(BA ba, String name) {
        this.ba = ba;
        setObject(ba.vg);
    }

    public void reinitializeForShell(BA ba, String name) {
    }

    /**
     * Reads the asset "<name>.bal": one view a line, "type name parent left top width height visible [text or colour]".
     * type is the wrapper's class; parent is "-" for the activity or an earlier view's name; sizes are dip,
     * "N%x" or "N%y", and "a-b" subtracts. Each view goes into the module field _name with name as event name.
     */
    public void LoadLayout(String name, BA ba) throws Exception {
        Object module = ba.activity;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                BA.applicationContext.getAssets().open(name.toLowerCase(BA.cul) + ".bal")))) {
            for (String line; (line = r.readLine()) != null; ) {
                String[] p = line.trim().split("\\s+", 9);
                if (p.length < 8 || p[0].startsWith("#"))
                    continue;
                ViewWrapper<?> w = (ViewWrapper<?>) Class.forName(p[0]).getConstructor().newInstance();
                w.Initialize(ba, p[1]);
                View v = w.getObject();
                if (p.length == 9 && v instanceof TextView)
                    ((TextView) v).setText(p[8]);
                else if (p.length == 9)
                    v.setBackgroundColor(Color.parseColor(p[8]));
                BALayout parent = p[2].equals("-") ? ba.vg : (BALayout) ((ViewWrapper<?>) field(module, p[2]).get(module)).getObject();
                parent.addView(v, new BALayout.LayoutParams(size(p[3], ba), size(p[4], ba), size(p[5], ba), size(p[6], ba)));
                w.setVisible(Boolean.parseBoolean(p[7]));
                Field f = field(module, p[1]);
                f.set(Modifier.isStatic(f.getModifiers()) ? null : module, w);
            }
        }
    }

    private static Field field(Object module, String name) throws NoSuchFieldException {
        return module.getClass().getField("_" + name.toLowerCase(BA.cul));
    }

    private static int size(String s, BA ba) {
        int minus = s.indexOf('-', 1);
        if (minus > 0)
            return size(s.substring(0, minus), ba) - size(s.substring(minus + 1), ba);
        if (s.endsWith("%x"))
            return Common.PerXToCurrent(Float.parseFloat(s.substring(0, s.length() - 2)), ba);
        if (s.endsWith("%y"))
            return Common.PerYToCurrent(Float.parseFloat(s.substring(0, s.length() - 2)), ba);
        return Common.DipToCurrent(Integer.parseInt(s));
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void AddMenuItem3(String title, String eventName, Bitmap bitmap, boolean addToBar) {
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title,
                bitmap == null ? null : new BitmapDrawable(ba.context.getResources(), bitmap), eventName, addToBar));
    }

    public void Finish() {
        ba.activity.finish();
    }
}
