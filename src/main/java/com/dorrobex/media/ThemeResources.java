/*
 * Looks up drawables, theme attributes and colors through an Android Context, and parses and
 * checks color values. Theme lookups resolve an attribute against the current theme, then read a
 * value from the resolved resource and recycle the TypedArray after one read.
 */
package com.dorrobex.media;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import com.dorrobex.core.graphics.ColorParseException;
import com.dorrobex.core.graphics.ColorUtils;

public class ThemeResources {

	
	public static int getPullDownArrowId(Context context){
		return getDrawableId(context,"uz_pull_down_refresh_arrow");
	}
	/**
	 * attrId is first resolved to a resource id through the theme, then id is read from that
	 * style; 0 means no resource was found.
	 */
	public static int getThemeResourceId(Context context, int attrId, int id){
	    int resolvedAttr = resolveThemeResource(context, attrId);
	    TypedArray typedArray = context.obtainStyledAttributes(resolvedAttr, new int[]{id});
	    int value = typedArray.getResourceId(0, 0);
	    typedArray.recycle();
	    return value;
	}
	/**
	 * Resources.getIdentifier returns 0 when no drawable of that name exists in the app's package.
	 */
	public static int getDrawableId(Context context,String drawableName){
		return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
	}
	public static Drawable getDrawable(Context context, int id){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? context.getDrawable(id) : context.getResources().getDrawable(id);
	}
	public static Integer parseColorOrNull(String val){
		try {
			return ColorUtils.parseColor(val);
		} catch (ColorParseException e) {}
		return null;
	}
	/**
	 * Requires non-zero alpha and red bytes and rejects -1, which is opaque white. For example,
	 * opaque green 0xFF00FF00 is rejected because its red byte is zero.
	 */
	public static boolean isValidColor(int color) {
		return color != -1 && (color & 0xFF000000) != 0 && (color & 0x00FF0000) != 0;
	}
	public static int resolveThemeResource(Context context, int attr) {
	    TypedValue typedValue = new TypedValue();
	    context.getTheme().resolveAttribute(attr, typedValue, true);
	    return typedValue.resourceId;
	}
	public static Drawable getPullDownArrow(Context context){
		int id = getPullDownArrowId(context);
		return isValidColor(id) ? getDrawable(context, id) : null;
	}
	public static int getThemeColor(Context context, int attr){
		TypedValue typedValue = new TypedValue();
	    context.getTheme().resolveAttribute(attr, typedValue, true);
	    TypedArray typedArray = context.obtainStyledAttributes(typedValue.data, new int[]{attr});
	    // -1 is returned when the attribute yields no color, a value isValidColor rejects.
	    int color = typedArray.getColor(0, -1);
	    typedArray.recycle();
	    return color;
	}
}
