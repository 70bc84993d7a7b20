/*
 * Passes useFastForward straight to MediaController and adds no behaviour of its own.
 */
package testing;

import android.content.Context;
import android.widget.MediaController;

/**
 * The player's media controller. videoplay hides its widgets and keeps it only as the control
 * path of the view.
 */
public class MyMediaController extends MediaController {

	public MyMediaController(Context context, boolean useFastForward) {
		super(context, useFastForward);
	}
}
