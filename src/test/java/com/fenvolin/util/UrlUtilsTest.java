/*
 * Checks that UrlUtils merges query and fragment parameters and extracts the fragment path from
 * app URLs.
 */
package com.fenvolin.util;

import android.support.v4.util.ArrayMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void queryAndFragmentParamsAreMergedFragmentLast() {
        ArrayMap<String, String> params = UrlUtils.parseUrlParams("kdapp://shop/item?id=7&from=push#detail?tab=2&id=8");

        // "id" appears as 7 in the query and 8 in the fragment; the fragment's value wins and the
        // key counts once, which gives three entries.
        assertEquals("8", params.get("id"));
        assertEquals("push", params.get("from"));
        assertEquals("2", params.get("tab"));
        assertEquals(3, params.size());
        assertEquals("detail", UrlUtils.getFragmentPath("kdapp://shop/item?id=7#detail?tab=2"));
        // A URL with no "#" has no fragment path.
        assertNull(UrlUtils.getFragmentPath("kdapp://shop/item"));
    }
}
