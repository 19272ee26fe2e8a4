/*
 * Stores APM records in the "apm" SQLite table through the AbsReportHelper base, picks batches for
 * upload and builds the upload payload. insertLog writes one row with a priority taken from
 * ConfigManager's rule for the event, and starts a report at once for policy-0 records or when
 * shouldReport allows it. queryLogs adds exclusions for disabled event ids to the base selection
 * and takes up to 50 rows. buildRequest groups the records' JSON by event id into net, cpu, memory
 * and method arrays, which are sent to UrlConfig.uploadNetUrl.
 */
package com.fenvolin.lib.analysis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenvolin.lib.analysis.network.NetworkUtils;
import com.fenvolin.lib.analysis.payload.BasePayload;
import com.fenvolin.lib.analysis.payload.MinimalPayload;
import com.fenvolin.lib.config.IdentityUtil;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApmLogStore extends AbsReportHelper<ReportRecord> {

    private ApmLogStore(Context context) {
        super(context);
    }

    public static ApmLogStore instance;

    /**
     * The context of the first call builds the instance; later calls ignore their context argument
     * and return that same object.
     */
    public static ApmLogStore getInstance(Context context) {
        if (instance == null) {
            instance = new ApmLogStore(context);
        }
        return instance;
    }

    @Override
    protected long insertLog(ReportRecord reportRecord) {
        // Stays -1 when SQLiteDatabase.insert fails or when any exception is caught below.
        long insertedId = -1;
        log.info((Object) "apm: start to insert one apm log");
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();//创建一个ContentValues对象来完成存储操作
            values.put("data_content", reportRecord.content); // 日志数据
            values.put("date", reportRecord.date); // 日志时间
            // New rows start with report_status 0, the same value ReportResponseHandler resets
            // rows to after a failed upload.
            values.put("report_status", 0);
            values.put("report_policy", reportRecord.reportPolicy);//上报策略
            values.put("enent_id", reportRecord.eventName);
            // If this lookup throws, the catch below swallows the exception before the insert
            // runs, and the method returns -1 with no row written.
            values.put("priority", ConfigManager.getRule(reportRecord.eventName).level);

            insertedId = database.insert("apm", null, values);//返回-1说明插入失败
            //是实时上报（策略0），就立即开启上报任务 ;再者如果没有立即开始上报，会立即检测当前日志是否达到本地缓存的条数,如果达到立即上报.
            if (reportRecord.reportPolicy == 0 || shouldReport()) {
                reportPending();
            }
            log.info((Object) ("has insert one apm log：[" + reportRecord.toString() + "]"));
        } catch (Exception e) {
            log.debug("insert apm log error" + e);
        }
        return insertedId;
    }


    @Override
    protected String getTableName() {
        return "apm";
    }

    @Override
    protected List<ReportRecord> queryLogs(SQLiteDatabase database, String baseSelection) {

        // Builds one " and enent_id!=<id>" clause for each disabled rule; e.g. if only rule 4101
        // is disabled, the selection becomes baseSelection + " and enent_id!=4101".
        StringBuilder notEventIds = new StringBuilder("");
        String selection;
        Map<String, SampleRule> rules = ConfigManager.getRules();
        if (rules != null) {
            Set<String> ids = rules.keySet();
            for (String id : ids) {
                SampleRule rule = rules.get(id);
                if (!rule.enabled) {//这个事件ID不上报
                    notEventIds.append(" and ").append("enent_id").append("!=").append(id);
                }
            }

            // A StringBuilder is a CharSequence, so this checks whether any disabled rule appended
            // a clause.
            if (!TextUtils.isEmpty(notEventIds)) {
                selection = baseSelection + notEventIds.toString();
            } else {
                selection = baseSelection;
            }
        } else {
            selection = baseSelection;
        }

        log.debug("where " + selection);
        List<ReportRecord> list = new ArrayList<ReportRecord>();
        // 查询符合条件的日志，最多50条
        Cursor c = database.query("apm",
                new String[]{"_id", "date",
                        "data_content", "enent_id", "report_policy"}, selection, null, null,
                null, "report_policy,_id", "50");

        // Only the first row decides: if its report_policy (column 4) is 0, every fetched row is
        // taken; if not, rows are taken only when the cursor holds at least 10, and otherwise the
        // loop breaks on the first row and the list stays empty. E.g. 7 rows with no policy 0 give
        // an empty list, while 12 such rows are all returned.
        boolean canReport = false;
        if (c != null) {
            int cursorCount = c.getCount();
            log.debug("###apm: optionUserLogList() cursor " + c.getCount());
            // 游标从顶部开始
            while (c.moveToNext()) {
                if (c.getPosition() == 0) {//当前为第一条日志
                    //当日志策略为实时上报时，则直接上报
                    if (c.getInt(4) == 0) {
                        canReport = true;
                    }
                }
                if (canReport || (!canReport && cursorCount >= 10)) {
                    // rowId是存储数据的唯一键值
                    ReportRecord record = new ReportRecord();
                    record.rowId = c.getLong(0);
                    // content是真正存储的数据
                    record.content = NetworkUtils.decryptString(c.getString(2));
                    record.date = c.getLong(1);
                    record.eventName = c.getString(3);
                    list.add(record);
                } else {
                    log.debug("APM: 没有实时日志，批量日志总数低于" + 20 + "，不上报 return");
                    break;
                }
            }
            c.close();
        }
        return list;
    }

    @Override
    protected BasePayload buildRequest(List<ReportRecord> recordList) {
        log.debug("APM: constructHttpRequest");
        // IdentityHashMap compares keys by reference, so each new String(...) is its own key
        // object; a repeated name would be added as a second entry instead of replacing the first.
        Map<String, String> map = new IdentityHashMap<String, String>();
        JSONArray netContents = new JSONArray();
        JSONArray cpuContents = new JSONArray();
        JSONArray memoryContents = new JSONArray();
        JSONArray methodContents = new JSONArray();
        JSONObject content;
        try {
            // 按事件ID分类：4100网络、4101 CPU、4102内存、4103方法
            for (ReportRecord record :recordList) {
                String eventId = record.eventName;
                content = new JSONObject(record.contentWithDate());
                if(eventId.equals("4100")){
                    netContents.put(content);
                }else if(eventId.equals("4101")){
                    cpuContents.put(content);
                }else if(eventId.equals("4102")){
                    memoryContents.put(content);
                }else if(eventId.equals("4103")){
                    methodContents.put(content);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Empty groups are left out of the map; if no record matched, the payload is still built,
        // with an empty parameter map.
        if(netContents.length()>0){
            map.put(new String("net"), netContents.toString());
        }
        if (cpuContents.length()>0){
            map.put(new String("cpu"), cpuContents.toString());
        }
        if(memoryContents.length()>0){
            map.put(new String("memory"), memoryContents.toString());
        }
        if(methodContents.length()>0){
            map.put(new String("method"), methodContents.toString());
        }
        MinimalPayload payload = new MinimalPayload(IdentityUtil.appContext, UrlConfig.uploadNetUrl);
        payload.setParams(map);
        return payload;
    }

    @Override
    protected String getReportUrl() {
        // ReportResponseHandler uses this value as the key for ActionThrottle.
        return UrlConfig.uploadNetUrl;
    }
}
