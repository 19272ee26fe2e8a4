package com.fenvolin.android.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fenvolin.lib.im.image.ImageConfig;
import com.fenvolin.lib.im.image.UrlResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrescoLoaderUtilTest {

    @Test
    public void initPlugsFrescoIntoTheImImageConfig() {
        FrescoLoaderUtil.init("com.braravik.brand5", RuntimeEnvironment.getApplication());

        assertSame(FrescoLoaderUtil.getInstance("other.pkg"), ImageConfig.getLoader());
        UrlResolver resolver = ImageConfig.getUrlResolver();
        assertEquals("res://com.braravik.brand5/2130837504", resolver.resolveUrl("2130837504", 6));
        assertEquals("https://wd.imgcdn.example/a.jpg", resolver.resolveUrl("wd.imgcdn.example/a.jpg", 2));
        assertEquals("file:///sdcard/a.jpg", resolver.resolveUrl("/sdcard/a.jpg", 3));
        assertEquals("plain", resolver.resolveUrl("plain", 0));
    }
}
