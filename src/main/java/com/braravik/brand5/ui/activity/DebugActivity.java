/*
 * Debug settings screen built from preferences. It shows device, version, user and push token
 * info, lets the tester pick a server environment, and lets them turn logging on or off and choose
 * console or file output. Stored log settings are applied to LogConfig when the screen opens, and
 * each later change to a log preference is applied at once. It extends PreferenceActivity
 * directly, so none of BaseActivity's lifecycle handling runs here.
 */
package com.braravik.brand5.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.Window;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.config.EnvSwitcher;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.jsbridge.zxing.activity.CaptureActivity;
import com.fenvolin.lib.log.LogConfig;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.push.PushManager2;
import com.fenvolin.lib.push.PushToken;

import java.util.ArrayList;
import java.util.List;

public class DebugActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {
    private static final Logger2 logger = LogHolder.getLogger();

    private Preference debugServerPref;
    private Preference macPref;
    private Preference versionNamePref;
    private Preference userIdPref;
    private Preference guidPref;
    private Preference scanPref;
    private CheckBoxPreference logableConsoleBox;
    private CheckBoxPreference logableFileBox;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is added, so this call comes
        // before super.onCreate and addPreferencesFromResource.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Stored settings are applied first, so logging already matches the checkboxes when the
        // preference screen is built.
        applyLogSettings(this);
        setTitle(R.string.bj_action_debug);
        addPreferencesFromResource(R.xml.bj_preferences_debug);

        logableConsoleBox = (CheckBoxPreference) findPreference("logable_console");
        logableFileBox = (CheckBoxPreference) findPreference("logable_file");

        debugServerPref = findPreference("debug_server");
        macPref = findPreference("bj_debug_pref_info_mac");
        versionNamePref = findPreference("bj_debug_pref_info_version_name");
        userIdPref = findPreference("bj_debug_pref_info_userid");
        guidPref = findPreference("bj_debug_pref_info_guid");
        scanPref = findPreference("bj_debug_pref_scan");
        // The three log preferences report value changes to onPreferenceChange. The server, user
        // id, guid and scan items report clicks to onPreferenceClick, but only the server and scan
        // items act on them.
        findPreference("logable").setOnPreferenceChangeListener(this);
        logableConsoleBox.setOnPreferenceChangeListener(this);
        logableFileBox.setOnPreferenceChangeListener(this);
        debugServerPref.setOnPreferenceClickListener(this);
        userIdPref.setOnPreferenceClickListener(this);
        guidPref.setOnPreferenceClickListener(this);
        scanPref.setOnPreferenceClickListener(this);

        showPushTokens();

        // The "channel" entry displays the device id from AppUtil.
        String channel = AppUtil.getDeviceId();
        findPreference("channel").setSummary(channel);

        String mac = UiUtil.getMacAddress(this);
        macPref.setSummary(mac);
        versionNamePref.setSummary(AppUtil.getAppVersionName());
        userIdPref.setSummary(UserStore.getUserId(this));
        guidPref.setSummary(UserStore.getGuid(this));

        logger.debug("enter to debug model");
    }

    /**
     * Lists each push token as one "name:token" line ending in a newline; a null tag list gives an
     * empty summary. Tapping the entry copies that same text to the clipboard.
     */
    private void showPushTokens() {
        List<PushToken> tags = PushManager2.getInstance(this)
                .getTags();
        StringBuilder tagsStr = new StringBuilder();
        if (tags != null) {
            for (PushToken tag : tags) {
                tagsStr.append(tag.type.getPushName()).append(":").
                        append(tag.token).append("\n");
            }
        }
        // Final so the click listener copies the text built when the screen opened, not any later
        // value.
        final String tokens = tagsStr.toString();
        Preference preference = findPreference("push_tokens");
        preference.setSummary(tokens);
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(tokens);
                UiUtil.showToast(DebugActivity.this, "已复制到剪切板");
                return true;
            }
        });
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if ("debug_server".equals(key)) {
            openDebugServer();
        } else if ("bj_debug_pref_scan".equals(key)) {
            openScanner();
        }
        // Returning false leaves the preference's default click handling in place.
        return false;
    }

    private void openScanner() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("type", "debug");
        startActivity(intent);
    }

    private void openDebugServer() {
        // The labels EnvSwitcher.setDebugEnvironmentByName knows, in the order of its numbers 1..3.
        ArrayList<String> environments = new ArrayList<String>();
        environments.add("日常环境");
        environments.add("预发布环境");
        environments.add("正式环境");
        Bundle args = new Bundle();
        // Environments are numbered from 1 and the list from 0, so environment 2 preselects index
        // 1, the second label.
        args.putInt("selectIndex", EnvSwitcher.getDebugEnvironment() - 1);
        args.putStringArrayList("environments", environments);
        // Activity.showDialog builds the dialog through onCreateDialog the first time id 1 is
        // shown and reuses it afterwards, so the preselected index comes from the first opening.
        showDialog(1, args);
    }

    @Override
    protected Dialog onCreateDialog(int id, final Bundle args) {
        if (id == 1) {
            final int selectIndex = args.getInt("selectIndex");
            final ArrayList<String> envNames = args.getStringArrayList("environments");
            return new AlertDialog.Builder(this)
                    .setTitle("选择调试环境")
                    .setSingleChoiceItems(
                            envNames.toArray(new String[envNames.size()]), selectIndex,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Stores the chosen environment by its label; the toast tells
                                    // the tester that it takes effect only after the app process
                                    // restarts.
                                    EnvSwitcher.setDebugEnvironmentByName(envNames.get(which));
                                    dialog.dismiss();
                                    UiUtil.showToast(DebugActivity.this, "设置完毕，需要关闭APP进程并重启生效");
                                }
                            }).create();
        }
        // Any other id falls back to the default implementation, which ignores args.
        return super.onCreateDialog(id);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Console and file output are kept exclusive: checking one box unchecks the other, and
        // setChecked does not call this listener again. Appender 1 goes with console on or file
        // off, and appender 2 with file on or console off, matching how applyLogSettings maps the
        // stored file flag.
        String key = preference.getKey();
        if ("logable".equals(key)) {
            String logable = newValue.toString();
            LogConfig.setEnabled(Boolean.parseBoolean(logable));
        } else if ("logable_console".equals(key)) {
            String recordToConsole = newValue.toString();
            logableFileBox.setChecked(!Boolean.parseBoolean(recordToConsole));
            if (Boolean.parseBoolean(recordToConsole)) {
                LogConfig.registerAppenders(1);
            } else {
                LogConfig.registerAppenders(2);
            }
        } else if ("logable_file".equals(key)) {
            String recordToFile = newValue.toString();
            logableConsoleBox.setChecked(!Boolean.parseBoolean(recordToFile));
            if (Boolean.parseBoolean(recordToFile)) {
                LogConfig.registerAppenders(2);
            } else {
                LogConfig.registerAppenders(1);
            }
        }
        // Returning true lets the preference store the new value, which applyLogSettings reads on
        // the next visit.
        return true;
    }

    /**
     * 应用日志设置
     *
     * @param context
     */
    public void applyLogSettings(Context context) {
        // With nothing stored, logging is enabled and file output is off, so appender 1 is
        // registered.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        boolean enabled = settings.getBoolean("logable", true);
        int appender = settings.getBoolean("logable_file", false) ? 2 : 1;

        LogConfig.setEnabled(enabled);
        LogConfig.registerAppenders(appender);
    }


}
