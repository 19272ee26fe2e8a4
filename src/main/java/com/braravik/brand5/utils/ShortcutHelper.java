/*
 * Adds a home-screen shortcut to the app's SplashActivity once. installShortcut hands a runnable
 * to TaskExecutor; it asks shouldAddShortcut whether a shortcut is needed and, if so, sends the
 * legacy INSTALL_SHORTCUT broadcast. shouldAddShortcut first checks a stored flag, then finds the
 * default home app's content provider and searches its favorites for a row titled with the app
 * name. Sending the broadcast clears the flag, so later calls stop at the first check.
 */
package com.braravik.brand5.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.account.TaskExecutor;
import com.braravik.brand5.ui.activity.SplashActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShortcutHelper {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    /**
     * The context is captured by the runnable and used when TaskExecutor runs it.
     */
    public static void installShortcut(final Context context) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (shouldAddShortcut(context)) {
                    sendInstallShortcut(context, createLauncherIntent(context));
                }
            }
        });
    }

    /**
     * The broadcast carries the app name, the launch intent and the app icon scaled to a 48dp
     * square; "duplicate" set to false asks the launcher not to add a second copy. The cast
     * requires the icon resource to decode to a BitmapDrawable.
     */
    static void sendInstallShortcut(Context context, Intent intent) {
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        String title = context.getResources().getString(R.string.app_name);
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        Bitmap icon = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.bj_app_icon)).getBitmap();
        int size = DensityUtils.dpToPx(context, 48.0F);
        Bitmap iconScaled = Bitmap.createScaledBitmap(icon, size, size, true);
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconScaled);
        install.putExtra("duplicate", false);
        context.sendBroadcast(install);

        // The flag is cleared once the broadcast is sent, whether or not the launcher adds the
        // shortcut, so later installShortcut calls do nothing.
        StorageUtils.putBoolean(context, "should_add_shortcut_key", false);
    }

    /**
     * MAIN plus LAUNCHER matches the intent a launcher icon sends, so the shortcut opens
     * SplashActivity the same way.
     */
    static Intent createLauncherIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("package", context.getPackageName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        return intent;
    }
    
    /**
     * Returns false when the stored flag is cleared, when the home provider's package contains
     * "com.miui", or when the favorites query finds a matching title. Returns true when no
     * provider is found, when the query returns a null cursor, or when any exception is thrown.
     */
    static boolean shouldAddShortcut(Context context) {
        boolean hasShortcut = true;
        if (!StorageUtils.getBoolean(context, "should_add_shortcut_key", true)) {
            hasShortcut = false;
        } else {
            try {
                ProviderInfo provider = findLauncherProvider(context);
                if (provider != null && !TextUtils.isEmpty(provider.authority)) {
                    if (!isNotMiuiProvider(provider)) {
                        return false;
                    }
                    // The favorites table of the home app's provider is queried for rows whose
                    // title equals the app name.
                    final Uri CONTENT_URI = Uri.parse("content://" + provider.authority + "/favorites?notify=true");
                    Cursor c = context.getContentResolver().query(
                            CONTENT_URI,
                            new String[] {
                                    "title"
                            }, "title='" + context.getResources().getString(R.string.app_name) + "'", null, null);
                    if (c != null) {
                        // true only when the cursor has no rows, meaning no shortcut with that
                        // title exists yet.
                        hasShortcut = !(c.moveToNext() && c.getCount() > 0);
                        c.close();
                    }

                }
            } catch (Exception e) {
                // Any failure, such as the query being refused, falls back to adding the shortcut.
                hasShortcut = true;
            }
        }
        return hasShortcut;
    }

    /**
     * true when the package name is null or does not contain "com.miui".
     */
    private static boolean isNotMiuiProvider(ProviderInfo provider) {
        return provider.packageName == null || provider.packageName.indexOf("com.miui") == -1;
    }

    /**
     * Returns the first provider whose package equals the default home package, or null when there
     * is no default home or no home providers.
     */
    private static ProviderInfo findLauncherProvider(Context context) {
        String homePackage = getHomePackageName(context);
        if (TextUtils.isEmpty(homePackage))
            return null;
        List<ProviderInfo> homeProviders = getHomeProviders(context);
        if (homeProviders == null || homeProviders.size() == 0)
            return null;
        for (int i = 0; i < homeProviders.size(); i++) {
            if (homePackage.equals(homeProviders.get(i).packageName))
                return homeProviders.get(i);
        }
        return null;
    }

    /**
     * Collects the package names of every activity that answers MAIN/HOME, then keeps the
     * providers of installed packages whose package is among them. Returns null when either query
     * is empty; otherwise the list may still be empty.
     */
    private static List<ProviderInfo> getHomeProviders(Context context) {
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> homeActivities = queryHomeActivities(context, mHomeIntent);
        if (homeActivities == null || homeActivities.size() == 0)
            return null;
        Set<String> homePackages = new HashSet<String>();
        for (int i = 0; i < homeActivities.size(); i++) {
            ActivityInfo info = homeActivities.get(i).activityInfo;
            if (info == null || TextUtils.isEmpty(info.packageName)) {
                continue;
            }
            homePackages.add(info.packageName);
        }

        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(
                PackageManager.GET_PROVIDERS);
        if (packageInfos == null || packageInfos.size() == 0) {
            return null;
        }
        List<ProviderInfo> result = new ArrayList<ProviderInfo>();
        for (int i = 0; i < packageInfos.size(); i++) {
            ProviderInfo[] providerInfos = packageInfos.get(i).providers;
            if (providerInfos != null && providerInfos.length > 0) {
                for (ProviderInfo pI : providerInfos) {
                    if (homePackages.contains(pI.packageName)) {
                        result.add(pI);
                    }
                }
            }
        }
        return result;
    }

    /**
     * When no default home is chosen, resolveActivity returns the system's resolver in package
     * "android"; that case yields null, as if no home package existed.
     */
    private static String getHomePackageName(Context context) {
        String packageName = null;
        String name = Intent.ACTION_MAIN;
        String category = Intent.CATEGORY_HOME;
        final Intent intent = new Intent(name);
        intent.addCategory(category);
        final PackageManager pm = context.getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);

        if (null != resolveInfo && null != resolveInfo.activityInfo
                && !"android".equals(resolveInfo.activityInfo.packageName)) {
            packageName = resolveInfo.activityInfo.packageName;
        }
        return packageName;
    }
    
    /**
     * Lists every activity that can act as a home screen, not only the default one.
     */
    private static List<ResolveInfo> queryHomeActivities(Context context, Intent mHomeIntent) {
        return context.getPackageManager().queryIntentActivities(mHomeIntent,
                PackageManager.GET_ACTIVITIES);
    }
}
