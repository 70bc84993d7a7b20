/*
 * Lays out a horizontal carousel of item views inside a FrameLayout, placed side by side in slots
 * one screen-width divided by maxSize wide. Callers set items, optionally the layout, sound, scale
 * and slot count, then call initGallery. initGallery inflates one view per item and, after the
 * first layout pass, shifts them so the item at position sits in the middle slot. Every move ends
 * in setPhotosScale, which draws views larger and more opaque the nearer their centre is to the
 * screen centre. A finger drag moves all views together, and lifting the finger snaps the nearest
 * item to the centre. position and touchListener.currentPosition hold the same index and are
 * updated together; when a sound resource is set, a MediaPlayer plays it on each move.
 */
package supprt.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garleren.bigappsutilities.R;

public class PicturesGallery<T extends PicturesGallery.ImageDownloadable> extends FrameLayout {

	T[] items;
	/**
	 * Width of one slot in pixels, the screen width divided by maxSize; for example 1080 / 3 =
	 * 360.
	 */
	int offset;
	View[] itemViews;
	PicturesGallery<T>.GalleryTouchListener touchListener;
	/**
	 * Index of the centred item, also mirrored in touchListener.currentPosition.
	 */
	int position;
	/**
	 * Number of slots across the screen; maxSize/2 is the centre slot, for example 3/2 = 1 by
	 * integer division.
	 */
	int maxSize = 3;
	float scaleFactor = 1.75f;
	int itemResource = R.layout.picture_layout;
	/**
	 * -1 means no sound, and no MediaPlayer is created.
	 */
	int soundResource = -1;
	
	Context context;
	MediaPlayer mp;
	
	/**
	 * Each item fills the ImageView with id img in its own inflated layout.
	 */
	public interface ImageDownloadable{
		void setImage(ImageView imageView);
	}
	
	
	public PicturesGallery(Context context) {
		super(context);
		this.context = context;
	}
	
	public PicturesGallery(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public PicturesGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public T[] getItems(){
		return items;
	}
	
	public void setItems(T[] items) {
		this.items = items;
	}
	
	public void setItemResource(int res){
		itemResource = res;
		
	}
	
	public void setSoundResource(int res){
		soundResource = res;
		
	}
	
	public int getPosition() {
		return position;
	}
	
	public void setScaleFactor(float scale) {
		this.scaleFactor = scale;
	}
	
	public void setMaxSize(int size) {
		this.maxSize = size;
	}
	
	/**
	 * Needs items set first and a context that is an Activity, since it is cast. Returns without
	 * doing anything when items is null or empty, which leaves itemViews and touchListener unset.
	 */
	public void initGallery()
	{
		if(items == null || items.length == 0)
			return;
		itemViews = new View[items.length];
		touchListener = new GalleryTouchListener();
		this.setOnTouchListener(touchListener);
		
		Activity act = (Activity) context;
		
		DisplayMetrics dm = new DisplayMetrics();
	    act.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    
		offset = dm.widthPixels/maxSize;
		
		initPhotos(items.length);
		// getX values are only settled after layout, so the centring shift waits for the first
		// global layout pass. The listener removes itself so the shift runs only once.
		ViewTreeObserver vto = this.getViewTreeObserver(); 
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
		    @Override 
		    public void onGlobalLayout() { 
		        getViewTreeObserver().removeGlobalOnLayoutListener(this); 
		        moveToPosition();
		    } 
		}); 
		
