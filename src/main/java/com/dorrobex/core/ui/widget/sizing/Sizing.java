/*
 * Size and style contract for measurable widgets, with shared pixel constants; PADDING divides
 * before it multiplies, so a default padding of 16 gives 10.
 */
package com.dorrobex.core.ui.widget.sizing;

import com.dorrobex.core.metrics.DimensionUtil;

/**
 * 尺寸接口
 */
public interface Sizing extends Measurable {
	int BORDER_WIDTH = DimensionUtil.toPixels(65);
	
	int SPACING = DimensionUtil.toPixels(44);
	
	int PADDING = DimensionUtil.defaultPadding() / 3 * 2;
	
	/**
	 * 获取当前组件尺寸占用的宽度
	 */
	int getWidth();
	
	/**
	 * 获取当前组件尺寸占用的高度
	 */
	int getHeight();
	
	void applyStyle(SizeStyle style);
}
