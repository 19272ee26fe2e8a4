/*
 * Keeps each conversation as one preferences entry, keyed by its id and holding the JSON array of
 * its replies. saveConversation writes that entry. getConversations rebuilds a Conversation from
 * every entry. A single instance is shared and is rebuilt only when it is handed a different
 * application context.
 */
package com.fenvolin.feedback.other;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Keeps each conversation's replies, as JSON, in the app's private preferences.
 */
public class ConversationStore {

    private static final String PREFS = "feedback_conversations";
    private static ConversationStore instance;

    private final SharedPreferences prefs;
    private final Context context;

    private ConversationStore(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * One store per application.
     */
    public static synchronized ConversationStore getInstance(Context context) {
        // Compares application contexts, so calls from any activity of the same app share one
        // instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ConversationStore(context);
        }
        return instance;
    }

    public void saveConversation(Conversation conversation) {
        // The whole array replaces the old value under that id; apply writes it to disk in the
        // background.
        prefs.edit().putString(conversation.getConversationId(), conversation.toJsonArray().toString()).apply();
    }

    /**
     * The stored conversations; one whose JSON can't be read is left out.
     */
    public List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<Conversation>();
        // Every key of this preferences file is read as a conversation id; the order follows the
        // map, not the replies' times.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                list.add(new Conversation(entry.getKey(), new JSONArray(String.valueOf(entry.getValue())), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
