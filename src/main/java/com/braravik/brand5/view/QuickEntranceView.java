/*
 * Binds operation entries to a grid of two rows with four items each, inflating the quick-entry
 * layout into an empty container or reusing its first child. bindEntries hides everything below
 * four entries, fills the first row from entries 0 to 3, and shows and fills the second row from
 * entries 4 to 7 only when at least eight exist. Each item gets a name, an image that reloads only
 * when its URL changed, and a badge whose visibility depends on the entry's tip and on the
 * updatetime stored under quick_tag_ plus the index when that badge was last clicked. A click
 * hides the badge, opens the entry through a JumpExecutor and reports its 1-based slot.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.OperationData;
import com.braravik.brand5.jump.JumpExecutor;
import com.braravik.brand5.jump.JumpExecutorFactory;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.ResultCallback;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.utils.ValueParser;
import com.fenvolin.lib.log.Logger2;
import com.qualator.wdimage.imagelib.view.WdImageView;

import java.util.List;

/**
 * 快捷入口
 */
public class QuickEntranceView implements View.OnClickListener {
    static Logger2 LOG = LogHolder.getLogger();

    private List<OperationData> entries;

    private ViewGroup container;

    private View rootView;

    private LayoutInflater inflater;

    private String entryId;

    private LinearLayout gridLayout;

    Context context;

