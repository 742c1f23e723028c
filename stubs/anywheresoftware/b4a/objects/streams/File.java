// Stand-in for B4A's File: the app's folders (assets through the AssetManager), streams and readers.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirDefaultExternal() {
        return BA.applicationContext.getExternalFilesDir(null).toString();
    }

    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().toString();
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    public static boolean Exists(String dir, String fileName) {
        // This stub looks for an asset as a file in a plain folder named by getDirAssets, so it
        // reports an asset as missing, unlike B4A, whose Exists looks inside the app's assets.
        return new java.io.File(dir, fileName).exists();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper in = new InputStreamWrapper();
        in.setObject(dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName)));
        return in;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return out;
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        Copy2(OpenInput(dirSource, fileSource).getObject(), OpenOutput(dirTarget, fileTarget, false).getObject());
    }

    /** Copies the stream and closes both. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try (InputStream i = in; OutputStream o = out) {
            i.transferTo(o);
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public int BytesAvailable() throws IOException {
            return getObject().available();
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
        public void Initialize(InputStream in) {
            setObject(new BufferedReader(new InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)));
        }

        /** Reads the rest of the text and closes the reader. */
        public String ReadAll() throws IOException {
            StringBuilder sb = new StringBuilder();
            try (BufferedReader r = getObject()) {
                for (String line; (line = r.readLine()) != null; )
                    sb.append(line).append('\n');
            }
            return sb.toString();
        }
    }
}
