/*
 * Supplies grid cells from the map given at construction. getCount and getItem read that map on
 * every call, so later changes to it show up in later calls. getView makes or reuses a TextView
 * and puts the item's title in it.
 */
package com.android.kaction;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Grid adapter over ActionItems keyed by their position, 0..size-1. Each cell shows the title.
 */
public class ActionPanel extends BaseAdapter
{
  private Context context;
  /**
   * getItem looks a position up as an Integer key, so a key missing inside 0..size-1 makes getItem
   * return null and getView throw on the cast's title.
   */
  private HashMap itemMap;

  public ActionPanel(Context context, HashMap itemMap)
  {
    super();

    this.context = context;
    this.itemMap = itemMap;
  }

  public int getCount()
  {
    return itemMap.size();
  }

  public Object getItem(int position)
  {
    return itemMap.get(Integer.valueOf(position));
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View view, ViewGroup parent)
  {
    TextView textView = (TextView) view;

    // Colour, centring and the 10dp padding are set only on new views; a recycled TextView keeps
    // them and only gets new text.
    if (textView == null) {
      textView = new TextView(context);
      textView.setTextColor(Color.DKGRAY);
      textView.setGravity(Gravity.CENTER);
      int padding = Utils.dipToPx(context, 10);
      textView.setPadding(padding, padding, padding, padding);
    }

    textView.setText(((ActionItem) getItem(position)).title);

    return textView;
  }
}
