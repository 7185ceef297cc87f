/*
 * Builds a dialog panel entirely in code: a title bar with an icon and a one-line title, then a
 * scrolling body holding a WebView for caller HTML, a fixed notice text and a row of buttons. The
 * buttons are cancel, confirm and, unless hideExtra is true, an extra one, tagged 0, 1 and 2.
 * Every button sends its click to this view's onClick, which passes the pressed button to the
 * single listener set by setClickListener, so callers tell the buttons apart by tag. setTitle,
 * setIcon and loadHtml fill in the content after construction.
 */
package com.android.kaction.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.kaction.DialogCallback;
import com.android.kaction.Strings;
import com.android.kaction.Utils;

public class DialogView extends LinearLayout implements View.OnClickListener
{
    /**
     * Starts as the platform default app icon and is replaced by setIcon.
     */
    private ImageView iconView;
    private TextView titleView;
    /**
     * Shows the HTML given to loadHtml and sits above the notice text in a white box.
     */
    private WebView webView;
    private FrameLayout cancelButton;
    private FrameLayout confirmButton;
    /**
     * Stays null when the constructor gets hideExtra true.
     */
    private FrameLayout extraButton;
    private Context context;
    /**
     * Vertical, transparent child holding the title bar and then the scrolling body, and it is the
     * only child of this view.
     */
    private LinearLayout container;
    /**
     * Receives every button click, and while it is null clicks are dropped.
     */
    private OnClickListener clickListener = null;

    /**
     * DialogView 构造函数
     */
    public DialogView(final Context context, boolean hideExtra, final DialogCallback emptyCallback)
    {
        super(context);

        this.context = context;

        // This outer view fills its parent's width and is as tall as its content.
        LayoutParams layoutParams = new LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT); 

