/*
 * Shows one user's recordings. On create, the activity builds a list view and fetches the user's
 * page. _jobdone parses the recording links and titles into static lists, which the filler reads
 * by position. A tap fetches that recording's page, copies its metadata into main's statics,
 * starts the stream download for main and finishes the activity. Both fetches share _fetch and are
 * told apart by JobName.
 */
package com.brarerex.singdownloader;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.net.URL;

import uk.co.gingerscrack.jSoup.jSoup;

/** Lists the recordings that main._selecteduser's page links to; a tap hands one to downloadservice for main. */
public class user_performances extends AppCompatActivity implements B4AActivity {
    /**
     * Set in onCreate and onResume, cleared in onPause; every static sub reaches the views through
     * it.
     */
    public static user_performances mostCurrent;
    /**
     * Created on the first onCreate in the process and reused afterwards, so the event subs are
     * looked up only once.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;

    public static Class<?> getObject() {
        return user_performances.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.brarerex.singdownloader",
                    "com.brarerex.singdownloader.user_performances");
            processBA.loadHtSubs(this.getClass());
        }
        mostCurrent = this;
        BALayout layout = new BALayout(this);
        setContentView(layout);
        activityBA = new BA(this, layout, processBA, "com.brarerex.singdownloader",
                "com.brarerex.singdownloader.user_performances");
        _activity = new ActivityWrapper(activityBA, "activity");
        // Raised only after the layout and _activity exist, because _activity_create adds its list
        // view to them.
        processBA.raiseEvent2(null, true, "activity_create", false, true);
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        mostCurrent = null;
    }

    /**
     * Set true once a recording download has been started from this screen; _process_globals
     * resets it.
     */
    public static boolean _dari_sebelah = false;
    /**
     * Both lists come from the same selector, so position i in _links and _titles refers to the
     * same anchor.
     */
    public static List _links = null;
    public static List _titles = null;
    public UltimateListViewWrapper _ulv = null;

    public static String _process_globals() throws Exception {
        _dari_sebelah = false;
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._ulv = new UltimateListViewWrapper();
        mostCurrent._ulv.Initialize(mostCurrent.activityBA, (byte) 1, 10, "ulv", "");
        // Each row is 50 dip high; the list view calls the named creator and filler subs back to
        // build and fill rows.
        mostCurrent._ulv.AddLayout("RECORDING", "Item_LayoutCreator", "Item_Filler", Common.DipToCurrent(50), true);
        mostCurrent._activity.AddView(mostCurrent._ulv.getObject(), 0, 0, -1, -1);
        // The user name is appended directly to the site root, so main._selecteduser must be set
        // before this activity starts.
        _fetch("Performances", "http://www.smule.com/" + main._selecteduser);
        return "";
    }

    /**
     * _name becomes JobName, which _jobdone uses to decide how to parse the page. The progress
     * dialog is not cancelable and stays up until _jobdone hides it.
     */
    private static void _fetch(String _name, String _url) throws Exception {
        httpjob2 _job = new httpjob2();
        _job._initialize(processBA, _name, getObject());
        _job._download(_url);
        Common.ProgressDialogShow2(mostCurrent.activityBA, "Retrieving Data...", false);
    }

    public static String _item_layoutcreator(String _tag, PanelWrapper _pnl) throws Exception {
        LabelWrapper _txtlabel = new LabelWrapper();
        _txtlabel.Initialize(mostCurrent.activityBA, "");
        _txtlabel.setTextColor(Colors.Black);
        _txtlabel.setTextSize(14.0F);
        _pnl.AddView(_txtlabel.getObject(), Common.DipToCurrent(10), 0, -1, Common.DipToCurrent(50));
        return "";
    }

    public static String _item_filler(long _itemid, String _tag, PanelWrapper _pnl, int _position) throws Exception {
        LabelWrapper _txtlabel = new LabelWrapper();
        // Reuses the label that _item_layoutcreator made as the panel's first child instead of
        // building a new one.
        _txtlabel.setObject((TextView) _pnl.GetView(0).getObject());
        _txtlabel.setText(BA.ObjectToString(_titles.Get(_position)));
        return "";
    }

    public static String _ulv_itemclick(long _itemid, int _position, PanelWrapper _pnl) throws Exception {
        main._judul_lagu = BA.ObjectToString(_titles.Get(_position));
        // Resolving against the site root turns a relative href such as /recording/song-one/1 into
        // an absolute URL on that host; an absolute href is kept as it is.
        main._url_asli = new URL(new URL("http://www.smule.com/"), BA.ObjectToString(_links.Get(_position))).toString();
        _fetch("Recording", main._url_asli);
        return "";
    }

    private static String _meta(String _page, String _selector) {
        // Takes the content attribute of the first matching meta tag; when the page lacks the tag,
        // Get(0) fails and _jobdone's catch shows the failure toast.
        return BA.ObjectToString(jSoup.selectorElementAttr(_page, "meta[" + _selector + "]", "content").Get(0));
    }

    public static String _jobdone(httpjob2 _job) throws Exception {
        // Hidden first, so the dialog closes on failure as well as on success.
        Common.ProgressDialogHide();
        try {
            // A failed job goes through the same catch as a parse error, so the user sees one
            // toast either way.
            if (!_job.Success)
                throw new Exception(_job._errormessage);
            String _page = _job.GetString();
            _job.Release();
            if (_job.JobName.equals("Performances")) {
                _links = jSoup.selectorElementAttr(_page, "a[href^=/recording/]", "href");
                _titles = jSoup.selectorElementText(_page, "a[href^=/recording/]");
                // Each item's id is its index, so the filler and the click handler read the static
                // lists by position.
                mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
                for (int _i = 0; _i < _links.getSize(); _i++)
                    mostCurrent._ulv.AddItem("RECORDING", _i);
            } else if (_job.JobName.equals("Recording")) {
                main._imageurl = _meta(_page, "property=og:image");
                main._streamurl = _meta(_page, "name=twitter:player:stream");
                main._jenis_url = _meta(_page, "name=twitter:player:stream:content_type");
                main._nama_singer = BA.ObjectToString(jSoup.selectorElementText(_page, "span.profile-name-text").Get(0));
                // The file name is the last path segment, with the query already dropped by
                // getPath: .../media/song.m4a?t=1 gives song.m4a.
                String _path = new URL(main._streamurl).getPath();
                main._nama_file = _path.substring(_path.lastIndexOf('/') + 1);
                // Progress and completion go to main as dd_progress and dd_complete, so they still
                // arrive after this activity finishes.
                downloadservice._startdownload(main._streamurl, main.getObject(), "dd");
                _dari_sebelah = true;
                mostCurrent._activity.Finish();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow("Failed to fetch data", false);
        }
        return "";
    }
}
