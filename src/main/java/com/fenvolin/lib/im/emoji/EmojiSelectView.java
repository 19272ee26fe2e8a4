/*
 * Builds the emoji picker: it inflates its layout, makes one grid per page from EmojiManager,
 * places the grids in a ViewPager and, when there is more than one page, adds a dot indicator that
 * follows page changes. Clicks on a cell go to the listener, which is read on each click and so
 * may be set at any time.
 */
package com.fenvolin.lib.im.emoji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiSelectView extends LinearLayout {
	OnEmojiSelectListener listener;

	// Never true; only keeps a class reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public void setListener(OnEmojiSelectListener listener) {
		this.listener = listener;
	}
	
	public EmojiSelectView(Context context) {
		// Builds everything through the two-argument constructor before setting vertical
		// orientation.
		this(context, null);
		
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public EmojiSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.lib_im_emoji_select_layout, this, true);
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		
		List<List<EmojiItem>> pages = EmojiManager.getInstance().getPages();
		if (pages != null && pages.size() > 0) {
			EmojiPagerAdapter adapter = new EmojiPagerAdapter(createPageViews(pages));
			pager.setAdapter(adapter);
			// A single page gets no indicator, so the indicator container stays empty.
			if (pages.size() > 1) {
				PageIndicator indicator = new PageIndicator(this, context, adapter);
				
				ViewGroup indicatorGroup = (ViewGroup) findViewById(R.id.indicator);
				indicatorGroup.addView(indicator);
				pager.setOnPageChangeListener(indicator);
			}
		}
	}

	private List<View> createPageViews(List<List<EmojiItem>> pages) {
		List<View> pageViews = new ArrayList<View>();
		for (int i = 0; i < pages.size(); i++) {
			pageViews.add(createGridView(pages.get(i)));
		}
		return pageViews;
	}
	
	private View createGridView(List<EmojiItem> emojis) {
		View view = View.inflate(getContext(), R.layout.lib_im_expression_gridview, null);
		ExpandGridView gridView = (ExpandGridView) view.findViewById(R.id.gridview);
		
		// Resource id 0 is passed because EmojiAdapter's getView supplies its own row layout.
		final EmojiAdapter adapter = new EmojiAdapter(getContext(), 0, emojis);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	EmojiItem emoji = adapter.getItem(position);

        		// With no listener set, clicks do nothing; the delete cell is recognized by its
        		// text, not by its position.
        		if (listener != null) {
        			if ("[删除]".equals(emoji.text)) {
        				listener.onDeleteClicked();
        			} else {
        				listener.onEmojiSelected(emoji);
        			}
        		}
            }
		});
		
		gridView.setSelector(R.drawable.lib_im_emoji_select);
		return view;
	}
	
}