        this.setLayoutParams(layoutParams);
        // Three equal colour stops give a flat fill, so the gradient type is used here only for
        // its corner rounding.
        GradientDrawable gradientDrawable = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, 
            new int[] { -15165424,  -15165424, -15165424 });
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners get 20 px and the bottom edge meets the body square.
        gradientDrawable.setCornerRadii(new float[] {  20, 20, 20, 20, 0, 0, 0, 0 });

        this.container = new LinearLayout(context);

        layoutParams = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
        this.container.setLayoutParams(layoutParams);
        this.container.setBackgroundColor(Color.TRANSPARENT);
        this.container.setOrientation(LinearLayout.VERTICAL);

        this.addView(this.container);

        LinearLayout titleLayout = new LinearLayout(context);

        titleLayout.setBackgroundDrawable(gradientDrawable);
        titleLayout.setPadding(
            Utils.dipToPx(context, 5),
            Utils.dipToPx(context, 2),
            Utils.dipToPx(context, 5),
            Utils.dipToPx(context, 2));

        layoutParams = new LayoutParams(
            LayoutParams.FILL_PARENT,
            LayoutParams.WRAP_CONTENT);

        this.container.addView(titleLayout, layoutParams);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        /* set icon */
        layoutParams = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        this.iconView = new ImageView(context);

        this.iconView.setImageResource(android.R.drawable.sym_def_app_icon);

        this.iconView.setPadding(
            Utils.dipToPx(context, 2),
            Utils.dipToPx(context, 2),
            Utils.dipToPx(context, 2),
            Utils.dipToPx(context, 2));

        this.iconView.setLayoutParams(layoutParams);
        titleLayout.addView(this.iconView);

        LinearLayout titleTextLayout = new LinearLayout(context);
        titleTextLayout.setOrientation(LinearLayout.VERTICAL);

        /**
         * 设置标题
         */
        this.titleView = new TextView(context);

        // These params, with the left margin, are applied to titleTextLayout when it is added
        // below, spacing the title away from the icon, while titleView itself is added with
        // default params.
        layoutParams = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Utils.dipToPx(context, 5);
        this.titleView.setPadding(0, 0, 0, 0);
        // Size 20 is in scaled pixels (sp), the unit setTextSize(float) uses.
        this.titleView.setTextSize(20);
        this.titleView.setTextColor(Color.WHITE);
        // One line with an ending ellipsis keeps a long title from growing the bar.
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);

        titleTextLayout.addView(this.titleView);
        titleLayout.addView(titleTextLayout, layoutParams);

        /**
         * 说明
         */
        ScrollView scrollView = new ScrollView(context);

        // Everything below the title, including the button row, lives in this ScrollView, so on
        // short screens the buttons scroll with the content while the title stays fixed.
        layoutParams = new LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        this.container.addView(scrollView, layoutParams);

        // ScrollView takes one direct child, so the web content box and the button row are stacked
        // inside this vertical layout.
        LinearLayout in = new LinearLayout(context);
        in.setOrientation(LinearLayout.VERTICAL);

        layoutParams = new LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        scrollView.addView(in, layoutParams);

        // White padded box holding the WebView and, below it, the notice text.
        LinearLayout webViewContainer = new LinearLayout(context);
        webViewContainer.setOrientation(LinearLayout.VERTICAL);

        webViewContainer.setPadding(
            Utils.dipToPx(context, 5),
            Utils.dipToPx(context, 15),
            Utils.dipToPx(context, 5),
            Utils.dipToPx(context, 15));

        webViewContainer.setBackgroundColor(Color.WHITE);

        layoutParams = new LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        in.addView(webViewContainer, layoutParams);

        this.webView = new WebView(context);
        webViewContainer.addView(this.webView);

        // Notice from Strings.dialogNotice, shown under the HTML in every dialog whatever loadHtml
        // receives.
        TextView descTextView = new TextView(context);

        descTextView.setTextColor(Color.BLACK);
        descTextView.setTextSize(14);
        descTextView.setBackgroundColor(Color.WHITE);

        descTextView.setText(Strings.dialogNotice);

        layoutParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        layoutParams.topMargin = Utils.dipToPx(context, 5);
        layoutParams.bottomMargin = Utils.dipToPx(context, 20);
        layoutParams.leftMargin = Utils.dipToPx(context, 5);
        layoutParams.rightMargin = Utils.dipToPx(context, 5);
        webViewContainer.addView(descTextView, layoutParams);

        /**
         * 按钮区域
         */
        LinearLayout buttonLayout = new LinearLayout(context);

        // Flat fill again, but here the last four radii round only the bottom-left and
        // bottom-right corners, closing the panel opposite the title bar.
        gradientDrawable = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] { -1381654,  -1381654,-1381654 });
        gradientDrawable.setCornerRadii(
            new float[] { 0, 0, 0, 0, 20, 20, 20, 20 });

        buttonLayout.setBackgroundDrawable(gradientDrawable);

        layoutParams = new LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        in.addView(buttonLayout, layoutParams);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Centre gravity places the buttons in the middle when they do not fill the row.
        buttonLayout.setGravity(Gravity.CENTER);

        buttonLayout.setPadding(
            Utils.dipToPx(context, 10),
            Utils.dipToPx(context, 10),
            Utils.dipToPx(context, 10),
            Utils.dipToPx(context, 10));

        // One params object that fills the button is shared by the label of each button.
        LayoutParams buttonLabelParams = new LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        /**
         * 取消按钮
         */
        this.cancelButton = new FrameLayout(context);

        this.cancelButton.setBackgroundDrawable(Utils.createButtonBackground(context, -2302756, -328966));

        layoutParams = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Margins of 0/5 on cancel, 5/5 on confirm and 5/0 on extra leave 10 between neighbours
        // and none at the row's ends, and with the extra button hidden confirm keeps a right
        // margin of 5.
        layoutParams.leftMargin = Utils.dipToPx(context, 0);
        layoutParams.rightMargin = Utils.dipToPx(context, 5);
        // With weight 1 on each button and wrap_content widths, each button takes its label width
        // and the row's spare width is then split equally among them.
        layoutParams.weight = 1;

        TextView cancelButtonLabelTextView = new TextView(context);

        cancelButtonLabelTextView.setLayoutParams(buttonLabelParams);
        cancelButtonLabelTextView.setTextSize(15);
        cancelButtonLabelTextView.setPadding(
            Utils.dipToPx(context, 5),
            Utils.dipToPx(context, 10),
            Utils.dipToPx(context, 5),
            Utils.dipToPx(context, 10));

        cancelButtonLabelTextView.setGravity(Gravity.CENTER);
        cancelButtonLabelTextView.setText("    取消    ");
        cancelButtonLabelTextView.setTextColor(-4342596);

        this.cancelButton.setOnClickListener(this);
        this.cancelButton.addView(cancelButtonLabelTextView);
        // Tags 0, 1 and 2 identify cancel, confirm and extra to the click listener as autoboxed
        // Integers.
        this.cancelButton.setTag(0);

        buttonLayout.addView(this.cancelButton, layoutParams);

        /**
         * 确认按钮
         */
        this.confirmButton = new FrameLayout(context);

        this.confirmButton.setBackgroundDrawable(Utils.createButtonBackground(context, -16224142, -16156481));

        layoutParams = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
 
        layoutParams.leftMargin = Utils.dipToPx(context, 5);
        layoutParams.rightMargin = Utils.dipToPx(context, 5);
        layoutParams.weight = 1;

        TextView confirmLabelTextView = new TextView(context);
        confirmLabelTextView.setLayoutParams(buttonLabelParams);
        confirmLabelTextView.setTextSize(15);

        confirmLabelTextView.setPadding(
            Utils.dipToPx(context, 5), 
            Utils.dipToPx(context, 10), 
            Utils.dipToPx(context, 5), 
            Utils.dipToPx(context, 10));

        confirmLabelTextView.setGravity(Gravity.CENTER);
        confirmLabelTextView.setText(Strings.confirmLabel);
        confirmLabelTextView.setTextColor(Color.WHITE);

        this.confirmButton.setOnClickListener(this);
        this.confirmButton.addView(confirmLabelTextView);
        this.confirmButton.setTag(1);

        buttonLayout.addView(this.confirmButton, layoutParams);

        // When hideExtra is true no extra button is built, extraButton stays null and only two
        // buttons share the row.
        if (!hideExtra) {
            /**
             * 扩展按钮
             */
            this.extraButton = new FrameLayout(context);

            this.extraButton.setBackgroundDrawable(Utils.createButtonBackground(context, -15169520, -15165424));

            layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            layoutParams.leftMargin = Utils.dipToPx(context, 5);
            layoutParams.rightMargin = Utils.dipToPx(context, 0);
            layoutParams.weight = 1;

            TextView extraButtonTextView = new TextView(context);

            extraButtonTextView.setLayoutParams(buttonLabelParams);
            extraButtonTextView.setTextSize(15);

            extraButtonTextView.setPadding(
                Utils.dipToPx(context, 5),
                Utils.dipToPx(context, 10),
                Utils.dipToPx(context, 5),
                Utils.dipToPx(context, 10));

            extraButtonTextView.setGravity(Gravity.CENTER);
            extraButtonTextView.setText(Strings.extraLabel);
            extraButtonTextView.setTextColor(Color.WHITE);

            this.extraButton.setOnClickListener(this);
            this.extraButton.addView(extraButtonTextView);
            this.extraButton.setTag(2);

            buttonLayout.addView(this.extraButton, layoutParams);
        }
    }

    /**
     * 设置dialog标题图标
     */
    public void setIcon(Drawable drawable)
    {
        this.iconView.setImageDrawable(drawable);
    }

    public void setClickListener(final OnClickListener clickListener)
    {
        // Replaces any earlier listener, and passing null makes clicks do nothing.
        this.clickListener = clickListener;
    }

    public void loadHtml(String htmlText)
    {
        // loadData without base64 reads the text as URL-encoded, so each literal percent sign is
        // written as %25 to survive decoding: "50% off" becomes "50%25 off" and shows as "50%
        // off". A null argument throws here.
        htmlText = htmlText.replace("%", "%25");

        this.webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // Escaping leaves an empty string empty, so this check still works after it, and empty
        // input shows a fixed fallback message instead of a blank page.
        if("".equals(htmlText)){
          htmlText = "你不体验一下？";
        }

        // A null encoding means the data is not base64, and the charset in the MIME type matches
        // the default encoding set above.
        this.webView.loadData(htmlText, "text/html; charset=UTF-8", null);
    }

    public void setTitle(final String title)
    {
        this.titleView.setText(title);
    }

    @Override
    public void onClick(final View view)
    {
        // The view passed on is the clicked FrameLayout, so the listener reads getTag() to get 0,
        // 1 or 2.
        if (this.clickListener != null) {
            this.clickListener.onClick(view);
        }
    }
}
