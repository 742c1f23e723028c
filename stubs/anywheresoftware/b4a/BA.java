// Stand-in for the B4A runtime's BA: event dispatch to a module's _subs, the sender, the main-thread handler.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Locale cul = Locale.US;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Context applicationContext;
    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final String className;
    public final SharedProcessBA sharedProcessBA;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public final HashMap<String, Method> htSubs = new HashMap<String, Method>();
        public Object sender;
        public Throwable lastException;
    }

    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.className = className;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        if (processBA == null)
            applicationContext = context.getApplicationContext();
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_"))
                sharedProcessBA.htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return sharedProcessBA.htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Calls the module's sub for the event; an exception ends that sub only and is logged. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        Method m = sharedProcessBA.htSubs.get(event.toLowerCase(cul));
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        sharedProcessBA.sender = sender;
        try {
            return m.invoke(null, params);
        } catch (InvocationTargetException e) {
            setLastException(e.getCause());
            String line = "";
            for (StackTraceElement s : e.getCause().getStackTrace()) {
                if (s.getMethodName().equals(m.getName()))
                    line = " at line " + s.getLineNumber();
            }
            LogInfo("Error occurred in sub " + m.getName() + line + " (" + className + "): " + e.getCause());
            return null;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
            boolean throwErrorIfMissingSub, Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissingSub, params));
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    /** Events are raised whether or not the activity is paused. */
    public void setActivityPaused(boolean paused) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no wrapper of this app starts an activity for a result
    }

    public void setLastException(Throwable e) {
        sharedProcessBA.lastException = e;
    }

    public static void LogInfo(String text) {
        Log.i("B4A", text);
    }

    public static String NumberToString(double value) {
        return value == Math.floor(value) && !Double.isInfinite(value) ? NumberToString((long) value) : String.valueOf(value);
    }

    public static String NumberToString(long value) {
        return String.valueOf(value);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /** The runtime's string de-obfuscation is not rebuilt: the bytes come back as text, undecoded. */
    public static String __b(byte[] bytes, int key) {
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }
}
