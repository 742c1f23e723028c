/*
 * Runs the main screen of a B4A-style app with two tabs. The user tab lists saved users from one
 * SQLite database; tapping a user opens user_performances. The download tab lists saved downloads
 * from a second database. A pasted recording link is fetched as an httpjob2, and its page meta
 * tags are parsed into static fields. The stream URL is then loaded into a WebView. When a
 * download finishes, the file is written to external storage and a row is inserted. Lifecycle
 * events reach the underscore-prefixed static handlers by lowercase name through processBA. Views
 * are reached through mostCurrent, and the parsed page state lives in shared static fields.
 */
package com.brarerex.singdownloader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.B4XEncryption;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import com.tchart.inputmenu.InputMenuWrapper;

import de.amberhome.objects.FloatingActionButtonWrapper;
import de.amberhome.objects.TabLayoutWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.viewpager.AHPageContainer;
import de.amberhome.viewpager.AHViewPager;

import flm.b4a.betterdialogs.BetterDialogs;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.gingerscrack.jSoup.jSoup;
import uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface;
import uk.co.martinpearman.b4a.webkit.DefaultWebChromeClient;
import uk.co.martinpearman.b4a.webkit.WebViewExtras;

/**
 * Activity whose static handlers are raised by name; every handler dereferences mostCurrent, so it
 * assumes an instance is between onCreate and onPause.
 */
@SuppressWarnings("ALL")
public class main extends AppCompatActivity implements B4AActivity {
    /**
     * Set in onCreate and onResume and cleared in onPause, so it points at the foreground instance
     * or is null while paused.
     */
    public static main mostCurrent;
    /**
     * Becomes true once WaitForLayout sees a measured layout; each onCreate resets it so the new
     * instance waits again.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create is raised in the process; it gates creation of
     * processBA and is passed on as the firsttime flag.
     */
    static boolean isFirst = true;
    /**
     * Set before the process-global initializers run, so they are attempted at most once per
     * process even if one throws.
     */
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Process-wide context built only on the first onCreate; later instances reuse it, so it
     * outlives any single Activity.
     */
    public static BA processBA;
    /**
     * Per-instance context built in afterFirstLayout; onResume uses its null value to tell that
     * creation has not finished.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem and turned into real menu entries only in onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it so
     * only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;

    /**
     * Returned class is handed to httpjob2 as the event target and to StartActivity when other
     * modules open this screen.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    /**
     * Cached answers from subExists, null until the first key event, so the name lookup runs once
     * per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first creation binds processBA to the application context and loads this class's
        // subs. It also records display density so later dip values scale.
        if (isFirst) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.brarerex.singdownloader", "com.brarerex.singdownloader.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        processBA.runHook("oncreate", this, null);
        // Becomes current at once, and the shared activityBA link is dropped until
        // afterFirstLayout builds a fresh one.
        mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // The layout is not measured yet. When startFromActivity returns true, the first
        // WaitForLayout poll runs after 5 ms; otherwise wl stays with that helper.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the layout has a nonzero width, then hands off to afterFirstLayout
     * once. It stops early if layout already finished or no instance is current, for example after
     * a pause.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // The measured height and width are copied into the layout params before the done flag
            // is set.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds the per-instance context and raises the screen's creation events in a fixed order.
     * Process globals run first because _activity_create opens the SQL objects they create.
     * _globals runs next because it creates the wrapper objects that _activity_create initializes.
     * Resume is raised last.
     */
    private void afterFirstLayout() {
        // Returns early if another instance replaced this one while layout was pending.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.brarerex.singdownloader", "com.brarerex.singdownloader.main");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from zero for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation and CREATE carries the
        // contexts. The activity wrapper is then rebuilt against the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.brarerex.singdownloader.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // Reaches _activity_create with isFirst as its argument; isFirst is cleared right after,
        // so only the first creation in a process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again because activity_create can block on modal dialogs, during which another
        // instance may have become current.
        if (this != mostCurrent)
            return;
        // Resume is raised here directly because onResume skipped it while activityBA was still
        // null.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu through reflection on API 11 and up. Items added during
        // activity_create, such as Love, then appear, and older APIs without the method are left
        // alone.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged
                        // addToBar go in the action bar when space allows.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is consumed here; all other items fall through to the listeners
        // attached in onCreateOptionsMenu.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The hook result is ignored and true is always returned, so the menu is always shown.
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes are forwarded only when a handler exists.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Turns a menu click into a named event, with the clicked item's title passed as sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Visible means either this screen or user_performances has a current instance, so it is true
     * between onCreate/onResume and onPause of either.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
        vis = vis | (main.mostCurrent != null);
        vis = vis | (user_performances.mostCurrent != null);
        return vis;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            } else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Raises activity_keypress and decides consumption. For example, during a download
     * _activity_keypress returns true for Back, so the screen stays. Otherwise it returns false,
     * so runDirectly calls finish().
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result counts as consumed, as does true.
            if (res == null || res == true) {
                return true;
            } else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls see the new one.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;

        // An instance paused without finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any instance's destroy clears the reference, even if it points to another instance.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // Posted rather than raised inline, so the resume event runs after this lifecycle call
            // returns; ResumeMessage drops it if the instance is no longer current.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Holds the instance weakly and raises activity_resume only if that same instance is still
     * current when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Results go to processBA first; the hook receives only the request and result codes, not
        // the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals event, which reaches _globals and recreates this instance's wrapper
        // objects.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Only the first permission is reported, granted when its result is 0, which is
     * PackageManager.PERMISSION_GRANTED. Empty arrays report an empty name and false.
     */
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        Object[] res;
        if (permissions.length > 0)
            res = new Object[] {permissions[0], grantResults[0] == 0};
        else
            res = new Object[] {"", false};

        processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, res);
    }

    /**
     * Process-wide databases for downloads and users, created in _process_globals and opened in
     * _activity_create.
     */
    public static SQL _dbsql_download = null;
    public static SQL _dbsql_user = null;
    /**
     * Set by _ulv1_itemclick just before user_performances starts.
     */
    public static String _selecteduser = "";
    public static String _nama_tabel_download = "";
    /**
     * True from submitting a link until the fetch fails or _dd_complete runs; while true, Back is
     * consumed by _activity_keypress.
     */
    public static boolean _lagi_download = false;
    /**
     * Bound as the last value of the download row insert in _dd_complete.
     */
    public static String _url_asli = "";
    /**
     * Password handed to _decrypt for the asset strings; assigned in _globals.
     */
    public static String _key = "";
    public static String _nama_database_download = "";
    public static String _nama_database_user = "";
    public static String _nama_tabel_user = "";
    /**
     * Page fields from here to _judul_lagu are filled by _baca_html from the fetched page and
     * later read by _dd_complete to name the file and fill the row.
     */
    public static String _html_page = "";
    public static String _jenis_url = "";
    public static String _imageurl = "";
    public static String _streamurl = "";
    public static String _nama_singer = "";
    /**
     * Appended after the singer to form the saved file name in _dd_complete; reset in _globals.
     */
    public static String _nama_file = "";
    public static String _judul_lagu = "";
    /**
     * Per-instance fields below are created fresh by _globals; some are initialized in
     * _activity_create and others are used as loaded from the layouts.
     */
    public Common __c = null;
    /**
     * Interstitial shown by _tampil_iklan and reloaded by _iad_adclosed.
     */
    public AdViewWrapper.InterstitialAdWrapper _interstitialad = null;
    public AdViewWrapper _bannerad = null;
    public AHViewPager _vp = null;
    public AHPageContainer _pagecontainer = null;
    public TabLayoutWrapper _tablayout = null;
    public ACToolbarLightWrapper _toolbar = null;
    public PanelWrapper _page1panel = null;
    public PanelWrapper _page2panel = null;
    public FloatingActionButtonWrapper _tombol_download = null;
    public FloatingActionButtonWrapper _tombol_user = null;
    public XmlLayoutBuilder _xml = null;
    public BitmapDrawable _xmlbitmapdrawable = null;
    /**
     * _udv lists downloads on the second page, and _udv2 lists users on the first page.
     */
    public UltimateListViewWrapper _udv = null;
    public UltimateListViewWrapper _udv2 = null;
    /**
     * Scaler shared by the startup fallback bitmaps and the post-load image callback.
     */
    public clsbitmapprocessor _bp = null;
    /**
     * Fallback images scaled from the app icon; _bmp_loadingerror picks between them by requested
     * size.
     */
    public CanvasWrapper.BitmapWrapper _smallbmp = null;
    public CanvasWrapper.BitmapWrapper _largebmp = null;
    /**
     * Item fillers and click handlers move these cursors by list position, so they must be
     * re-queried whenever their table changes or positions point at the wrong rows.
     */
    public SQL.CursorWrapper _dbcursor_download = null;
    public SQL.CursorWrapper _dbcursor_user = null;
    public jSoup _jsoup1 = null;
    public WebViewExtras _webviewextras1 = null;
    public WebViewWrapper _webview1 = null;
    public ProgressBarWrapper _progressbar1 = null;
    public LabelWrapper _label1 = null;
    public PanelWrapper _panel1 = null;
    public PanelWrapper _panel2 = null;
    public TypefaceWrapper _myfont_bold = null;
    public TypefaceWrapper _myfont_regular = null;
    public Phone _phone = null;
    /**
     * Module references; they are declared here but never assigned in this class.
     */
    public downloadservice _downloadservice = null;
    public httputils2service _httputils2service = null;
    public user_performances _user_performances = null;
    public starter _starter = null;

    /**
     * Runs the process-global initializers of all five modules once. The order is main,
     * downloadservice, httputils2service, user_performances, then starter. Checked exceptions are
     * rethrown unchecked.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                downloadservice._process_globals();
                httputils2service._process_globals();
                user_performances._process_globals();
                starter._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Builds the whole screen on each creation. It loads layouts, checks the package name against
     * an encrypted asset, and makes the save folder. It also sets up the WebView and copies the
     * databases in on first run. Then it wires the pager, tabs, both lists and ads, and fills both
     * lists from their tables.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        // Fields such as _vp, _tablayout, _toolbar, the two buttons, panels, label and progress
        // bar are used below without Initialize, so these layouts are expected to supply them.
        mostCurrent._activity.LoadLayout("layout_awal", mostCurrent.activityBA);
        mostCurrent._activity.LoadLayout("LDownload", mostCurrent.activityBA);
        // Expected package name and ad unit ids are stored encrypted in the assets
        String _packagename = _decrypt(_readassetbytes(File.getDirAssets(), ""), _key);
        String _bannerid = _decrypt(_readassetbytes(File.getDirAssets(), ""), _key);
        String _interstitialid = _decrypt(_readassetbytes(File.getDirAssets(), ""), _key);
        // On a package-name mismatch, a message box is shown and the application exits.
        if (!B4AApplication.getPackageName().equals(_packagename)) {
            Common.Msgbox("Makan Ayam Goreng Dengan Nasi dan Kecap Super Pedas Pasti Enak Banget!!!", "Lapar Bos",
                    mostCurrent.activityBA);
            Common.ExitApplication();
        }
        // Only API 19 exactly saves under the app's default external directory; every other
        // version uses the root external directory. _dd_complete, the delete handler and item
        // click repeat this split, so all of them must change together.
        if (Phone.getSdkVersion() == Build.VERSION_CODES.KITKAT) {
            if (Common.Not(File.Exists(File.getDirDefaultExternal(), "SingDownloaderSave"))) {
                File.MakeDir(File.getDirDefaultExternal(), "SingDownloaderSave");
            }
        } else {
            if (Common.Not(File.Exists(File.getDirRootExternal(), "SingDownloaderSave"))) {
                File.MakeDir(File.getDirRootExternal(), "SingDownloaderSave");
            }
        }
        // The WebView is created in code with JavaScript enabled, a JavaScript interface and a
        // chrome client; _baca_html later loads the stream URL into it.
        mostCurrent._webview1.Initialize(mostCurrent.activityBA, "WebView1");
        mostCurrent._webviewextras1.Initialize(mostCurrent._webview1.getObject());
        mostCurrent._webviewextras1.setJavaScriptEnabled(true);
        DefaultJavascriptInterface _jsinterface = new DefaultJavascriptInterface();
        _jsinterface.Initialize(mostCurrent.activityBA);
        mostCurrent._webviewextras1.AddJavascriptInterface(_jsinterface, "");
        DefaultWebChromeClient _chromeclient = new DefaultWebChromeClient();
        _chromeclient.Initialize(mostCurrent.activityBA, "DefaultWebChromeClient1");
        mostCurrent._webviewextras1.SetWebChromeClient(_chromeclient.getObject());
        // One gradient from dark gray to black serves as the divider for both lists.
        GradientDrawable _divider = new GradientDrawable();
        _divider.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
                "TOP_BOTTOM"), new int[]{Colors.DarkGray, Colors.Black});
        // The bundled database assets are copied to internal storage only if absent, so saved rows
        // survive restarts and the schema comes from the assets.
        if (Common.Not(File.Exists(File.getDirInternal(), _nama_database_download))) {
            File.Copy(File.getDirAssets(), "data", File.getDirInternal(), _nama_database_download);
        }
        if (Common.Not(File.Exists(File.getDirInternal(), _nama_database_user))) {
            File.Copy(File.getDirAssets(), "user", File.getDirInternal(), _nama_database_user);
        }
        // Both databases are opened without the create flag, so they rely on the files copied
        // above.
        _dbsql_download.Initialize(File.getDirInternal(), _nama_database_download, false);
        _dbsql_user.Initialize(File.getDirInternal(), _nama_database_user, false);
        mostCurrent._bp._initialize(mostCurrent.activityBA);
        mostCurrent._bp.lowerLimit = -25;
        mostCurrent._bp.upperLimit = 25;
        CanvasWrapper.BitmapWrapper _icon = Common.LoadBitmap(File.getDirAssets(), "icon.png");
        // Both fallback bitmaps are 50 dip and differ only in the fourth flag passed to the
        // scaler.
        mostCurrent._smallbmp = mostCurrent._bp.createScaledBitmap(_icon, Common.DipToCurrent(50), false, false, false);
        mostCurrent._largebmp = mostCurrent._bp.createScaledBitmap(_icon, Common.DipToCurrent(50), false, true, false);
        // Page 1 and page 2 become tab 0 and tab 1; tab 0 holds the user list and tab 1 the
        // downloads.
        mostCurrent._pagecontainer.Initialize(mostCurrent.activityBA);
        mostCurrent._page1panel.Initialize(mostCurrent.activityBA, "");
        mostCurrent._page2panel.Initialize(mostCurrent.activityBA, "");
        mostCurrent._pagecontainer.AddPage(mostCurrent._page1panel.getObject(), "Page 1");
        mostCurrent._pagecontainer.AddPage(mostCurrent._page2panel.getObject(), "Page 2");
        mostCurrent._vp.setPageContainer(mostCurrent._pagecontainer);
        mostCurrent._tablayout.setTabIndicatorHeight(5);
        mostCurrent._tablayout.SetViewPager(mostCurrent._vp);
        mostCurrent._bannerad.Initialize2(mostCurrent.activityBA, "BannerAd", _bannerid, AdViewWrapper.SIZE_SMART_BANNER);
        // Banner height follows the smart banner sizes for phones (portrait/landscape) and tablets
        int _adheight;
        if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize() < 6.0) {
            if (Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                    > Common.PerYToCurrent(100.0F, mostCurrent.activityBA)) {
                _adheight = Common.DipToCurrent(32);
            } else {
                _adheight = Common.DipToCurrent(50);
            }
        } else {
            _adheight = Common.DipToCurrent(90);
        }
        // Converts the vector favorite resource to a bitmap for the Love action, whose event name
        // makes clicks reach _love_click.
        mostCurrent._xmlbitmapdrawable.setObject((android.graphics.drawable.BitmapDrawable) mostCurrent._xml.GetDrawable("ic_favorite_white_24dp"));
        mostCurrent._activity.AddMenuItem3("Love", "Love", mostCurrent._xmlbitmapdrawable.getBitmap(), true);
        mostCurrent._tablayout.SetTabIcon(1, mostCurrent._xml.GetDrawable("ic_file_download_white_24dp"));
        mostCurrent._tablayout.SetTabIcon(0, mostCurrent._xml.GetDrawable("ic_account_circle_white_24dp"));
        mostCurrent._tablayout.SetTabText(1, "DOWNLOADED");
        mostCurrent._tablayout.SetTabText(0, "ADD USERS");
        mostCurrent._tablayout.SetTabTextColors(Colors.LightGray, Colors.White);
        // The callback names are resolved by name. For example, Bmp_PostLoad reaches
        // _bmp_postload, and the DOWNLOADED layout uses _item_layoutcreator and _item_filler for
        // 60 dip rows.
        mostCurrent._udv.Initialize(mostCurrent.activityBA, (byte) 50, 10, "", "");
        mostCurrent._udv.SetStyle(mostCurrent.activityBA, (byte) 21);
        mostCurrent._udv.setDividerHeight(Common.DipToCurrent(4));
        mostCurrent._udv.setDividerDrawable(_divider.getObject());
        mostCurrent._udv.FastScroller(true);
        mostCurrent._udv.setNumberOfAsyncLoaders(3);
        mostCurrent._udv.SetLoadImageCallbacks("Bmp_Placeholder", "", "Bmp_PostLoad", "Bmp_LoadingError");
        mostCurrent._udv.AddLayout("DOWNLOADED", "Item_LayoutCreator", "Item_Filler", Common.DipToCurrent(60), true);
        // Each list sits below the ad strip, starting 1 dip plus the ad height down and shortened
        // by the ad height. For example, with a 800 px pager and 100 px ad, it gets top 102 and
        // height 700.
        mostCurrent._page2panel.AddView(mostCurrent._udv.getObject(), 0, Common.DipToCurrent(1) + _adheight,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), mostCurrent._vp.getHeight() - _adheight);
        mostCurrent._udv2.Initialize(mostCurrent.activityBA, (byte) 50, 10, "", "");
        mostCurrent._udv2.SetStyle(mostCurrent.activityBA, (byte) 21);
        mostCurrent._udv2.setDividerHeight(Common.DipToCurrent(4));
        mostCurrent._udv2.setDividerDrawable(_divider.getObject());
        mostCurrent._udv2.FastScroller(true);
        mostCurrent._udv2.setNumberOfAsyncLoaders(3);
        mostCurrent._udv2.SetLoadImageCallbacks("Bmp_Placeholder", "", "Bmp_PostLoad", "Bmp_LoadingError");
        mostCurrent._udv2.AddLayout("USER", "Item_LayoutCreator_user", "Item_Filler_user", Common.DipToCurrent(60), true);
        mostCurrent._page1panel.AddView(mostCurrent._udv2.getObject(), 0, Common.DipToCurrent(1) + _adheight,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), mostCurrent._vp.getHeight() - _adheight);
        // Both cursors hold whole tables ordered by list_ID, so row i lines up with list position
        // i for the fillers.
        mostCurrent._dbcursor_download.setObject(_dbsql_download.ExecQuery("SELECT list_ID, * FROM "
                + _nama_tabel_download + " ORDER BY list_ID"));
        mostCurrent._dbcursor_user.setObject(_dbsql_user.ExecQuery("SELECT list_ID, * FROM " + _nama_tabel_user
                + " ORDER BY list_ID"));
        // Each row becomes one list item whose ID is its list_ID; an empty table gives a last
        // index of -1 and no items.
        int _lastuser = mostCurrent._dbcursor_user.getRowCount() - 1;
        for (int _i = 0; _i <= _lastuser; _i++) {
            mostCurrent._dbcursor_user.setPosition(_i);
            mostCurrent._udv2.AddItem("USER", mostCurrent._dbcursor_user.GetLong("list_ID"));
        }
        int _lastdownload = mostCurrent._dbcursor_download.getRowCount() - 1;
        for (int _i = 0; _i <= _lastdownload; _i++) {
            mostCurrent._dbcursor_download.setPosition(_i);
            mostCurrent._udv.AddItem("DOWNLOADED", mostCurrent._dbcursor_download.GetLong("list_ID"));
        }
        mostCurrent._toolbar.setTitle("Sing Downloader");
        mostCurrent._toolbar.setTitleTextColor(Colors.White);
        mostCurrent._toolbar.setLogoBitmap(Common.LoadBitmap(File.getDirAssets(), "icon.png").getObject());
        mostCurrent._bannerad.LoadAd();
        // The banner spans the full width directly below the tab layout, covering the strip the
        // lists leave free.
        mostCurrent._activity.AddView(mostCurrent._bannerad.getObject(), 0,
                mostCurrent._tablayout.getTop() + mostCurrent._tablayout.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _adheight);
        // The interstitial is preloaded against processBA and shown later by _tampil_iklan.
        mostCurrent._interstitialad.Initialize(processBA, "", _interstitialid);
        mostCurrent._interstitialad.LoadAd();
        return "";
    }

    /**
     * Consumes only Back while a download is running. Any other case returns false, so Back then
     * finishes the screen and other keys go to the default handling.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        return _keycode == KeyCodes.KEYCODE_BACK && _lagi_download;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    /**
     * Parses the page only when more than 10 bytes are available; otherwise nothing is parsed or
     * shown. Each meta value comes from the element's HTML with the surrounding tag text removed.
     * For example, a meta tag for og:image with content X yields X. Any failure, such as Get(0) on
     * a missing element, ends in a toast. Success loads the stream URL into the WebView.
     */
    public static String _baca_html(File.InputStreamWrapper _is) throws Exception {
        File.TextReaderWrapper _text_reader = new File.TextReaderWrapper();
        if (_is.BytesAvailable() > 10) {
            int _parse_success;
            try {
                _text_reader.Initialize(_is.getObject());
                _html_page = _text_reader.ReadAll();
                _judul_lagu = BA.ObjectToString(jSoup.selectorElementText(_html_page, "").Get(0));
                String _image = BA.ObjectToString(jSoup.getElementsByAttributeValue(_html_page, "property", "og:image")
                        .Get(0));
                _imageurl = _image.replace("<meta property=\"og:image\" content=\"", "").replace("\">", "");
                String _stream = BA.ObjectToString(jSoup.getElementsByAttributeValue(_html_page, "name",
                        "twitter:player:stream").Get(0));
                _streamurl = _stream.replace("<meta name=\"twitter:player:stream\" content=\"", "").replace("\">", "")
                        .replace("", "");
                _jenis_url = BA.ObjectToString(jSoup.getElementsByAttributeValue(_html_page, "name",
                        "twitter:player:stream:content_type").Get(0))
                        .replace("<meta name=\"twitter:player:stream:content_type\" content=\"", "").replace("\">", "");
                // After the loop, _hasil holds the first profile-name element's HTML, or stays
                // empty when there is none.
                List _nama_orang = jSoup.getElementsByClass(_html_page, "profile-name-text");
                int _last = _nama_orang.getSize() - 1;
                String _hasil = "";
                for (int _i = 0; _i <= _last; _i++) {
                    _hasil = BA.ObjectToString(_nama_orang.Get(0));
                }
                // Opening and closing span tags become ## markers, which are then removed, leaving
                // only the name text.
                _nama_singer = _hasil.replace("<span class=\"profile-name-text\">", "##").replace("</span>", "##")
                        .replace("##", "");
                _parse_success = 1;
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.ProgressDialogHide();
                Common.ToastMessageShow("Failed to fetch data", false);
                _parse_success = 0;
            }
            if (_parse_success == 1) {
                mostCurrent._webview1.LoadUrl(_streamurl);
            }
        }
        return "";
    }

    /**
     * Picks the small fallback only when both sides are under 150 dip. For example, 100 by 100 dip
     * gets small and 100 by 200 gets large.
     */
    public static CanvasWrapper.BitmapWrapper _bmp_loadingerror(String _filename, int _width1, int _height1) throws Exception {
        return _width1 < Common.DipToCurrent(150) && _height1 < Common.DipToCurrent(150) ? mostCurrent._smallbmp
                : mostCurrent._largebmp;
    }

    /**
     * Placeholder is a black ColorDrawable with corner radius 0, shown until the real image loads.
     */
    public static Object _bmp_placeholder(int _width1, int _height1) throws Exception {
        ColorDrawable _cd = new ColorDrawable();
        _cd.Initialize(Colors.Black, 0);
        return _cd.getObject();
    }

    /**
     * Asks the scaler for a sample size and stores it divided by 150, rounded up, as the scaler's
     * sampleSize. For example, 300 gives 2 and 301 gives 3. Every file-name prefix ends in the
     * same scaling call with the raw sample.
     */
    public static CanvasWrapper.BitmapWrapper _bmp_postload(CanvasWrapper.BitmapWrapper _bmp, String _filename, int _width1,
            int _height1) throws Exception {
        int _sample = mostCurrent._bp.getSampleSize(_bmp, _width1, _height1);
        mostCurrent._bp.sampleSize = (int) Common.Ceil(_sample / 150.0);
        return _filename.startsWith("gambar_download") ? mostCurrent._bp.createScaledBitmap(_bmp, _sample, false, false, false)
                : _filename.startsWith("gambar_user") ? mostCurrent._bp.createScaledBitmap(_bmp, _sample, false, false, false)
                : mostCurrent._bp.createScaledBitmap(_bmp, _sample, false, false, false);
    }

    /**
     * Decrypts with B4XEncryption under the given password and decodes UTF-8; a wrong password or
     * corrupt data throws to the caller.
     */
    public static String _decrypt(byte[] _data, String _password) throws Exception {
        byte[] _plain = new B4XEncryption().Decrypt(_data, _password);
        return Common.BytesToString(_plain, 0, _plain.length, "utf8");
    }

    /**
     * Handles a finished media download. It clears the busy flag and builds a safe file name. For
     * example, title Song, singer Ann and file x.m4a give Song (Ann)_x.m4a. The stream is copied
     * to the save folder, flat on API 19 and per singer elsewhere. A row is inserted and the list
     * rebuilt. The media store is refreshed only on success, and the progress panels are hidden
     * either way.
     */
    public static String _dd_complete(httpjob2 _con) throws Exception {
        _lagi_download = false;
        mostCurrent._tombol_download.setVisible(true);
        String _folder_singer = _filesafename(_nama_singer);
        String _nama_simpan = _filesafename(_judul_lagu + " (" + _folder_singer + ")_" + _nama_file);
        int _parse_success;
        try {
            if (Phone.getSdkVersion() == Build.VERSION_CODES.KITKAT) {
                if (Common.Not(File.Exists(File.getDirDefaultExternal(), "SingDownloaderSave/"))) {
                    File.MakeDir(File.getDirDefaultExternal(), "SingDownloaderSave/");
                }
                File.OutputStreamWrapper _simpen = File.OpenOutput(File.getDirDefaultExternal() + "/SingDownloaderSave/",
                        _nama_simpan, false);
                File.Copy2(_con.GetInputStream().getObject(), _simpen.getObject());
                _simpen.Close();
                _con.Release();
            } else {
                if (Common.Not(File.Exists(File.getDirRootExternal(), "SingDownloaderSave/" + _folder_singer))) {
                    File.MakeDir(File.getDirRootExternal(), "SingDownloaderSave/" + _folder_singer);
                }
                File.OutputStreamWrapper _simpen = File.OpenOutput(File.getDirRootExternal() + "/SingDownloaderSave/"
                        + _folder_singer + "/", _nama_simpan, false);
                File.Copy2(_con.GetInputStream().getObject(), _simpen.getObject());
                _simpen.Close();
                _con.Release();
            }
            // The list is cleared before the insert and refilled from a fresh query, because
            // positions must match the re-queried cursor.
            mostCurrent._udv.ClearContent(mostCurrent.activityBA);
            _dbsql_download.ExecNonQuery2("INSERT INTO " + _nama_tabel_download + " VALUES(Null,?,?,?,?,?,?)",
                    Common.ArrayToList(new Object[]{_imageurl, _judul_lagu, _folder_singer,
                            _nama_simpan, _jenis_url, _url_asli}));
            mostCurrent._dbcursor_download.Close();
            mostCurrent._dbcursor_download.setObject(_dbsql_download.ExecQuery("SELECT list_ID, * FROM "
                    + _nama_tabel_download + " ORDER BY list_ID"));
            int _last = mostCurrent._dbcursor_download.getRowCount() - 1;
            for (int _i = 0; _i <= _last; _i++) {
                mostCurrent._dbcursor_download.setPosition(_i);
                mostCurrent._udv.AddItem("DOWNLOADED", mostCurrent._dbcursor_download.GetLong("list_ID"));
            }
            mostCurrent._udv.RefreshContent();
            Common.ToastMessageShow("Download Finish", false);
            Common.ProgressDialogHide();
            _parse_success = 1;
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ProgressDialogHide();
            Common.ToastMessageShow("Failed to download", false);
            _parse_success = 0;
        }
        if (_parse_success == 1) {
            if (Phone.getSdkVersion() == Build.VERSION_CODES.KITKAT) {
                String _path_name = File.getDirDefaultExternal() + "/SingDownloaderSave/";
                _refreshmediastore(_path_name, _nama_simpan);
            } else {
                String _path_name = File.getDirRootExternal() + "/SingDownloaderSave/" + _folder_singer + "/";
                _refreshmediastore(_path_name, _nama_simpan);
            }
        }
        mostCurrent._panel1.setVisible(false);
        mostCurrent._panel2.setVisible(false);
        return "";
    }

    /**
     * Makes a single path segment. Slash, backslash and NUL become underscores, a null name
     * becomes empty, and "." or ".." become "_" or "__". For example, AC/DC becomes AC_DC.
     */
    private static String _filesafename(String _name) {
        String _result = (_name == null ? "" : _name).replace('/', '_').replace('\\', '_').replace('\0', '_');
        if (_result.equals(".") || _result.equals("..")) {
            _result = _result.replace('.', '_');
        }
        return _result;
    }

    /**
     * Shows download progress in place of the button. The percent truncates current over total, so
     * 512000 of 1024000 gives 50. A zero total gives infinity or NaN, which the int cast turns
     * into Integer.MAX_VALUE or 0. Byte counts are shown in whole kilobytes. The label allows
     * three lines and ellipsizes at the start.
     */
    public static String _dd_progress(long _current, long _total) throws Exception {
        Common.ProgressDialogHide();
        mostCurrent._tombol_download.setVisible(false);
        mostCurrent._panel1.setVisible(true);
        mostCurrent._panel2.setVisible(true);
        mostCurrent._progressbar1.setProgress((int) ((double) _current / _total * 100.0));
        String _teks_progress = Common.NumberFormat(_current / 1024.0, 0, 0) + ""
                + Common.NumberFormat(_total / 1024.0, 0, 0) + "";
        mostCurrent._label1.setTextSize(13.0F);
        mostCurrent._label1.setText("Downloading - " + _judul_lagu + "  " + _teks_progress);
        Reflection _r1 = new Reflection();
        _r1.Target = mostCurrent._label1.getObject();
        _r1.RunMethod2("setMaxLines", BA.NumberToString(3), "java.lang.int");
        _r1.RunMethod2("setHorizontallyScrolling", BA.ObjectToString(false), "java.lang.boolean");
        _r1.RunMethod2("setEllipsize", "START", "android.text.TextUtils$TruncateAt");
        return "";
    }

    /**
     * Click handler for the DELETE image views made in _item_layoutcreator. It maps the clicked
     * view to its item ID and list position, then moves the download cursor there. After Yes, it
     * deletes the row by list_ID and the file rebuilt from list_USER and list_FILE under the same
     * storage split. It then re-queries and refills the list. The toast appears only when the file
     * existed.
     */
    public static String _delete_click() throws Exception {
        ImageViewWrapper _del = new ImageViewWrapper();
        _del.setObject((ImageView) Common.Sender(mostCurrent.activityBA));
        long _id = mostCurrent._udv.FindIDInVisibleItems(_del.getObject());
        mostCurrent._dbcursor_download.setPosition(mostCurrent._udv.GetPositionForID(_id, false));
        int _dialog_del = Common.Msgbox2("Delete File \"" + mostCurrent._dbcursor_download.GetString("list_TITLE") + "\" ?",
                "Confirm Delete", "Yes", "", "", (Bitmap) Common.Null, mostCurrent.activityBA);
        if (_dialog_del == DialogResponse.POSITIVE) {
            _dbsql_download.ExecNonQuery("DELETE FROM '" + _nama_tabel_download + "' WHERE list_ID='"
                    + mostCurrent._dbcursor_download.GetString("list_ID") + "'");
            if (Phone.getSdkVersion() == Build.VERSION_CODES.KITKAT) {
                if (File.Exists(File.getDirDefaultExternal(),
                        "/SingDownloaderSave/" + mostCurrent._dbcursor_download.GetString("list_FILE"))) {
                    File.Delete(File.getDirDefaultExternal(),
                            "/SingDownloaderSave/" + mostCurrent._dbcursor_download.GetString("list_FILE"));
                    Common.ToastMessageShow("File Deleted", false);
                }
            } else {
                if (File.Exists(File.getDirRootExternal(),
                        "/SingDownloaderSave/" + mostCurrent._dbcursor_download.GetString("list_USER") + "/"
                        + mostCurrent._dbcursor_download.GetString("list_FILE"))) {
                    File.Delete(File.getDirRootExternal(),
                            "/SingDownloaderSave/" + mostCurrent._dbcursor_download.GetString("list_USER") + "/"
                            + mostCurrent._dbcursor_download.GetString("list_FILE"));
                    Common.ToastMessageShow("File Deleted", false);
                }
            }
            mostCurrent._udv.ClearContent(mostCurrent.activityBA);
            mostCurrent._dbcursor_download.Close();
            mostCurrent._dbcursor_download.setObject(_dbsql_download.ExecQuery("SELECT list_ID, * FROM "
                    + _nama_tabel_download + " ORDER BY list_ID"));
            int _last = mostCurrent._dbcursor_download.getRowCount() - 1;
            for (int _i = 0; _i <= _last; _i++) {
                mostCurrent._dbcursor_download.setPosition(_i);
                mostCurrent._udv.AddItem("DOWNLOADED", mostCurrent._dbcursor_download.GetLong("list_ID"));
            }
            mostCurrent._udv.RefreshContent();
            return "";
        }
        return "";
    }

    /**
     * Click handler for the DELETE_USER views. It finds the row the same way, removes only the
     * database row after Yes, and rebuilds the user list; no files are touched.
     */
    public static String _delete_user_click() throws Exception {
        ImageViewWrapper _del = new ImageViewWrapper();
        _del.setObject((ImageView) Common.Sender(mostCurrent.activityBA));
        long _id = mostCurrent._udv2.FindIDInVisibleItems(_del.getObject());
        mostCurrent._dbcursor_user.setPosition(mostCurrent._udv2.GetPositionForID(_id, false));
        int _dialog_del = Common.Msgbox2("Delete User \"" + mostCurrent._dbcursor_user.GetString("list_USER") + "\" ?",
                "Confirm Delete", "Yes", "", "", (Bitmap) Common.Null, mostCurrent.activityBA);
        if (_dialog_del == DialogResponse.POSITIVE) {
            _dbsql_user.ExecNonQuery("DELETE FROM '" + _nama_tabel_user + "' WHERE list_ID='"
                    + mostCurrent._dbcursor_user.GetString("list_ID") + "'");
            mostCurrent._udv2.ClearContent(mostCurrent.activityBA);
            mostCurrent._dbcursor_user.Close();
            mostCurrent._dbcursor_user.setObject(_dbsql_user.ExecQuery("SELECT list_ID, * FROM " + _nama_tabel_user
                    + " ORDER BY list_ID"));
            int _last = mostCurrent._dbcursor_user.getRowCount() - 1;
            for (int _i = 0; _i <= _last; _i++) {
                mostCurrent._dbcursor_user.setPosition(_i);
                mostCurrent._udv2.AddItem("USER", mostCurrent._dbcursor_user.GetLong("list_ID"));
            }
            mostCurrent._udv2.RefreshContent();
            return "";
        }
        return "";
    }

    /**
     * Reads the whole asset into memory.
     */
    public static byte[] _readassetbytes(String _dir, String _filename) throws Exception {
        return Bit.InputStreamToBytes(File.OpenInput(_dir, _filename).getObject());
    }

    /**
     * Makes a saved file visible to media apps. Below API 19 it broadcasts MEDIA_MOUNTED with a
     * file URI. From API 19 it calls MediaScannerConnection.scanFile through JavaObject with the
     * application context, the single path, and null MIME types and callback.
     */
    public static String _refreshmediastore(String _filedir, String _filename) throws Exception {
        mostCurrent._phone = new Phone();
        if (Phone.getSdkVersion() < Build.VERSION_CODES.KITKAT) {
            IntentWrapper _i = new IntentWrapper();
            _i.Initialize("android.intent.action.MEDIA_MOUNTED", "file://" + File.Combine(_filedir, _filename));
            Phone.SendBroadcastIntent(_i.getObject());
        } else {
            JavaObject _context = new JavaObject();
            _context.setObject(_context.InitializeStatic("anywheresoftware.b4a.BA").GetField("applicationContext"));
            String[] _sfiles = new String[1];
            _sfiles[0] = File.Combine(_filedir, _filename);
            JavaObject _scanner = new JavaObject();
            _scanner.InitializeStatic("android.media.MediaScannerConnection");
            _scanner.RunMethod("scanFile", new Object[]{_context.getObject(), _sfiles, Common.Null, Common.Null});
        }
        return "";
    }

    /**
     * Creates fresh wrapper objects for each new instance and resets the parsed page fields. It
     * also sets the database and user-table names and loads both fonts from assets. It must run
     * before _activity_create, which initializes these objects.
     */
    public static String _globals() throws Exception {
        mostCurrent._interstitialad = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent._bannerad = new AdViewWrapper();
        _key = "";
        mostCurrent._vp = new AHViewPager();
        mostCurrent._pagecontainer = new AHPageContainer();
        mostCurrent._tablayout = new TabLayoutWrapper();
        mostCurrent._toolbar = new ACToolbarLightWrapper();
        mostCurrent._page1panel = new PanelWrapper();
        mostCurrent._page2panel = new PanelWrapper();
        mostCurrent._tombol_download = new FloatingActionButtonWrapper();
        mostCurrent._tombol_user = new FloatingActionButtonWrapper();
        mostCurrent._xml = new XmlLayoutBuilder();
        mostCurrent._xmlbitmapdrawable = new BitmapDrawable();
        mostCurrent._udv = new UltimateListViewWrapper();
        mostCurrent._udv2 = new UltimateListViewWrapper();
        mostCurrent._bp = new clsbitmapprocessor();
        mostCurrent._smallbmp = new CanvasWrapper.BitmapWrapper();
        mostCurrent._largebmp = new CanvasWrapper.BitmapWrapper();
        _nama_database_download = "save_data";
        _nama_database_user = "save_user";
        _nama_tabel_user = "Save_User";
        mostCurrent._dbcursor_download = new SQL.CursorWrapper();
        mostCurrent._dbcursor_user = new SQL.CursorWrapper();
        mostCurrent._jsoup1 = new jSoup();
        mostCurrent._webviewextras1 = new WebViewExtras();
        mostCurrent._webview1 = new WebViewWrapper();
        mostCurrent._progressbar1 = new ProgressBarWrapper();
        mostCurrent._label1 = new LabelWrapper();
        mostCurrent._panel1 = new PanelWrapper();
        mostCurrent._panel2 = new PanelWrapper();
        mostCurrent._myfont_bold = new TypefaceWrapper();
        mostCurrent._myfont_bold.setObject(TypefaceWrapper.LoadFromAssets("Roboto-Bold.ttf"));
        mostCurrent._myfont_regular = new TypefaceWrapper();
        mostCurrent._myfont_regular.setObject(TypefaceWrapper.LoadFromAssets("Roboto-Regular.ttf"));
        _html_page = "";
        _jenis_url = "";
        _imageurl = "";
        _streamurl = "";
        _nama_singer = "";
        _nama_file = "";
        _judul_lagu = "";
        mostCurrent._phone = new Phone();
        return "";
    }

    /**
     * Loads a new interstitial once the shown one is closed, so _tampil_iklan has one ready next
     * time.
     */
    public static String _iad_adclosed() throws Exception {
        mostCurrent._interstitialad.LoadAd();
        return "";
    }

    /**
     * Fills a recycled download row. It moves the cursor to the row's position and relies on the
     * child order from _item_layoutcreator: 0 image, 1 title, 2 singer, 3 type icon, 4 delete. The
     * image loads asynchronously under a gambar_download_ name that _bmp_postload checks. Types
     * starting with video get a camera icon, and all others a music icon.
     */
    public static String _item_filler(long _itemid, String _tag, PanelWrapper _pnl, int _position) throws Exception {
        mostCurrent._dbcursor_download.setPosition(_position);
        ImageViewWrapper _ico = new ImageViewWrapper();
        _ico.setObject((ImageView) _pnl.GetView(0).getObject());
        mostCurrent._udv.LoadImageAsync(mostCurrent.activityBA, _ico.getObject(),
                mostCurrent._dbcursor_download.GetString("list_GAMBAR"), "gambar_download_" + BA.NumberToString(_itemid), 0);
        LabelWrapper _txtlabel = new LabelWrapper();
        _txtlabel.setObject((TextView) _pnl.GetView(1).getObject());
        _txtlabel.setText(mostCurrent._dbcursor_download.GetString("list_TITLE"));
        LabelWrapper _txtlabel2 = new LabelWrapper();
        _txtlabel2.setObject((TextView) _pnl.GetView(2).getObject());
        _txtlabel2.setText(mostCurrent._dbcursor_download.GetString("list_USER"));
        ImageViewWrapper _icons = new ImageViewWrapper();
        _icons.setObject((ImageView) _pnl.GetView(3).getObject());
        if (mostCurrent._dbcursor_download.GetString("list_TYPE").startsWith("audio")) {
            _icons.setBitmap(Common.LoadBitmap(File.getDirAssets(), "ic_library_music_black_24dp.png").getObject());
        } else if (mostCurrent._dbcursor_download.GetString("list_TYPE").startsWith("video")) {
            _icons.setBitmap(Common.LoadBitmap(File.getDirAssets(), "ic_videocam_black_24dp.png").getObject());
        } else {
            _icons.setBitmap(Common.LoadBitmap(File.getDirAssets(), "ic_library_music_black_24dp.png").getObject());
        }
        ImageViewWrapper _del = new ImageViewWrapper();
        _del.setObject((ImageView) _pnl.GetView(4).getObject());
        _del.setBitmap(Common.LoadBitmap(File.getDirAssets(), "ic_delete_forever_black_24dp.png").getObject());
        _del.setTag("DELETE_DOWNLOAD" + BA.NumberToString(_itemid));
        return "";
    }

    /**
     * Fills a user row using the child order from _item_layoutcreator_user: 0 image, 1 user name,
     * 2 delete; the image cache name starts with gambar_user_.
     */
    public static String _item_filler_user(long _itemid, String _tag, PanelWrapper _pnl, int _position) throws Exception {
        mostCurrent._dbcursor_user.setPosition(_position);
        ImageViewWrapper _ico = new ImageViewWrapper();
        _ico.setObject((ImageView) _pnl.GetView(0).getObject());
        mostCurrent._udv2.LoadImageAsync(mostCurrent.activityBA, _ico.getObject(),
                mostCurrent._dbcursor_user.GetString("list_GAMBAR"), "gambar_user_" + BA.NumberToString(_itemid), 0);
        LabelWrapper _txtlabel = new LabelWrapper();
        _txtlabel.setObject((TextView) _pnl.GetView(1).getObject());
        _txtlabel.setText(mostCurrent._dbcursor_user.GetString("list_USER"));
        ImageViewWrapper _del = new ImageViewWrapper();
        _del.setObject((ImageView) _pnl.GetView(2).getObject());
        _del.setBitmap(Common.LoadBitmap(File.getDirAssets(), "ic_delete_forever_black_24dp.png").getObject());
        _del.setTag("DELETE_USER" + BA.NumberToString(_itemid));
        return "";
    }

    /**
     * Builds the children of a download row once per recycled panel; their add order fixes the
     * indexes _item_filler reads. The type icon sits at 2 dip, the thumbnail at 40 dip and the
     * labels at 100 dip. The delete icon sits 40 dip from the right edge. Labels are the screen
     * width minus 139 dip, so 221 dip on a 360 dip screen. They allow two lines and ellipsize at
     * the start.
     */
    public static String _item_layoutcreator(String _tag, PanelWrapper _pnl) throws Exception {
        GradientDrawable _g = new GradientDrawable();
        _g.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
                "TOP_BOTTOM"), new int[]{Colors.White, Colors.LightGray});
        _pnl.setBackground(_g.getObject());
        ImageViewWrapper _ico = new ImageViewWrapper();
        _ico.Initialize(mostCurrent.activityBA, "");
        _ico.setGravity(Gravity.FILL);
        _ico.setColor(Colors.White);
        _pnl.AddView(_ico.getObject(), Common.DipToCurrent(40), Common.DipToCurrent(1), Common.DipToCurrent(58),
                Common.DipToCurrent(58));
        // The second gradient replaces the first as the row background.
        GradientDrawable _g2 = new GradientDrawable();
        _g2.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
                "TOP_BOTTOM"), new int[]{Colors.White, Colors.LightGray});
        _pnl.setBackground(_g2.getObject());
        LabelWrapper _txtlabel = new LabelWrapper();
        _txtlabel.Initialize(mostCurrent.activityBA, "");
        _txtlabel.setTextColor(Colors.Black);
        _txtlabel.setTextSize(12.0F);
        _txtlabel.setTypeface(mostCurrent._myfont_bold.getObject());
        _txtlabel.setGravity(Gravity.FILL);
        _pnl.AddView(_txtlabel.getObject(), Common.DipToCurrent(100), Common.DipToCurrent(0),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(139),
                Common.DipToCurrent(35));
        LabelWrapper _txtlabel2 = new LabelWrapper();
        _txtlabel2.Initialize(mostCurrent.activityBA, "");
        _txtlabel2.setTextColor(Colors.DarkGray);
        _txtlabel2.setTextSize(12.0F);
        _txtlabel2.setTypeface(mostCurrent._myfont_regular.getObject());
        _txtlabel2.setGravity(Gravity.FILL);
        _pnl.AddView(_txtlabel2.getObject(), Common.DipToCurrent(100), Common.DipToCurrent(26),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(139),
                Common.DipToCurrent(35));
        ImageViewWrapper _icons = new ImageViewWrapper();
        _icons.Initialize(mostCurrent.activityBA, "");
        _icons.setGravity(Gravity.FILL);
        _icons.setColor(Colors.White);
        _icons.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL));
        _pnl.AddView(_icons.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(10), Common.DipToCurrent(40),
                Common.DipToCurrent(40));
        ImageViewWrapper _del = new ImageViewWrapper();
        _del.Initialize(mostCurrent.activityBA, "DELETE");
        _del.setGravity(Gravity.FILL);
        _del.setColor(Colors.White);
        _del.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL));
        _pnl.AddView(_del.getObject(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(40), Common.DipToCurrent(10),
                Common.DipToCurrent(40), Common.DipToCurrent(40));
        Reflection _r = new Reflection();
        _r.Target = _txtlabel.getObject();
        _r.RunMethod2("setMaxLines", BA.NumberToString(2), "java.lang.int");
        _r.RunMethod2("setHorizontallyScrolling", BA.ObjectToString(false), "java.lang.boolean");
        _r.RunMethod2("setEllipsize", "START", "android.text.TextUtils$TruncateAt");
        Reflection _r2 = new Reflection();
        _r2.Target = _txtlabel2.getObject();
        _r2.RunMethod2("setMaxLines", BA.NumberToString(2), "java.lang.int");
        _r2.RunMethod2("setHorizontallyScrolling", BA.ObjectToString(false), "java.lang.boolean");
        _r2.RunMethod2("setEllipsize", "START", "android.text.TextUtils$TruncateAt");
        return "";
    }

    /**
     * Builds a user row with the thumbnail at 2 dip, the name at 70 dip with width minus 170 dip,
     * and the delete icon at the right edge. Add order gives indexes 0 to 2.
     */
    public static String _item_layoutcreator_user(String _tag, PanelWrapper _pnl) throws Exception {
        ImageViewWrapper _ico = new ImageViewWrapper();
        _ico.Initialize(mostCurrent.activityBA, "");
        _ico.setGravity(Gravity.FILL);
        _ico.setColor(Colors.White);
        _pnl.AddView(_ico.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(1), Common.DipToCurrent(58),
                Common.DipToCurrent(58));
        GradientDrawable _g = new GradientDrawable();
        _g.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
                "TOP_BOTTOM"), new int[]{Colors.White, Colors.LightGray});
        _pnl.setBackground(_g.getObject());
        LabelWrapper _txtlabel = new LabelWrapper();
        _txtlabel.Initialize(mostCurrent.activityBA, "");
        _txtlabel.setTextColor(Colors.Black);
        _txtlabel.setTextSize(14.0F);
        _txtlabel.setTypeface(mostCurrent._myfont_bold.getObject());
        _txtlabel.setGravity(Gravity.FILL);
        _pnl.AddView(_txtlabel.getObject(), Common.DipToCurrent(70), Common.DipToCurrent(10),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(170),
                Common.DipToCurrent(35));
        ImageViewWrapper _del = new ImageViewWrapper();
        _del.Initialize(mostCurrent.activityBA, "DELETE_USER");
        _del.setGravity(Gravity.FILL);
        _del.setColor(Colors.White);
        _del.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL));
        _pnl.AddView(_del.getObject(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(40), Common.DipToCurrent(10),
                Common.DipToCurrent(40), Common.DipToCurrent(40));
        Reflection _r = new Reflection();
        _r.Target = _txtlabel.getObject();
        _r.RunMethod2("setMaxLines", BA.NumberToString(2), "java.lang.int");
        _r.RunMethod2("setHorizontallyScrolling", BA.ObjectToString(false), "java.lang.boolean");
        _r.RunMethod2("setEllipsize", "START", "android.text.TextUtils$TruncateAt");
        return "";
    }

    /**
     * Receives finished httpjob2 jobs targeted at this class by name. A successful downloadJob
     * passes its stream to _baca_html, and a failed one hides the dialog and clears the busy flag.
     * D_User parses the app id, image and page URL meta tags, inserts a user row and rebuilds the
     * user list. Any failure, including a missing tag, shows a toast.
     */
    public static String _jobdone(httpjob2 _job) throws Exception {
        if (_job.JobName.equals("downloadJob")) {
            if (_job.Success) {
                _baca_html(_job.GetInputStream());
            } else {
                Common.ProgressDialogHide();
                Common.ToastMessageShow("Failed to fetch data", false);
                _lagi_download = false;
            }
        } else if (_job.JobName.equals("D_User")) {
            try {
                if (!_job.Success) {
                    Common.ProgressDialogHide();
                    Common.ToastMessageShow("Failed to add user", false);
                } else {
                    Common.ProgressDialogHide();
                    String _page = _job.GetString();
                    String _app_id_meta = BA.ObjectToString(jSoup.getElementsByAttributeValue(_page, "property", "fb:app_id")
                            .Get(0));
                    String _gambar_meta = BA.ObjectToString(jSoup.getElementsByAttributeValue(_page, "property", "og:image")
                            .Get(0));
                    String _url_meta = BA.ObjectToString(jSoup.getElementsByAttributeValue(_page, "property", "og:url").Get(0));
                    String _app_id = _app_id_meta.replace("<meta property=\"fb:app_id\" content=\"", "").replace("\">", "");
                    String _gambar_url = _gambar_meta.replace("<meta property=\"og:image\" content=\"", "").replace("\">", "");
                    // The user name is whatever remains of the og:url content after the fixed site
                    // prefix and tag text are removed.
                    String _nama_user = _url_meta.replace("<meta property=\"og:url\" content=\"http://www.smule.com/", "")
                            .replace("\">", "");
                    mostCurrent._udv2.ClearContent(mostCurrent.activityBA);
                    _dbsql_user.ExecNonQuery2("INSERT INTO " + _nama_tabel_user + " VALUES(Null,?,?,?)",
                            Common.ArrayToList(new Object[]{_gambar_url, _nama_user, _app_id}));
                    mostCurrent._dbcursor_user.Close();
                    mostCurrent._dbcursor_user.setObject(_dbsql_user.ExecQuery("SELECT list_ID, * FROM "
                            + _nama_tabel_user + " ORDER BY list_ID"));
                    int _last = mostCurrent._dbcursor_user.getRowCount() - 1;
                    for (int _i = 0; _i <= _last; _i++) {
                        mostCurrent._dbcursor_user.setPosition(_i);
                        mostCurrent._udv2.AddItem("USER", mostCurrent._dbcursor_user.GetLong("list_ID"));
                    }
                    mostCurrent._udv2.RefreshContent();
                    Common.ToastMessageShow("User Added", false);
                }
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.ProgressDialogHide();
                Common.ToastMessageShow("Failed to add user", false);
            }
        }
        return "";
    }

    /**
     * Opens this package's store page through a market URI; if no app can handle it, the failure
     * is only logged.
     */
    public static String _love_click() throws Exception {
        try {
            String _url = "market://details?id=" + B4AApplication.getPackageName();
            IntentWrapper _i = new IntentWrapper();
            _i.Initialize("android.intent.action.VIEW", _url);
            Common.StartActivity(mostCurrent.activityBA, _i.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Log("Failed");
        }
        return "";
    }

    public static String _panel2_click() throws Exception {
        return "";
    }

    public static String _panel2_longclick() throws Exception {
        return "";
    }

    /**
     * Creates the process-wide SQL objects and clears the shared state; the download table name
     * comes from BA.__b.
     */
    public static String _process_globals() throws Exception {
        _dbsql_download = new SQL();
        _dbsql_user = new SQL();
        _selecteduser = "";
        _nama_tabel_download = BA.__b(new byte[]{}, 813942);
        _lagi_download = false;
        _url_asli = "";
        return "";
    }

    /**
     * Shows the interstitial only if it has finished loading, and does nothing otherwise.
     */
    public static String _tampil_iklan() throws Exception {
        if (mostCurrent._interstitialad.getReady()) {
            mostCurrent._interstitialad.Show();
        }
        return "";
    }

    public static String _tombol_download_click() throws Exception {
        httpjob2 _job = new httpjob2();
        _job._initialize(processBA, "downloadJob", getObject());
        mostCurrent._xmlbitmapdrawable.setObject((android.graphics.drawable.BitmapDrawable) mostCurrent._xml.GetDrawable("ic_archive_black_24dp"));
        BetterDialogs.InputParams _inp = new BetterDialogs.InputParams();
        _inp.Initialize();
        _inp.setQuestion("<B>Example:</B><br>http://www.smule.com/recording/eric-clapton-wonderful-tonight-eric-clapton/554456448_718659901<br>");
        _inp.setQuestionTextSize(16);
        _inp.setSpaceBetween(Common.DipToCurrent(4));
        _inp.setInputTextSize(16);
        _inp.setMultiline(true);
        _inp.setInputType(InputType.TYPE_CLASS_TEXT);
        _inp.Gravity = Gravity.CENTER;
        _inp.setValidationCallback("Input_Validation");
        _inp.setWithSuggestions(false);
        int _input = BetterDialogs.InputBox("<B>Insert smule link here</B>", _inp, "Download", "Cancel", "",
                mostCurrent._xmlbitmapdrawable.getBitmap(), mostCurrent.activityBA);
        if (_input == DialogResponse.POSITIVE && !_inp.getAnswer().equals("") && _inp.getAnswer() != null) {
            if (_inp.getAnswer().contains("smule.com")) {
                if (_inp.getAnswer().contains("http://") || _inp.getAnswer().contains("https://")) {
                    _job._download(_inp.getAnswer());
                } else {
                    _job._download("http://" + _inp.getAnswer());
                }
                Common.ProgressDialogShow2(mostCurrent.activityBA, "Retrieving Data...", false);
                _lagi_download = true;
            } else {
                Common.ProgressDialogHide();
                _lagi_download = false;
            }
        }
        return "";
    }

    /**
     * Asks for a user name and requests the site's user page as a D_User job. A positive,
     * non-empty answer is appended to the base URL, and anything else only hides the dialog.
     */
    public static String _tombol_user_click() throws Exception {
        httpjob2 _job = new httpjob2();
        _job._initialize(processBA, "D_User", getObject());
        mostCurrent._xmlbitmapdrawable.setObject((android.graphics.drawable.BitmapDrawable) mostCurrent._xml.GetDrawable("ic_account_box_black_24dp"));
        BetterDialogs.InputParams _inp = new BetterDialogs.InputParams();
        _inp.Initialize();
        _inp.setQuestion("");
        _inp.setQuestionTextSize(16);
        _inp.setSpaceBetween(Common.DipToCurrent(4));
        _inp.setInputTextSize(16);
        _inp.setMultiline(true);
        _inp.setInputType(InputType.TYPE_CLASS_TEXT);
        _inp.Gravity = Gravity.CENTER;
        _inp.setValidationCallback("Input_Validation");
        _inp.setWithSuggestions(false);
        int _input = BetterDialogs.InputBox("<B>Insert smule user here</B>", _inp, "", "Cancel", "",
                mostCurrent._xmlbitmapdrawable.getBitmap(), mostCurrent.activityBA);
        if (_input == DialogResponse.POSITIVE) {
            if (!_inp.getAnswer().equals("") && _inp.getAnswer() != null) {
                _job._download("http://www.smule.com/" + _inp.getAnswer());
                Common.ProgressDialogShow2(mostCurrent.activityBA, "Retrieving Data...", false);
            } else {
                Common.ProgressDialogHide();
            }
        }
        return "";
    }

    /**
     * Opens an action menu for the download at the clicked position. Play builds the saved file
     * URI with the same storage split as _dd_complete. It sends a VIEW intent to the system
     * resolver as video or audio, chosen by the list_TYPE prefix. Share Url sends list_URL as
     * text, and Share File sends the file URI as a stream. Both shares use the title and singer as
     * subject.
     */
    public static String _ulv_itemclick(long _itemid, int _pos, PanelWrapper _pnl) throws Exception {
        mostCurrent._dbcursor_download.setPosition(_pos);
        List _pilihan_list = new List();
        _pilihan_list.Initialize();
        _pilihan_list.Add("Play");
        _pilihan_list.Add("Share Url");
        _pilihan_list.Add("Share File");
        int _selected = InputMenuWrapper.Show(_pilihan_list, mostCurrent._dbcursor_download.GetString("list_TITLE"),
                mostCurrent.activityBA);
        if (_selected != DialogResponse.CANCEL) {
            String _pilihan = BA.ObjectToString(_pilihan_list.Get(_selected));
            if (_pilihan.equals("Play")) {
                String _namafile = mostCurrent._dbcursor_download.GetString("list_FILE");
                if (mostCurrent._dbcursor_download.GetString("list_TYPE").startsWith("video")) {
                    IntentWrapper _i = new IntentWrapper();
                    if (Phone.getSdkVersion() == Build.VERSION_CODES.KITKAT) {
                        _i.Initialize("android.intent.action.VIEW",
                                File.Combine("file://" + File.getDirDefaultExternal() + "/SingDownloaderSave/", _namafile));
                    } else {
                        _i.Initialize("android.intent.action.VIEW",
                                File.Combine("file://" + File.getDirRootExternal() + "/SingDownloaderSave/"
                                + mostCurrent._dbcursor_download.GetString("list_USER") + "/", _namafile));
                    }
                    _i.SetComponent("android/com.android.internal.app.ResolverActivity");
                    _i.SetType("video/*");
                    Common.StartActivity(mostCurrent.activityBA, _i.getObject());
                } else {
                    IntentWrapper _objintent = new IntentWrapper();
                    if (Phone.getSdkVersion() == Build.VERSION_CODES.KITKAT) {
                        _objintent.Initialize("android.intent.action.VIEW",
                                File.Combine("file://" + File.getDirDefaultExternal() + "/SingDownloaderSave/",
                                mostCurrent._dbcursor_download.GetString("list_FILE")));
                    } else {
                        _objintent.Initialize("android.intent.action.VIEW",
                                File.Combine("file://" + File.getDirRootExternal() + "/SingDownloaderSave/"
                                + mostCurrent._dbcursor_download.GetString("list_USER") + "/",
                                mostCurrent._dbcursor_download.GetString("list_FILE")));
                    }
                    _objintent.SetComponent("android/com.android.internal.app.ResolverActivity");
                    _objintent.SetType("audio/*");
                    Common.StartActivity(mostCurrent.activityBA, _objintent.getObject());
                }
            } else if (_pilihan.equals("Share Url")) {
                IntentWrapper _share_url = new IntentWrapper();
                _share_url.Initialize("android.intent.action.SEND", "");
                _share_url.SetType("text/plain");
                _share_url.PutExtra("android.intent.extra.TEXT", mostCurrent._dbcursor_download.GetString("list_URL"));
                _share_url.PutExtra("android.intent.extra.SUBJECT",
                        mostCurrent._dbcursor_download.GetString("list_TITLE") + ""
                        + mostCurrent._dbcursor_download.GetString("list_USER"));
                Common.StartActivity(mostCurrent.activityBA, _share_url.getObject());
            } else if (_pilihan.equals("Share File")) {
                IntentWrapper _intent1 = new IntentWrapper();
                _intent1.Initialize("android.intent.action.SEND", "");
                _intent1.SetType("*/*");
                ContentResolverWrapper.UriWrapper _uri = new ContentResolverWrapper.UriWrapper();
                if (Phone.getSdkVersion() == Build.VERSION_CODES.KITKAT) {
                    _uri.Parse("file://" + File.Combine(File.getDirDefaultExternal() + "/SingDownloaderSave/",
                            mostCurrent._dbcursor_download.GetString("list_FILE")));
                } else {
                    _uri.Parse("file://" + File.Combine(File.getDirRootExternal() + "/SingDownloaderSave/"
                            + mostCurrent._dbcursor_download.GetString("list_USER") + "/",
                            mostCurrent._dbcursor_download.GetString("list_FILE")));
                }
                _intent1.PutExtra("android.intent.extra.STREAM", _uri.getObject());
                _intent1.PutExtra("android.intent.extra.SUBJECT",
                        mostCurrent._dbcursor_download.GetString("list_TITLE") + ""
                        + mostCurrent._dbcursor_download.GetString("list_USER"));
                Common.StartActivity(mostCurrent.activityBA, _intent1.getObject());
            }
        }
        return "";
    }

    /**
     * Stores the tapped user's name for user_performances, opens that screen, then shows the
     * interstitial if one is ready.
     */
    public static String _ulv1_itemclick(long _itemid, int _position, PanelWrapper _pnl) throws Exception {
        mostCurrent._dbcursor_user.setPosition(_position);
        _selecteduser = mostCurrent._dbcursor_user.GetString("list_USER");
        Common.StartActivity(mostCurrent.activityBA, user_performances.getObject());
        _tampil_iklan();
        return "";
    }

    /**
     * On the download tab both buttons are hidden. If user_performances set its flag, the download
     * list is re-queried and refilled, and the flag is cleared so it reloads once. The user tab
     * shows only the add-user button. In this class the download button becomes visible again only
     * in _dd_complete.
     */
    public static String _vp_pagechanged(int _position) throws Exception {
        if (_position == 1) {
            mostCurrent._tombol_download.setVisible(false);
            mostCurrent._tombol_user.setVisible(false);
            // Reload the download list when another screen has added downloads
            if (user_performances._dari_sebelah) {
                mostCurrent._dbcursor_download.Close();
                mostCurrent._dbcursor_download.setObject(_dbsql_download.ExecQuery("SELECT list_ID, * FROM "
                        + _nama_tabel_download + " ORDER BY list_ID"));
                mostCurrent._udv.ClearContent(mostCurrent.activityBA);
                int _last = mostCurrent._dbcursor_download.getRowCount() - 1;
                for (int _i = 0; _i <= _last; _i++) {
                    mostCurrent._dbcursor_download.setPosition(_i);
                    mostCurrent._udv.AddItem("DOWNLOADED", mostCurrent._dbcursor_download.GetLong("list_ID"));
                }
                mostCurrent._udv.RefreshContent();
                user_performances._dari_sebelah = false;
                return "";
            }
        } else if (_position == 0) {
            mostCurrent._tombol_download.setVisible(false);
            mostCurrent._tombol_user.setVisible(true);
        }
        return "";
    }

    /**
     * Every page creation resets the buttons to show add-user and hide download, whichever page
     * was made.
     */
    public static String _vp_pagecreated(int _position, Object _page) throws Exception {
        mostCurrent._tombol_user.setVisible(true);
        mostCurrent._tombol_download.setVisible(false);
        return "";
    }

    public static String _vp_pagedestroyed(int _position, Object _page) throws Exception {
        return "";
    }

    public static String _vp_pagescrollstatechanged(int _state) throws Exception {
        return "";
    }
}
