/*
 * Waits for the first page to load or fail, prints the toast text if one appeared and each loaded
 * title, then draws the whole window into target/screen.png.
 */
package com.android.kaction;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs MainActivity with Robolectric as its host, against the actions server that
 * request_url names (by default stubs/ActionServer.java on 127.0.0.1:8080).
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch
{
  @Test
  public void start() throws Exception
  {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    // Child 1 of the list view is its scroll view, whose only child is the grid.
    GridView grid = (GridView) ((ViewGroup) list.getChildAt(1)).getChildAt(0);

    // Polls up to 100 rounds of 100 ms, about 10 s, idling the main looper each round so posted
    // work such as the error Toast runs; it stops once the grid has an adapter or a toast exists.
    for (int i = 0; i < 100 && grid.getAdapter() == null && ShadowToast.getLatestToast() == null; i++) {
      Thread.sleep(100);
      shadowOf(getMainLooper()).idle();
    }
    if (ShadowToast.getLatestToast() != null) {
      System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
    for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
      System.out.println(((ActionItem) grid.getAdapter().getItem(i)).title);
    }

    View decor = activity.getWindow().getDecorView();
    Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    // NATIVE graphics mode makes this draw real pixels; the bitmap takes the decor view's laid-out
    // size.
    decor.draw(new Canvas(screen));
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
