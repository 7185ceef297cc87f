/*
 * Adapter that shows a list of Bitmaps, one ImageView each, sized itemSize by itemSize from the
 * gallery and fitted to the centre. setItems swaps in a whole new list and notifies observers so
 * the gallery redraws.
 */
package com.android.kaction.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.android.kaction.image.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

class GalleryAdapter extends BaseAdapter
{
  final ImageGallery gallery;
  /**
   * Raw list whose entries must be Bitmaps, since getView casts each one.
   */
  List items = new ArrayList();

  GalleryAdapter(final ImageGallery gallery)
  {
    super();

    this.gallery = gallery;
  }

  public List getItems()
  {
    return items;
  }

  public void setItems(List itemList)
  {
    // Keeps the caller's list object itself, so later edits to it show only after another notify.
    items = itemList;
    notifyDataSetChanged();
  }
  
  public int getCount()
  {
    return items.size();
  }

  public Object getItem(int position)
  {
    return items.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View view, ViewGroup parent)
  {
    ImageView imageView;

    // Settings are made only on a new view, and a recycled one already carries them.
    if (view == null) {
      imageView = new ImageView(gallery.getContext());
      view = imageView;
      imageView.setAdjustViewBounds(true);
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

      imageView.setLayoutParams(new Gallery.LayoutParams(
        gallery.itemSize, gallery.itemSize));
    }
    
    Bitmap bitmap = (Bitmap) items.get(position);
    Drawable drawable = DrawableUtils.fromBitmap(gallery.getContext(),bitmap);
    ((ImageView)view).setImageDrawable(drawable);

    return view;
  }
}
