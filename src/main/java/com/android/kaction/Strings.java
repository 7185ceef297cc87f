/*
 * Fixed user-visible text; both button labels are padded with spaces on each side.
 */
package com.android.kaction;

public class Strings
{
  public static final String dialogNotice = "点击“确定”将在浏览器中打开此链接。";
  public static final String confirmLabel = "    确定    ";
  public static final String extraLabel = "    更多    ";
}
