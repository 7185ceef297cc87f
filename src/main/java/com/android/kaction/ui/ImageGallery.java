package com.android.kaction.ui;

import android.content.Context;
import android.widget.Gallery;

import java.util.List;

/**
 * A Gallery of Bitmaps, each in a square cell of itemSize pixels.
 */
public class ImageGallery extends Gallery
{
  int itemSize;
  private GalleryAdapter adapter;

  public ImageGallery(Context context, int itemSize)
  {
    super(context);

    this.itemSize = itemSize;
    adapter = new GalleryAdapter(this);
    setAdapter(adapter);
  }

  public void setImages(List bitmaps)
  {
    adapter.setItems(bitmaps);
  }
}
