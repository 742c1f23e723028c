// Stand-in for B4A's Panel: a BALayout that holds views at given places.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup newView(Context context) {
        return new BALayout(context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public ViewWrapper<View> GetView(int index) {
        ViewWrapper<View> v = new ViewWrapper<View>();
        v.setObject(getObject().getChildAt(index));
        return v;
    }
}
