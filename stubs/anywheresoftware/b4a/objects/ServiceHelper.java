// Stand-in for B4A's ServiceHelper: the starter service has nothing to wait for here.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /** True: the activity posts its own wait for the layout. */
        public static boolean startFromActivity(BA ba, Runnable waitForLayout, boolean always) {
            return true;
        }
    }
}
