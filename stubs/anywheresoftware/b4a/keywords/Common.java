// Stand-in for B4A's Common keywords: sizes, toasts, dialogs, activities and the other keywords main calls.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.nio.charset.Charset;

public class Common {
    public static float Density = 1;
    public static final Object Null = null;
    private static ProgressDialog progressDialog;

    public static int DipToCurrent(int dip) {
        return Math.round(dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return Math.round(ba.vg.getWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return Math.round(ba.vg.getHeight() * percent / 100);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        return new LayoutValues(ba.context.getResources().getDisplayMetrics());
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static double Ceil(double value) {
        return Math.ceil(value);
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        return f.format(number);
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.Initialize();
        for (Object o : array)
            list.Add(o);
        return list;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(charset.equals("utf8") ? "UTF-8" : charset));
    }

    public static Object Sender(BA ba) {
        return ba.sharedProcessBA.sender;
    }

    public static void Log(String text) {
        Log.i("B4A", text);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(ba.context, "", text, true, cancelable);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** A modal dialog; a button whose text is empty is not shown. Returns the DialogResponse of the answer. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) {
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message);
        return showDialog(b, positive, cancel, negative, icon, ba);
    }

    /** Shows a dialog built by a caller with the given buttons and waits for its answer. */
    public static int showDialog(AlertDialog.Builder b, String positive, String cancel, String negative, Bitmap icon,
            BA ba) {
        int[] answer = {DialogResponse.CANCEL};
        android.content.DialogInterface.OnClickListener click = (d, which) -> answer[0] = which;
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        if (icon != null)
            b.setIcon(new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), icon));
        Msgbox.showAndWait(b.create());
        return answer[0];
    }

    public static void StartActivity(BA ba, Object activity) {
        Intent i = activity instanceof Intent ? (Intent) activity : new Intent(ba.context, (Class<?>) activity);
        ba.context.startActivity(i);
    }

    public static void ExitApplication() {
        System.exit(0);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            b.setObject(BitmapFactory.decodeStream(in));
        }
        return b;
    }

    /** Raises the sub of another module (its class's processBA) on the main thread, later. */
    public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
        callSubDelayed(component, sub, argument);
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object argument1, Object argument2) {
        callSubDelayed(component, sub, argument1, argument2);
    }

    /**
     * B4A's CallSubDelayed first starts the target activity or service, or brings it to the front.
     * This stub only posts raiseEvent on the target's static processBA, which must already exist.
     */
    private static void callSubDelayed(Object component, String sub, Object... args) {
        BA.handler.post(() -> {
            try {
                ((BA) ((Class<?>) component).getField("processBA").get(null)).raiseEvent(component, sub, args);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
