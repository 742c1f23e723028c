// Stand-in for the AHViewPager library: shows its pages one at a time. Raises <event>_pagecreated(position, page)
// when a page is first shown and <event>_pagechanged(position) when another page is shown.
package de.amberhome.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AHViewPager extends ViewWrapper<ViewGroup> {
    private BA ba;
    private String event;
    private AHPageContainer container;
    private int current = -1;
    private final ArrayList<View> created = new ArrayList<View>();
    /** Told the new position whenever the page changes (the tab row). */
    public final ArrayList<java.util.function.IntConsumer> pageListeners = new ArrayList<java.util.function.IntConsumer>();

    @Override
    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        event = eventName.toLowerCase(BA.cul);
        super.Initialize(ba, eventName);
    }

    @Override
    protected ViewGroup newView(Context context) {
        // A FrameLayout has no swipe, so in this stub pages change only through setCurrentPage,
        // unlike a ViewPager, which lets the user swipe between pages.
        return new FrameLayout(context);
    }

    public void setPageContainer(AHPageContainer container) {
        this.container = container;
        getObject().removeAllViews();
        for (View page : container.pages)
            getObject().addView(page, new FrameLayout.LayoutParams(-1, -1));
        current = -1;
        setCurrentPage(0);
    }

    public AHPageContainer getPageContainer() {
        return container;
    }

    public int getCurrentPage() {
        return current;
    }

    public void setCurrentPage(int position) {
        if (position == current)
            return;
        boolean first = current == -1;
        current = position;
        for (int i = 0; i < container.pages.size(); i++)
            container.pages.get(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        View page = container.pages.get(position);
        if (!created.contains(page)) {
            created.add(page);
            ba.raiseEvent(getObject(), event + "_pagecreated", position, page);
        }
        for (java.util.function.IntConsumer l : pageListeners)
            l.accept(position);
        if (!first)
            ba.raiseEvent(getObject(), event + "_pagechanged", position);
    }
}
