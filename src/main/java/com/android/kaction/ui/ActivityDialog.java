/*
 * Dialog whose back press, after the default handling, is passed on to the owning activity, which
 * must be a MainActivity or the cast throws.
 */
package com.android.kaction.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.android.kaction.MainActivity;

public class ActivityDialog extends Dialog
{
  private Activity activity;
  
  public ActivityDialog(Activity owner, Context context)
  {
    super(context);

    activity = owner;
  }
  
  public void onBackPressed()
  {
    super.onBackPressed();

    ((MainActivity)activity).onDialogBackPressed();
  }

}
