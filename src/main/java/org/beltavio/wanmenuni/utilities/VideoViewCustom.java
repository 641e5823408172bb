package org.beltavio.wanmenuni.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A forcing dimension video view.
 */
public class VideoViewCustom extends VideoView {

	private int mForceHeight = 0;
	private int mForceWidth = 0;


	
	public VideoViewCustom(Context context) {
		super(context);
	}
	public VideoViewCustom(Context context, AttributeSet attrs, int arg) {
		super(context, attrs, arg);	
	}	
	public VideoViewCustom(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Set Dimension. Update this view using this value from now on.
	 * @param w The width.
	 * @param h The height.
	 */
	public void setDimensions(int w, int h) {
		// The new size is used from the next measure pass onward. This method does not request a
		// layout itself.
		mForceHeight=h;
		mForceWidth =w;
	}
		
	/**
	 * The parent's measure specs are ignored. Until setDimensions is called, the view measures 0 x
	 * 0 and stays invisible.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mForceWidth, mForceHeight);
	}
	
}
