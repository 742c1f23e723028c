/*
 * Holds one HTTP request's state. Callers initialize it with a name and target, then _download
 * hands it to httputils2service. That service sets _taskid, Success and _errormessage and stores
 * the body in a temp file. GetInputStream and GetString read that file, and Release deletes it.
 */
package com.brarerex.singdownloader;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/** An HTTP job: httputils2service fetches _link and raises JobDone(job) on the target module. */
public class httpjob2 {
    public String JobName = "";
    public boolean Success = false;
    public String _errormessage = "";
    public String _link = "";
    public Object _target = null;
    /**
     * Assigned by httputils2service on submit; it names the body's temp file, and it stays 0 until
     * then.
     */
    public int _taskid = 0;
    public BA ba;

    public String _initialize(BA _ba, String _name, Object _targetmodule) throws Exception {
        ba = _ba;
        JobName = _name;
        _target = _targetmodule;
        return "";
    }

    public String _download(String _url) throws Exception {
        _link = _url;
        httputils2service._submitjob(this);
        return "";
    }

    public String _filename() {
        return "job_" + _taskid;
    }

    public File.InputStreamWrapper GetInputStream() throws Exception {
        return File.OpenInput(httputils2service._tempfolder, _filename());
    }

    public String GetString() throws Exception {
        File.TextReaderWrapper _reader = new File.TextReaderWrapper();
        _reader.Initialize(GetInputStream().getObject());
        return _reader.ReadAll();
    }

    /**
     * Call it only after the body has been read, because the file it deletes is what GetString and
     * GetInputStream open.
     */
    public void Release() throws Exception {
        File.Delete(httputils2service._tempfolder, _filename());
    }
}
