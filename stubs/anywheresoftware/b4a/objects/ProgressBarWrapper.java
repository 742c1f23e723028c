// Stand-in for B4A's ProgressBar: a horizontal android ProgressBar.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ProgressBar;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
    @Override
    protected ProgressBar newView(Context context) {
        return new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public void setProgress(int progress) {
        getObject().setProgress(progress);
    }
}
