/*
 * Shows search suggestions for a typed keyword, debounced by posting a runnable 300 ms after the
 * last keyword change. Suggestion requests use message code 211 and history requests 212.
 * reloadHistory drops history rows from the list, requests history and sets hideHistory, so
 * suggestion replies that arrive before the history request succeeds have their history rows
 * removed. A failed history request is retried up to maxRetries times, and each request's refer
 * value is written back into the host intent for the next one.
 */
package com.braravik.brand5.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.braravik.brand5.R;
import com.braravik.brand5.api.ApiRequest;
import com.braravik.brand5.api.SearchHistoryRequest;
import com.braravik.brand5.api.SearchSuggestRequest;
import com.braravik.brand5.api.RequestError;
import com.braravik.brand5.model.SuggestionItem;
import com.braravik.brand5.view.EmptyStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSuggestionFragment extends BaseFragment {
    private String keyword = "";
    private ListView listView;
    SuggestionAdapter suggestionAdapter;
    private String suggestRefer;
    private String historyRefer;
    private EmptyStateView statusView;
    private boolean hideHistory = false;
    /**
     * Cap on automatic history retries after errors; retryCount is never reset in this class.
     */
    private final int maxRetries = 2;
    int retryCount = 0;
    private Handler handler = new Handler();
    /**
     * Posted by setKeywordDelayed; each new keyword cancels the pending post, so only the last
     * keyword typed within 300 ms is handled.
     */
    private Runnable searchRunnable = new SuggestionSearchRunnable(this);

    private void hideSuggestions() {
        try {
            listView.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            statusView.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the suggestion request (211) for the current keyword. Nothing is sent while getActivity() is
     * null.
     */
    final void fetchSuggestions() {
        String refer = "";
        if (getActivity() != null) {
            try {
                refer = getActivity().getIntent().getStringExtra("refer");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Old suggestions are cleared and the loading page shown until the reply arrives.
            if (suggestionAdapter != null && suggestionAdapter.getCount() > 0) {
                suggestionAdapter.clear();
            }
            hideSuggestions();
            Message msg = requestHandler.obtainMessage(211);
            Map params = new HashMap();
            params.put("keyword", keyword);
            if (refer != null)
                params.put("refer", refer);
            ApiRequest ir = new SearchSuggestRequest(getActivity(), params, msg);
            ir.execute();
            suggestRefer = ir.refer;
            // The new refer replaces the intent extra, so the next request sends it.
            getActivity().getIntent().putExtra("refer", suggestRefer);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_suggestion, container,
                false);
        return v;
    }

    @Override
    protected void onRequestError(int reqCode, RequestError error) {
        super.onRequestError(reqCode, error);
        // A failed history request is retried by calling reloadHistory again, e.g. two failures
        // give two retries, then it stops.
        if (reqCode == 212) {
            if (retryCount < maxRetries) {
                retryCount += 1;
                reloadHistory();
            }
        } else {
            suggestionAdapter.addItems((List) null);
            // When the suggestion request fails and nothing is listed, both the list and the
            // status view are hidden.
            if (suggestionAdapter.getCount() == 0) {
                listView.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRequestSuccess(int reqCode, Object response) {
        super.onRequestSuccess(reqCode, response);
        if (reqCode == 212) {
            hideHistory = false;
        } else {
            List<SuggestionItem> suggests = (ArrayList<SuggestionItem>) response;
            if (suggestionAdapter.getCount() > 0) {
                suggestionAdapter.clear();
            }
            // While a history reload is pending, history rows are dropped; i is stepped back after
            // each removal so the next row is not skipped.
            if (hideHistory) {
                for (int i = 0; i < suggests.size(); i++) {
                    if (suggests.get(i).type.equalsIgnoreCase("history")) {
                        suggests.remove(i);
                        i--;
                    }
                }
            }
            suggestionAdapter.addItems(suggests);
            statusView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = (ListView) view.findViewById(R.id.list_view);
        suggestionAdapter = new SuggestionAdapter(this,
                getActivity(), new ArrayList<SuggestionItem>());
        listView.setAdapter(suggestionAdapter);
        statusView = new EmptyStateView(view);
        statusView.setVisibility(View.GONE);
        listView.setOnScrollListener(new SuggestionScrollListener(this));
        // Schedules the first lookup with whatever keyword was stored before the view existed.
        setKeywordDelayed(keyword);
    }

    public void setKeywordDelayed(String s) {
        keyword = s;
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 300);
    }

    /**
     * Stores the keyword only; no request is scheduled.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 获取历史
     */
    final void reloadHistory() {
        List<SuggestionItem> suggests = suggestionAdapter.getItems();
        List<SuggestionItem> history = new ArrayList<SuggestionItem>();
        boolean exist = false;
        // Keeps only normal rows; rows of any other type are dropped too when a history row is
        // found.
        if (suggests != null && suggests.size() > 0) {
            for (int i = 0; i < suggests.size(); i++) {
                if (suggests.get(i).type.equalsIgnoreCase("normal")) {
                    history.add(suggests.get(i));
                } else if (suggests.get(i).type
                        .equalsIgnoreCase("history")) {
                    exist = true;
                }
            }
        }
        // The list is rebuilt only if it had a history row; the history request is sent either
        // way.
        if (exist) {
            suggestionAdapter.clear();
            suggestionAdapter.addItems(history);
            suggestionAdapter.notifyDataSetChanged();
        }
        Message msg = requestHandler.obtainMessage(212);
        Map params = new HashMap();
        // Sends the refer from the last suggestion request.
        if (suggestRefer != null)
            params.put("refer", suggestRefer);
        ApiRequest ir = new SearchHistoryRequest(getActivity(), params, msg);
        ir.execute();
        historyRefer = ir.refer;
        getActivity().getIntent().putExtra("refer", historyRefer);
        // Set after the request is sent; cleared when the history reply succeeds.
        hideHistory = true;
    }
}
