/*
 * Fetches one page over HTTP, reads the whole body, and turns the JSON into a Response plus an
 * optional ActionItem array, stored in a HashMap under their class names. request blocks while it
 * reads, so Android callers must run it off the main thread.
 */
package com.android.kaction;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Asks the actions server for one page. The reply is {"status":0,"items":[{"title":..,
 * "description":..,"url":..}, ...]}.
 */
public class Requester
{
  private static Requester instance;

  /**
   * The context is not used; the first call creates the one shared instance and every later call
   * returns it.
   */
  public static synchronized Requester getInstance(Context context)
  {
    if (instance == null) {
      instance = new Requester();
    }
    return instance;
  }

  /**
   * Returns the Response under Response's class name and, when the reply has items, an
   * ActionItem[] under ActionItem's class name. Returns null when the request or the JSON fails.
   */
  public HashMap request(String page, String url)
  {
    try {
      // The page goes in as a query, e.g. url .../actions and page 2 give .../actions?page=2, so
      // url must carry no query of its own.
      HttpURLConnection connection = (HttpURLConnection) new URL(url + "?page=" + page).openConnection();
      ByteArrayOutputStream body = new ByteArrayOutputStream();

      try {
        InputStream in = connection.getInputStream();
        byte[] buffer = new byte[4096];
        // An error HTTP status makes getInputStream throw IOException, which ends in the null
        // result.
        for (int n; (n = in.read(buffer)) > 0;) {
          body.write(buffer, 0, n);
        }
        in.close();
      } finally {
        connection.disconnect();
      }

      JSONObject json = new JSONObject(body.toString("UTF-8"));
      HashMap result = new HashMap();

      Response response = new Response();
      // A missing or non-integer status throws JSONException; a non-zero status is still parsed
      // and returned.
      response.status = json.getInt("status");
      result.put(Response.class.getName(), response);

      // Without an items array no ActionItem[] key is stored; an empty array stores a zero-length
      // one. optString turns missing fields into empty strings.
      JSONArray array = json.optJSONArray("items");
      if (array != null) {
        ActionItem[] items = new ActionItem[array.length()];
        for (int i = 0; i < items.length; i++) {
          JSONObject object = array.getJSONObject(i);
          items[i] = new ActionItem();
          items[i].title = object.optString("title");
          items[i].description = object.optString("description");
          items[i].url = object.optString("url");
        }
        result.put(ActionItem.class.getName(), items);
      }
      return result;
    } catch (IOException | JSONException e) {
      return null;
    }
  }
}
