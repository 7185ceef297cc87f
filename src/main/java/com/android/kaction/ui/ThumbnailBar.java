/*
 * Horizontal row of equal-weight image buttons, one per bitmap, each tagged with its index. A
 * click reports that index to the ItemClickListener, and a posted ResizeTask sets each button's
 * height after layout.
 */
package com.android.kaction.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.kaction.Utils;
import com.android.kaction.image.DrawableUtils;

import java.util.List;

public class ThumbnailBar extends LinearLayout
{
	private Context context;
	ItemClickListener listener =null;
	/**
	 * The most recently created button, which ResizeTask reads in its constructor, so it must be
	 * assigned before each task is built.
	 */
	ImageButton currentButton;
	public ThumbnailBar(Context c)
    {
        super(c);
        this.context = c;
        this.setBackgroundColor(0xffececec);
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
      
    }
 
	public void setButtonImage(Bitmap bmp,int id){
    	// id is the child index, and it matches a setImages position only while this bar holds one
    	// set of buttons.
    	ImageButton button=(ImageButton)this.getChildAt(id);
    	button.setBackgroundDrawable(DrawableUtils.fromBitmap(context, bmp));
    }
	
	public void setItemClickListener(ItemClickListener listener)
	{
		this.listener = listener;
	}

	public void setImages(List bmpList)
	{
		// Appends without removing existing buttons, so a second call adds a second set.
		for(int i=0;i<bmpList.size();i++)
		{
			currentButton = new ImageButton(context);
			currentButton.setBackgroundDrawable(DrawableUtils.fromBitmap(context, (Bitmap) bmpList.get(i)));
		    currentButton.setTag(i);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			int margin = Utils.dipToPx(context, 3);
		
			params.bottomMargin = margin;
			params.topMargin = margin;
			params.leftMargin = margin;
			params.rightMargin = margin;
	 		
		    this.addView(currentButton, params);
		    // setItemClickListener must be called before any click.
		    currentButton.setOnClickListener(new ThumbnailClickListener(this));
		   
		    // Deferred through the view's queue because before layout getWidth returns 0, which
		    // would make the height 0.
		    currentButton.post(new ResizeTask(this,bmpList,params));
		}
	}
}
