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
  final int page;
  
  DataLoadThread(final ActionListView owner,  int page)
  {
    super();

    this.owner = owner ;
    this.page = page;
  }

  public void run()
  {	
	
	owner.loading = true;

	Requester requester = Requester.getInstance(owner.context);
	 
	String url = Utils.getRequestUrl(owner.context);
	 
	HashMap result = requester.request(page + "", url);

	if(result!=null){
		Response response = (Response) result.get(Response.class.getName());
		 if(response!=null){
			
			// A non-zero status still lets any returned items through to the UI.
			if(response.status != 0)
			Utils.handleRequestError(owner.context, url);

		 }else{
			 
			Utils.handleRequestError(owner.hostContext,url);
		 } 
		 
		 ActionItem[] items = (ActionItem[])result.get(ActionItem.class.getName());
		 
		 if (items != null) {
		         for(int i = 0; i < items.length; i++){
		           // Every loaded item is marked type 2 before it leaves this thread.
		           items[i].type = 2;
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
	  } catch (InterruptedException e) {
	    e.printStackTrace();
	  }


	owner.loading = false;
    }


}
