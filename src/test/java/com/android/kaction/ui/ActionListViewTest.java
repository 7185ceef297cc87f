/*
 * Runs MainActivity in Robolectric against an in-process HTTP server whose address is stored where
 * the app reads it, records every requested page, and checks paging, error toasts, the item dialog
 * and Requester's parsing. Loads finish on other threads, so each check polls while idling the
 * main looper instead of assuming an order.
 */
package com.android.kaction.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.kaction.ActionItem;
import com.android.kaction.MainActivity;
import com.android.kaction.Requester;
import com.android.kaction.Response;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app against a test actions server: page N answers the items "pNa" (empty description) and
 * "pNb", unless reply is set.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionListViewTest
{
  HttpServer server;
  String url;
  /**
   * Written on the server's thread and read by the test thread, hence the concurrent list; reply
   * is volatile for the same reason.
   */
  final List<String> pages = new CopyOnWriteArrayList<>();
  volatile String reply;
  MainActivity activity;
  ActionListView view;

  @Before
  public void startServer() throws Exception
  {
    // Port 0 lets the system pick a free port; the real one is read back into url.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/actions", exchange -> {
      // Assumes the query is exactly page=N, e.g. page=1 gives "1".
      String page = exchange.getRequestURI().getQuery().substring("page=".length());
      pages.add(page);
      String body = reply != null ? reply : "{\"status\":0,\"items\":["
        + "{\"title\":\"p" + page + "a\",\"description\":\"\",\"url\":\"http://example.com/" + page + "\"},"
        + "{\"title\":\"p" + page + "b\",\"description\":\"<b>b</b>\",\"url\":\"\"}]}";
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    url = "http://127.0.0.1:" + server.getAddress().getPort() + "/actions";
    // Same preference file and key that Utils.getRequestUrl reads, so the app asks this server;
    // commit writes it before any activity starts.
    RuntimeEnvironment.getApplication().getSharedPreferences("kaction", Context.MODE_PRIVATE)
      .edit().putString("request_url", url).commit();
  }

  @After
  public void stopServer()
  {
    server.stop(0);
  }

  void await(BooleanSupplier done) throws InterruptedException
  {
    // Up to 200 rounds of 50 ms, about 10 s, idling the main looper each round so posted messages
    // run; the final assert fails the test on timeout.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  void start() throws InterruptedException
  {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    view = (ActionListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    awaitPage(1);
  }

  void awaitPage(int requests) throws InterruptedException
  {
    // Waits until at least that many pages were requested and loading is clear, then idles once
    // more so work still queued on the main looper runs.
    await(() -> pages.size() >= requests && !view.loading);
    shadowOf(getMainLooper()).idle();
  }

  String firstTitle()
  {
    return ((ActionItem) view.galleryView.getAdapter().getItem(0)).title;
  }

  /**
   * The page bar is child 2 of the list; its button 0 is previous and 1 is next.
   */
  void tap(int button)
  {
    ((ViewGroup) view.getChildAt(2)).getChildAt(button).performClick();
  }

  @Test
  public void showsFirstPageAndTurnsPages() throws Exception
  {
    start();
    assertEquals(2, view.galleryView.getAdapter().getCount());
    assertEquals("p0a", firstTitle());

    // Previous on page 0 is ignored, so after the pause only page 0 has been requested.
    tap(0);
    Thread.sleep(300);
    assertEquals(List.of("0"), pages);

    tap(1);
    awaitPage(2);
    assertEquals("p1a", firstTitle());

    // With loading set, next must not send a request, so the count stays at 2.
    view.loading = true;
    tap(1);
    Thread.sleep(300);
    assertEquals(2, pages.size());
    view.loading = false;

    // From page 1, previous reloads page 0, giving requests 0, 1, 0.
    tap(0);
    awaitPage(3);
    assertEquals(List.of("0", "1", "0"), pages);
    assertEquals("p0a", firstTitle());
  }

  @Test
  public void failedRequestShowsToast() throws Exception
  {
    // A non-zero status must raise a toast that names the url.
    reply = "{\"status\":3,\"items\":[]}";
    start();
    await(() -> ShadowToast.getLatestToast() != null);
    assertTrue(ShadowToast.getTextOfLatestToast().contains(url));

    ShadowToast.reset();
    // With the server stopped the connection fails, which must also toast without finishing the
    // activity.
    server.stop(0);
    tap(1);
    await(() -> ShadowToast.getLatestToast() != null);
    assertTrue(ShadowToast.getTextOfLatestToast().contains(url));
    assertFalse(activity.isFinishing());
  }

  Dialog openItem(int position)
  {
    // Calls the grid's item-click listener directly with no view; id equals position.
    view.galleryView.performItemClick(null, position, position);
    shadowOf(getMainLooper()).idle();
    return ShadowDialog.getLatestDialog();
  }

  String loadedHtml(Dialog dialog)
  {
    for (View child : views(dialog)) {
      if (child instanceof WebView) {
        return shadowOf((WebView) child).getLastLoadData().data;
      }
    }
    return null;
  }

  List<View> views(Dialog dialog)
  {
    List<View> found = new ArrayList<>();
    collect(dialog.findViewById(android.R.id.content), found);
    return found;
  }

  /**
   * Depth-first walk that adds the root before its children; a non-ViewGroup ends the recursion.
   */
  void collect(View root, List<View> found)
  {
    found.add(root);
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      collect(((ViewGroup) root).getChildAt(i), found);
    }
  }

  @Test
  public void itemDialogShowsItemAndOpensLink() throws Exception
  {
    start();

    Dialog dialog = openItem(1);
    assertTrue(views(dialog).stream().anyMatch(v -> v instanceof TextView && "p0b".equals(((TextView) v).getText().toString())));
    assertEquals("<b>b</b>", loadedHtml(dialog));
    // The item dialog is built in the mode that has no tag-2 button.
    assertNull(dialog.findViewById(android.R.id.content).findViewWithTag(2));

    // Tag 0 cancels: the dialog closes and no activity is started.
    dialog.findViewById(android.R.id.content).findViewWithTag(0).performClick();
    assertFalse(dialog.isShowing());
    assertNull(shadowOf(activity).getNextStartedActivity());

    dialog = openItem(0);
    // An empty description loads a fixed fallback text instead.
    assertEquals("你不体验一下？", loadedHtml(dialog));
    dialog.findViewById(android.R.id.content).findViewWithTag(1).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("http://example.com/0", intent.getDataString());
    assertFalse(dialog.isShowing());

    dialog = openItem(0);
    // Back on the dialog closes it and also finishes the activity.
    dialog.onBackPressed();
    assertFalse(dialog.isShowing());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void requesterParsesReply() throws Exception
  {
    Requester requester = Requester.getInstance(RuntimeEnvironment.getApplication());
    // A non-zero status is still parsed, and the missing description becomes "".
    reply = "{\"status\":5,\"items\":[{\"title\":\"t\"}]}";
    HashMap result = requester.request("4", url);
    assertEquals(List.of("4"), pages);
    assertEquals(5, ((Response) result.get(Response.class.getName())).status);
    ActionItem item = ((ActionItem[]) result.get(ActionItem.class.getName()))[0];
    assertEquals("t", item.title);
    assertEquals("", item.description);

    // Truncated JSON makes request return null.
    reply = "{\"status\":";
    assertNull(requester.request("0", url));
  }
}
