/*
 * Loads older messages into an open chat when the message list settles at its top row.
 * scrollPending guards against overlapping requests and is cleared in the posted runnable.
 * historyAvailable is cleared when the conversation reports the load complete, and listHeader
 * serves as the loading indicator in the meantime.
 */
package com.fenvolin.lib.im.ui;

import android.view.View;
import android.widget.AbsListView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.device.UiUtils;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.LoadCallback;

import java.util.List;

class ChatScrollListener implements AbsListView.OnScrollListener {
    final ChatFragment fragment;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ChatScrollListener(ChatFragment fragment) {
        super();
        this.fragment = fragment;
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (fragment.conversation != null && 100L != fragment.contact.mId) {
                if (view.getFirstVisiblePosition() == 0 && fragment.historyAvailable) {
                    if (!fragment.scrollPending) {
                        fragment.logger.info("start to load more chat message");

                        fragment.scrollPending = true;
                        // Remote loading is turned off on the conversation before each request for
                        // 20 local messages.
                        fragment.conversation.setHasMoreRemote(false);
                        fragment.listHeader.setVisibility(View.VISIBLE);
                        fragment.conversation.loadLocalMessages(new LoadCallback() {
                            public void onMessagesLoaded(final List<IMMessage> messages) {
                                UiUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (messages != null && messages.size() > 0) {
                                            // After, say, 20 messages arrive, the list is moved to
                                            // position 20; an empty or null result leaves the
                                            // position alone.
                                            fragment.messageList.setSelection(messages.size());
                                        }

                                        fragment.listHeader.setVisibility(View.GONE);
                                        fragment.scrollPending = false;
                                    }
                                });
                            }

                            // Here exhaustion is signalled by this callback rather than by the
                            // page size; after it, no further load starts.
                            public void onLoadComplete() {
                                fragment.historyAvailable = false;
                            }
                        }, 20, false);
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
