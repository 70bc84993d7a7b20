/*
 * An EditText that applies a font from the app's assets and can keep a given parent ScrollView
 * from taking over its touches. The font path comes from the typeFace2 attribute when attrs are
 * given, or from the constructor argument otherwise. A null or empty path keeps the default font,
 * and a failed load is printed and ignored. Touch blocking only starts once setScrollView has been
 * called.
 */
package supprt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ScrollView;

import com.garleren.bigappsutilities.R;

public class TypeFaceEditText extends EditText{
	
	String typeFace;
	// parent whose scrolling is disabled during the touch
	ScrollView parentScrollView;
	
	Typeface tf;
	
	public TypeFaceEditText(Context context, String typeFace) {
		super(context);
		this.typeFace=  typeFace;
		setTypeFaceAttribute(context, null);
	}

	public TypeFaceEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeFaceAttribute(context,attrs);
	}

	public TypeFaceEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeFaceAttribute(context, attrs);
	}
	
	private void setTypeFaceAttribute(Context context, AttributeSet attrs){
		if(attrs != null){
			TypedArray a = getContext().obtainStyledAttributes(
					attrs, 
					R.styleable.TypeFaceEditText);
			// Null keeps the default font.
			typeFace = a.getString(R.styleable.TypeFaceEditText_typeFace2);
			a.recycle();
		}
		if(typeFace != null && !typeFace.isEmpty()){
			try{
				// createFromAsset throws when the asset cannot be loaded; the catch keeps the view
				// usable with its default font.
				tf = Typeface.createFromAsset(context.getAssets(), typeFace);
				setTypeface(tf);
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	public void setScrollView(ScrollView sv){
		parentScrollView = sv;
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		if(parentScrollView != null)
			parentScrollView.requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

}
