/*
 * Gives views press feedback through touch listeners: on ACTION_DOWN each listener darkens an
 * image or background with a colour filter, swaps a text colour or shows a layout, and on
 * ACTION_UP or ACTION_CANCEL it undoes that change. The supplied OnClickListener runs only on
 * ACTION_UP, so a cancelled gesture restores the look without a click. Every listener returns true
 * and so takes the whole gesture, which means a click listener set directly on the view is not
 * reached. The two flip methods pass a direction to AnimationFactory.flipTransition.
 */
package com.garleren.utilities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import supprt.animation.AnimationFactory;

/**
 * The <code> AnimationUtilities </code> class represents animation utilities.
 */
public final class AnimationUtilities 
{
	/**
	 * flip animation left to right on the view animator
	 * @param one
	 * @param two
	 * @param act
	 */
	public static void flipanimationL2R(ViewAnimator vp, View one, View two, Activity act)
	{
		// Hands the flip to AnimationFactory with the left-to-right direction; only vp is passed
		// on.
		AnimationFactory.flipTransition(vp, AnimationFactory.FlipDirection.LEFT_RIGHT);
	}
	
	/**
	 * flip animation right to left on the view animator
	 * @param one
	 * @param two
	 * @param act
	 */
	public static void flipanimationR2L(ViewAnimator vp, View one, View two, Activity act)
	{
		AnimationFactory.flipTransition(vp, AnimationFactory.FlipDirection.RIGHT_LEFT);
	}

