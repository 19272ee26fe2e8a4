/*
 * Drives a WdSimpleRecyclerView inside a Robolectric activity with drawn-out touch drags and
 * checks when it calls its refresh and load-more listeners, how its adapter counts a footer row,
 * which position an item click reports and when the toggle listener fires. Every test shares the
 * list built in setUp: 20 rows of 100 px in an 800 px tall view, with both listeners appending
 * "refresh" or "more" to loads, so each assertion compares the order of those strings. Touch
 * handling and pending layout only take effect once idle drains the main looper's queued tasks,
 * which is why every drag ends with it.
 */
package com.jalnelix.ui.ptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnelix.ui.listener.OnLoadMoreListener;
import com.jalnelix.ui.listener.OnRefreshListener;
import com.jalnelix.ui.simple.SimpleHeaderContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WdRecyclerViewTest {
    private WdSimpleRecyclerView list;
    private final List<String> loads = new ArrayList<>();
    /**
     * getItemCount reads this field, so raising it and notifying the adapter grows the list; the
     * load-more test raises it to 40 to give a second load room.
     */
    private int count = 20;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Each row is fixed at 100 px, so positions map straight to pixels: a drag of 600 px
            // moves the list by six rows.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("item " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    };

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new WdSimpleRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loads.add("refresh");
            }
        });
        list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads.add("more");
            }
        });
        // The fixed 480 x 800 size gives the list a real height to lay out against, so the end of
        // the list and the pull distances come out the same on every run.
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        // Draining the looper once here runs the first layout, so children such as the header
        // exist before any test looks at them.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the finger from y0 to y1 in small steps, slowly enough that no fling follows. */
    private void drag(float y0, float y1) {
        // The down time stays fixed for every event of one gesture while the event time moves on,
        // as MotionEvent expects within a single gesture.
        long t = SystemClock.uptimeMillis();
        long down = t;
        list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        int steps = 40;
        for (int i = 1; i <= steps; i++) {
            // 40 moves at 500 ms apart keep the speed low: for 700 to 100 each step is 15 px per
            // 500 ms, so the release starts no fling that would scroll further.
            t += 500;
            list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / steps, 0));
        }
        t += 500;
        list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, 100, y1, 0));
        idle();
    }

    private void dragToEnd() {
        // Four drags of 600 px each give 2400 px, more than the 2000 px of the 20 rows, so the
        // list reaches its end whatever offset it started from.
        for (int i = 0; i < 4; i++) {
            drag(700, 100);
        }
    }

    @Test
    public void scrollingToTheEndLoadsMoreOnceUntilStopped() {
        dragToEnd();
        assertEquals("[more]", loads.toString());

        // A second run to the end while the first load is still open must not call the listener
        // again.
        dragToEnd();
        assertEquals("[more]", loads.toString());

        // Only after new rows arrive and stopLoadMore resets the state may reaching the new end
        // fire again; two rounds of dragToEnd give 4800 px, enough for the 4000 px of 40 rows.
        count = 40;
        adapter.notifyDataSetChanged();
        list.stopLoadMore();
        idle();
        dragToEnd();
        dragToEnd();
        assertEquals("[more, more]", loads.toString());
    }

    @Test
    public void loadMoreDisabledRemovesTheFooterAndStaysQuiet() {
        // The count taken here includes the footer row, and turning load more off removes exactly
        // that one row.
        int withFooter = list.getAdapter().getItemCount();
        list.setLoadMoreEnabled(false);
        assertEquals(withFooter - 1, list.getAdapter().getItemCount());
        dragToEnd();
        assertTrue(loads.isEmpty());
    }

    @Test
    public void itemClickReportsTheItemPositionBelowTheHeaders() {
        final List<Integer> clicked = new ArrayList<>();
        list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int position) {
                clicked.add(position);
            }
        });
        // child 0 is the (closed) refresh header
        assertTrue(list.getChildAt(0) instanceof SimpleHeaderContainer);
        // Child 3 lies below the header child, so it holds item 2: the listener gets the adapter
        // position minus the one header.
        list.getChildAt(3).performClick();
        assertEquals("[2]", clicked.toString());
    }

    @Test
    public void pullingDownPastTheDistanceRefreshesUntilStopped() {
        View header = list.getChildAt(0);
        // A 40 px pull stays short of the refresh distance: the listener is not called and the
        // header keeps a height of 0.
        drag(100, 140);
        assertTrue(loads.isEmpty());
        assertEquals(0, header.getHeight());

        // A 600 px pull passes the distance; after release the header stays open at a positive
        // height until stopRefresh closes it.
        drag(100, 700);
        idle();
        assertEquals("[refresh]", loads.toString());
        assertTrue(header.getHeight() > 0);

        list.stopRefresh();
        idle();
        assertEquals(0, header.getHeight());
    }

    @Test
    public void withAThresholdLoadMoreStartsBeforeTheEndAndTheToggleFollowsTheFirstItem() {
        final List<Boolean> toggles = new ArrayList<>();
        list.setOnToggleListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean show) {
                toggles.add(show);
            }
        });
        list.setLoadMoreThreshold(5);
        // a drag of 600 px shows positions 6 to 14 of 22: not yet within 5 of the end, nor past the 10th
        drag(700, 100);
        assertTrue(loads.isEmpty() && toggles.isEmpty());
        // 400 px more: positions 10 to 18
        drag(700, 300);
        // After the second drag the last visible position, 18, is within 5 of the last position,
        // 21, so load more fires once, and the first visible position has passed the 10th, so the
        // toggle fires with true.
        assertEquals("[more]", loads.toString());
        assertEquals("[true]", toggles.toString());

        // scrollToTop brings the first visible position back before that mark, so the toggle
        // reports false once idle has let the scroll run.
        list.scrollToTop();
        idle();
        assertEquals("[true, false]", toggles.toString());
    }
}
