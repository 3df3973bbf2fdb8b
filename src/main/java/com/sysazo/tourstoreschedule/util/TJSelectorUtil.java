/*
 * Builds rounded background drawables in code: single GradientDrawables and StateListDrawables
 * that swap to a half_transparent-filled shape when pressed or focused. Colour arguments are
 * resource ids resolved through the context, while widths and radii go to GradientDrawable in
 * pixels. Each selector adds its specific state sets first and an empty set last, because a
 * StateListDrawable uses the first entry that matches the view's state.
 */
package com.sysazo.tourstoreschedule.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.sysazo.tourstore2.R;

public class TJSelectorUtil {


    /**
     * 获得一个圆角的背景
     *
     * @param mContext
     * @param strokeWidth
     * @param strokeColorID
     * @param roundRadius
     * @param fillColorID
     * @return
     */
    public static GradientDrawable newBackGround(Context mContext, int strokeWidth,
                                                 int strokeColorID, int roundRadius, int fillColorID) {

        // strokeColorID and fillColorID are colour resource ids, not ARGB values; getColor turns
        // them into colours and throws if an id does not exist.
        int strokeColor = mContext.getResources().getColor(strokeColorID);
        int fillColor = mContext.getResources().getColor(fillColorID);
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(roundRadius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }


    /**
     * 获得一个圆角的Selector
     *
     * @param mContext
     * @param strokeWidth
     * @param strokeColorID
     * @param roundRadius
     * @param fillColorID
     * @return
     */
    public static StateListDrawable getBackGroundDefaultSelector(Context mContext, int strokeWidth,
                                                                 int strokeColorID, int roundRadius, int fillColorID) {
        int strokeColor = mContext.getResources().getColor(strokeColorID);
        int fillColor = mContext.getResources().getColor(fillColorID);
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(roundRadius);
        gd.setStroke(strokeWidth, strokeColor);

        GradientDrawable gd2 = new GradientDrawable();//创建drawable
        // The pressed and focused shape keeps the caller's stroke and radius but takes its fill
        // from R.color.half_transparent.
        gd2.setColor(mContext.getResources().getColor(R.color.half_transparent));
        gd2.setCornerRadius(roundRadius);
        gd2.setStroke(strokeWidth, strokeColor);

        StateListDrawable bg = new StateListDrawable();

        // Order matters: a pressed enabled view, an enabled focused view or any focused view gets
        // gd2, and the empty set added last catches every other state with gd.
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, gd2);
        bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, gd2);
        bg.addState(new int[]{android.R.attr.state_focused}, gd2);
        bg.addState(new int[]{}, gd);
        return bg;
    }


    /**
     * Picks pressedBack only when the view is both pressed and enabled; every other state,
     * including disabled, shows defaultback.
     */
    public static StateListDrawable getBackDrawable(Context context, int defaultback, int pressedBack) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = context.getResources().getDrawable(defaultback);
        Drawable focus = context.getResources().getDrawable(pressedBack);
        // Set the background states to draw!
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, focus);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        bg.addState(new int[]{}, normal);
        return bg;
    }


    /**
     * 获得一个默认的Selector
     *
     * @param mContext
     * @return
     */
    public static StateListDrawable getDefaultSelector(Context mContext) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        // The normal state is fully transparent with a transparent border, so the view looks bare
        // until pressed or focused, when the half_transparent fill with radius 3 shows.
        gd.setColor(0x00000000);
        gd.setCornerRadius(3);
        gd.setStroke(0, 0x00000000);

        GradientDrawable gd2 = new GradientDrawable();//创建drawable
        gd2.setColor(mContext.getResources().getColor(R.color.half_transparent));
        gd2.setCornerRadius(3);
        gd2.setStroke(0, 0x00000000);

        StateListDrawable bg = new StateListDrawable();

        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, gd2);
        bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, gd2);
        bg.addState(new int[]{android.R.attr.state_focused}, gd2);
        bg.addState(new int[]{}, gd);
        return bg;
    }

    /**
     * 获得一个图标的Selector
     *
     * @param mContext
     * @param isbutton
     * @return
     */
    public static StateListDrawable getLogoDefaultSelector(Context mContext, boolean isbutton) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(0xFFFFFFFF);
        gd.setCornerRadius(5);
        // The resting shape is white with a radius of 5 and a one-pixel grey border.
        gd.setStroke(1, Color.parseColor("#666666"));


        StateListDrawable bg = new StateListDrawable();
        // Only buttons get press and focus feedback; that shape's stroke is transparent, so the
        // grey outline disappears while pressed or focused.
        if (isbutton) {
            GradientDrawable gd2 = new GradientDrawable();//创建drawable
            gd2.setColor(mContext.getResources().getColor(R.color.half_transparent));
            gd2.setCornerRadius(5);
            gd2.setStroke(0, 0x00000000);
            bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, gd2);
            bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, gd2);
            bg.addState(new int[]{android.R.attr.state_focused}, gd2);
        }

        // Without isbutton this is the only entry, so the drawable looks the same in every state.
        bg.addState(new int[]{}, gd);
        return bg;
    }


}
