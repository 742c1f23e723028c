// Stand-in for the design library's FloatingActionButton: a round solid button with a word on it.
package de.amberhome.objects;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import anywheresoftware.b4a.objects.ViewWrapper;

public class FloatingActionButtonWrapper extends ViewWrapper<Button> {
    @Override
    protected Button newView(Context context) {
        Button b = new Button(context);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        // This stub always uses a fixed pink; the real button takes its colour from the theme's
        // accent colour.
        round.setColor(0xFFE91E63);
        b.setBackground(round);
        b.setTextColor(Color.WHITE);
        b.setAllCaps(false);
        return b;
    }
}
