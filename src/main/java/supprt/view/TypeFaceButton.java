/*
 * A Button that loads a font file from the app's assets and applies it. When attrs are given, the
 * path comes from the typeFace1 attribute; otherwise it comes from the constructor argument. A
 * null or empty path keeps the default font, and a failed load is printed and ignored.
 */
package supprt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.garleren.bigappsutilities.R;

public class TypeFaceButton extends Button{
	
	String typeFace;
	Typeface tf;
	
	public TypeFaceButton(Context context, String typeFace) {
		super(context);
		this.typeFace=  typeFace;
		setTypeFaceAttribute(context, null);
	}

	public TypeFaceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeFaceAttribute(context,attrs);
	}

	public TypeFaceButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeFaceAttribute(context, attrs);
	}
	
	private void setTypeFaceAttribute(Context context, AttributeSet attrs){
		if(attrs != null){
			TypedArray a = getContext().obtainStyledAttributes(
					attrs, 
					R.styleable.TypeFaceButton);
			typeFace = a.getString(R.styleable.TypeFaceButton_typeFace1);
			// Releases the TypedArray; it must not be read after this.
			a.recycle();
		}
		if(typeFace != null && !typeFace.isEmpty()){
			try{
				tf = Typeface.createFromAsset(context.getAssets(), typeFace);
				setTypeface(tf);
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

	

}
