/*
 * Loads older chat history one page at a time when the list comes to rest at its top row. The
 * fragment's isLoading flag blocks a second request until the posted runnable clears it. The
 * hasMore flag stops further requests once a short page arrives, and headerContainer is shown as a
 * loading header while the request runs.
 */
package com.fenvolin.lib.im.ui;

import android.view.View;
import android.widget.AbsListView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.device.UiUtils;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.LoadCallback;

import java.util.List;

class ChatHistoryScrollListener implements AbsListView.OnScrollListener {

    final ChatHistoryFragment fragment;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ChatHistoryScrollListener(ChatHistoryFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Nothing is loaded without a session, or for contact id 100.
            if (fragment.session != null && 100L != fragment.contact.mId) {
                if (view.getFirstVisiblePosition() == 0 && fragment.hasMore) {
                    if (!fragment.isLoading) {
                        fragment.logger.info("start to load more chat message");

                        fragment.isLoading = true;
                        fragment.headerContainer.setVisibility(View.VISIBLE);
                        fragment.session.loadLocalMessages(new LoadCallback() {
                            public void onMessagesLoaded(final List<IMMessage> messages) {
                                // A null result or a page smaller than the requested 20 means the
                                // history is exhausted. For example, 12 messages set hasMore to
                                // false, yet those 12 are still shown.
                                if(messages == null || messages.size() < 20){
                                    fragment.hasMore = false;
                                    fragment.logger.debug("There is no more data");
                                }
                                UiUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (messages != null && messages.size() > 0) {
                                            if(fragment.adapter != null){
                                                fragment.adapter.notifyDataSetChanged();
                                            }
                                            // Selects the position equal to the number of messages
                                            // just loaded, for example position 20 after a full
                                            // page.
                                            fragment.listView.setSelection(messages.size());
                                        }
                                        fragment.headerContainer.setVisibility(View.GONE);
                                        fragment.isLoading = false;
                                    }
                                });
                            }

                            // Nothing to do here; the end of history is detected from the page
                            // size instead.
                            public void onLoadComplete() {
                            }
                        }, 20, true);
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
