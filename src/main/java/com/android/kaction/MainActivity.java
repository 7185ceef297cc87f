package com.android.kaction;

import android.app.Activity;
import android.os.Bundle;

import com.android.kaction.ui.ActionListView;

public class MainActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(new ActionListView(this));
  }

  /**
   * Called by ActivityDialog after Back has closed the dialog.
   */
  public void onDialogBackPressed()
  {
    finish();
  }
}
