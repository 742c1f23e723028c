// Stand-in for the UltimateListView library: a ListView of items (layout name, id). A layout's creator sub builds
// a row panel once, its filler sub fills it for an item; images load off the main thread through the module's subs.
package flm.b4a.ultimatelistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class UltimateListViewWrapper extends ViewWrapper<ListView> {
    private BA ba;
    private final HashMap<String, String[]> layouts = new HashMap<String, String[]>();
    private final HashMap<String, Integer> heights = new HashMap<String, Integer>();
    private final ArrayList<String> itemLayouts = new ArrayList<String>();
    private final ArrayList<Long> ids = new ArrayList<Long>();
    private final HashMap<View, Long> rowIds = new HashMap<View, Long>();
    private final HashMap<ImageView, String> wantedImages = new HashMap<ImageView, String>();
    private String placeholderSub = "", postLoadSub = "", loadingErrorSub = "";
    private ExecutorService loaders = Executors.newSingleThreadExecutor();
    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return ids.size();
        }

        public Object getItem(int position) {
            return ids.get(position);
        }

        public long getItemId(int position) {
            return ids.get(position);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            String name = itemLayouts.get(position);
            String[] subs = layouts.get(name);
            PanelWrapper row = new PanelWrapper();
            if (convertView != null && name.equals(convertView.getTag())) {
                row.setObject((ViewGroup) convertView);
            } else {
                row.Initialize(ba, "");
                row.getObject().setTag(name);
                row.getObject().setLayoutParams(new AbsListView.LayoutParams(-1, heights.get(name)));
                ba.raiseEvent(null, subs[0], name, row);
            }
            rowIds.put(row.getObject(), ids.get(position));
            ba.raiseEvent(null, subs[1], ids.get(position), name, row, position);
            return row.getObject();
        }
    };

    /** An event name "" raises no item clicks. */
    public void Initialize(BA ba, byte maxLayouts, int cacheSize, String eventName, String secondEventName) {
        this.ba = ba;
        Initialize(ba, eventName);
        getObject().setAdapter(adapter);
        String event = eventName.toLowerCase(BA.cul);
        if (event.length() > 0) {
            getObject().setOnItemClickListener((parent, view, position, id) -> {
                PanelWrapper row = new PanelWrapper();
                row.setObject((ViewGroup) view);
                ba.raiseEvent(getObject(), event + "_itemclick", id, position, row);
            });
        }
    }

    @Override
    protected ListView newView(Context context) {
        return new ListView(context);
    }

    /** The list has one look here. */
    public void SetStyle(BA ba, byte style) {
    }

    public void setDividerHeight(int height) {
        getObject().setDividerHeight(height);
    }

    /** Keeps the divider height already set. */
    public void setDividerDrawable(Drawable divider) {
        int height = getObject().getDividerHeight();
        getObject().setDivider(divider);
        getObject().setDividerHeight(height);
    }

    public void FastScroller(boolean enabled) {
        getObject().setFastScrollEnabled(enabled);
    }

    public void setNumberOfAsyncLoaders(int count) {
        loaders.shutdown();
        loaders = Executors.newFixedThreadPool(count);
    }

    public void SetLoadImageCallbacks(String placeholder, String preLoad, String postLoad, String loadingError) {
        placeholderSub = placeholder;
        postLoadSub = postLoad;
        loadingErrorSub = loadingError;
    }

    public void AddLayout(String name, String creatorSub, String fillerSub, int height, boolean clickable) {
        // This stub ignores the clickable argument, so rows of every layout raise the item click,
        // unlike UltimateListView, where a layout added as not clickable raises none.
        layouts.put(name, new String[]{creatorSub, fillerSub});
        heights.put(name, height);
    }

    public void AddItem(String layoutName, long id) {
        itemLayouts.add(layoutName);
        ids.add(id);
        adapter.notifyDataSetChanged();
    }

    public void ClearContent(BA ba) {
        itemLayouts.clear();
        ids.clear();
        adapter.notifyDataSetChanged();
    }

    public void RefreshContent() {
        adapter.notifyDataSetChanged();
    }

    /** The id of the shown row holding the view, or -1. */
    public long FindIDInVisibleItems(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (rowIds.containsKey(v))
                return rowIds.get(v);
        }
        return -1;
    }

    public int GetPositionForID(long id, boolean unused) {
        return ids.indexOf(id);
    }

    /**
     * Shows the placeholder sub's drawable, loads the URL or file off the main thread, then shows what the
     * post-load sub makes of the bitmap, or the loading-error sub's bitmap when it can't be had.
     */
    public void LoadImageAsync(BA ba, ImageView view, String source, String fileName, int fadeDuration) {
        int w = view.getLayoutParams().width, h = view.getLayoutParams().height;
        wantedImages.put(view, source);
        view.setImageDrawable((Drawable) ba.raiseEvent(null, placeholderSub, w, h));
        // This stub never uses fadeDuration, so the image appears at once, unlike
        // UltimateListView, which fades it in over that duration.
        loaders.execute(() -> {
            Bitmap loaded = null;
            try (InputStream in = source.startsWith("http") ? new URL(source).openStream() : new FileInputStream(source)) {
                loaded = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                BA.LogInfo("Image not loaded: " + source + ": " + e);
            }
            Bitmap bitmap = loaded;
            BA.handler.post(() -> {
                if (!source.equals(wantedImages.get(view)))
                    return;
                CanvasWrapper.BitmapWrapper shown;
                if (bitmap != null) {
                    CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
                    b.setObject(bitmap);
                    shown = (CanvasWrapper.BitmapWrapper) ba.raiseEvent(null, postLoadSub, b, fileName, w, h);
                } else {
                    shown = (CanvasWrapper.BitmapWrapper) ba.raiseEvent(null, loadingErrorSub, fileName, w, h);
                }
                if (shown != null)
                    view.setImageBitmap(shown.getObject());
            });
        });
    }
}
