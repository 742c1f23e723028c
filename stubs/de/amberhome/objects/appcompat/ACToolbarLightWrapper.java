// Stand-in for the AppCompat library's toolbar: android.widget.Toolbar.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toolbar;

import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
    @Override
    protected Toolbar newView(Context context) {
        return new Toolbar(context);
    }

    public void setTitle(String title) {
        getObject().setTitle(title);
    }

    public void setTitleTextColor(int color) {
        getObject().setTitleTextColor(color);
    }

    public void setLogoBitmap(Bitmap logo) {
        getObject().setLogo(new BitmapDrawable(getObject().getResources(), logo));
    }
}
