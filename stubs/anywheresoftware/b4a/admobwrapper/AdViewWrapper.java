// Stand-in for the AdMob library: no ad service. The banner is a plain grey view with the word "Ad";
// an interstitial is never ready.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<TextView> {
    public static final Object SIZE_SMART_BANNER = "SMART_BANNER";

    public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
        TextView v = new TextView(ba.context);
        v.setText("Ad");
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(Color.GRAY);
        v.setTextColor(Color.WHITE);
        setObject(v);
    }

    /**
     * Empty: unlike the library's LoadAd, this sends no request and never raises an ad event.
     */
    public void LoadAd() {
    }

    public static class InterstitialAdWrapper {
        public void Initialize(BA ba, String eventName, String adUnitId) {
        }

        public void LoadAd() {
        }

        public boolean getReady() {
            return false;
        }

        public void Show() {
        }
    }
}
