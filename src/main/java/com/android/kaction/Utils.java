package com.android.kaction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Utils
{
  public static int dipToPx(Context context, int dip)
  {
    return Math.round(dip * context.getResources().getDisplayMetrics().density);
  }

  /**
   * A rounded button face: pressedColor while pressed, normalColor in every other state.
   */
  public static Drawable createButtonBackground(Context context, int pressedColor, int normalColor)
  {
    StateListDrawable drawable = new StateListDrawable();

    drawable.addState(new int[] { android.R.attr.state_pressed }, roundRect(context, pressedColor));
    drawable.addState(new int[0], roundRect(context, normalColor));

    return drawable;
  }

  private static GradientDrawable roundRect(Context context, int color)
  {
    GradientDrawable drawable = new GradientDrawable();

    drawable.setColor(color);
    drawable.setCornerRadius(dipToPx(context, 5));

    return drawable;
  }

  /**
   * The actions server's address: the setting request_url in the preferences named kaction.
   */
  public static String getRequestUrl(Context context)
  {
    return context.getSharedPreferences("kaction", Context.MODE_PRIVATE)
      .getString("request_url", "http://127.0.0.1:8080/actions");
  }

  /**
   * Safe to call from any thread: the Toast is shown on the main looper.
   */
  public static void handleRequestError(final Context context, final String url)
  {
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      public void run()
      {
        Toast.makeText(context, "请求失败：" + url, Toast.LENGTH_LONG).show();
      }
    });
  }
}
