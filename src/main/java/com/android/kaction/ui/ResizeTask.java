/*
 * Runnable posted to a thumbnail button that sets the button's height so the first bitmap keeps
 * its aspect ratio at the button's width.
 */
package com.android.kaction.ui;

import android.graphics.Bitmap;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.List;

class ResizeTask implements Runnable
{
  final ThumbnailBar owner;
  final List bitmaps;
  final LinearLayout.LayoutParams params;
  final ImageButton button;

  ResizeTask(final ThumbnailBar owner,final List bitmaps, final LinearLayout.LayoutParams params)
  {
    super();
    this.owner = owner;
    this.bitmaps= bitmaps;
    this.params = params;
    // Captured now because ThumbnailBar overwrites currentButton on every loop.
    this.button = owner.currentButton;
  }

  public void run()
  {
    int targetWidth = button.getWidth();

    int bitmapWidth = ((Bitmap)bitmaps.get(0)).getWidth();
    
    int bitmapHeight = ((Bitmap)bitmaps.get(0)).getHeight();

    // A 200x100 bitmap in a 300 px button gives 100*300/200 = 150, and integer division truncates.
    int adjustHeight = bitmapHeight *targetWidth/bitmapWidth;

    params.height = adjustHeight;
    button.setLayoutParams(params);
  }
}
