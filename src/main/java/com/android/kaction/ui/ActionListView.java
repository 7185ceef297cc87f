/*
 * Drives paging and item details for the main screen. The page buttons move a page counter and
 * start a background load for the new page, ignoring taps while loading is set. Tapping a grid
 * cell opens a dialog whose confirm button opens the item's url with an ACTION_VIEW intent.
 * Children are added in a fixed order, title at 0, scrolling grid at 1 and page bar at 2, which
 * the tests rely on.
 */
package com.android.kaction.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.kaction.ActionItem;
import com.android.kaction.ActionPanel;
import com.android.kaction.Utils;

import java.util.HashMap;

/**
 * The action list: a title bar, a grid of the current page's items and a bar to turn pages. Each
 * page is fetched by a DataLoadThread and shown by the GalleryHandler.
 */
public class ActionListView extends LinearLayout implements AdapterView.OnItemClickListener
{
  Context context;
  /**
   * Views, the dialog and startActivity use the host; onItemClick casts it to Activity, so the
   * host must be one. context holds the application context.
   */
  Context hostContext;
  /**
   * volatile so each page-button check sees the latest value written by any thread.
   */
  volatile boolean loading;
  Handler handler;
  HashMap itemMap;
  ActionPanel adapter;
  ExpandedGridView galleryView;
  /**
   * Zero-based; only the page buttons change it.
   */
  private int page = 0;

  public ActionListView(Context host)
  {
    super(host);

    hostContext = host;
    context = host.getApplicationContext();
    handler = new GalleryHandler(this);
    setOrientation(LinearLayout.VERTICAL);

    GradientHolder gradients = new GradientHolder(this, 0);

    TextView titleView = new TextView(host);
    titleView.setText("推荐");
    titleView.setTextSize(20);
    titleView.setTextColor(Color.WHITE);
    titleView.setGravity(Gravity.CENTER);
    titleView.setPadding(0, Utils.dipToPx(host, 8), 0, Utils.dipToPx(host, 8));
    titleView.setBackgroundDrawable(gradients.topGradient);
    addView(titleView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

    ScrollView scrollView = new ScrollView(host);
    galleryView = new ExpandedGridView(host);
    galleryView.setNumColumns(3);
    galleryView.setOnItemClickListener(this);
    scrollView.addView(galleryView);
    // Height 0 with weight 1 lets the scroll view take all the height left between title and page
    // bar.
    addView(scrollView, new LayoutParams(LayoutParams.FILL_PARENT, 0, 1));

    LinearLayout bottomBar = new LinearLayout(host);
    bottomBar.setBackgroundDrawable(gradients.bottomGradient);
    bottomBar.addView(pageButton("上一页", -1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    bottomBar.addView(pageButton("下一页", 1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    addView(bottomBar, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

    // The first load starts last, once the handler and views it can reach through this are built.
    new DataLoadThread(this, page).start();
  }

  private Button pageButton(String label, final int step)
  {
    Button button = new Button(hostContext);

    button.setText(label);
    button.setOnClickListener(new OnClickListener()
    {
      public void onClick(View view)
      {
        // Taps while a page is loading, and "previous" on the first page, do nothing.
        if (!loading && page + step >= 0) {
          // The counter moves before the load starts, so the thread gets the new page: next on
          // page 0 loads page 1, while previous there is rejected because 0 - 1 < 0.
          page += step;
          new DataLoadThread(ActionListView.this, page).start();
        }
      }
    });
    return button;
  }

  void resetItems()
  {
    // itemMap is null until something assigns it, so clearing is skipped then.
    if (itemMap != null) {
      itemMap.clear();
    }
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    final ActionItem item = (ActionItem) adapter.getItem(position);
    final ActivityDialog dialog = new ActivityDialog((Activity) hostContext, hostContext);
    DialogView dialogView = new DialogView(hostContext, true, null);

    dialogView.setTitle(item.title);
    dialogView.loadHtml(item.description);
    dialogView.setClickListener(new OnClickListener()
    {
      public void onClick(View button)
      {
        // Tag 1 is confirm, which opens the item's link; cancel only closes.
        if (Integer.valueOf(1).equals(button.getTag())) {
          hostContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
        }
        dialog.dismiss();
      }
    });

    // Must run before setContentView; Android rejects a window feature request once content has
    // been added.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(dialogView);
    dialog.show();
  }
}
