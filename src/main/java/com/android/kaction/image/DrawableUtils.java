/*
 * Wraps a Bitmap in a BitmapDrawable bound to the context's Resources, so it takes that display's
 * density.
 */
package com.android.kaction.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableUtils
{
  public static Drawable fromBitmap(Context context, Bitmap bitmap)
  {
    return new BitmapDrawable(context.getResources(), bitmap);
  }
}
