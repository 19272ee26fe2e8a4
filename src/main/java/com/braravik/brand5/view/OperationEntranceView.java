/*
 * Binds operation entries to four image slots inside a container supplied by the caller, either
 * inflating the four-slot layout or reusing one already there. bindEntries hides the whole
 * container unless at least four entries arrive; bindEntry then fills each slot, reloads the image
 * only when its URL changed, stores the entry in the view's tag and sets a click handler that
 * builds a JumpInfo from that tag, runs the matching executor and reports the slot number. The
 * first two slots also drive countdown timers compared against currentTime, so setCurrentTime must
 * come before binding to take effect, and cancelTimers stops them.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.OperationData;
import com.braravik.brand5.jump.JumpExecutor;
import com.braravik.brand5.jump.JumpExecutorFactory;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.ValueParser;
import com.fenvolin.lib.log.Logger2;
import com.qualator.wdimage.imagelib.view.WdImageView;

import java.util.List;

/**
 * 活动入口
 */
public class OperationEntranceView {

    private static Logger2 LOG = LogHolder.getLogger();

    /**
     * Number of slots; both setupViews and the pre-inflated path assume four.
     */
    private int entryCount = 4;

    private int[] entryViewIds;

    private ViewGroup container;

    /**
     * Countdown overlays for slots 0 and 1, shown only while that entry's end time lies after
     * currentTime.
     */
    private View timerView1, timerView2;

    /**
     * Created on first use and restarted on later binds; null again after cancelTimers.
     */
    private EntranceCountdownTimer timer1, timer2;

    /**
     * 入口数据
     */
    private List<OperationData> entries;

    /**
     * Reference time in milliseconds for countdown checks, read directly by
     * EntranceCountdownTimer; it defaults to the moment this object was built.
     */
    long currentTime = System.currentTimeMillis();

    private LayoutInflater inflater;

    /**
     * 总入口id
     */
    private String entranceId;

    Context context;

