/*
 * Supplies an action-bar item with no custom view that opens a two-entry submenu. The
 * MENU_MYADDRESS and MENU_SETTINGS ids let selection handling tell the entries apart.
 */
package com.braravik.brand5.base;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.SubMenu;
import android.view.View;

import com.braravik.brand5.R;

public class MoreMenuProvider extends ActionProvider {
    public static final int MENU_MYADDRESS = 0;
    public static final int MENU_SETTINGS = 1;
    private Context mContext;

    public MoreMenuProvider(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateActionView() {
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // Clearing first stops repeated preparations from stacking duplicate entries, because this
        // runs each time the submenu opens.
        subMenu.clear();
        subMenu.add(0, MENU_MYADDRESS, 0, R.string.menu_myAddress);
        subMenu.add(0, MENU_SETTINGS, 0, R.string.menu_settings);
    }

}
