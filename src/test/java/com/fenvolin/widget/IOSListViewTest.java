/*
 * Tests IOSListView's tap-to-load footer and its pull-to-refresh header, in a bare activity with a
 * three-item ArrayAdapter. The Refreshable counts refresh() calls in pages and cancel() calls in
 * refreshes. The footer is read as the adapter's last view, after the three items. drag sends a
 * vertical down, move and up sequence straight to onTouchEvent.
 */
package com.fenvolin.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IOSListViewTest {

    private IOSListView list;
    private int pages;
    private int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new IOSListView(activity);
        activity.setContentView(list);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c"}));
        // the screen's Refreshable: refresh() loads the next page, cancel() reloads from the top
        list.setRefreshListener(new Refreshable() {
            @Override
            public void refresh() {
                pages++;
            }

            @Override
            public void cancel() {
                refreshes++;
            }
        });
    }

    @Test
    public void tappingTheFooterLoadsTheNextPageOnceUntilFinished() {
        TextView footer = footer();
        assertEquals("点击加载更多", footer.getText().toString());

        footer.performClick();
        // The second tap arrives while the first load is still running and is ignored, so only one
        // page is requested.
        footer.performClick();
        assertEquals(1, pages);
        assertEquals("正在加载…", footer.getText().toString());

        // finishLoadMore restores the label and lets the next tap load again.
        list.finishLoadMore();
        assertEquals("点击加载更多", footer.getText().toString());
        footer.performClick();
        assertEquals(2, pages);
    }

    @Test
    public void aDisabledFooterLoadsNothing() {
        list.setFooterEnabled(false);
        footer().performClick();
        assertEquals(0, pages);
        assertEquals(View.GONE, footer().getVisibility());
    }

    @Test
    public void pullingTheHeaderPastItsHeightRefreshes() {
        // A 300 px pull ends in cancel(), counted in refreshes, and requests no page.
        drag(300);
        assertEquals(1, refreshes);
        assertEquals(0, pages);

        // a short pull springs back without refreshing
        list.finishRefresh();
        // After finishRefresh, the clock is moved 500 ms and computeScroll is called by hand, so
        // the header's scroll back is done before the next drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        list.computeScroll();
        drag(40);
        assertEquals(1, refreshes);
    }

    private TextView footer() {
        // Asks the adapter for its last position, which holds the footer after the list's items.
        return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private void drag(float distance) {
        // All three events share down time t and come 10 ms apart, along a vertical line at x =
        // 10.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
    }
}
