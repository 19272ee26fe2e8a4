package com.fenvolin.permission;

import android.app.Activity;

/**
 * Base of the library's activities (compat.BaseActivity).
 */
public class WDPermissionActivity extends Activity {
}
