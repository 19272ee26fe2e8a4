/*
 * Serves the IM tables through a ContentProvider. Each URI's first path segment is decrypted into
 * a database name, one SQLiteOpenHelper is cached per name, and the table comes from ParsedUri's
 * resource. Queries run on the readable database. insertRow, updateRows and deleteRows run inside
 * the transactions that SQLiteContentProvider opens, and their results tell it whether to notify
 * observers through notifyChange.
 */
package com.fenvolin.lib.im.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.geili.fenvolin.util.SafeUtil;
import com.fenvolin.lib.im.report.AnalyticsReporter;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IMProvider extends SQLiteContentProvider {

	private static final Logger2 logger = ImHelper.getLogger();

	static SchemaHandler config = ImSchema.getInstance();
	/**
	 * Cache of open helpers keyed by decoded database name, so repeated requests for one uid reuse
	 * one helper.
	 */
	private Map<String, SQLiteOpenHelper> helpers = new ConcurrentHashMap<String, SQLiteOpenHelper>();

	static {
		// Never executed; only keeps a reference to Predicate
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public String getType(Uri uri) {
		// The type is "dir" when there is no selection and "item" otherwise, followed by "/" and
		// the resource, for example "com.geili.fenvolin.dir/<resource>".
		ParsedUri args = new ParsedUri(uri, null, null);
		String type;
		if (TextUtils.isEmpty(args.selection)) {
			type = "com.geili.fenvolin.dir";
		} else {
			type = "com.geili.fenvolin.item";
		}
		type += "/" + args.resource;
		return type;
	}

	/**
	 * Synchronized so the get and put happen as one step and two threads cannot create two helpers
	 * for the same name. The first segment is the encrypted uid from DbUris.buildUriWithPath, so
	 * each uid gets its own database.
	 */
	@Override
	protected synchronized SQLiteOpenHelper createHelper(Context context, Uri uri) {
		String name = decodeDbName(context, uri.getPathSegments().get(0));
		SQLiteOpenHelper helper = helpers.get(name);
		if (helper == null) {
			helper = new DatabaseHelper(getContext(), name);
			helpers.put(name, helper);
		}
		return helper;
	}

	/**
	 * Same steps as DbUris.decryptUid: dashes go back to slashes, then the segment is decrypted;
	 * on any exception the segment is returned as it came.
	 */
	private String decodeDbName(Context context, String encode) {
		String name;
		try {
			if (!TextUtils.isEmpty(encode)) {
				encode = encode.replaceAll("-", "/");
			}
			name = new String(SafeUtil.decrypt(context, encode.getBytes(), "3.0.1", true));
		} catch (Exception e) {
			name = encode;
			logger.error("decrypt uid error("+name+")", e);
		}
		return name;
	}

	@Override
	public Cursor query(Uri uri, String[] projectionIn, String selection,
			String[] selectionArgs, String sortOrder) {
		ParsedUri args = new ParsedUri(uri, selection, selectionArgs);

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(args.resource);
		SQLiteDatabase db = getDatabaseHelper(uri).getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = qb.query(db, projectionIn, args.selection, args.selectionArgs, null, null, sortOrder);
		} catch (SQLiteException e) {
			logger.error("sqlite query error:" + e.getMessage());
			String errmsg = "sqlite query error:" + e.getMessage();
			AnalyticsReporter.getInstance().reportError("im1.6.0_provider_query", errmsg);
		}
		if (cursor != null) {
			// Registers the cursor for change notifications on the request URI, so a notifyChange
			// on that URI lets it refresh.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	@Override
	protected Uri insertRow(Uri uri, ContentValues initialValues) {
		ParsedUri args = new ParsedUri(uri);
		SQLiteDatabase db = getDatabaseHelper(uri).getWritableDatabase();
		long rowId = db.insert(args.resource, null, initialValues);
		if (rowId > 0) {
			return ContentUris.withAppendedId(uri, rowId);
		} else {
			return null;
		}
	}

	@Override
	protected int updateRows(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		ParsedUri args = new ParsedUri(uri, selection, selectionArgs);
		SQLiteDatabase db = getDatabaseHelper(uri).getWritableDatabase();
		return db.update(args.resource, values, args.selection,
				args.selectionArgs);
	}

	@Override
	protected int deleteRows(Uri uri, String selection, String[] selectionArgs) {
		ParsedUri args = new ParsedUri(uri, selection, selectionArgs);
		SQLiteDatabase db = getDatabaseHelper(uri).getWritableDatabase();
		return db.delete(args.resource, args.selection, args.selectionArgs);
	}

	@Override
	protected void notifyChange(Uri uri) {
		// applyBatch passes null, so the fallback is the root authority <package>.im that DbUris
		// also builds.
		if(uri == null){
			String pkg = getContext().getApplicationContext().getPackageName();
			String authority = pkg + ".im";
			uri = Uri.parse("content://"+authority);
		}
		getContext().getContentResolver().notifyChange(uri, null, false);
	}

}