    public QuickEntranceView(Context context, ViewGroup entrances) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        container = entrances;
        // A non-empty container is assumed to hold the inflated layout as its first child.
        if (entrances.getChildCount() == 0) {
            rootView = inflater.inflate(R.layout.layout_brand5_quick_entry, entrances);
        } else {
            rootView = entrances.getChildAt(0);
        }
        gridLayout = (LinearLayout) rootView.findViewById(R.id.quick_entries);
    }

    public void bindEntries(List<OperationData> entries) {
        if (ListUtils.isEmpty(entries)) {
            LOG.info("quick entrance data is empty, hide");
            hide();
        } else {
            show();
            this.entries = entries;

            // 快捷入口最多8个, 最少4个
            int totalCount = this.entries.size();
            // E.g. five to seven entries show one row and leave entries 4 onward unbound; more
            // than eight entries bind only the first eight.
            if (totalCount < 4) {
                LOG.info("quick entrance data is less than min(4), hide");
                hide();
            } else {
                // 第一行
                int k = 0;
                for (int row = 0; row < 4; row++) {
                    bindEntry(0, row, this.entries.get(k), k);
                    k++;
                }

                // The second row is hidden rather than removed, so a later call with eight entries
                // can show it again.
                if (totalCount < 8) {
                    gridLayout.findViewById(R.id.line_2).setVisibility(View.GONE);
                } else {
                    gridLayout.findViewById(R.id.line_2).setVisibility(View.VISIBLE);
                    for (int row = 0; row < 4; row++) {
                        bindEntry(1, row, this.entries.get(k), k);
                        k++;
                    }

                }

            }

        }
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    /**
     * 隐藏入口
     */
    public void hide() {
        container.setVisibility(View.GONE);
    }

    /**
     * 显示入口
     */
    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public boolean isVisible() {
        return container.getVisibility() == View.VISIBLE;
    }

    /**
     * row 1 selects line_2 and any other value selects line_1; line is the child index in that
     * row, and poistion is the entry's index in the list, used for the badge storage key.
     */
    public void bindEntry(int row, int line, OperationData data, final int poistion) {
        LinearLayout lineView = (LinearLayout) gridLayout.findViewById(R.id.line_1);
        if (row == 1) {
            lineView = (LinearLayout) gridLayout.findViewById(R.id.line_2);

        }
        View itemView = lineView.getChildAt(line);

        TextView text = (TextView) itemView.findViewById(R.id.text);
        WdImageView iconView = (WdImageView) itemView.findViewById(R.id.icon);
        final ImageView tagView = (ImageView) itemView.findViewById(R.id.tag);
        View frame = itemView.findViewById(R.id.tag_frame);

        // The previous entry in the item's tag lets an unchanged image URL skip a reload; a null
        // imgurl keeps the old image.
        final OperationData oldData = (OperationData) itemView.getTag();
        text.setText(data.name);
        if (data.imgurl != null) {
            // 加载图片
            if (oldData == null || !data.imgurl.equals(oldData.imgurl)) {
                ImageUtils.loadImage(iconView, data.imgurl);
            }
        }

        // 8个入口, 代表快捷区1~8, 上报是从1开始计数
        final int position = row * 4 + line + 1;

        final int k = poistion;
        final String tip = data.tip;
        final String updatetime = data.updatetime;

        // 加载tag图标
        loadTagIcon(k, tip, updatetime, tagView, frame);

        // The tag is set after the badge query starts; the click handler reads it back to build
        // the jump.
        itemView.setTag(data);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OperationData info = (OperationData) view.getTag();
                JumpInfo jumpInfo = new JumpInfo();
                // 来源
                jumpInfo.fromType = JumpInfo.JUMP_FROM_QUICK_ENTRANCE;
                jumpInfo.type = ValueParser.parseType(info.linktype);
                jumpInfo.id = info.linktypeid;
                jumpInfo.title = info.name;
                jumpInfo.url = info.url;
                jumpInfo.subId = info.themeid;
                jumpInfo.themeType = info.themetype;
                jumpInfo.isGet = true;
                LOG.debug("[brand5-jump] themeId=" + jumpInfo.subId);

                // 点击了后, 隐藏tag
                String storageTag = "quick_tag_" + k;
                // Only a visible badge records the click: saving updatetime keeps the badge hidden
                // on later binds until the entry's updatetime changes.
                if (tagView.getVisibility() == View.VISIBLE) {
                    StorageUtils.putString(context, storageTag, updatetime);
                    tagView.setVisibility(View.INVISIBLE);
                }

                // A null executor opens nothing, but the click is still reported with its slot
                // number.
                JumpExecutor executor = JumpExecutorFactory.createExecutor(context, jumpInfo);
                if (executor != null) {
                    executor.execute();
                }
                EventReporter.reportEventWithLabel(context, "open", "qc", position
                        + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The stored time arrives through a callback, so the badge can change after bindEntry has
     * returned; each rebind of an item starts another query for the same key.
     */
    private void loadTagIcon(final int k, final String tip, final String updatetime, final ImageView tagView, final View frame) {
        String storageTag = "quick_tag_" + k;
        // 异步查询
        StorageUtils.getStringAsync(context, storageTag, new ResultCallback<String>() {
            @Override
            public void onResult(String storedTime) {
                applyTagStyle(storedTime, tip, updatetime, tagView, frame);
            }
        });
    }

    /**
     * When the stored time equals updatetime, the badge's visibility is left untouched, so a badge
     * hidden by a click stays hidden.
     */
    private void applyTagStyle(String storedTime, String tip, String updatetime, ImageView tagView, View frame) {
        // 不显示frame
        frame.setVisibility(View.GONE);
        // 如果之前已经点击过了, 下次不再展示

        if (!storedTime.equals(updatetime)) {
            // A tip that is empty, 0 or 3 hides the badge, 2 shows the hot icon and any other
            // value shows the new icon.
            if (TextUtils.isEmpty(tip) || "0".equals(tip)) {
                tagView.setVisibility(View.INVISIBLE);
            } else if ("3".equals(tip)) {
                // tip是3的时候不显示
                tagView.setVisibility(View.INVISIBLE);
            } else {
                int backgroundResId = 0;
                if ("2".equals(tip)) {
                    backgroundResId = R.drawable.icon_entrance_tube_hot_normal;
                } else {
                    backgroundResId = R.drawable.icon_entrance_tube_new_normal;
                }
                tagView.setVisibility(View.VISIBLE);
                tagView.setBackgroundResource(backgroundResId);
            }
        }
    }

}
