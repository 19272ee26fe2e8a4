/*
 * Base activity that, in debuggable builds only, enables StrictMode logging before creation and
 * shows a long-press dialog for switching the EnvController environment. It also keeps its own
 * destroyed flag for platforms before API 18, closes on the action-bar home item and offers a
 * casting view lookup.
 */
package com.fenvolin.compat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.fenvolin.AppContext;
import com.fenvolin.env.EnvController;
import com.fenvolin.permission.WDPermissionActivity;

public class BaseActivity extends WDPermissionActivity {
    protected final String TAG = getClass().getName();
    private String mPageName;
    /**
     * Set in onDestroy and read by isDestroyed before API 18, where the framework method is
     * missing.
     */
    private boolean mDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the policies already apply during the superclass creation
        // work.
        setStrictMode();
        super.onCreate(savedInstanceState);
    }

    /**
     * Thread policy logs disk and network use on the calling thread; the VM policy logs leaked
     * SQLite objects, leaked closables from API 11 and leaked registrations from API 16, and
     * violations are only logged, never crash the app.
     */
    private void setStrictMode() {
        if (AppContext.isDebuggable()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites().detectNetwork()
                    .penaltyLog().build());

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder.detectLeakedSqlLiteObjects();
                builder.detectLeakedClosableObjects();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                builder.detectLeakedRegistrationObjects();
            }
            builder.penaltyLog();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    public String getPageName() {
        return mPageName;
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }

    /**
     * The cast is unchecked, so a wrong type fails only with ClassCastException at the caller's
     * assignment.
     */
    public <T extends View> T findView(int id) {
        View v = findViewById(id);
        if (v == null) {
            return null;
        }
        return (T) v;
    }

    @Override
    public boolean isDestroyed() {
        // API 18 and above use the framework state; older versions use the flag set in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return super.isDestroyed();
        } else {
            return mDestroyed;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // The home/up item finishes this activity and consumes the event; other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Last index tapped in the environment dialog; starts at 0, persists between dialogs and is
     * read when OK is pressed.
     */
    int mCheckedPosition;

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (AppContext.isDebuggable()) {
            final String[] vArray = getResources().getStringArray(R.array.env_array);
            final EnvController controller = EnvController.getInstance();
            int checkedPosition = controller.getEnvIndex();

            // Only long presses of Back or Volume Down open the dialog, preselecting the
            // controller's current index.
            if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.env_switch)
                        .setSingleChoiceItems(vArray, checkedPosition,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Log.d(TAG, vArray[which]);
                                        mCheckedPosition = which;
                                    }
                                }
                        )
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The choices come from the env_array resource while names come
                                // from ENV_NAMES by the same position, so the index is checked
                                // against ENV_NAMES first.
                                if (mCheckedPosition >= 0 && mCheckedPosition < EnvController.ENV_NAMES.length) {
                                    String env = EnvController.ENV_NAMES[mCheckedPosition];
                                    controller.setEnvByName(env);
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
        // Every long press still reaches the superclass, dialog or not.
        return super.onKeyLongPress(keyCode, event);
    }
}
