/*
 * Defines schema version 8 of the IM database and builds its seven tables, seeding one contact row
 * each time they are created. Creation runs createTables, then inserts the seed contact. Each
 * upgrade case the code matches, and every downgrade, ends in dropAllTables, which drops all seven
 * tables and runs the same creation again, so stored rows are not carried across. One shared
 * instance is handed out through getInstance.
 */
package com.fenvolin.lib.im.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class ImSchema implements SchemaHandler {

    /**
     * Built eagerly; the private constructor makes this the only instance the class creates.
     */
    private static final ImSchema instance = new ImSchema();

    private ImSchema() {}

    public static SchemaHandler getInstance() {
        return instance;
    }

    @Override
    public int getVersion() {
        // DatabaseHelper hands this number to SQLiteOpenHelper, so raising it makes SQLite call
        // onUpgrade with the stored version as oldVersion and this value as newVersion.
        return 8;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs on a database with no tables, so building the tables and seeding the
        // contact is the whole job.
        insertDefaultData(db);
    }

    /**
     *
     * @param db database
     * @param oldVersion old version
     * @param newVersion new version
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Branches are tested in order. Example: from 5 to 8 takes the second branch and rebuilds;
        // from 7 to 8 reaches dropAndRecreate. A stored version of 8 or more with a higher new
        // version matches neither inner test, so nothing changes.
        if(newVersion < oldVersion){
            dropAllTables(db);
        }
        else if(oldVersion < 6){
            dropAllTables(db);
        }
        else {
            // Both tests read the same oldVersion, so at most one of them runs, and each ends with
            // every table dropped and recreated.
            if (oldVersion == 6) {
                migrateFromVersion6(db);
                dropAndRecreate(db);
            }
            if (oldVersion == 7) {
                dropAndRecreate(db);
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade gets the same result as the newVersion<oldVersion branch of onUpgrade: empty
        // tables except for the seed contact.
        this.dropAllTables(db);
    }

    /**
     * create the tables and insert the default system contact
     * @param db
     */
    private void insertDefaultData(SQLiteDatabase db){
        //need insert the default contact(system information)
        createTables(db);
        // Only uid 100 and a fixed display name are set; every other column stays NULL, and SQLite
        // assigns _id because it is an integer primary key.
        ContentValues values = new ContentValues();
        values.put("uid",100);
        values.put("user_name","系统通知");
        //在这里立即插入一条新记录并返回对应的rowId
        db.insert("contact", null, values);
    }

    /**
     * Every statement uses "if not exists", so a table that is already present is skipped and
     * keeps the columns it had.
     */
    private void createTables(SQLiteDatabase db){
        createContactTable(db);
        createChatGroupTable(db);
        createChatTable(db);
        createGroupMemberTable(db);
        createConfigTable(db);
        createShortcutMessageTable(db);
        createRoamingPointTable(db);
    }

    private void createChatTable(SQLiteDatabase db){
        StringBuilder sb=new StringBuilder();
        // Apart from the _id primary key there are no constraints. A column added here reaches
        // existing installs only if getVersion is also raised, because the if-not-exists create
        // skips an existing chat table.
        sb.append("create table if not exists ")
                .append("chat")
                .append("(")
                .append("_id").append(" integer primary key,")
                .append("msg_id").append(" integer,")
                .append("msg_status").append(" integer,")
                .append("msg_time").append(" integer,")
                .append("msg_dir").append(" integer,")
                .append("is_acked").append(" integer,")
                .append("msg_media_type").append(" integer,")
                .append("is_deliveryed").append(" integer,")
                .append("participant").append(" integer,")
                .append("is_history_msg").append(" integer,")
                .append("second_key").append(" text,")
                .append("msg_body").append(" text,")
                .append("msg_attribute").append(" text,")
                .append("msg_detail").append(" text,")
                .append("group_id").append(" integer,")
                .append("all_flag").append(" integer,")
                .append("server_msg_id").append(" integer)");
        db.execSQL(sb.toString());
    }

    /**
     * uid and user_name must keep these exact names, since insertDefaultData writes its seed row
     * under those keys.
     */
    private void createContactTable(SQLiteDatabase db){
        StringBuilder sb=new StringBuilder();
        sb.append("create table if not exists ")
                .append("contact")
                .append("(")
                .append("_id").append(" integer primary key,")
                .append("uid").append(" integer,")
                .append("user_id").append(" text,")
                .append("head_url").append(" text,")
                .append("config").append(" text,")
                .append("memo").append(" text,")
                .append("sid").append(" text,")
                .append("unread_count").append(" integer,")
                .append("enabled").append(" integer,")
                .append("user_name").append(" text,")
                .append("message_source").append(" text)");
        db.execSQL(sb.toString());
    }

    private void createChatGroupTable(SQLiteDatabase db){
        StringBuilder sb=new StringBuilder();
        sb.append("create table if not exists ")
                .append("chatgroup")
                .append("(")
                .append("_id").append(" integer primary key,")
                .append("group_id").append(" integer,")
                .append("group_name").append(" text,")
                .append("group_description").append(" text,")
                .append("owner").append(" integer,")
                .append("unread_count").append(" integer,")
                .append("enabled").append(" integer,")
                .append("max_number").append(" integer,")
                .append("config").append(" text,")
                .append("join_type").append(" integer,")
                .append("group_head").append(" text,")
                .append("member_type").append(" integer,")
                .append("at_enable").append(" integer,")
                .append("nick_name").append(" text)");

        db.execSQL(sb.toString());
    }

    /**
     * No unique constraint covers gid and uid, so the table itself does not reject a repeated
     * pair.
     */
    private void createGroupMemberTable(SQLiteDatabase db){
        StringBuilder sb=new StringBuilder();
        sb.append("create table if not exists ")
                .append("group_member")
                .append("(")
                .append("_id").append(" integer primary key,")
                .append("gid").append(" integer,")
                .append("uid").append(" integer,")
                .append("member_type").append(" integer,")
                .append("nick_names").append(" text)");

        db.execSQL(sb.toString());
    }

    /**
     * create im_config table
     * @param db
     */
    private void createConfigTable(SQLiteDatabase db) {
        // config_key is not unique, so two rows can hold the same key and a reader must decide
        // which one wins.
        StringBuilder sb=new StringBuilder();
        sb.append("create table if not exists ")
                .append("im_config")
                .append("(")
                .append("_id").append(" integer primary key,")
                .append("config_key").append(" text,")
                .append("config_value").append(" text)");
        db.execSQL(sb.toString());
    }

    private void createShortcutMessageTable(SQLiteDatabase db) {
        StringBuilder sb=new StringBuilder();
        sb.append("create table if not exists ")
            .append("shortcut_message")
            .append("(")
            .append("_id").append(" integer primary key,")
            .append("message_id").append(" integer,")
            .append("message").append(" text,")
                .append("message_is_default").append(" integer)");
        db.execSQL(sb.toString());
    }

    private void createRoamingPointTable(SQLiteDatabase db) {
        StringBuilder sb=new StringBuilder();
        // Only plain integer columns; nothing stops the same conversation_id and msg_point pair
        // from being stored twice.
        sb.append("create table if not exists ")
                .append("msg_roaming_point")
                .append("(")
                .append("_id").append(" integer primary key,")
                .append("conversation_id").append(" integer,")
                .append("msg_point").append(" integer)");
        db.execSQL(sb.toString());
    }

    /**
     * drop all the tables and create them again
     * @param db
     */
    private void dropAllTables(SQLiteDatabase db){
        // IF EXISTS lets each drop succeed when its table is missing. This list must name every
        // table createTables builds, or that table survives with its old columns, because creation
        // skips tables that exist.
        db.execSQL("DROP TABLE IF EXISTS chat");
        db.execSQL("DROP TABLE IF EXISTS contact");
        db.execSQL("DROP TABLE IF EXISTS chatgroup");
        db.execSQL("DROP TABLE IF EXISTS group_member");
        db.execSQL("DROP TABLE IF EXISTS im_config");
        db.execSQL("DROP TABLE IF EXISTS shortcut_message");
        db.execSQL("DROP TABLE IF EXISTS msg_roaming_point");
        // Rebuilds the schema and the seed contact straight after the drops, so the caller ends
        // with a usable database, not an empty file.
        insertDefaultData(db);
    }

    private void migrateFromVersion6(SQLiteDatabase db) {
    }

    /**
     * drop the all the tables and than create them
     * @param db
     */
    private void dropAndRecreate(SQLiteDatabase db){
        // Only delegates; the drops, the rebuild and the seeding all happen in dropAllTables.
        dropAllTables(db);
    }
}
