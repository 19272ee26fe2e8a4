package com.braravik.brand5.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.ui.fragment.MainFragment;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.im.IMManager;
import com.fenvolin.lib.log.Logger2;

/**
 * The main screen: the home feed, with tabs to the categories and the user centre, whose tab shows
 * the number of unread IM messages. An intent with "categoryId" (a category link) opens that
 * category on top of it.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    final Logger2 logger = LogHolder.getLogger();

    private TextView unreadView;
    private ImCountChangeListener imCountChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new MainFragment(), "home")
                    .commit();
        }
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_category).setOnClickListener(this);
        findViewById(R.id.tab_user).setOnClickListener(this);
        unreadView = (TextView) findViewById(R.id.tab_unread);

        imCountChangeListener = new ImCountChangeListener(this);
        IMManager.getInstance().addUnreadListener(imCountChangeListener);
        openCategory(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openCategory(intent);
    }

    private void openCategory(Intent intent) {
        String categoryId = intent.getStringExtra("categoryId");
        if (!TextUtils.isEmpty(categoryId)) {
            Intent category = new Intent(this, CategoryActivity.class);
            category.putExtra("categoryId", categoryId);
            startActivity(category);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_category) {
            startActivity(new Intent(this, CategoryActivity.class));
        } else if (id == R.id.tab_user) {
            startActivity(new Intent(this, UserActivity.class));
        }
    }

    /**
     * Shows the unread count on the user tab; none hides it.
     */
    public void updateUnreadMessage(int count) {
        if (count > 0) {
            unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.GONE);
        }
    }

    /**
     * The main screen is the bottom of the task: no back swipe.
     */
    @Override
    public boolean supportGesture() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMManager.getInstance().removeUnreadListener(imCountChangeListener);
    }
}
