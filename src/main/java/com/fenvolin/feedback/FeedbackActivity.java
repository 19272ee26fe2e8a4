/*
 * Shows the default conversation's replies as one line each, labelled as the developer's or the
 * user's, and lets the user add a reply. The Conversation from FeedbackManager is kept for the
 * activity's whole life. Sending adds the reply locally, redraws the list at once and then starts
 * loadReplies, which reports back through the listener. onResume also starts loadReplies, so a
 * sync runs every time the screen comes to the front.
 */
package com.fenvolin.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvolin.feedback.other.Conversation;
import com.fenvolin.feedback.other.ConversationListener;
import com.fenvolin.feedback.other.DevReply;
import com.fenvolin.feedback.other.Reply;

import java.util.List;

/**
 * The feedback screen: the conversation with the developers and a box to write to them. Each send
 * and each return to the screen syncs with the feedback server.
 */
public class FeedbackActivity extends Activity {

    private Conversation conversation;
    private ArrayAdapter<String> adapter;
    private EditText input;

    /**
     * The list is redrawn when the unsent-replies result comes back; the developer-replies
     * callback leaves the list as it is.
     */
    private final ConversationListener listener = new ConversationListener() {
        @Override
        public void onUnsentReplies(List<Reply> result) {
            showReplies();
        }

        @Override
        public void onDevReplies(List<DevReply> result) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.feedback_title);
        setContentView(R.layout.feedback_activity);
        // Taken once here, so every later send and refresh works on this same conversation object.
        conversation = new FeedbackManager(this).getDefaultConversation();
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.feedback_list)).setAdapter(adapter);
        input = (EditText) findViewById(R.id.feedback_input);
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a message made only of spaces is ignored and never added.
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    conversation.addReply(text);
                    input.setText("");
                    showReplies();
                    conversation.loadReplies(listener);
                }
            }
        });
        // Shows what is already stored before the first sync started by onResume comes back.
        showReplies();
    }

    @Override
    protected void onResume() {
        super.onResume();
        conversation.loadReplies(listener);
    }

    private void showReplies() {
        adapter.clear();
        for (Reply reply : conversation.getReplies()) {
            int who = reply.type == Reply.TYPE.DEV_REPLY ? R.string.feedback_dev : R.string.feedback_me;
            // The label string is formatted with the reply's content as its argument.
            adapter.add(getString(who, reply.content));
        }
    }
}
