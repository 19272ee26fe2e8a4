/*
 * Runs the search entry screen. The custom action bar holds the keyword field, a clear button, a
 * search button and a spinner that picks the search type. The list below shows history or
 * suggestions from the presenter's adapter. Each text change stores the keyword in the presenter.
 * Non-blank text enables the search and clear buttons and searches the trimmed keyword, while
 * empty text disables them and reloads history through search(""). The presenter steers the screen
 * back through noSearchKey, setSearchKey, shouldHideClearHistoryItemView, showKeyboard and
 * startActivityWithIntent.
 */
package com.braravik.brand5.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.presenter.SearchPresenter;
import com.braravik.brand5.ui.view.SearchHistoryView;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.lib.log.Logger2;

public class SearchInputActivity extends MvpToolbarActivity<SearchHistoryView, SearchPresenter> implements SearchHistoryView{

	private Spinner mSpinner;
	EditText mSearchEditor; // 搜索编辑输入框
	/**
	 * Spinner entries. Their order gives the positions the presenter receives in onItemSelected.
	 */
	private static String[] mSpinnerData = {"宝贝", "店铺"};

	View mSearchBtn;  // 点击搜索按钮
	View mDeleteInputView; // 清除输入内容按钮
	private ListView mListView; //搜索建议滚动列表框
	private View mClearHistoryItemView; // ListView的底部清空历史view

	private static Logger2 logger = LogHolder.getLogger();

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(android.text.Editable data) {
			// The keyword is stored untrimmed; trimming happens only for the search call below.
			getPresenter().setKeyword(data.toString());
			// Text of only spaces, such as "   ", is not empty, so it enables the button, but the
			// trimmed check below skips the search. " ab " searches "ab".
			if (!TextUtils.isEmpty(getPresenter().getKeyword())) {
				// 可以提交按钮
				TextView CommitTxt = (TextView) mSearchBtn.findViewById(R.id.tv_title);
				CommitTxt.setTextColor(getResources().getColor(R.color.main_theme_color));
				mSearchBtn.setClickable(true);


				// 可以删除按钮
				mDeleteInputView.setVisibility(View.VISIBLE);

				// 根据输入内容搜索
				if (!TextUtils.isEmpty(getPresenter().getKeyword().trim())) {
					getPresenter().search(getPresenter().getKeyword().trim());
				}
			} else {
				// 不可提交按钮
				TextView CommitTxt = (TextView) mSearchBtn.findViewById(R.id.tv_title);
				CommitTxt.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
				// Clickability is turned off as well as greyed out, so the button does nothing on
				// empty input.
				mSearchBtn.setClickable(false);

				// 不可删除按钮
				mDeleteInputView.setVisibility(View.GONE);

				// 显示搜索历史记录
				getSearchHistory();
			}
		}
	};

	@NonNull
	@Override
	public SearchPresenter createPresenter() {
		// Passes the inherited mRequestRefer, mRequestId and mPreRequestRefer through to the
		// presenter.
		return new SearchPresenter(this,mRequestRefer,mRequestId,mPreRequestRefer);
	}

	@Override
	protected int getCustomerActionBarView() {
		// This layout supplies et_search, iv_delete, layout_confirm and spinner_search, which
		// initActionBar finds through mActionbarView.
		return R.layout.view_actionbar_search;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_input);

		//去掉系统自带标题
		setTitle("");

		//初始化自定义actionbar view与操作
		initActionBar();

		//初始化显示列表
		mListView = (ListView) findViewById(R.id.list_view);

		// Added before setAdapter, which older ListView versions require for footers. It stays
		// hidden until the presenter calls shouldHideClearHistoryItemView(false).
		mClearHistoryItemView = LayoutInflater.from(mContext).inflate(R.layout.search_bar_clear_history, null);
		mListView.addFooterView(mClearHistoryItemView);
		mClearHistoryItemView.setVisibility(View.GONE);
		mListView.setAdapter(getPresenter().getHistoryAdapter());
		mListView.setOnItemClickListener(getPresenter());
		//当 user 点击别的地方时, 隐藏键盘
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves scrolling and item clicks to the list.
				UiUtil.hideKeyboard(SearchInputActivity.this);
				return false;
			}
		});

		// Starts with the empty-keyword request, which shows history.
		getSearchHistory();
	}

	public void getSearchHistory() {
		// An empty keyword asks for history. The watcher makes the same call when the field
		// becomes empty.
		getPresenter().search("");
	}

	@Override
	public void onSuccess(int next, Object old) {
		if(isFinishing()) {
			return;
		}
	}

	/**
	 * 点击搜索按钮
	 * @param view
	 */
	public void onClickSearch(View view) {
		getPresenter().onClickSearch();
	}

	/**
	 * 初始化title部分内容，搜索输入框等
	 */
	private void initActionBar() {
		//查询输入框
		mSearchEditor = (EditText) mActionbarView.findViewById(R.id.et_search);

		//清除查询输入框按钮
		mDeleteInputView = mActionbarView.findViewById(R.id.iv_delete);

		//搜索按钮
		mSearchBtn = mActionbarView.findViewById(R.id.layout_confirm);

		//加入输入框数据变化监听器
		mSearchEditor.addTextChangedListener(mTextWatcher);

		//清除输入框中的输入内容
		mDeleteInputView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting empty text fires the watcher, which disables the search button, hides
				// this button and reloads history.
				mSearchEditor.setText("");
			}
		});

		// 按下 键盘上的 search 按钮时
		mSearchEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isSearch = false;
				// Returning true for the search action consumes it, so the keyboard does not
				// handle it again. Other actions pass through.
				if (EditorInfo.IME_ACTION_SEARCH == actionId) {
					// 执行搜索
					getPresenter().onClickSearch();
					// 如果自己 处理了操作信息, 则不需要其他组件再处理, 设为 true.
					isSearch = true;
				}
				return isSearch;
			}
		});

		//初始化view
		mDeleteInputView.setVisibility(View.INVISIBLE);

		mSpinner = (Spinner) mActionbarView.findViewById(R.id.spinner_search);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext,
				R.layout.simple_spinner_item, mSpinnerData) {
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View view = convertView;
				// Reuses a recycled row and inflates only when none is given.
				if (view == null) {
					view = LayoutInflater.from(mContext).inflate(
							R.layout.simple_spinner_dropdown_ite, null);
				}

				TextView tView = (TextView) view.findViewById(R.id.search_type_desc_view);
				String item = getItem(position);
				tView.setText(item);

				return view;
			}
		};
		mSpinner.setAdapter(dataAdapter);
		mSpinner.setOnItemSelectedListener(getPresenter());
	}

	@Override
	public void noSearchKey() {
		UiUtil.showToast(this,"请输入关键字！");
		// Clearing the field fires the watcher, which brings the history back.
		mSearchEditor.setText("");
	}

	@Override
	public void setSearchKey(String key) {
		// Setting text fires the watcher too, so a non-blank key from the presenter is stored and
		// searched again.
		mSearchEditor.setText(key);
	}

	@Override
	public void startActivityWithIntent(Intent intent) {
		startActivity(intent);
	}

	@Override
	public void shouldHideClearHistoryItemView(boolean isHide) {
		if (isHide) {
			mClearHistoryItemView.setVisibility(View.GONE);
		} else {
			mClearHistoryItemView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showKeyboard() {
		UiUtil.showKeyboardDelayed(mContext, mSearchEditor);
	}
}