		// A player from an earlier initGallery is let go before it is replaced.
		if(mp != null)
			mp.release();
		mp = null;
		if(soundResource != -1)
			mp = MediaPlayer.create(context, soundResource);
	}
	
	/**
	 * Shifts every view by offset * (maxSize/2 - position) from its laid-out x. For example, with
	 * maxSize 3 and position 0, every view moves right by one 360 px slot, so item 0 lands in the
	 * middle.
	 */
	void moveToPosition()
	{
		for(int i = 0 ; i < items.length ; i++)
		{
			float x = itemViews[i].getX() + offset * (maxSize/2 - position);
			itemViews[i].setX(x);
		}

		setPhotosScale();
		this.requestLayout();
		this.invalidate();
	}
	
	/**
	 * Does nothing at the last item; otherwise it moves every view left by one slot and keeps the
	 * listener's index in step.
	 */
	public void moveToNext()
	{
		if(position != items.length - 1)
		{
			position++;
			touchListener.currentPosition = position;
			for(int i = 0 ; i < items.length ; i++)
			{
				float x = itemViews[i].getX() - offset;
				itemViews[i].setX(x);
			}
			setPhotosScale();
			playsound();
		}
		
	}
	
	/**
	 * Mirror of moveToNext: does nothing at item 0 and otherwise moves every view right by one
	 * slot.
	 */
	public void moveToPrevious()
	{
		if(position != 0)
		{
			position--;
			touchListener.currentPosition = position;
			for(int i = 0 ; i < items.length ; i++)
			{
				float x = itemViews[i].getX() + offset;
				itemViews[i].setX(x);
			}
			setPhotosScale();
			playsound();
		}

	}

	/**
	 * Removes earlier children so a repeated initGallery does not stack views. Item i gets left
	 * margin i * offset, giving a row of slots. Each root is cast to LinearLayout, so the item
	 * layout's root must be one.
	 */
	void initPhotos(int size)
	{
		Activity activity = (Activity) context;
		LayoutInflater infalter = activity.getLayoutInflater();
		this.removeAllViews();
		DisplayMetrics dm = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int startX = 0;	
		for(int i = 0 ; i < size ; i++)
		{
			View v = infalter.inflate(itemResource, null);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(offset,
					ViewGroup.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			lp.setMargins(startX, 0, 0, 0);
			startX+=offset;
			
			T p = items[i];
			ImageView iv = (ImageView) v.findViewById(R.id.img);
			p.setImage(iv);
			// The tag records the item index on its view.
			v.setTag(i);
			itemViews[i] = (LinearLayout) v;
			
			addView(v, lp);
		}
	}
	
	void playsound()
	{
		// no player when no sound resource was set
		if(mp== null)
			return;
		mp.setVolume(.8f, .8f);
		mp.start();
	}
	
	/**
	 * Scale is the distance of a view's centre from the screen centre divided by half the screen
	 * width, clamped to at most 1. With centerX 540 and a view centred at 900, scale is 360/540 ≈
	 * 0.67, size is 1.75 - 0.67 ≈ 1.08 and alpha is about 0.33.
	 */
	void setPhotosScale()
	{
		DisplayMetrics dm = new DisplayMetrics();
	    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int centerX = dm.widthPixels/2;
		for(int i = 0 ; i < itemViews.length ; i++)
		{
			int posX = (int) (itemViews[i].getX() + itemViews[i].getWidth()/2);
			
			float scale = 1.0f*Math.abs(posX - centerX)/centerX;
			if(scale > 1)
				scale = 1;
			if(scale < 0)
				scale=0;

			itemViews[i].setScaleX(scaleFactor-scale);
			itemViews[i].setScaleY(scaleFactor-scale);
			itemViews[i].setAlpha(1-scale);
			// A view centred within 30 px of the middle gets the full scaleFactor and alpha 1, and
			// is drawn above the others.
			if(Math.abs(posX - centerX) < 30)
			{
				itemViews[i].setScaleX(scaleFactor);
				itemViews[i].setScaleY(scaleFactor);
				itemViews[i].setAlpha(1);
				
				itemViews[i].bringToFront();
			}
		}
		this.requestLayout();
		this.invalidate();
	}
	
	/**
	 * Tracks one drag. historicX is the finger x at the last handled event, and currentPosition is
	 * the item nearest the centre, which is copied into position on lift.
	 */
	class GalleryTouchListener implements View.OnTouchListener
	{
		int historicX;
		int historicY;
		int centerX;
		int maxX;
		int startX;
		int currentPosition = 0;
		int minX = 5;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			centerX = getLeft()+ getWidth()/2;
			maxX = getWidth() - 100;
			minX = 5;
			
			switch(event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				// Start tracking finger
				historicX = (int) event.getX();
				startX = historicX;
				break;

			// Moves every view by diff so the current item's centre lands exactly on centerX.
			case MotionEvent.ACTION_UP:
				// Finish tracking
				int posX = (int) (itemViews[currentPosition].getX() + itemViews[currentPosition].getWidth()/2);
				int diff = centerX - posX;
				/// assigning current photo to center
				for(int i = 0 ; i < itemViews.length ; i++)
				{
					float x = itemViews[i].getX() + diff;
					itemViews[i].setX(x);
					
				}
				setPhotosScale();
				position = currentPosition;
				// A tap is counted when the finger moved less than 5 px and was lifted within the
				// item's scaled half-width of its centre, for example 360 * 1.75 / 2 = 315 px.
				if(Math.abs(event.getX() - startX) < 5 && Math.abs(event.getX() - posX) < itemViews[currentPosition].getWidth()*scaleFactor/2)
				{
					Toast.makeText(context, ""+currentPosition, Toast.LENGTH_SHORT).show();
				}
				
				playsound();
				return false;
			case MotionEvent.ACTION_MOVE:

				float x = event.getX();
				int left = (int) (centerX - x);
				
				// Movement since the previous handled event, not since the drag began.
				int deltaX = (int) (event.getX() - historicX);

				View first = itemViews[0];
				minX = (int) (first.getX() + first.getWidth()/2 + deltaX);
				// Blocks dragging right once the first item's centre would pass the centre.
				// historicX is still updated, so the blocked movement is not applied later.
				if(minX > centerX && deltaX > 0)
				{
					historicX = (int) event.getX();
					return true;
				}

				View last = itemViews[itemViews.length - 1];
				maxX = (int) (last.getX() + last.getWidth()/2 +deltaX);
				// Blocks dragging left once the last item's centre would be less than 20 px right of
				// the centre.
				if(maxX -20 < centerX && deltaX < 0){
					historicX = (int) event.getX();
					return true;
				}
				// Large starting value so the first view always becomes the nearest. The loop
				// moves each view by deltaX and applies the same scale rule as setPhotosScale.
				int minDistance = 100000;
				for(int i = 0 ; i < itemViews.length ; i++)
				{
					posX = (int) itemViews[i].getX() + deltaX;
					itemViews[i].setX(posX);
					posX += itemViews[i].getWidth()/2 ;
					float scale = 1.0f*Math.abs(posX - centerX)/centerX;
					if(scale > 1)
						scale = 1;
					if(scale < 0)
						scale=0;

					itemViews[i].setScaleX(scaleFactor-scale);
					itemViews[i].setScaleY(scaleFactor-scale);
					itemViews[i].setAlpha(1-scale);
					int distanceFrmCenter = Math.abs(posX - centerX);
					if(distanceFrmCenter < minDistance)
					{
						currentPosition = i;
						minDistance = distanceFrmCenter;
					}
					
				}
				requestLayout();
				invalidate();
				historicX = (int) event.getX();
				break;
			}
			return true;
		}
	}
}