	/**
	 * making color change when click 2 image views
	 * @param rl
	 * @param imageView1
	 * @param imageView2
	 * @param click
	 */
	public static void makebuttonclickefect(RelativeLayout rl,final ImageView imageView1,final ImageView imageView2, final View.OnClickListener click)
	{
		// The listener goes on the layout, so a touch anywhere inside it darkens both images
		// together; both must hold a drawable, since getDrawable() is used without a check.
		rl.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				{
					// 0x77000000 is black at alpha 0x77 (119 of 255); SRC_ATOP paints it only over
					// the drawable's opaque pixels, so a white pixel drops to about 255 × (1 −
					// 0.47) ≈ 136 while transparent areas stay clear.
					imageView1.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
					// The redraw request makes the new filter show at once.
					imageView1.invalidate();
					imageView2.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
					imageView2.invalidate();
				}
				break;
				// UP and CANCEL share one reset, so the images recover even when a parent takes
				// over the gesture; ACTION_MOVE and other actions pass through the switch
				// untouched.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				{
					imageView1.getDrawable().clearColorFilter();
					imageView1.invalidate();
					imageView2.getDrawable().clearColorFilter();
					imageView2.invalidate();
				}
					// Only a real release counts as a click, and the listener receives imageView1
					// as its view, not the layout that was touched.
					if(event.getAction() == MotionEvent.ACTION_UP)
						click.onClick(imageView1);
				}

				// Consuming every event keeps ACTION_UP arriving after ACTION_DOWN; returning
				// false on DOWN would stop the rest of the gesture from reaching this listener.
				return true;
			}
		});
	}
	
	/**
	 * making color change when click with only relative layout and ima view
	 * @param rl
	 * @param imageView1
	 * @param click
	 */
	public static void makebuttonclickefectforone(RelativeLayout rl,final ImageView imageView1, final View.OnClickListener click)
	{
		// Single-image form of makebuttonclickefect: the layout takes the touch, and imageView1 is
		// darkened and passed to click.
		rl.setOnTouchListener(new View.OnTouchListener() 
		{
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					{
						imageView1.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
						imageView1.invalidate();
					}
					break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
					{
						imageView1.getDrawable().clearColorFilter();
						imageView1.invalidate();
					}
						if(event.getAction() == MotionEvent.ACTION_UP)
							click.onClick(imageView1);
					}

					return true;
				}
			});
	}
	
	/**
	 * making color change when touch a text view 
	 * @param tv
	 * @param click
	 */
	public static void maketextclickefect(final TextView tv, final View.OnClickListener click)
	{
		tv.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				{
					// Works on the background rather than the text, so tv must have a background
					// drawable; alpha 0x88 (136 of 255) turns white into about 255 × (1 − 0.53) ≈
					// 119, a little darker than the image methods.
					tv.getBackground().setColorFilter(0x88000000, PorterDuff.Mode.SRC_ATOP);
					tv.invalidate();
				}
				break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				{
					tv.getBackground().clearColorFilter();
					tv.invalidate();
					if(event.getAction() == MotionEvent.ACTION_UP)
						click.onClick(tv);
				}
				}

				return true;
			}
		});
	}
	
	/**
	 * darkening the image while it is touched
	 * @param imageView1
	 * @param click
	 */
	public static void imageclick(final ImageView imageView1, final View.OnClickListener click)
	{
		imageView1.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
				{
					imageView1.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
					imageView1.invalidate();
				}
				break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				{
					imageView1.getDrawable().clearColorFilter();
					imageView1.invalidate();
				}
					if(event.getAction() == MotionEvent.ACTION_UP)
						click.onClick(imageView1);
				}
				
				return true;
			}
		});
	}
	
	/**
	 * click on rl make it darker
	 * @param rl
	 * @param click
	 */
	public static void makeRLclick(final RelativeLayout rl, final View.OnClickListener click)
	{
		// The filter is built once per call and shared by every touch on this layout; Color.GRAY
		// is 0xFF888888, and MULTIPLY scales each background channel by 0x88/0xFF, so white 255
		// falls to 136.
		final PorterDuffColorFilter greyFilter = new PorterDuffColorFilter(Color.GRAY,PorterDuff.Mode.MULTIPLY);

		rl.setOnTouchListener(new View.OnTouchListener()
		{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					switch (event.getAction())
					{
					case MotionEvent.ACTION_DOWN:
						rl.getBackground().setColorFilter(greyFilter);
						break;
						
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
					{
						// Clearing also removes any colour filter the background carried before
						// the press.
						rl.getBackground().clearColorFilter();
					}
						
						if(event.getAction() == MotionEvent.ACTION_UP)
							click.onClick(rl);
					}
					return true;
				}
			});
		
	}
	
	/**
	 * click on rl tints it with a color filter
	 * @param rl
	 * @param click
	 */
	public static void makeRLclickwhiteefect(final RelativeLayout rl, final View.OnClickListener click)
	{
		final PorterDuffColorFilter whiteFilter = new PorterDuffColorFilter(Color.parseColor(""),PorterDuff.Mode.MULTIPLY);

		rl.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch (event.getAction()) 
				{
	
				case MotionEvent.ACTION_DOWN:
					rl.getBackground().setColorFilter(whiteFilter);
					break;
					
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					rl.getBackground().clearColorFilter();
				
					if(event.getAction() == MotionEvent.ACTION_UP)
						click.onClick(rl);	
				}
				return true;
			}
		});
	}
	
	/**
	 * changing text color
	 * @param tv
	 * @param click
	 * @param color
	 */
	public static void maketextcolorclick(final TextView tv, final View.OnClickListener click, final String color)
	{
		// On press the text turns black; on release color is parsed each time, so it must be a
		// string Color.parseColor accepts, such as "#FF0000", or the release throws
		// IllegalArgumentException inside the touch event.
		tv.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{

				switch (event.getAction()) 
				{

				case MotionEvent.ACTION_DOWN:
				{
					tv.setTextColor(Color.BLACK);
				}
				break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				{
					tv.setTextColor(Color.parseColor(color));
					tv.invalidate();
					if(event.getAction() == MotionEvent.ACTION_UP)
						click.onClick(tv);
				}
				}

				return true;
			}
		});
	}
	
	/**
	 * when click making rb darker
	 * @param rl
	 * @param click
	 */
	public static void makebuttoncolorclick(final Button rl, final View.OnClickListener click)
	{
		// Button counterpart of makeRLclick: the same grey MULTIPLY filter on the button's
		// background, so the button must have one.
		final PorterDuffColorFilter greyFilter = new PorterDuffColorFilter(Color.GRAY,PorterDuff.Mode.MULTIPLY);

		rl.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch (event.getAction()) 
				{
	
				case MotionEvent.ACTION_DOWN: 
					rl.getBackground().setColorFilter(greyFilter);
					break;
					
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					rl.getBackground().clearColorFilter();
					
					if(event.getAction() == MotionEvent.ACTION_UP)
						click.onClick(rl);	
				}
				return true;
			}
		});
	}
	
	/**
	 * Making image change color and relative layout appear
	 * @param imageView1
	 * @param rl
	 * @param click
	 */
	public static void makeimageclickwithrelativlayout(final ImageView imageView1 ,final RelativeLayout rl, final View.OnClickListener click)
	{
		// Pairs the darkening with an overlay: rl becomes VISIBLE on press and GONE, which also
		// frees its layout space, on release or cancel.
		imageView1.setOnTouchListener(new View.OnTouchListener() 
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction()) 
				{

				case MotionEvent.ACTION_DOWN:
				{
					imageView1.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
					imageView1.invalidate();
					rl.setVisibility(RelativeLayout.VISIBLE);
				}
				break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				{
					imageView1.getDrawable().clearColorFilter();
					imageView1.invalidate();
					rl.setVisibility(RelativeLayout.GONE);
				}
					if(event.getAction() == MotionEvent.ACTION_UP)
						click.onClick(imageView1);
				}

				return true;
			}
		});
	}
	
	/**
	 * This method sets the given color while touched and black on release.
	 * @param tv the text view.
	 * @param click the OnClickListener.
	 * @param color
	 */
	public static void maketextcolorclickfromblack( final TextView tv,final View.OnClickListener click, final String color)
	{
		// The reverse of maketextcolorclick: color is parsed on each press and black is set on
		// every release, so any colour the text had before the first touch is lost.
		tv.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					tv.setTextColor(Color.parseColor(color));
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					tv.setTextColor(Color.BLACK);
					tv.invalidate();
					if(event.getAction() == MotionEvent.ACTION_UP)
						click.onClick(tv);
				}

				return true;
			}
		});
	}
}
