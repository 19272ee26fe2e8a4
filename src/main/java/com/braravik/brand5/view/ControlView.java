/*
 * Builds a channel panel with two fixed tabs, a toggle, a grid of hot channels two per row and a
 * grid of categories three per row, filled from the category list loaded at construction. Grid
 * cells get ids 20000 + index and 30000 + index, which is how clearSelection and syncSelection
 * find the cell for a position in hotChannels or categories. A click on a cell or tab clears other
 * highlights, selects the clicked view and reports to the OnChannelSelectedListener; syncSelection
 * redraws the highlight from MainActivity's jump type or ChannelSelection's current category.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braravik.brand5.MainActivity;
import com.braravik.brand5.R;
import com.braravik.brand5.model.Category;
import com.braravik.brand5.api.CategoryRequest;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.util.ChannelSelection;
import com.braravik.brand5.utils.DensityUtils;
import com.braravik.brand5.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class ControlView extends LinearLayout {
    /**
     * Kept so syncSelection and the toggle can reach the hosting MainActivity.
     */
    Context context = null;	
	
    /**
     * Set through setChannelListener; until then clicks still move the highlight but report
     * nothing.
     */
    OnChannelSelectedListener listener = null;
    
    // 频道总列表
    private List<Category> channels = new ArrayList<Category>();
    
    // 热门频道
    private List<Category> hotChannels = new ArrayList<Category>();
    
    // 分类频道
    private List<Category> categories = new ArrayList<Category>();
    
    // 热门频道Item图标, 按位置轮流使用
    private int[] itemIcons = {R.drawable.channel_item_bg_black, R.drawable.channel_item_bg_green, R.drawable.channel_item_bg_orange};
    
    // 热门频道Item宽度
    private int hotItemWidth = 0;
    
    // 分类频道Item宽度
    private int categoryItemWidth = 0;
    
    // 分类频道Item高度
    private int categoryItemHeight = 0;
    
    // 控制面板第一项与第二项
    private View firstTab = null;
    private View secondTab = null;
    
    /**
     * masterWidth is the pixel width the grids fill. With 720 and 20dp as 40px, hot cells are (720
     * - 40) / 2 = 340 wide and category cells 720 / 3 = 240 wide by 720 / 4 = 180 high.
     */
    public ControlView(Context c, int masterWidth) {
        super(c);
        context = c;
        
        LayoutInflater.from(context).inflate(R.layout.channel_control_view, this);
        
        hotItemWidth = (masterWidth - DensityUtils.dipToPx(20.0F)) / 2;
        categoryItemWidth = masterWidth / 3;
        categoryItemHeight = masterWidth / 4;
       
        firstTab = findViewById(R.id.id_channel_first);
        firstTab.setOnClickListener(new FirstTabClickListener(this));
        
        secondTab = findViewById(R.id.id_channel_second);
        secondTab.setOnClickListener(new SecondTabClickListener(this));        
        
        findViewById(R.id.id_channel_toggle).setOnClickListener(new ToggleClickListener(this));
        
        // 获取频道列表
        List<Category> cats = CategoryRequest.loadCategories(AppUtil.getAppContext());
        // A null list returns early in setChannels and leaves both grids unbuilt.
        setChannels(cats);
    }
    
    /**
     * type 0 marks a hot cell, 1 a category cell, any other value neither; the cell matching type
     * and position is left alone. In each grid only the first other selected cell is cleared, then
     * both tabs. clearSelection(0, 2) keeps hot cell 2, clears one other selected hot cell and one
     * selected category, and clears the tabs. Any exception is printed and skips the remaining
     * steps.
     */
    private void clearSelection(int type, int position) {
        try {
            if (hotChannels != null) {
                for(int i = 0; i < hotChannels.size(); i++) {
                    if (((HotChannelView)findViewById(20000 + i)).isSelected() && (type != 0 || position != i)) {
                        ((HotChannelView)findViewById(20000 + i)).setSelected(false);
                        break;
                    }
                }
            }
            
            if (categories != null) {
                for(int i = 0; i < categories.size(); i++) {
                    if (((CategoryChannelView)findViewById(30000 + i)).isSelected() && (type != 1 || position != i)) {
                        ((CategoryChannelView)findViewById(30000 + i)).setSelected(false);
                        break;
                    }
                }
            }
            
            if (firstTab != null) {
                firstTab.setSelected(false);
            }
            
            if (secondTab != null) {
                secondTab.setSelected(false);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }      
    }
    
	/**
	 * Lists match only with equal size and equal name, type and id at each index. A null list, or
	 * a null field that throws, gives false.
	 */
	private boolean isSameChannels(List<Category> list1, List<Category> list2) {
	    boolean sameFlag = false;
	    
	    if (list1 == null || list2 == null || list1.size() != list2.size()) {
	        return false;
	    } else {
	        try {
	            for(int i = 0; i < list1.size(); i++) {
	                if (! (list1.get(i).name.equals(list2.get(i).name) &&
	                       list1.get(i).type.equals(list2.get(i).type) &&
	                       list1.get(i).id.equals(list2.get(i).id))) {
	                    return false;
	                }
	            }
	            sameFlag = true;
	        } catch(Exception e) {
	            e.printStackTrace();
	        }
	    }
	    
	    return sameFlag;
	}
	
	/**
	 * Each builder runs only for a non-empty list, which it depends on: padding reads entry 0 and
	 * goes into a row created at index 0.
	 */
	private void updateSections() {
        if (hotChannels == null || hotChannels.size() == 0) {
            findViewById(R.id.id_channel_hot_heading).setVisibility(View.GONE);
        } else {
            findViewById(R.id.id_channel_hot_heading).setVisibility(View.VISIBLE);
            buildHotChannels();
        }
        
        if (categories == null || categories.size() == 0) {
            findViewById(R.id.id_channel_category_heading).setVisibility(View.GONE);
        } else {
            findViewById(R.id.id_channel_category_heading).setVisibility(View.VISIBLE);
            buildCategories();
        }
	}
	
	/**
	 * 创建热门频道分块, 每行2个
	 */
	private void buildHotChannels() {
	    ViewGroup hotChannelsGroup = (ViewGroup)findViewById(R.id.id_channel_hots);
        // Rebuilding drops the old cells, so the highlight is lost until syncSelection or a click
        // sets it again.
        hotChannelsGroup.removeAllViews();
        
        LinearLayout layout = null;
        
        for(int i = 0; i < hotChannels.size(); i++) {
            // A new row starts at every even index: 5 channels give rows {0,1}, {2,3} and {4}.
            if (i % 2 == 0) {
                layout = new LinearLayout(AppUtil.getAppContext());
                hotChannelsGroup.addView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                
            }
            
            // Backgrounds cycle through itemIcons: cells 0, 1, 2 get the three entries and cell 3
            // starts again at the first.
            HotChannelView hcv = new HotChannelView(this, hotChannels.get(i), itemIcons[i % itemIcons.length], i);
            layout.addView(hcv);
            hcv.setId(20000 + i);
            
            // getLayoutParams returns the row's LinearLayout.LayoutParams only after addView, so
            // the width is set after the cell is added.
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams)hcv.getLayoutParams();
            params.width = hotItemWidth;
            hcv.setLayoutParams(params);            
        }
        
        // 用不可见的Item补齐最后一行
        int pads = 0;
                
        // An odd count leaves one slot in the last row: 5 % 2 = 1, so one pad.
        if (hotChannels.size() % 2 > 0) {
            pads = 2 - hotChannels.size() % 2;        
        }
        
        while(pads > 0) {
            // Pads copy channel 0 but get no id, so clearSelection and syncSelection never address
            // them; INVISIBLE keeps their slot in the row.
            HotChannelView hcv = new HotChannelView(this, hotChannels.get(0), itemIcons[0], 0);
            
            layout.addView(hcv);
                        
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams)hcv.getLayoutParams();
            params.width = hotItemWidth;
            hcv.setLayoutParams(params);
            
            hcv.setVisibility(View.INVISIBLE);
            
            pads--;
        }		
	}
	
	/**
	 * 创建分类频道分块, 每行3个
	 */
	private void buildCategories() {
	    ViewGroup categoriesGroup = (ViewGroup)findViewById(R.id.id_channel_categories);
	    categoriesGroup.removeAllViews();
	    
	    LinearLayout layout = null;
	    
        for(int i = 0; i < categories.size(); i++) {
            // Rows start at indexes 0, 3, 6 and so on.
            if (i % 3 == 0) {
                layout = new LinearLayout(AppUtil.getAppContext());
                categoriesGroup.addView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                
            }
            
            CategoryChannelView ccv = new CategoryChannelView(this, categories.get(i), i);
            layout.addView(ccv);
            ccv.setId(30000 + i);
            
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams)ccv.getLayoutParams();
            params.width = categoryItemWidth;
            params.height = categoryItemHeight;
            ccv.setLayoutParams(params);
            
            // The third cell of each row (index 2, 5, 8...) hides its divider.
            if (i % 3 == 2) {
                ccv.findViewById(R.id.id_category_divide).setVisibility(View.GONE);
            }
        }
        
        // 用不可见的Item补齐最后一行
        int pads = 0;
        
        // 7 categories leave 7 % 3 = 1 cell in the last row, so 3 - 1 = 2 pads fill it; a multiple
        // of 3 needs none.
        if (categories.size() % 3 > 0) {
            pads = 3 - categories.size() % 3;
        }
        
        while(pads > 0) {
            // As with hot channels, pads copy entry 0, have no id and keep their slot while
            // invisible.
            CategoryChannelView ccv = new CategoryChannelView(this, categories.get(0), 0);
            layout.addView(ccv);
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams)ccv.getLayoutParams();
            params.width = categoryItemWidth;
            params.height = categoryItemHeight;
            
            ccv.setLayoutParams(params);
            
            ccv.setVisibility(View.INVISIBLE);
            pads--;
        }       
	}
	
	public void updateRedDot() {
	    // The dot shows when either stored flag is true and hides only when both are false or
	    // absent.
	    boolean newVersion = PrefUtils.getBoolean("has_new_version", false);
        boolean orderUpdate = PrefUtils.getBoolean("orderHasUpdate", false);
        
        if (newVersion || orderUpdate) {
            findViewById(R.id.id_control_first_red_dot).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.id_control_first_red_dot).setVisibility(View.GONE);
        }
	}
	
	public void setChannelListener(OnChannelSelectedListener listener) {
	    this.listener = listener;
	}
	
	/**
	 * 设置频道列表, 列表未变化时不重建
	 */
	public void setChannels(List<Category> list) {
	    // isSameChannels gives false for a null list, so the null check is what makes null a
	    // no-op; an unchanged list keeps the current cells and their highlight.
	    if (isSameChannels(channels, list) || list == null) {
            return;
        } else {
            // channels holds its own list of the entries, so later changes to the caller's list
            // are not seen here.
            channels.clear();
            channels.addAll(list);
            
            hotChannels.clear();
            categories.clear();
            
            for(int i = 0; i < channels.size(); i++) {
                Category cat = channels.get(i);
                
                // Types match ignoring case and entries with an empty id are dropped; other types
                // join neither grid. For [HOT_CHANNEL id "7", CATEGORY id "", OTHER] only the
                // first is kept, as a hot channel.
                if (cat.type.equalsIgnoreCase("HOT_CHANNEL") && !TextUtils.isEmpty(cat.id)) {
                    hotChannels.add(cat);
                }
                
                if (cat.type.equalsIgnoreCase("CATEGORY") && !TextUtils.isEmpty(cat.id)) {
                    categories.add(cat);
                }
            }
            
            // Rebuilt cells start unselected; syncSelection restores the highlight.
            updateSections();
        }
	}
	
	/**
	 * 同步染色
	 */
    public void syncSelection() {
        try {
            // Needs a MainActivity context; any other throws here, is printed, and leaves the
            // highlight unchanged.
            MainActivity mActivity = (MainActivity)context;

            // Type 3 exempts no cell, so this clears one selected cell per grid and both tabs
            // before a single highlight is set.
            clearSelection(3, 0);
            int jumpType = mActivity.getJumpType();
            
            // Jump types 1 and 2 select the first and second tab; any other value looks for the
            // cell of ChannelSelection's current category.
            if (jumpType == 1) {
                if (firstTab != null) {
                    firstTab.setSelected(true);
                }
            } else if (jumpType == 2) {
                if (secondTab != null) {
                    secondTab.setSelected(true);
                }
            } else {
                Category cAPI = ChannelSelection.getCurrentCategory();

                if (cAPI.type.equalsIgnoreCase("HOT_CHANNEL")) {
                    if (hotChannels != null) {
                        for(int i = 0; i < hotChannels.size(); i++) {
                            // A cell matches when both id and name equal the current category's;
                            // the first match wins and its view is found by id 20000 + index.
                            if (cAPI.id.equals(hotChannels.get(i).id) &&
                                cAPI.name.equals(hotChannels.get(i).name)) {
                                ((HotChannelView)findViewById(20000 + i)).setSelected(true);
                                break;
                            }
                        }
                    }
                } else if (cAPI.type.equalsIgnoreCase("CATEGORY")) {
                    if (categories != null) {
                        for(int i = 0; i < categories.size(); i++) {
                            // Same matching for categories, through ids 30000 + index.
                            if (cAPI.id.equals(categories.get(i).id) &&
                                cAPI.name.equals(categories.get(i).name)) {
                                ((CategoryChannelView)findViewById(30000 + i)).setSelected(true);
                                break;
                            }
                        }
                    }                
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /** A hot channel cell: its name on one of the item backgrounds; a click picks the channel. */
    static class HotChannelView extends TextView implements View.OnClickListener {
        private final ControlView parent;
        private final Category category;
        private final int position;

        /**
         * position is the cell's index in hotChannels, passed to clearSelection so a click never
         * clears this cell.
         */
        HotChannelView(ControlView parent, Category category, int iconRes, int position) {
            super(parent.getContext());
            this.parent = parent;
            this.category = category;
            this.position = position;
            setBackgroundResource(iconRes);
            setGravity(Gravity.CENTER);
            setTextColor(Color.WHITE);
            setMinHeight(DensityUtils.dpToPx(44));
            setText(category.name);
            setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clearing with its own type and position removes other highlights but not this one,
            // then it selects itself and reports the channel.
            parent.clearSelection(0, position);
            setSelected(true);
            if (parent.listener != null) {
                parent.listener.onChannelSelected(category);
            }
        }
    }

    /** A category cell with its name and a divider to its right; a click picks the category. */
    static class CategoryChannelView extends LinearLayout implements View.OnClickListener {
        private final ControlView parent;
        private final Category category;
        private final int position;

        CategoryChannelView(ControlView parent, Category category, int position) {
            super(parent.getContext());
            this.parent = parent;
            this.category = category;
            this.position = position;
            LayoutInflater.from(getContext()).inflate(R.layout.channel_category_item, this);
            ((TextView) findViewById(R.id.id_category_name)).setText(category.name);
            setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Type 1 with its own position exempts this cell from clearing before it selects
            // itself and reports the category.
            parent.clearSelection(1, position);
            setSelected(true);
            if (parent.listener != null) {
                parent.listener.onChannelSelected(category);
            }
        }
    }

    /** The first fixed entry: the favourites (MainActivity's jump type 1). */
    static class FirstTabClickListener implements View.OnClickListener {
        private final ControlView parent;

        FirstTabClickListener(ControlView parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View v) {
            // Type 3 exempts no grid cell, so every other highlight goes; the tab value 1 is the
            // jump type syncSelection maps to this tab.
            parent.clearSelection(3, 0);
            v.setSelected(true);
            if (parent.listener != null) {
                parent.listener.onTabSelected(1);
            }
        }
    }

    /** The second fixed entry: the settings (MainActivity's jump type 2). */
    static class SecondTabClickListener implements View.OnClickListener {
        private final ControlView parent;

        SecondTabClickListener(ControlView parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View v) {
            // Same as the first tab, reporting tab value 2.
            parent.clearSelection(3, 0);
            v.setSelected(true);
            if (parent.listener != null) {
                parent.listener.onTabSelected(2);
            }
        }
    }

    /** Opens or closes the sliding menu this panel lies in. */
    static class ToggleClickListener implements View.OnClickListener {
        private final ControlView parent;

        ToggleClickListener(ControlView parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View v) {
            // Any other context makes the toggle do nothing.
            if (parent.context instanceof MainActivity) {
                ((MainActivity) parent.context).toggle();
            }
        }
    }
}
