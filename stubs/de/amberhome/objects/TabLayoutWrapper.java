// Stand-in for the design library's TabLayout: a row of tabs (icon above text, an indicator under the chosen one)
// that switch an AHViewPager.
package de.amberhome.objects;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.objects.ViewWrapper;
import de.amberhome.viewpager.AHViewPager;

public class TabLayoutWrapper extends ViewWrapper<ViewGroup> {
    private int indicatorHeight = 2;

    @Override
    protected ViewGroup newView(Context context) {
        return new LinearLayout(context);
    }

    public void setTabIndicatorHeight(int height) {
        // In this stub the new height reaches only the tabs built by a later SetViewPager, unlike
        // TabLayout, which resizes its indicator at once.
        indicatorHeight = height;
    }

    private TextView tab(int index) {
        return (TextView) ((ViewGroup) getObject().getChildAt(index)).getChildAt(0);
    }

    /** One tab a page of the pager; a tap shows that page. */
    public void SetViewPager(AHViewPager pager) {
        ViewGroup row = getObject();
        row.removeAllViews();
        for (int i = 0; i < pager.getPageContainer().pages.size(); i++) {
            LinearLayout cell = new LinearLayout(row.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            TextView label = new TextView(row.getContext());
            label.setGravity(Gravity.CENTER);
            label.setText(pager.getPageContainer().titles.get(i));
            cell.addView(label, new LinearLayout.LayoutParams(-1, 0, 1));
            android.view.View indicator = new android.view.View(row.getContext());
            // The indicator is always white in this stub, unlike TabLayout, whose default
            // indicator colour is the theme's accent colour.
            indicator.setBackgroundColor(Color.WHITE);
            cell.addView(indicator, new LinearLayout.LayoutParams(-1, indicatorHeight));
            int position = i;
            cell.setOnClickListener(v -> pager.setCurrentPage(position));
            row.addView(cell, new LinearLayout.LayoutParams(0, -1, 1));
        }
        pager.pageListeners.add(this::select);
        select(pager.getCurrentPage());
    }

    private void select(int position) {
        for (int i = 0; i < getObject().getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) getObject().getChildAt(i);
            cell.getChildAt(0).setSelected(i == position);
            cell.getChildAt(1).setVisibility(i == position ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        }
    }

    public void SetTabIcon(int index, Drawable icon) {
        tab(index).setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    public void SetTabText(int index, String text) {
        tab(index).setText(text);
    }

    public void SetTabTextColors(int normal, int selected) {
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selected, normal});
        for (int i = 0; i < getObject().getChildCount(); i++)
            tab(i).setTextColor(colors);
    }
}
