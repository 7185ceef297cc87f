/*
 * Checks the smaller custom views on their own under Robolectric: DialogView's tagged buttons and
 * HTML loading, ThumbnailBar's click index, image swap and button height, ImageGallery's square
 * cells, and ExpandedGridView growing past its height limit.
 */
package com.android.kaction.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest
{
  final Context context = RuntimeEnvironment.getApplication();
  final List<Object> clicks = new ArrayList<>();

  /**
   * 20x10 pixels, a 2:1 width-to-height ratio that the layout check uses.
   */
  Bitmap bitmap()
  {
    return Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
  }

  @Test
  public void dialogViewButtonsReachListener()
  {
    // With false all three buttons, tags 0 to 2, exist and report their tag to the listener; with
    // true tag 2 is absent.
    DialogView dialogView = new DialogView(context, false, null);
    dialogView.setClickListener(view -> clicks.add(view.getTag()));
    for (int tag = 0; tag < 3; tag++) {
      dialogView.findViewWithTag(tag).performClick();
    }
    assertEquals(List.of(0, 1, 2), clicks);

    assertNull(new DialogView(context, true, null).findViewWithTag(2));

    // A percent sign reaches the WebView escaped as %25.
    dialogView.loadHtml("50%");
    // The button's grandparent is the body; its first child holds the WebView.
    ViewGroup body = (ViewGroup) dialogView.findViewWithTag(0).getParent().getParent();
    WebView webView = (WebView) ((ViewGroup) body.getChildAt(0)).getChildAt(0);
    assertEquals("50%25", shadowOf(webView).getLastLoadData().data);
  }

  @Test
  public void thumbnailBarReportsIndexAndSwapsImage()
  {
    ThumbnailBar bar = new ThumbnailBar(context);
    bar.setItemClickListener(index -> clicks.add(index));
    bar.setImages(List.of(bitmap(), Bitmap.createBitmap(60, 10, Bitmap.Config.ARGB_8888)));
    // The button for the second image reports index 1.
    bar.getChildAt(1).performClick();
    assertEquals(List.of(1), clicks);

    Bitmap swapped = bitmap();
    bar.setButtonImage(swapped, 0);
    assertSame(swapped, ((BitmapDrawable) bar.getChildAt(0).getBackground()).getBitmap());

    // Attaching to an activity and idling runs layout, so widths are real; every button, the one
    // with the 60x10 image too, is expected at height width*10/20, e.g. width 100 gives 50.
    Robolectric.buildActivity(Activity.class).setup().get().setContentView(bar);
    shadowOf(Looper.getMainLooper()).idle();
    for (int i = 0; i < 2; i++) {
      View button = bar.getChildAt(i);
      assertEquals(button.getWidth() * 10 / 20, button.getLayoutParams().height);
    }
  }

  @Test
  public void imageGalleryShowsSquareCells()
  {
    // Item size 40 must give 40x40 cells whose drawable wraps the given bitmap.
    ImageGallery gallery = new ImageGallery(context, 40);
    List bitmaps = List.of(bitmap(), bitmap(), bitmap());
    gallery.setImages(bitmaps);
    assertEquals(3, gallery.getAdapter().getCount());

    ImageView cell = (ImageView) gallery.getAdapter().getView(2, null, gallery);
    assertEquals(40, cell.getLayoutParams().width);
    assertEquals(40, cell.getLayoutParams().height);
    assertSame(bitmaps.get(2), ((BitmapDrawable) cell.getDrawable()).getBitmap());
  }

  @Test
  public void expandedGridViewShowsEveryRow()
  {
    ExpandedGridView grid = new ExpandedGridView(context);
    grid.setNumColumns(3);
    // 12 items in 3 columns make 4 rows; measured with at most 50 px, the grid still reports more
    // than 50, so it expands to show all rows.
    grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
      Collections.nCopies(12, "item")));
    grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST));
    assertTrue(grid.getMeasuredHeight() > 50);
  }
}
