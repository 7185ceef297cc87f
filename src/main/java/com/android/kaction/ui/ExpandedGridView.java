/*
 * GridView that lays out all its rows at full height rather than scrolling internally.
 */
package com.android.kaction.ui;

import android.content.Context;
import android.widget.GridView;

public class ExpandedGridView extends GridView
{
  public ExpandedGridView(Context context)
  {
    super(context);
  }
  
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
      // The shift keeps the size within MeasureSpec's 30-bit size field.
      int expandedheightSpec = MeasureSpec.makeMeasureSpec(
           Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
      
      super.onMeasure(widthMeasureSpec, expandedheightSpec);
  }
}
