/*
 * Starts a progress-reporting fetch by submitting an httpjob2. The fetch's progress and result go
 * to the target module's <event>_progress and <event>_complete subs.
 */
package com.brarerex.singdownloader;

/** Downloads a URL for a target module: raises <event>_progress(current, total), then <event>_complete(job). */
public class downloadservice {
    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _startdownload(String _url, Object _target, String _eventname) throws Exception {
        httpjob2 _job = new httpjob2();
        _job._initialize(null, _eventname, _target);
        _job._link = _url;
        httputils2service._submitjob2(_job, _eventname + "_progress", _eventname + "_complete");
        return "";
    }
}