    public OperationEntranceView(Context context, ViewGroup entances) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        container = entances;
        // 已经初始化了的在外面直接使用时
        if (entances.getChildCount() == 0) {
            setupViews(entryCount);
        } else {
            entryViewIds = new int[] {R.id.entry_1, R.id.entry_2, R.id.entry_3, R.id.entry_4};
            timerView1 = container.findViewById(R.id.timer_1);
            timerView2 = container.findViewById(R.id.timer_2);
        }
    }

    public void bindEntries(List<OperationData> entries) {
        if (ListUtils.isEmpty(entries)) {
            LOG.info("operate entrance data is empty, hide");
            hide();
        } else {
            show();
            this.entries = entries;
            // Three or fewer entries hide the section entirely; with more than four, only the
            // first four are bound.
            if (this.entries.size() < entryCount) {
                LOG.info("operate entrance data length less than min(" + entryCount + "), hide");
                hide();
            } else {
                int entryCount = this.entries.size() > this.entryCount ? this.entryCount
                        : this.entries.size();
                // 当layout改变时
                if (entryCount != this.entryCount) {
                    // 重新绑定View
                    setupViews(this.entryCount);
                    // 重置入口个数
                    this.entryCount = entryCount;
                }
                for (int i = 0; i < entryCount; i++) {
                    bindEntry(i, this.entries.get(i));
                }
            }
        }

    }

    public void setupViews(int entryCount) {
        container.removeAllViews();
        inflater.inflate(R.layout.layout_brand5_entrances_style4, container);
        this.entryCount = 4;
        entryViewIds = new int[this.entryCount];
        entryViewIds[0] = R.id.entry_1;
        entryViewIds[1] = R.id.entry_2;
        entryViewIds[2] = R.id.entry_3;
        entryViewIds[3] = R.id.entry_4;
        timerView1 = container.findViewById(R.id.timer_1);
        timerView2 = container.findViewById(R.id.timer_2);
    }

    /**
     * Set this before bindEntries so that end-time checks and new timers measure from this value.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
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

    public void bindEntry(int position, OperationData data) {
        final int index = position;

        // The lookup relies on the constructor or setupViews having filled entryViewIds, so index
        // must be below four.
        WdImageView entryView = (WdImageView) container.findViewById(entryViewIds[index]);

        // The tag holds the entry bound last time, so an unchanged image URL skips a reload; a
        // null imgurl leaves whatever image was already there.
        final OperationData oldData = (OperationData) entryView.getTag();
        if (data.imgurl != null) {
            // 加载图片
            if (oldData == null || !data.imgurl.equals(oldData.imgurl)) {
                ImageUtils.loadImage(entryView, data.imgurl);
            }
        }

        final int finalIndex = index;
        // 4个入口, 代表操作区1,2,3,4, index从0开始, 上报是从1开始计数
        final int position_1 = finalIndex + 1;
        entryView.setTag(data);
        entryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the tag at click time, so the handler acts on the most recently bound
                // entry.
                OperationData info = (OperationData) view.getTag();
                JumpInfo jumpInfo = new JumpInfo();
                // 来源
                jumpInfo.fromType = JumpInfo.JUMP_FROM_OPERATE_ENTRANCE;
                jumpInfo.type = ValueParser.parseType(info.linktype);
                jumpInfo.id = info.linktypeid;
                jumpInfo.title = info.name;
                jumpInfo.url = info.url;
                jumpInfo.subId = info.themeid;
                jumpInfo.themeType = info.themetype;
                jumpInfo.isGet = true;

                // When the factory returns null nothing opens, but the click is still reported.
                JumpExecutor executor = JumpExecutorFactory.createExecutor(context, jumpInfo);
                if (executor != null) {
                    executor.execute();
                }

                EventReporter.reportEventWithLabel(context, "open", "yy",
                        position_1 + "");
            }
        });

        // 第一个入口带倒计时
        if (index == 0) {
            // E.g. an end time of 1,000,000 with currentTime 400,000 shows timer_1 and counts
            // down; an end time at or before currentTime hides it.
            if (ValueParser.parseLong(data.themeendtime) > currentTime) {
                timerView1.setVisibility(View.VISIBLE);
                if (timer1 == null) {
                    timer1 = new EntranceCountdownTimer(this, timerView1,
                            ValueParser.parseLong(data.themeendtime));
                    timer1.start();
                } else {
                    timer1.restart(ValueParser.parseLong(data.themeendtime),
                            currentTime);
                }
                LOG.debug("timer1 has been reset");
            } else {
                timerView1.setVisibility(View.GONE);
            }

        } // 第二个入口带倒计时
        else if (1 == index) {
            if (ValueParser.parseLong(data.themeendtime) > currentTime) {
                timerView2.setVisibility(View.VISIBLE);
                if (timer2 == null) {
                    timer2 = new EntranceCountdownTimer(this, timerView2,
                            ValueParser.parseLong(data.themeendtime));
                    timer2.start();
                } else {
                    timer2.restart(ValueParser.parseLong(data.themeendtime),
                            currentTime);
                }
                LOG.debug("timer2 has been reset");
            } else {
                timerView2.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Stops both countdowns and drops them, so the next bindEntry creates and starts new timers.
     */
    public void cancelTimers() {
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        LOG.debug("timers are shutdown");
    }

    /**
     * 格式化倒计时文本
     * 
     * @param duration 毫秒
     * @return 从小时,分,秒的文本数组
     */
    static String[] formatCountdown(long duration) {
        // Integer division: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, returned as 01, 02
        // and 05.
        long hours = (duration / 3600 / 1000);
        long minutes = (duration - hours * 3600 * 1000) / 1000 / 60;
        long seconds = (duration - hours * 3600 * 1000 - minutes * 60 * 1000) / 1000;
        String[] timeCount = new String[3];
        // 最多3位小时数
        if (("" + hours).length() > 3) {
            timeCount[0] = "999";
        } else if (("" + hours).length() == 3) {
            timeCount[0] = hours + "";
        } else {
            timeCount[0] = String.format("%02d", hours);
        }
        timeCount[1] = String.format("%02d", minutes);
        timeCount[2] = String.format("%02d", seconds);
        return timeCount;
    }

}
