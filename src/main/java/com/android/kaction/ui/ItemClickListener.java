/*
 * Callback receiving the zero-based index of a clicked item.
 */
package com.android.kaction.ui;

public interface ItemClickListener
{  
	void onItemClick(int index);
}
