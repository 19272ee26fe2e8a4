/*
 * Bottom-anchored, full-width dialog that lays out one ShareView tile per share option in a grid,
 * platform items first and operation items after. Each tile carries its shareId as its view tag; a
 * tap reads that tag, blocks network-dependent choices when offline, and otherwise passes the id
 * to the OnShareClickListener and closes the dialog. A static registry keeps a default ShareItem
 * for each known id, so callers can build their item arrays with getItem.
 */
package com.qualator.share.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.util.Predicate;
import com.qualator.share.GridLayout;
import com.qualator.share.R;
import com.qualator.share.util.ShareUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareDialog extends Dialog implements View.OnClickListener {
	
	private int columnCount = 4;
	private Context context;
	private OnShareClickListener listener;
	
	/**
	 * LinkedHashMap keeps the insertion order of the default items.
	 */
	private static final Map<Integer, ShareItem> items = new LinkedHashMap<Integer, ShareItem>();
	static {
		items.put(1, new ShareItem(1, R.drawable.share_icon_sina, "新浪微博"));
		items.put(4, new ShareItem(4, R.drawable.share_icon_weixin, "微信好友"));
		items.put(5, new ShareItem(5, R.drawable.share_icon_weixin_friend, "朋友圈"));
		items.put(2, new ShareItem(2, R.drawable.share_icon_qq, "QQ好友"));
		items.put(3, new ShareItem(3, R.drawable.share_icon_qzone, "QQ空间"));
		items.put(7, new ShareItem(7, R.drawable.share_icon_copy_link, "复制链接"));
		items.put(6, new ShareItem(6, R.drawable.share_icon_save_pic, "保存图片"));
		items.put(8, new ShareItem(8, R.drawable.share_icon_report, "举报"));
		items.put(9, new ShareItem(9, R.drawable.share_icon_copyurl_add_title, "复制链接+标题"));
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

    /**
     * Ids that are not registered, such as 10, give null; setup skips null entries, so such an
     * item simply shows no tile.
     */
    public static ShareItem getItem(int value) {
        return items.get(value);
    }
	
	/**
	 * Shortcut for a dialog with no title and no operation items.
	 */
	public ShareDialog(Context context, ShareItem[] shareItems,
			OnShareClickListener listener, int columnCount) {
		this(context, null, shareItems, null, listener, columnCount);
	}

    public ShareDialog(Context context, String title, ShareItem[] platformItems,
                       ShareItem[] operationItems, OnShareClickListener listener,
                       int columnCount) {
        super(context, R.style.ShareDialogStyle);
        setup(context, title, platformItems, operationItems, listener, columnCount);
    }

    private void setup(Context context, String title, ShareItem[] platformItems,
                ShareItem[] operationItems, OnShareClickListener listener,
                int columnCount) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Counts the tiles actually added, so the grid never has more columns than tiles: 3 tiles
        // with columnCount 4 give 3 columns.
        int maxColumnCount = 0;
        this.context = context;
        this.listener = listener;

        setContentView(R.layout.share_dialog);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);
        this.getWindow().setBackgroundDrawableResource(R.color.share_white);

        GridLayout gridLayout = (GridLayout) findViewById(R.id.gridLayout);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.title);
        // A null or empty title hides the title row entirely.
        if(TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        // the operation items (copy, report...) follow the platforms in the same grid
        for (ShareItem[] items : new ShareItem[][] {platformItems, operationItems}) {
          // A null array or a null entry adds no tile and does not count toward the column limit.
          if (null != items) {
            for (ShareItem item : items) {
                if (null != item) {

                    ShareView shareView = new ShareView(getContext());
                    shareView.setContent(item.iconRes, item.label);
                    // The boxed shareId stored here is what onClick casts back to an Integer.
                    shareView.setTag(item.shareId);
                    shareView.setOnClickListener(this);
                    gridLayout.addView(shareView);
				
                    maxColumnCount++;
				}
			}
		  }
		}
		gridLayout.setColumns(Math.min(columnCount, maxColumnCount));
	}
	
	@Override
	public void onClick(View v) {
		// Only tiles get this listener, since the cancel button has its own, so the tag is always
		// a shareId set in setup.
		int tag = (Integer) v.getTag();
		// Saving the picture (6), copying the link (7) and copying link + title (9) need no network
        if(tag != 6
                && tag != 7
                && tag != 9
                && !ShareUtil.isNetworkAvailable(context)) {
            // Offline, the dialog stays open and the listener is not called, letting the user
            // retry.
            ShareUtil.makeToast(context, ShareUtil.networkErrorText, Toast.LENGTH_LONG).show();
        } else {
			if (null != listener) {
				listener.onShareSelected(tag);
			}
			// The dialog closes after a permitted tap even when no listener was given.
			dismiss();
        }
	}

}
