/*
 * Builds rounded-rectangle backgrounds and state-dependent background selectors in code.
 * newBackGround makes one shape with a fill and a border from color resource ids. The selector
 * methods pair a base shape with a half_transparent shape shown while the view is pressed or
 * focused, or they pair two drawable resources. StateListDrawable uses the first added state set
 * that matches the view, so each method adds the catch-all empty set last.
 */
package com.sysazo.tourstore.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.sysazo.tourstore2.R;

/**
 * 描述：生成背景和背景选择器的工具类
 */
public class TJSelectorUtil {

	/**
	 * borderColor and fillColorId are color resource ids and are resolved here; borderWidth and
	 * corRadius are used as pixel values as given.
	 */
	public static GradientDrawable newBackGround(Context mContext ,int borderWidth,int borderColor,int corRadius,int fillColorId){
		//此处可以改变按钮状态时所显示的图片，也可以改变shape属性
		int strokeWidth = borderWidth; // 边框粗细
		int strokeColor = mContext.getResources().getColor(borderColor); // 边框颜色
		int roundRadius = corRadius; // 圆形角度
		int fillColor = mContext.getResources().getColor(fillColorId);// 内部填充颜色
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(fillColor);
		gd.setCornerRadius(roundRadius);
		gd.setStroke(strokeWidth, strokeColor);
		return gd;
	}
	/**
	 * 设置背景选择器
	 * 示例说明：TJSelectorUtil.getBackGroundDefaultSelector(mContext, 1, R.color.main_color,5,R.color.main_color);获得一个宽1px的边框、圆角corRadius、按下时背景半透明的shape
	 * @return StateListDrawable
	 * */
	public static StateListDrawable getBackGroundDefaultSelector(Context mContext,int borderWidth,int borderColor,int corRadius,int fillColorId) {
		int strokeWidth = borderWidth; // 边框粗细
		int strokeColor = mContext.getResources().getColor(borderColor); // 边框颜色
		int roundRadius = corRadius; // 圆形角度
		int fillColor = mContext.getResources().getColor(fillColorId);// 内部填充颜色
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(fillColor);
		gd.setCornerRadius(roundRadius);
		gd.setStroke(strokeWidth, strokeColor);

		GradientDrawable gd1 = new GradientDrawable();// 创建drawable
		gd1.setColor(mContext.getResources().getColor(R.color.half_transparent));
		gd1.setCornerRadius(corRadius);
		gd1.setStroke(strokeWidth, strokeColor);
		StateListDrawable bg = new StateListDrawable();

		// Pressed-and-enabled, enabled-and-focused and plain focused all show the translucent gd1,
		// which keeps the same border as gd.
		bg.addState(new int[]{ android.R.attr.state_pressed , android.R.attr.state_enabled }, gd1);
		bg.addState(new int[]{ android.R.attr.state_enabled, android.R.attr.state_focused }, gd1);
		bg.addState(new int[]{ android.R.attr.state_focused }, gd1);
		// An empty set matches any state, so it must come after the specific sets; placed earlier,
		// those sets would never be chosen.
		bg.addState(new int[]{ }, gd);// 没有状态的时候使用这个
		return bg;

	}

	public static  StateListDrawable getBackDrawable(Context context,int normalId,int hoverId){
		StateListDrawable bg = new StateListDrawable();
		Drawable normal = context.getResources().getDrawable(normalId);
		Drawable focus = context.getResources().getDrawable(hoverId);
		// A pressed view that is disabled matches neither of the first two sets and falls through
		// to the empty set, so it shows normal.
		bg.addState(new int[]{ android.R.attr.state_pressed ,android.R.attr.state_enabled }, focus);
		bg.addState(new int[]{ android.R.attr.state_enabled }, normal);
		bg.addState(new int[]{}, normal);
		return bg;
	}
	/**
	 * 透明背景、按下时半透明的默认选择器
	 * @param mContext
	 * @return
	 */

	public static StateListDrawable getDefaultSelector(Context mContext) {
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(Color.TRANSPARENT);
		// Radius 3 with a zero-width stroke gives a transparent shape with no visible border; only
		// the pressed or focused fill can be seen.
		gd.setCornerRadius(3);
		gd.setStroke(0, 0);

		GradientDrawable gd1 = new GradientDrawable();// 创建drawable
		gd1.setColor(mContext.getResources().getColor(R.color.half_transparent));
		gd1.setCornerRadius(3);
		gd1.setStroke(0, 0);
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, gd1);
		bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, gd1);
		bg.addState(new int[] { android.R.attr.state_focused }, gd1);
		bg.addState(new int[] {}, gd);// 没有状态的时候使用这个
		return bg;
	}

	/**
	 * Logo的背景选择器
	 * @param mContext
	 * @param isClick
	 * @return StateListDrawable
	 */
	public static StateListDrawable getLogoDefaultSelector(Context mContext,boolean isClick) {
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(Color.WHITE);
		gd.setCornerRadius(5);
		gd.setStroke(1, Color.parseColor("#666666"));
		StateListDrawable bg = new StateListDrawable();
		// When isClick is false, only the white bordered shape is added, so the logo looks the
		// same in every state.
		if(isClick){
			GradientDrawable gd1 = new GradientDrawable();// 创建drawable
			gd1.setColor(mContext.getResources().getColor(R.color.half_transparent));
			gd1.setCornerRadius(5);
			// Unlike gd, the pressed and focused shape has no border, so the gray outline
			// disappears while the logo is touched.
			gd1.setStroke(0, 0);
			bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, gd1);
			bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, gd1);
			bg.addState(new int[] { android.R.attr.state_focused }, gd1);
		}
		bg.addState(new int[] {}, gd);// 没有状态的时候使用这个
		return bg;
	}

}
