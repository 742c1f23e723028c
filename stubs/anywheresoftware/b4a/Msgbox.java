// Stand-in for B4A's Msgbox: shows a modal dialog and runs the main thread's messages until it is answered.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
    public static boolean isDismissing;
    private static Dialog current;

    /** Shows the dialog and returns once it is gone; its listeners have set the answer by then. */
    public static void showAndWait(Dialog dialog) {
        current = dialog;
        dialog.show();
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            MessageQueue queue = Looper.myQueue();
            while (dialog.isShowing()) {
                Message m = (Message) next.invoke(queue);
                if (m == null)
                    break;
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            current = null;
        }
    }

    public static void dismiss(boolean onlyIfNotDismissing) {
        if (current != null && (!onlyIfNotDismissing || !isDismissing)) {
            isDismissing = true;
            current.dismiss();
        }
    }
}
