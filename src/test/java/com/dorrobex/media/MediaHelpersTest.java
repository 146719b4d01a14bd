package com.dorrobex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaHelpersTest {

    @Test
    public void themeResourcesFindThePlaceholderArrowAndParseColours() {
        Context context = RuntimeEnvironment.getApplication();
        Drawable arrow = ThemeResources.getPullDownArrow(context);
        assertNotNull(arrow);
        assertEquals(24, arrow.getIntrinsicWidth());
        assertEquals(Integer.valueOf(0xffff0000), ThemeResources.parseColorOrNull("#f00"));
        assertNull(ThemeResources.parseColorOrNull("no colour"));
    }
}
