/*
 * Runs HTTP GET jobs on background threads. Each submit numbers the job. A new thread then streams
 * the response into a temp file named after that number and queues the completion sub on the
 * target module. Progress and completion go through CallSubDelayed, so the target handles them on
 * the main thread, not on the worker.
 */
package com.brarerex.singdownloader;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Runs each job's GET off the main thread, keeps the body in a file under DirInternal and raises JobDone(job). */
public class httputils2service {
    public static String _tempfolder = "";
    /**
     * Source of each job's _taskid; it only grows during the process, so jobs in flight together
     * get distinct temp files.
     */
    public static int _taskcounter = 0;

    public static String _process_globals() throws Exception {
        _tempfolder = "";
        _taskcounter = 0;
        return "";
    }

    public static String _submitjob(httpjob2 _job) throws Exception {
        return _submitjob2(_job, "", "JobDone");
    }

    /** Fetches off the main thread, raising <progressevent>(current, total) while bytes arrive, then <donesub>(job). */
    public static synchronized String _submitjob2(httpjob2 _job, String _progressevent, String _donesub) throws Exception {
        // The method is synchronized, so the increment and the id assignment run as one step and
        // two jobs submitted together never share a file name.
        _tempfolder = File.getDirInternal();
        _taskcounter = _taskcounter + 1;
        _job._taskid = _taskcounter;
        new Thread(() -> {
            _fetch(_job, _progressevent);
            // Queued even when _fetch failed; the target has to check Success and _errormessage.
            Common.CallSubDelayed2(_job.ba, _job._target, _donesub, _job);
        }).start();
        return "";
    }

    private static void _fetch(httpjob2 _job, String _progressevent) {
        try {
            HttpURLConnection _con = (HttpURLConnection) new URL(_job._link).openConnection();
            // Redirects and errors (3xx and above) stop here with no temp file written; the job
            // fails with the HTTP reason phrase as its message.
            if (_con.getResponseCode() >= 300) {
                _job._errormessage = _con.getResponseMessage();
                _job.Success = false;
                return;
            }
            // -1 when the server sends no length, and that -1 is passed on as the total in
            // progress events.
            long _total = _con.getContentLengthLong();
            long _current = 0;
            byte[] _buffer = new byte[8192];
            try (InputStream _in = _con.getInputStream();
                 OutputStream _out = File.OpenOutput(_tempfolder, _job._filename(), false).getObject()) {
                for (int _n; (_n = _in.read(_buffer)) > 0; ) {
                    _out.write(_buffer, 0, _n);
                    _current += _n;
                    // An empty progress name, as _submitjob passes, turns off per-chunk events;
                    // otherwise one event is queued per read of up to 8192 bytes.
                    if (_progressevent.length() > 0)
                        Common.CallSubDelayed3(_job.ba, _job._target, _progressevent, _current, _total);
                }
            }
            _job.Success = true;
        } catch (Exception e) {
            // Any failure, a malformed URL included, is recorded on the job instead of thrown,
            // since nothing on this thread would catch it.
            _job._errormessage = String.valueOf(e);
            _job.Success = false;
        }
    }
}
