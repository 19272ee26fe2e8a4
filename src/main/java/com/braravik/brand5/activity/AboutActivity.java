package com.braravik.brand5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.ui.activity.DebugActivity;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.util.AppConfig;

public class AboutActivity extends BaseActivity {
    /**
     * Starts at 1, so two taps raise it to 3 and the third tap opens the debug page; it stays at 3
     * until the reset posted by the second tap runs.
     */
    int clickCount = 1;
    Runnable resetClickCount = new Runnable() {
        @Override
        public void run() {
            clickCount = 1;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局文件
        setContentView(R.layout.activity_about);
        setTitle("关于我们");

        actionBar.setDisplayHomeAsUpEnabled(false);
        // 设置版本号
        TextView version = (TextView) findViewById(R.id.id_text_appversion);
        version.setText(AppUtil.getAppVersionName());

        TextView copyright = (TextView) findViewById(R.id.id_text_copyright);
        copyright.setText(R.string.information);

        findViewById(R.id.id_text_appname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录点击的次数
                if (3 == clickCount){
                    //如果在一定时间内连续点击该按钮3次，就进入调试页面
                    startActivity(new Intent(context,DebugActivity.class));
                } else{
                    //每多点击一次，就刷新倒计时
                    clickCount++;
                    // Removing the pending reset before posting restarts the five-second window,
                    // so a reset left from an earlier tap cannot cut a quick sequence short.
                    uiHandler.removeCallbacks(resetClickCount);
                    uiHandler.postDelayed(resetClickCount,5000);
                }
            }
        });
    }

}
