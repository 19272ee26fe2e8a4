package com.fenvolin.nav;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;
import java.util.TreeSet;

/**
 * URL router: turns a URL into a VIEW intent and starts the activity of this app whose manifest
 * intent filter takes it (the highest ranked one when several do).
 * <p>Usage: {@code Nav.from(context).withExtras(bundle).toUri(url)}.
 */
public class Nav {

	private static IntentPredicate sPredicate;
	private static final ActivityQuery sQuery = new ActivityQueryImpl();

	private final Context mContext;
	private Bundle mExtras;

	private Nav(Context context) {
		mContext = context;
	}

	/**
	 * Sets the predicate every navigation intent goes through before it is resolved; an intent it
	 * refuses is not started.
	 */
	public static void init(IntentPredicate predicate) {
		sPredicate = predicate;
	}

	public static Nav from(Context context) {
		return new Nav(context);
	}

	public Nav prepare() {
		return this;
	}

	public Nav build() {
		return this;
	}

	public Nav request() {
		return this;
	}

	public Nav withExtras(Bundle extras) {
		mExtras = extras;
		return this;
	}

	public boolean open(String url) {
		return toUri(url);
	}

	public boolean navigate(String url) {
		return toUri(url);
	}

	/**
	 * @return true if an activity of this app took the URL and was started, false when the URL is
	 *         empty, refused, matches no activity or fails to start.
	 */
	public boolean toUri(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		return toUri(Uri.parse(url));
	}

	public boolean toUri(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setPackage(mContext.getPackageName());
		if (mExtras != null) {
			intent.putExtras(mExtras);
		}
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (sPredicate != null && !sPredicate.accept(intent)) {
			return false;
		}

		ResolveInfo best = resolve(intent);
		if (best == null) {
			return false;
		}
		ActivityInfo info = best.activityInfo;
		intent.setComponent(new ComponentName(info.packageName, info.name));
		try {
			mContext.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private ResolveInfo resolve(Intent intent) {
		List<ResolveInfo> list = sQuery.queryActivities(mContext.getPackageManager(), intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (list == null || list.isEmpty()) {
			return null;
		}
		TreeSet<RankedResolveInfo> ranked = new TreeSet<RankedResolveInfo>();
		for (ResolveInfo info : list) {
			ranked.add(new RankedResolveInfo(this, info, info.priority, info.match));
		}
		return ranked.first().resolveInfo;
	}
}
