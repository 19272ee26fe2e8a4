package com.jalnelix.ui;

public final class R {


    public static final class attr {

        public static final int back_top_duration = 2130772335;
        public static final int isSwipeToRefresh = 2130772338;
        public static final int layoutManager = 2130772158;
        public static final int max_to_pull = 2130772334;
        public static final int position_to_show = 2130772336;
        public static final int refresh_distance = 2130772333;
        public static final int reverseLayout = 2130772160;
        public static final int spanCount = 2130772159;
        public static final int stackFromEnd = 2130772161;
        public static final int NoDataView = 2130772337;
    }

    public static final class dimen {

        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361950;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131361951;
        public static final int item_touch_helper_swipe_escape_velocity = 2131361952;

    }

    public static final class drawable {

        public static final int ptr_down_arrow = 2130838051;
        public static final int ptr_img_progress = 2130838052;
        public static final int ptr_loading = 2130838053;
    }


    public static final class id {

        public static final int container = 2131689682;
        public static final int content = 2131689642;
        public static final int header_iv = 2131690452;
        public static final int header_tv = 2131690453;
        public static final int item_touch_helper_previous_elevation = 2131689508;
        public static final int message = 2131689732;
        public static final int progress = 2131689649;
    }

    public static final class layout {

        public static final int def_no_data_view_layout = 2130968737;
        public static final int default_footer = 2130968738;
        public static final int recycler_view = 2130968844;
        public static final int simple_header = 2130968850;
    }

    public static final class string {

        public static final int app_name = 2131230754;
    }


    public static final class styleable {

        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int WdRecyclerView_NoDataView = 4;
        public static final int WdRecyclerView_back_top_duration = 2;
        public static final int WdRecyclerView_isSwipeToRefresh = 5;
        public static final int WdRecyclerView_max_to_pull = 1;
        public static final int WdRecyclerView_position_to_show = 3;
        public static final int WdRecyclerView_refresh_distance = 0;
        public static final int[] RecyclerView;
        public static final int[] WdRecyclerView = new int[]{com.jalnelix.ui.R.attr.refresh_distance, com.jalnelix.ui.R.attr.max_to_pull, com.jalnelix.ui.R.attr.back_top_duration, com.jalnelix.ui.R.attr.position_to_show, com.jalnelix.ui.R.attr.NoDataView, com.jalnelix.ui.R.attr.isSwipeToRefresh};

        static {
            RecyclerView = new int[]{16842948, com.jalnelix.ui.R.attr.layoutManager, com.jalnelix.ui.R.attr.spanCount, com.jalnelix.ui.R.attr.reverseLayout, com.jalnelix.ui.R.attr.stackFromEnd};
        }
    }
}
