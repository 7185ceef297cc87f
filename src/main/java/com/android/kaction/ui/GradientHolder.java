/*
 * Holds two flat GradientDrawables, the top one running top-to-bottom and the bottom one
 * bottom-to-top, built once for the owning list view.
 */
package com.android.kaction.ui;

import android.graphics.drawable.GradientDrawable;

class GradientHolder
{
  final ActionListView owner;
  GradientDrawable topGradient;
  GradientDrawable bottomGradient;
  
  public GradientHolder(final ActionListView owner,int theme)
  {
    super();

    this.owner = owner;
    topGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
      new int[] { -15165424, -15165424, -15165424 } );
    bottomGradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
      new int[] {  -3487030, -3487030, -3487030 } );
  }
}
