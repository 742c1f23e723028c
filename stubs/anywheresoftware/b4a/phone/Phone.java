// Stand-in for B4A's Phone library.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static void SendBroadcastIntent(Intent intent) {
        BA.applicationContext.sendBroadcast(intent);
    }
}
