/*
 * Lets the user type a search keyword, shows suggestions for it, and opens the product or shop
 * result screen. Each request goes through ShopApi with a uiHandler message whose code says what
 * was asked: 100 for a keyword, 101 for empty text, 102 for clearing the list the footer row
 * resets. onDataLoaded and onError branch on that code. The keyword field is shared by the text
 * watcher, loadSuggestions, the list click handler and onClickSearch. The spinner flips searchType
 * between 0 and 1; the value is sent with every request and picks which result screen
 * onClickSearch opens.
 */
package com.braravik.brand5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.base.MessageCallback;
import com.braravik.brand5.bean.SearchSuggestion;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.ui.adapter.SearchSuggestionAdapter;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ListUtils;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.net.response.ErrorInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchInputActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static Logger2 logger = LoggerFactory.getLogger(SearchInputActivity.class.getSimpleName());

    /**
     * The spinner's two entries; the listener in initViews never reads the selected position and
     * only flips searchType on each later selection.
     */
    private static String[] spinnerItems = new String[]{"宝贝", "店铺"};

    /**
     * Either 0 or 1: onClickSearch opens SearchShopResultActivity for 1 and
     * SearchProductResultActivity otherwise, and the value goes out as the "type" request
     * parameter.
     */
    int searchType = 0;

    private SearchSuggestionAdapter suggestAdapter;

    /**
     * Set by the text watcher, by loadSuggestions and by a clicked suggestion; when it is empty
     * the history list is showing, which onItemClick relies on to treat the last row as the clear
     * footer.
     */
    String keyword;

    private ListView suggestList;

    View clearButton, searchBar;

    EditText searchInput;

    private Spinner typeSpinner;

    /**
     * False until the spinner's first onItemSelected, which Android delivers once the adapter is
     * set, so that initial callback does not flip the search type.
     */
    boolean spinnerReady;

    private View footerView;

    /**
     * Counts clear-history retries over the activity's whole life; nothing resets it.
     */
    private int retryCount;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The raw text is stored first, and loadSuggestions then overwrites keyword with the
            // trimmed form; whitespace-only text enables the search bar but fetches nothing,
            // leaving the old rows in place.
            keyword = s.toString();
            if (!TextUtils.isEmpty(keyword)) {
                ((TextView) searchBar.findViewById(R.id.tv_link)).setTextColor(getResources().getColor(R.color.link_enable));
                searchBar.setClickable(true);
                clearButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(keyword.trim())) {
                    loadSuggestions(keyword.trim());
                }
            } else {
                ((TextView) searchBar.findViewById(R.id.tv_link)).setTextColor(getResources().getColor(R.color.link_disable));
                searchBar.setClickable(false);
                clearButton.setVisibility(View.GONE);
                // Empty text brings back the history list through initActionBar, which requests
                // suggestions for "".
                initActionBar();
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_input);
        setTitle("");
        initViews();
        suggestList = (ListView) findViewById(R.id.list);
        // The footer is the history-clear row; it stays attached to the list but is visible only
        // after a successful 101 response.
        footerView = LayoutInflater.from(context).inflate(R.layout.list_item_search_reset, null);
        suggestList.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        suggestAdapter = new SearchSuggestionAdapter(context);
        suggestList.setAdapter(suggestAdapter);
        suggestList.setOnItemClickListener(this);
        suggestList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                UiUtil.hideKeyboard(SearchInputActivity.this);
                // Returning false leaves the touch to the list, so it still scrolls and clicks
                // after the keyboard is hidden.
                return false;
            }
        });
        initActionBar();
    }

    public void initActionBar() {
        loadSuggestions("");
    }

    public void loadSuggestions(String key) {
        // Old rows are cleared at once so stale suggestions never sit under new text; if the
        // response then brings no rows, the list stays empty.
        if (null != suggestAdapter && suggestAdapter.getCount() > 0) {
            suggestAdapter.clearSuggestions();
            footerView.setVisibility(View.GONE);
        }
        this.keyword = key;
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", key);
        params.put("type", "" + searchType);
        if (!TextUtils.isEmpty(referUrl)) {
            params.put("refer", referUrl);
        }
        // 100 marks a keyword lookup and 101 an empty key, and onDataLoaded uses the code to
        // choose the mode and the footer; for example loadSuggestions("") sends keyword "" with
        // code 101 and also hides the keyboard.
        int requestCode = 100;
        if (TextUtils.isEmpty(key)) {
            requestCode = 101;
            UiUtil.hideKeyboard(this);
        }
        Message msg = uiHandler.obtainMessage(requestCode);
        pageReferUrl = ShopApi.getSearchSuggestions(context, new MessageCallback<List<SearchSuggestion>>(msg), params);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDataLoaded(int requestCode, Object object) {
        if (!isFinishing()) {
            // A 102 response means the clear succeeded, so the list and footer are emptied without
            // reading the payload.
            if (102 == requestCode) {
                suggestAdapter.clearSuggestions();
                footerView.setVisibility(View.GONE);
                UiUtil.hideKeyboard(this);
            } else {
                List<SearchSuggestion> suggest = (List<SearchSuggestion>) object;
                // Rows are replaced only when the result is non-empty: mode 2 without the footer
                // for keyword suggestions, mode 1 with the footer for the empty-key list.
                if (100 == requestCode && ListUtils.isNotEmpty(suggest)) {
                    suggestAdapter.setMode(2);
                    suggestAdapter.clearSuggestions();
                    suggestAdapter.addSuggestions(suggest);
                    footerView.setVisibility(View.GONE);
                } else if (101 == requestCode && ListUtils.isNotEmpty(suggest)) {
                    suggestAdapter.setMode(1);
                    suggestAdapter.clearSuggestions();
                    suggestAdapter.addSuggestions(suggest);
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onError(int requestCode, ErrorInfo errorInfo) {
        // Only clear requests are retried: retryCount values 0, 1 and 2 pass the check, so at most
        // three extra requests follow, and the fourth failure (count 3) stops. Errors for 100 and
        // 101 are ignored.
        if (102 == requestCode && retryCount <= 2) { // try to resend request to clear search history
            retryCount++;
            logger.error("failed to clear search history, retry time=" + retryCount);
            clearHistory();
        }
    }

    public void clearHistory() {
        Message msg = uiHandler.obtainMessage(102);
        Map<String, String> param = new HashMap<String, String>();
        param.put("type", "" + searchType);
        if (!TextUtils.isEmpty(referUrl)) {
            param.put("refer", referUrl);
        }
        ShopApi.cleanSearchHistory(context, new MessageCallback<String>(msg), param);
    }

    /**
     * History clear button may be clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() counts the footer, so with an empty keyword the last position is the
        // clear row; for example 5 history rows plus the footer give a count of 6, and position 5
        // clears.
        if (TextUtils.isEmpty(keyword) && position == parent.getAdapter().getCount() - 1) {
            clearHistory();
            UiUtil.showToast(context, getString(R.string.search_clear_tip));
            if (searchType == 0) {
                // The last event argument is "1" for searchType 0 and "3" otherwise; the
                // suggestion branches below follow the same pattern.
                EventReporter.sendEvent(context, "search", "clear", "", "", "1");
            } else {
                EventReporter.sendEvent(context, "search", "clear", "", "", "3");
            }
        } else {
            SearchSuggestion suggestItem = (SearchSuggestion) parent.getAdapter().getItem(position);
            if (null != suggestItem && !TextUtils.isEmpty(suggestItem.name)) {
                // The suggestion's name becomes the keyword and onClickSearch opens results for
                // it; TYPE_NORMAL items report "suggest", all others "getsuggest".
                keyword = suggestItem.name;
                onClickSearch(view);
                if (SearchSuggestion.TYPE_NORMAL.equals(suggestItem.type)) {
                    UiUtil.showToast(context, getString(R.string.search_suggest_tip));
                    if (searchType == 0) {
                        EventReporter.sendEvent(context, "search", "suggest", "", "", "1");
                    } else {
                        EventReporter.sendEvent(context, "search", "suggest", "", "", "3");
                    }
                } else {
                    UiUtil.showToast(context, getString(R.string.search_history_tip));
                    if (searchType == 0) {
                        EventReporter.sendEvent(context, "search", "getsuggest", "", "", "1");
                    } else {
                        EventReporter.sendEvent(context, "search", "getsuggest", "", "", "3");
                    }
                }
            }
        }
    }

    public void onClickSearch(View view) {
        if (keyword != null) {
            keyword = keyword.trim();
        }
        // A keyword that is null, empty or only spaces gets a toast and a cleared input instead of
        // a search.
        if (TextUtils.isEmpty(keyword)) {
            UiUtil.showToast(this, "请输入关键字！");
            searchInput.setText("");
            return;
        } else {
            // setText fires the text watcher, which re-enables the bar and reloads suggestions for
            // this keyword before the result screen opens.
            searchInput.setText(keyword);
            Intent intent = createIntent(1 == searchType ?
                    SearchShopResultActivity.class : SearchProductResultActivity.class);
            intent.putExtra("keyword", keyword);
            startActivity(intent);
            UiUtil.showToast(context, getString(R.string.search_finish_tip));
        }
    }

    private void initViews() {
        searchInput = (EditText) contentContainer.findViewById(R.id.search_input_et);
        clearButton = contentContainer.findViewById(R.id.clear_button);
        searchBar = contentContainer.findViewById(R.id.action_bar);

        searchInput.addTextChangedListener(textWatcher);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    onClickSearch(searchInput);
                    return true;
                }
                return false;
            }
        });

        // The clear button starts INVISIBLE; after that the watcher switches it between VISIBLE
        // and GONE.
        clearButton.setVisibility(View.INVISIBLE);
        typeSpinner = ((Spinner) contentContainer.findViewById(R.id.spinner));
        ArrayAdapter<String> aa = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, spinnerItems) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // A recycled dropdown view is reused as given, and its text is set again on every
                // call.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item, null);
                }
                ((TextView) convertView.findViewById(R.id.text)).setText(getItem(position));
                return convertView;
            }
        };
        typeSpinner.setAdapter(aa);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!spinnerReady) {
                    spinnerReady = true;
                } else {
                    // The type is flipped instead of read from the position; with two entries, any
                    // new selection means the other type. Suggestions are then reloaded for the
                    // current keyword under the new type.
                    if (searchType == 0) {
                        searchType = 1;
                        EventReporter.reportEvent(context, "search", "shop");
                    } else {
                        searchType = 0;
                        EventReporter.reportEvent(context, "search", "product");
                    }
                    loadSuggestions(keyword);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
