package com.android.kaction.ui;

import android.os.Message;

import com.android.kaction.ActionItem;
import com.android.kaction.Requester;
import com.android.kaction.Response;
import com.android.kaction.Utils;

import java.util.HashMap;

/**
 * Fetches one page on a background thread and posts the items to owner.handler. owner.loading
 * is true from the start of the fetch until after the pause.
 */
class DataLoadThread extends Thread
{
  final ActionListView owner;
  final int position;
  
  DataLoadThread(final ActionListView owner,  int galleryPosition)
  {
    super();

    this.owner = owner ;
    this.position = galleryPosition;
  }

  public void run()
  {	
	
	owner.loading = true;

	int pageNumber = position;
	Requester requester = Requester.getInstance(owner.context);
	 
	String currentPageindex =pageNumber+"";
	 
	String url = Utils.getRequestUrl(owner.context);
	 
	HashMap conditions = requester.request(currentPageindex,url);

	if(conditions!=null){
		Response response = (Response) conditions.get(Response.class.getName());
		 if(response!=null){
			
			// A non-zero status still lets any returned items through to the UI.
			if(response.status != 0)
			Utils.handleRequestError(owner.context, url);

		 }else{
			 
			Utils.handleRequestError(owner.hostContext,url);
		 } 
		 
		 ActionItem[] items = (ActionItem[])conditions.get(ActionItem.class.getName());
		 
		 if (items != null) {
		         int i2 = 0;
		         for(int j2 = items.length; i2 < j2; i2++){
		           // Every loaded item is marked type 2 before it leaves this thread.
		           items[i2].type = 2;
		         }
		 
		         Message message = Message.obtain();
		         message.what = 1;
		         message.obj = items;
		         owner.handler.sendMessage(message);
		     }
		
	}else{
		Utils.handleRequestError(owner.hostContext, url);
	}

	try {
	    // Keeps loading true for a further 200 ms after the result is posted.
	    Thread.sleep(200L);
	  } catch (InterruptedException interruptedexception) {
	    interruptedexception.printStackTrace();
	  }


	owner.loading = false;
    }


}
