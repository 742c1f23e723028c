// Stand-in for B4A's ViewWrapper: a view, its event name and its place in a BALayout.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /** Creates the view and raises <event>_click and <event>_longclick where the module has those subs. */
    public void Initialize(BA ba, String eventName) {
        setObject(newView(ba.context));
        String event = eventName.toLowerCase(BA.cul);
        if (ba.subExists(event + "_click"))
            getObject().setOnClickListener(v -> ba.raiseEvent(v, event + "_click"));
        // Here a long click is consumed only if the sub returns non-null, so a plain sub lets the
        // click follow; B4A's ViewWrapper always returns true.
        if (ba.subExists(event + "_longclick"))
            getObject().setOnLongClickListener(v -> ba.raiseEvent(v, event + "_longclick") != null);
    }

    @SuppressWarnings("unchecked")
    protected T newView(Context context) {
        return (T) new View(context);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public int getTop() {
        return ((BALayout.LayoutParams) getObject().getLayoutParams()).top;
    }

    public int getHeight() {
        return getObject().getLayoutParams().height;
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }
}
