/*
 * Plain data holder for one action entry; Requester fills title, description and url, and leaves
 * type at 0.
 */
package com.android.kaction;

public class ActionItem
{
  public String title;
  public String description;
  public String url;
  public int type;
}
