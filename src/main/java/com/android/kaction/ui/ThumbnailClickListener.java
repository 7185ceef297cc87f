/*
 * Forwards a thumbnail click as its Integer tag index, and owner.listener must be set beforehand.
 */
package com.android.kaction.ui;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener
{
  final ThumbnailBar owner;

  ThumbnailClickListener(final ThumbnailBar owner)
  {
    super();

    this.owner = owner;
  }

  public void onClick(View view)
  {
    owner.listener.onItemClick((Integer) view.getTag());
  }
}
