/*
 * Enlarges a video view's measured size beyond what its parent offers, choosing the enlargement
 * from the shared device count in DeviceDetailFragment and the screen size read once at
 * construction.
 */
package testing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.ixreto.android.addit.DeviceDetailFragment;
import com.ixreto.android.addit.ObservableVideoView;

public class CustomLinearLayout extends ObservableVideoView {

    private Context myContext;
    /**
     * Pixel size of the display, read once in the constructor; onMeasure adds these values to the
     * parent's offer.
     */
    int screenHeight;
    int screenWidth;

    public CustomLinearLayout(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        myContext = context;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the measured size depends on how many devices share the video. The sums below are of
        // sizes: each spec's mode is taken off here and put back on the result.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
        heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
        // Default of twice the offered width and the same height, which stays in force for any
        // count other than 1, 2, 3 or 5, such as 0 or 4.
        int ww = widthMeasureSpec * 2;
        int hh = heightMeasureSpec;
        // Only the group owner refreshes the count from its address list; other devices keep
        // whatever value was last set.
        if (DeviceDetailFragment.info.isGroupOwner) {
            DeviceDetailFragment.numberofdevices = DeviceDetailFragment.inetadresarr.size();
        }
        if (DeviceDetailFragment.numberofdevices == 1) {
            ww = widthMeasureSpec * 2;
            hh = heightMeasureSpec;

        } else if (DeviceDetailFragment.numberofdevices == 2) {
            // For 2 devices the width grows by two screen widths: an offer of 500 on a
            // 1080-pixel-wide screen gives 500 + 1080 + 1080 = 2660.
            ww = widthMeasureSpec + screenWidth + screenWidth;
            hh = heightMeasureSpec;

        } else if (DeviceDetailFragment.numberofdevices == 5) {
            // For 5 devices the screen height feeds the width and the screen width feeds the
            // height, each with 800 more pixels.
            ww = screenHeight + widthMeasureSpec+800;
            hh = screenWidth + heightMeasureSpec+800;
        } else if (DeviceDetailFragment.numberofdevices == 3) {
            ww = widthMeasureSpec + screenWidth + screenWidth;
            // For 3 devices the height is doubled as well.
            hh = heightMeasureSpec + heightMeasureSpec;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(ww, widthMode), MeasureSpec.makeMeasureSpec(hh, heightMode));

    }
}
