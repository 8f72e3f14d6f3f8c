package com.taldevo.LEDflashlight.slidedrawerlibs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * SlidingDrawer that sizes itself to its handle plus content, so it can wrap its children instead
 * of filling the space it is offered.
 */
public class WrappingSlidingDrawer extends SlidingDrawer {
	
	private int measuredHeight;
	private int topOffset;
	private boolean vertical;
	private Context activity;
	
	// Must have constructors without the defStyle argument for the layout inflater
	public WrappingSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With no orientation attribute the drawer is treated as vertical, and a missing topOffset
		// counts as 0.
		int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
				"orientation", ORIENTATION_VERTICAL);
		// topOffset is a dimension, which an int lookup can't read.
		TypedArray offset = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.topOffset});
		topOffset = offset.getDimensionPixelSize(0, 0);
		offset.recycle();
		// Determine if the drawer is vertical or not
		vertical = (orientation == SlidingDrawer.ORIENTATION_VERTICAL);

	}
	
	public WrappingSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
				"orientation", ORIENTATION_VERTICAL);
		// topOffset is a dimension, which an int lookup can't read.
		TypedArray offset = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.topOffset});
		topOffset = offset.getDimensionPixelSize(0, 0);
		offset.recycle();
		// Determine if the drawer is vertical or not
		vertical = (orientation == SlidingDrawer.ORIENTATION_VERTICAL);

	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Get the dimensions that we were told to take up
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		int width, height, grippy_edge_offset;
		
		// Content gets only the space left after the handle, so both specs need a real size;
		// UNSPECIFIED stops measurement with a RuntimeException.
		if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) { 
			throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions"); 
		}
		
		// Get handle view
		final View handle = getHandle();
		
		final View content = getContent();
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		if (vertical) {
			// Example: a 500 px spec, 60 px handle and 20 px top offset leave 420 px for the
			// content.
			int remain_height = heightSpecSize - handle.getMeasuredHeight() - topOffset;
			// Content gets the height left below the handle and the top offset
			content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(remain_height, heightSpecMode));
			
			grippy_edge_offset = handle.getMeasuredHeight() + topOffset;
			// Handle, offset and content stacked, e.g. 60 + 20 + 300 = 380 when content measures
			// 300 px.
			height = grippy_edge_offset + content.getMeasuredHeight();
			// Width is the wider of content and handle
			int content_width, handle_width;
			content_width = content.getMeasuredWidth();
			handle_width = handle.getMeasuredWidth();
			
			if (handle_width > content_width) {
				content_width = handle_width;
			}
			width = content_width;
		} else {
			// Same layout turned sideways: handle and top offset are taken off the width, and the
			// content fills the rest.
			int remain_width = widthSpecSize - handle.getMeasuredWidth() - topOffset;			
			getContent().measure(MeasureSpec.makeMeasureSpec(remain_width, widthSpecMode), heightMeasureSpec);	
			grippy_edge_offset = handle.getMeasuredWidth() + topOffset;
			width = grippy_edge_offset + content.getMeasuredWidth();
			height = content.getMeasuredHeight();
			int content_height, handle_height;
			content_height = content.getMeasuredHeight();
			handle_height = handle.getMeasuredHeight();
			// Height is the taller of handle and content.
			if (handle_height > content_height) {
				height = handle_height;
			}
		}
		
		// Record the measured height
		measuredHeight = height;
		setMeasuredDimension(width, height);
	}
	
	public void setActivity (Context activity) {
		this.activity = activity;
	}

}
