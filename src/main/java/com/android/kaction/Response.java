package com.android.kaction;

public class Response
{
  /** 0 when the server answered the request; anything else is an error. */
  public int status;
}
