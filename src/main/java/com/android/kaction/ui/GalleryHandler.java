/*
 * Handler bound to the constructing thread's Looper that takes message 1 carrying an ActionItem
 * array, rebuilds the owner's itemMap keyed by index, and installs a fresh ActionPanel adapter.
 */
package com.android.kaction.ui;

import android.os.Handler;
import android.os.Message;

import com.android.kaction.ActionItem;
import com.android.kaction.ActionPanel;

import java.util.HashMap;

class GalleryHandler extends Handler
{
  final ActionListView gallery;
  
  GalleryHandler(ActionListView gallery)
  {
    super();
    this.gallery = gallery;
  }

  public void handleMessage(Message message)
  {
    // Other message codes are ignored.
    if(message.what == 1) {
         ActionItem[] items = (ActionItem[])message.obj;
        
        if (items != null) {
          gallery.resetItems();

         gallery.itemMap = new HashMap();
        
         for(int i = 0; i < items.length; i++)
         {
          gallery.itemMap.put(Integer.valueOf(i), items[i]);
         }  

        gallery.adapter = new ActionPanel(gallery.context,gallery.itemMap);

        gallery.galleryView.setAdapter(gallery.adapter);
       }  
   }
 }
}
