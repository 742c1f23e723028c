// Stand-in for the XmlLayoutBuilder library: a drawable resource by name.
package anywheresoftware.b4a.object;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
    public Drawable GetDrawable(String name) {
        android.content.Context c = BA.applicationContext;
        return c.getResources().getDrawable(c.getResources().getIdentifier(name, "drawable", c.getPackageName()), null);
    }
}
