// Stand-in for florent37's ViewTooltip (not served here): a rounded TextView put on the activity's
// decor view above or below an anchor view.
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ViewTooltip {
    public enum Position { TOP, BOTTOM }

    private final Activity activity;
    private final View anchor;
    private int corner;
    private boolean autoHide;
    private long duration;
    private int color;
    private Position position = Position.TOP;
    private String text;
    private int textColor;

    private ViewTooltip(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    public static ViewTooltip on(Activity activity, View anchor) {
        return new ViewTooltip(activity, anchor);
    }

    public ViewTooltip corner(int corner) {
        this.corner = corner;
        return this;
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public ViewTooltip color(int color) {
        this.color = color;
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip text(String text) {
        this.text = text;
        return this;
    }

    public ViewTooltip textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /** Adds the tooltip, centred on the anchor and kept inside the window, and returns it. */
    public View show() {
        // A plain TextView with a rounded background is drawn and no arrow points at the anchor,
        // unlike florent37's ViewTooltip, whose bubble draws one.
        final TextView view = new TextView(activity);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(corner);
        view.setBackground(background);
        int pad = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setText(text);
        view.setTextColor(textColor);
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        int x = at[0] + (anchor.getWidth() - view.getMeasuredWidth()) / 2;
        view.setX(Math.max(0, Math.min(x, decor.getWidth() - view.getMeasuredWidth())));
        view.setY(position == Position.TOP ? at[1] - view.getMeasuredHeight() : at[1] + anchor.getHeight());
        if (autoHide) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }, duration);
        }
        return view;
    }
}
