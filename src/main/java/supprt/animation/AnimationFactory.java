/*
 * Builds two FlipAnimation halves and gives them to a ViewAnimator before switching its child. The
 * outgoing child turns from 0 to ±90 degrees and the incoming one from ∓90 to 0, each over
 * HALF_FLIP milliseconds, so a whole flip takes 500 ms.
 */
package supprt.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ViewAnimator;

/**
 * Flip animations for a ViewAnimator: the shown child turns away around its vertical axis and
 * the next one turns in.
 */
public class AnimationFactory 
{
	/**
	 * Milliseconds for each half; the incoming half also waits this long before it starts.
	 */
	static final long HALF_FLIP = 250;

	public enum FlipDirection 
	{
		LEFT_RIGHT, RIGHT_LEFT
	}

	/**
	 * Flips the animator to its next child (LEFT_RIGHT) or its previous child (RIGHT_LEFT).
	 */
	public static void flipTransition(ViewAnimator viewAnimator, FlipDirection dir) 
	{
		// LEFT_RIGHT turns toward +90 degrees and RIGHT_LEFT toward -90, and the same direction
		// picks showNext or showPrevious.
		float turn = dir == FlipDirection.LEFT_RIGHT ? 90 : -90;

		Animation out = new FlipAnimation(0, turn);
		out.setDuration(HALF_FLIP);
		out.setInterpolator(new AccelerateInterpolator());

		// The incoming child waits, edge-on, until the outgoing one has turned away.
		Animation in = new FlipAnimation(-turn, 0);
		in.setDuration(HALF_FLIP);
		in.setStartOffset(HALF_FLIP);
		in.setInterpolator(new DecelerateInterpolator());

		viewAnimator.setOutAnimation(out);
		viewAnimator.setInAnimation(in);
		if (dir == FlipDirection.LEFT_RIGHT)
			viewAnimator.showNext();
		else
			viewAnimator.showPrevious();
	}

	/**
	 * Turns a view around its vertical centre line from one angle to another.
	 */
	static class FlipAnimation extends Animation 
	{
		final float fromDegrees;
		final float toDegrees;
		/**
		 * One camera per animation, used only inside applyTransformation.
		 */
		final Camera camera = new Camera();
		float centerX;
		float centerY;

		FlipAnimation(float fromDegrees, float toDegrees) 
		{
			this.fromDegrees = fromDegrees;
			this.toDegrees = toDegrees;
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) 
		{
			super.initialize(width, height, parentWidth, parentHeight);
			centerX = width / 2f;
			centerY = height / 2f;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) 
		{
			Matrix matrix = t.getMatrix();
			// save and restore keep each frame's rotation from adding to the last one. From 0 to
			// 90 at interpolated time 0.5, the view is turned 45 degrees.
			camera.save();
			camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime);
			camera.getMatrix(matrix);
			camera.restore();
			// Moving the centre to the origin before the camera matrix and back after it makes the
			// turn happen about the view's centre rather than its top-left corner.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}
}
