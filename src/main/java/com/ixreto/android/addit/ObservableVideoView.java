/*
 * Calls the listener only after the base VideoView has paused, resumed or moved, so the listener
 * sees the new state. With no listener set, the overrides behave like a plain VideoView.
 */
package com.ixreto.android.addit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that tells a listener when it is paused, resumed or sought. start() is not reported:
 * the sync button itself starts the video.
 */
public class ObservableVideoView extends VideoView {

	private IVideoViewActionListener mVideoViewListener;

	public interface IVideoViewActionListener {
		void onPause();

		void onResume();

		void onTimeBarSeekChanged(int currentTimeInSecond);
	}

	public ObservableVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoViewListener(IVideoViewActionListener listener) {
		mVideoViewListener = listener;
	}

	@Override
	public void pause() {
		super.pause();
		if (mVideoViewListener != null) {
			mVideoViewListener.onPause();
		}
	}

	@Override
	public void resume() {
		super.resume();
		if (mVideoViewListener != null) {
			mVideoViewListener.onResume();
		}
	}

	@Override
	public void seekTo(int msec) {
		super.seekTo(msec);
		if (mVideoViewListener != null) {
			// Whole seconds, truncated: seekTo(12500) reports 12 and seekTo(999) reports 0.
			mVideoViewListener.onTimeBarSeekChanged(msec / 1000);
		}
	}
}
