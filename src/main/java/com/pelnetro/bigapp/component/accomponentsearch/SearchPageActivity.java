/*
 * Runs a search screen whose pages, hot keywords and history section are set up from a component
 * config looked up by the instance id in the launch intent. bindViews reads that config, wires the
 * input box, builds the result pages once through initTabs and fills the hot keyword and history
 * sections. Each later search goes through search(String), which records mLastSearchKey, saves
 * history and has initTabs push the keyword into every existing page and refresh it. Typing asks
 * the server for prefix suggestions, and mLastSearchKey keeps text set by a search from asking
 * again. The history is kept three ways that must stay in step: mSearchHistory, the saved JSON and
 * the chips in mSearchHistoryListview, which are in reverse order.
 */
package com.pelnetro.bigapp.component.accomponentsearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.pelnetro.bigapp.component.accomponentsearch.adapter.ViewPagerFragmentPagerAdapter;
import com.pelnetro.bigapp.component.accomponentsearch.bean.ComponentNavigationDTO;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.ContactsUrl;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchResultMattersListFragment;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchResultMultipleListFragment;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchResultNewsListFragment;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchResultServiceListFragment;
import com.pelnetro.bigapp.component.accomponentsearch.params.KeywordPrefixParams;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.activity.ISearchFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.event.SearchPageRefreshEvent;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.tablayout.SlidingTabLayout;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.view.AutoFixViewGroup;
import com.pelnetro.common.view.BaseInputLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchPageActivity extends CommonActivity {

	private View layoutSearchTips;
	private View layoutSearchResult;
	private View layoutSearchRele;
	private LinearLayout listViewSearchRele;
	private BaseInputLinearLayout input;
	private AutoFixViewGroup mSearchHistoryListview;
	private View layoutSearchHistory;
	/**
	 * The real preference key is this prefix plus the user id when logged in; see
	 * getSpKeySearchHistory.
	 */
	private static final String SP_KEY_SEARCH_HISTORY = "SP_KEY_SEARCH_HISTORY";

	/**
	 * Oldest entry first, newest last; the chips show the reverse, so list index i is view index
	 * size - 1 - i.
	 */
	private List<String> mSearchHistory = new ArrayList<String>();

	/**
	 * Used only as the history cap: addSearchHistory keeps at most 10 entries.
	 */
	private static final int TABLAYOT_INDICATOR_LENGTH = 10;

	private Context mContext;

	private String titleMultiple = "综合";
	private String titleService = "服务";
	private String titleMatter = "事项";
	private String titleNews = "资讯";
	private  String titleSend="发文";
	private  String titleReceiving="收文";
	private  String  titleManage="事件";
	private  String  titleIssuse="议题";
	private  String  titleWaitingExecTodo="待办";
	private  String  titleWaitingExecDone="已办";

	/**
	 * Replaced in initViewPager with the titles actually built, in page order.
	 */
	private String[] mTabNames = { titleMultiple, titleService, titleNews, titleMatter };
	private List<String> mTabNamesList = new ArrayList<String>();
	private List<Fragment> mListFragment = new ArrayList<Fragment>();
	/**
	 * Keyword of the last search. afterTextChanged compares the box text with it, so text written
	 * by a search does not trigger a suggestion request. hideResult and any differing edit reset
	 * it to "".
	 */
	private String mLastSearchKey = "";
	/**
	 * The intent's "positionId" wins; bindViews falls back to the config's value only when the
	 * extra is absent.
	 */
	private String mPositionId;

	/**
	 * 搜索相关链接头部
	 */
	private String baseUrl = ContactsUrl.SEARCH_HEAD;
	/**
	 * Lets the intent's "searchword" start a search only on the first initViewPager.
	 */
	private boolean isFirst = true;
	/**
	 * Search scopes from the config. If null or empty when the pages are built, initViewPager
	 * replaces it with service and news.
	 */
	List<String> scpoes = null;
	private ImmersionBar mImmersionBar;
	private SlidingTabLayout mTabLayout;
	private ViewPager mViewPager;
    private ComponentNavigationDTO componentNavigationDTO;
	/**
	 * Set only by isShowSearch and only when a config exists. Otherwise it stays false, so history
	 * is neither saved nor shown.
	 */
	private boolean showHistoryFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_page);
		mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar().init();
		// Read before bindViews so the config's positionId can only fill it when this extra is
		// missing.
		mPositionId = getIntent().getStringExtra("positionId");
		bindViews();
		EventBus.getDefault().register(this);
		// Refetches hot keywords when this reconnect broadcast arrives; onDestroy unregisters it.
		registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
		setEvent();
	}



    /**
     * 设置自动统计事件
     */
    private void setEvent() {
        // Sends a statistics event through the router; the callback ignores the result.
        ACRouter.getACRouter().getmClient().invoke(getApplicationContext(), new ACUri("ACComponentItemStatistics://method/setEvent?eventId=SEARCH_SERVICE&extraParamsJsonStr="), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {

            }
        });
    }

	@Override
	protected void onDestroy() {
		if (mImmersionBar != null){
			if(mImmersionBar.getBarParams() != null){
				mImmersionBar.destroy();
			}
		}
		// Undoes both registrations made in onCreate.
		EventBus.getDefault().unregister(this);
		unregisterReceiver(netReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver netReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only refetches when the config enables hot keywords.
			if(componentNavigationDTO != null && componentNavigationDTO.getOptions() != null
					&& componentNavigationDTO.getOptions().isHotKeyword()) {
				getHotKeyword();
			}
		}
	};

	private void bindViews() {
        if(getIntent() != null) {
            // The router's activity route (startSearchPageActivity?id=) passes the instance as "id".
            String  instanceId =  getIntent().hasExtra("KEY_INSTANCE_ID") ? getIntent().getStringExtra("KEY_INSTANCE_ID") : getIntent().getStringExtra("id");
            if(!StringUtil.isEmpty(instanceId)) {
            	// The in-memory config is tried first, and the saved config string is parsed only
            	// if that gives null.
            	componentNavigationDTO = (ComponentNavigationDTO) ModuleManager.getConfig(instanceId);
				if(componentNavigationDTO == null) {
					String configStr = ModuleManager.getConfigStr(instanceId);
                    componentNavigationDTO = GsonUtil.jsonToBean(configStr, ComponentNavigationDTO.class);
				}
				if(componentNavigationDTO != null && componentNavigationDTO.getOptions() != null) {
					scpoes = componentNavigationDTO.getOptions().getSearchScope();
					if(mPositionId == null) {
						mPositionId = componentNavigationDTO.getOptions().getPositionId();
					}
				}
            }
        }
		mContext = getApplicationContext();
		RelativeLayout.LayoutParams params;
		View viewById = findViewById(R.id.search_bar_ll);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 下移状态栏高度，避免被沉浸式状态栏遮住
		int statusBarHeight = CommonFragment.getStatusBarHeight(this);
		// Places the search bar below the transparent status bar: its height plus 8dp converted to
		// pixels.
		params.topMargin = statusBarHeight + SystemUtils.dip2px(mContext, 8);
		viewById.setLayoutParams(params);

		layoutSearchTips = findViewById(R.id.layout_search_tips);
		layoutSearchResult = findViewById(R.id.layout_search_result);
		layoutSearchRele = findViewById(R.id.search_rele_sv);
		listViewSearchRele = (LinearLayout) layoutSearchRele.findViewById(R.id.prefix_result_ll);
		// Hides the keyboard while the suggestion list is dragged; see hideSoftInputListener.
		listViewSearchRele.setOnTouchListener(hideSoftInputListener);
		mSearchHistoryListview = ((AutoFixViewGroup) findViewById(R.id.list_search_history));
		layoutSearchHistory = findViewById(R.id.layout_search_history);
		input = ((BaseInputLinearLayout) findViewById(R.id.search_input_ll));
		// 搜索键
		input.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// 单行
		input.getEditText().setSingleLine();
		String defaultSearch = getIntent().getStringExtra("");
		if (!TextUtils.isEmpty(defaultSearch)) {
			input.getEditText().setHint(defaultSearch);
			Selection.setSelection(input.getEditText().getText(), input.getEditText()
					.getText().length());
		} else {
			input.getEditText().setHint("请输入搜索内容");
		}
		input.getIconClearInput().setTextColor(Color.parseColor("#C4C8CB"));

		findViewById(R.id.search_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		input.getEditText().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Searches on Enter key-up only, so one press runs one search. Returning false
				// leaves the key event to other handlers.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					SearchPageActivity.this.search();
				}
				return false;
			}
		});
		input.getEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// If the text matches the last search, it was written by a search (history, hot
				// word, suggestion or intent), so suggestions are hidden. Any other text requests
				// suggestions and resets mLastSearchKey. For example, tapping history "abc" runs
				// search("abc") first and then setText("abc"), so no request is sent.
				if(s != null && s.length() > 0) {
					if(s.toString().equals(mLastSearchKey)) {
						hideSearchRele();
					} else {
						showSearchRele(s.toString());
						mLastSearchKey = "";
					}
				} else {
					// An empty box goes back to the tips view and forgets the last keyword.
					hideResult();
					hideSearchRele();
				}
			}
		});
		input.getEditText().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping a box that still holds text reopens the suggestions for it.
				if(!StringUtils.isEmpty(input.getEditText().getText())) {
					showSearchRele(input.getEditText().getText().toString());
				}
			}
		});
		SystemUtils.setTextCursor(input.getEditText(), R.drawable.shape_cursor_white);
        if (getIntent() != null) {
            String keyword = getIntent().getStringExtra("keyword");
            if(!StringUtils.isEmpty(keyword)) {
                // A "keyword" extra replaces any hint set above.
                input.getEditText().setHint(keyword);
            }
        }

		findViewById(R.id.fragment_fit_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close button hides the keyboard before finishing.
				SystemUtils.hideSoftInput(mCommonActivity, 0);
				finish();
			}
		});

		mTabLayout = (SlidingTabLayout)findViewById(R.id.personal_info_tablayout);
		mViewPager =(ViewPager)findViewById(R.id.personal_info_viewpager);
		// The first call builds the pages, because mListFragment is still empty.
		initTabs();

		// 隐藏搜索结果栏
		hideResult();
		// Must run before showSearchHistory, because it sets showHistoryFlag, which
		// showSearchHistory checks.
		isShowSearch();   //是否显示热词和历史记录
		showSearchHistory();
	}

	//===========开始搜索
	private void search() {
		String keyword = input.getEditTextContent().intern();
		// An empty input falls back to the hint as the keyword and copies it into the box. If
		// there is no hint either, or only the default prompt, nothing happens.
		if(StringUtils.isEmpty(keyword)) {
			CharSequence hint = input.getEditText().getHint();
			if(!StringUtils.isEmpty(hint) && !TextUtils.equals(hint, "请输入搜索内容")) {
				search(hint.toString());
				input.getEditText().setText(hint);
				input.getEditText().setSelection(input.getEditTextContent().length());
				input.getEditText().clearFocus();
			}
		} else {
			search(keyword);
		}
	}

	/**
	 * 获取热门搜索关键词
	 */
	private void getHotKeyword() {
		// The cached copy is rendered at once, then the network reply replaces it.
		String url = ContactsUrl.SEARCH_HEAD + ContactsUrl.SEARCH_HOT +  mPositionId;
		String cacheData = PageCache.get(this).getString(url);
		if(cacheData != null) {
			List<String> list = GsonUtil.jsonToBean(cacheData, new TypeToken<List<String>>(){}.getType());
			showHotKeyword(list);
		}

		AppHttpUtils.getJson(this, url, new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object data, JsonObject errObject) {
				if(data == null) {
					return;
				}
				String result = data.toString();
				PageCache pageCache = PageCache.get(getApplicationContext());
				// The reply is saved and rendered only when PageCache.equals reports it differs
				// from the cached string, so an unchanged reply does not rebuild the chips.
				if(!pageCache.equals(result, pageCache.getString(url))) {
					pageCache.saveString(url, result);
					List<String> list = GsonUtil.jsonToBean(result, new TypeToken<List<String>>(){}.getType());
					showHotKeyword(list);
				}
			}
		});
	}

	public void isShowSearch(){
		// With no config, neither section changes here and showHistoryFlag stays false.
		if(componentNavigationDTO!=null){
			Log.i("Infog","componentNavigationDTO.getOptions().getHotKeyword():"+componentNavigationDTO.getOptions().isHotKeyword());
            //是否显示热词
            if(componentNavigationDTO.getOptions().isHotKeyword()==true){
                getHotKeyword();
            }else{
                findViewById(R.id.layout_hot_keyword).setVisibility(View.GONE);
            }
			//是否显示搜索历史
			if(componentNavigationDTO.getOptions().isSearchHistory()==true){
				// History visibility is decided again in showSearchHistory, which also needs saved
				// data.
				showHistoryFlag = true;
                layoutSearchHistory.setVisibility(View.VISIBLE);
			}else{
				showHistoryFlag = false;
                layoutSearchHistory.setVisibility(View.GONE);
			}
		}
	}

	// 显示热门搜索关键词
	private void showHotKeyword(List<String> list) {
		// A null or empty list leaves the section as it is, without hiding it.
		if(list == null || list.size() == 0) {
			return;
		}
		findViewById(R.id.layout_hot_keyword).setVisibility(View.VISIBLE);
		final AutoFixViewGroup keywordListview = ((AutoFixViewGroup) findViewById(R.id.viewgroup_keywor_list));
		// Chips are rebuilt from scratch, so the cached render and the network render do not add
		// up.
		keywordListview.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		for(final String item : list) {
			View convertView = inflater.inflate(R.layout.item_search_hot_v2, keywordListview, false);
			TextView keyword = ((TextView) convertView.findViewById(R.id.text_keyword));
			keyword.setText(item);
			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
			params.setMarginEnd(SystemUtils.dip2px(mContext, 12));
			params.bottomMargin = SystemUtils.dip2px(mContext, 12);
			keywordListview.addView(convertView, params);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// search comes before setText so mLastSearchKey already equals the text when
					// the watcher fires.
					search(item);
					input.getEditText().setText(item);
					input.getEditText().setSelection(input.getEditTextContent().length());
					input.getEditText().clearFocus();
				}
			});
		}
	}

	/** 显示搜索结果 */
	private void showResult() {
		layoutSearchTips.setVisibility(View.GONE);
		layoutSearchResult.setVisibility(View.VISIBLE);
		// Suggestions are hidden too, so only the results panel shows.
		hideSearchRele();
	}

	/** 隐藏搜索结果 */
	private void hideResult() {
		mLastSearchKey = "";
		layoutSearchTips.setVisibility(View.VISIBLE);
		layoutSearchResult.setVisibility(View.GONE);
	}

	private void showSearchHistory() {
		// Reloads mSearchHistory from storage on each call, so this list is always what was last
		// saved.
		String jsonStr = (String) SharedPreferencesUtil.get(this, getSpKeySearchHistory(), "");
		if(showHistoryFlag  && !StringUtils.isEmpty(jsonStr)) {
			layoutSearchHistory.setVisibility(View.VISIBLE);
			findViewById(R.id.button_clear_history).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showClearHistoryDialog();
				}
			});
			mSearchHistory = GsonUtil.jsonToBean(jsonStr, new TypeToken<List<String>>(){}.getType());
			// After a clear the saved JSON is an empty list, so the section hides here.
			if(mSearchHistory.size() == 0) {
				layoutSearchHistory.setVisibility(View.GONE);
				return;
			}
			mSearchHistoryListview.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(this);
			// Each chip is inserted at index 0, so the newest entry, last in the list, ends up
			// first.
			for(String searchItem : mSearchHistory) {
				addSearchItemView(inflater, searchItem);
			}
		} else {
			layoutSearchHistory.setVisibility(View.GONE);
		}
	}

	private void addSearchItemView(LayoutInflater inflater, final String str) {
		final View convertView = inflater.inflate(R.layout.item_new_search_history,
				mSearchHistoryListview, false);
		((TextView) convertView.findViewById(R.id.text_search_item)).setText(str);
		// The delete button removes only this entry, through the reversed-index mapping in
		// removeSearchHistory.
		convertView.findViewById(R.id.button_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeSearchHistory(str);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				search(str);
				input.getEditText().setText(str);
				input.getEditText().setSelection(input.getEditTextContent().length());
				input.getEditText().clearFocus();
			}
		});
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		params.setMarginEnd(SystemUtils.dip2px(mContext, 12));
		params.bottomMargin = SystemUtils.dip2px(mContext, 12);
		// Index 0 keeps the views in reverse list order, which removeSearchHistory and
		// addSearchHistory rely on.
		mSearchHistoryListview.addView(convertView, 0);
	}

	private void showClearHistoryDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("确认删除全部历史记录？");
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// clearSearchHistory empties only the list and storage; the views are removed
				// here, and showSearchHistory then hides the empty section.
				clearSearchHistory();
				mSearchHistoryListview.removeAllViews();
				showSearchHistory();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	/** 搜索 */
	private void search(String keyword) {
		// Set before initTabs, which reads it as the keyword to push to the pages.
		mLastSearchKey = keyword;
		// 关闭软键盘
		input.getEditText().clearFocus();
		SystemUtils.hideSoftInput(this, input.getEditText(), 0);
		// 保存历史记录
		if(showHistoryFlag) {
			addSearchHistory(keyword);
		}
		// 显示搜索结果
		showResult();
		initTabs();

        ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri("ACComponentItemStatistics://method/setEvent?eventId=SEARCH_SUCCESS&extraParamsJsonStr="), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {

            }
        });
	}

	// 获取历史记录存储key
	private String getSpKeySearchHistory() {
		// Keeps history per user. For example, user id 42 gives "SP_KEY_SEARCH_HISTORY42"; logged
		// out, the bare prefix is used.
		return SP_KEY_SEARCH_HISTORY + (AppSessionUtils.getInstance().isLogin(this) ? AppSessionUtils.getInstance().getLoginInfo(this).getUserId() : "");
	}

	@SuppressWarnings("unchecked")
	private void addSearchHistory(String history) {
		// 为空则不存储
		if(StringUtils.isEmpty(history)) {
			return;
		}
		// Removes an existing copy first, so searching an old keyword again moves it to the newest
		// place instead of duplicating it.
		removeSearchHistory(history);
		// 添加
		if(mSearchHistory.size() >= TABLAYOT_INDICATOR_LENGTH) {
			// At the cap the oldest entry (list index 0) goes; it is the last chip. With 10
			// entries, chip 9 and list item 0 are removed and the new item makes 10 again.
			mSearchHistoryListview.removeViewAt(mSearchHistory.size() - 1);
			mSearchHistory.remove(0);
		}
		mSearchHistory.add(history);
		SharedPreferencesUtil.save(this, getSpKeySearchHistory(), GsonUtil.getJsonStr(mSearchHistory));
		// Rebuilds every chip from storage, replacing the views changed above.
		showSearchHistory();
	}

	// 删除历史记录
	private void removeSearchHistory(String history) {
		int delIndex = -1;
		for(int i = 0; i < mSearchHistory.size(); i++) {
			if(mSearchHistory.get(i).equals(history)) {
				delIndex = i;
				break;
			}
		}
		if(delIndex >= 0) {
			// Maps the list index to the reversed view index. For example, with 5 entries a match
			// at list index 1 is chip 5 - 1 - 1 = 3.
			mSearchHistoryListview.removeViewAt(mSearchHistory.size() - 1 - delIndex);
			mSearchHistory.remove(delIndex);
		}
		// Saves even when nothing matched.
		SharedPreferencesUtil.save(this, getSpKeySearchHistory(), GsonUtil.getJsonStr(mSearchHistory));
		if(mSearchHistory.size() == 0) {
			layoutSearchHistory.setVisibility(View.GONE);
		}
	}

	private void clearSearchHistory() {
		mSearchHistory.clear();
		SharedPreferencesUtil.save(this, getSpKeySearchHistory(), GsonUtil.getJsonStr(mSearchHistory));
	}

	public void initTabs() {
		// Pages are built only once. Later calls return to page 0 and give every page the last
		// keyword, baseUrl and mPositionId, then refresh it. Every page, router ones included,
		// must implement ISearchFragment, or the cast throws ClassCastException.
		if (mListFragment == null || mListFragment.size() == 0) {
			initViewPager();
			initTabLayout();
		} else {
			mViewPager.setCurrentItem(0);
			if (mListFragment != null && mListFragment.size() > 0) {
				String keyword = mLastSearchKey;
				for (Fragment f : mListFragment) {
					ISearchFragment fragment = (ISearchFragment) f;
					fragment.setKeyword(keyword, baseUrl, mPositionId);
					fragment.autoRefresh();
				}
			}

		}
		// Hides suggestions left over from typing.
		hideSearchRele();
	}

	private void initViewPager() {
		FragmentManager childFragmentManager = getSupportFragmentManager();
		mListFragment.clear();
		mTabNamesList.clear();
		// The box text at build time is the pages' first keyword, usually empty.
		final String s = input.getEditTextContent();
		if (scpoes == null || scpoes.size() == 0) {
			scpoes = new ArrayList<>();//默认包括服务和资讯
			scpoes.add("service");
			scpoes.add("news");
		}
		// 综合
		handleMultScpoes(scpoes, s);
		for (String str : scpoes
				) {
			handleScopes(str, s);
		}
		// Titles and pages are gathered in the same order, so title i belongs to page i. Pages
		// from router callbacks are included only if their callback has run by this point.
		mTabNames = new String[mTabNamesList.size()];
		mTabNames = mTabNamesList.toArray(mTabNames);
		mViewPager.setAdapter(new ViewPagerFragmentPagerAdapter(childFragmentManager,
				mListFragment, mTabNames));
		// Keeps every page alive, so autoRefresh in initTabs reaches all of them.
		mViewPager.setOffscreenPageLimit(mListFragment.size());
		mViewPager.setCurrentItem(0);
		// 首次进入时执行传入的搜索词
		if (isFirst) {
			isFirst = false;
			if (getIntent() != null) {
				final String content = getIntent().getStringExtra("searchword");
				if (!StringUtils.isEmpty(content)) {
					// Set before setText so the watcher treats the text as searched and does not
					// request suggestions.
					mLastSearchKey = content;
					input.getEditText().setText(content);
					input.getEditText().setSelection(input.getEditTextContent().length());
					input.getEditText().clearFocus();

					// The search runs 500 ms later. If the intent has a "type", that scope's tab
					// is then selected.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							search(content);
							String type = getIntent().getStringExtra("type");
							if(!TextUtils.isEmpty(type)) {
								jumpFragment(type,scpoes);
							}
						}
					}, 500);
				}
			}
		}
	}

	private void handleMultScpoes(final List<String> scpoes, String s) {
		if (scpoes == null) {
			return;
		}
		// A combined page is built only with two or more scopes. Its "more" callback jumps to the
		// tab of the given scope.
		if (scpoes.size() > 1) {
			SearchResultMultipleListFragment.OnClickMoreListener listener = new SearchResultMultipleListFragment.OnClickMoreListener() {
				@Override
				public void onClikc(String str) {
					jumpFragment(str, scpoes);
				}
			};
			// 综合
			SearchResultMultipleListFragment frag = SearchResultMultipleListFragment.createNew(s,
					baseUrl, mPositionId, scpoes, listener);
			mListFragment.add(frag);
			mTabNamesList.add(titleMultiple);
		}
	}

	public void jumpFragment(String str, List<String> list) {
		// Only these scope keys move the pager; any other key leaves it where it is.
		switch (str) {
			case "matter":
				mViewPager.setCurrentItem(getIndex(list, "matter"));
				break;
			case "service":
				mViewPager.setCurrentItem(getIndex(list, "service"));
				break;
			case "news":
				mViewPager.setCurrentItem(getIndex(list, "news"));
				break;
			case "ACComponentItemSend"://发文
				mViewPager.setCurrentItem(getIndex(list, "ACComponentItemSend"));
				break;
			case "ACComponentItemReceiving"://收文
				mViewPager.setCurrentItem(getIndex(list, "ACComponentItemReceiving"));
				break;
			case "ACComponentThingsManage"://事件
				mViewPager.setCurrentItem(getIndex(list, "ACComponentThingsManage"));
				break;
			case "ACComponentItemIssue"://议题
				mViewPager.setCurrentItem(getIndex(list, "ACComponentItemIssue"));
				break;
			case "ACComponentItemWaitingExec_TODO"://待办
				mViewPager.setCurrentItem(getIndex(list, "ACComponentItemWaitingExec_TODO"));
				break;
			case "ACComponentItemWaitingExec_DONE"://已办
				mViewPager.setCurrentItem(getIndex(list, "ACComponentItemWaitingExec_DONE"));
				break;
			default:
				break;
		}
	}
	/**
	 * Returns the scope's position plus one when page 0 is the combined tab (two or more scopes).
	 * A key that is not found gives 1.
	 */
	private int getIndex(List<String> list, String key){
		// The length > 1 test matches the combined-page test in handleMultScpoes. For example,
		// with [service, news], "news" is at index 1, so it is page 2. Scopes that handleScopes
		// does not recognize still count here, even though they have no page.
		int length = list.size();
		for(int i = 0; i < length; i++){
			if(list.get(i).equals(key)){
				return length > 1 ? i + 1 : i;
			}
		}
		return 1;
	}

	/** 按范围添加对应的搜索结果页 */
	private void handleScopes(String scope, String s) {
		switch (scope) {
			// Built-in scopes make their page synchronously, with the keyword and baseUrl.
			case "service":
				SearchResultServiceListFragment frag1 = SearchResultServiceListFragment
						.createNew(s, baseUrl);
				mListFragment.add(frag1);
				mTabNamesList.add(titleService);
				break;
			case "news":
				SearchResultNewsListFragment frag2 = SearchResultNewsListFragment
						.createNew(s, baseUrl);
				mListFragment.add(frag2);
				mTabNamesList.add(titleNews);
				break;
			case "matter":
				SearchResultMattersListFragment frag3 = SearchResultMattersListFragment
						.createNew(s, baseUrl);
				mListFragment.add(frag3);
				mTabNamesList.add(titleMatter);
				break;

			case "ACComponentItemSend"://发文
				// Router scopes pass the keyword as the "keywork" query parameter, along with
				// baseUrl and positionId. A page and title are added only when the result code is
				// 0; otherwise the scope gets no tab.
				String sendUrl =  "ACComponentItemSend://method/getSearchResultFragment?keywork=" + s
						+ "&baseUrl=" + baseUrl + "&positionId=" + mPositionId;
				ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(sendUrl), new RouterCallback<Fragment>() {
					@Override
					public void callback(RouterCallback.Result<Fragment> result) {
						if(result != null && result.getCode() == 0) {
							Fragment sendFragment = result.getData();
							mListFragment.add(sendFragment);
							mTabNamesList.add(titleSend);
						}
					}
				});

				break;
			case "ACComponentItemReceiving"://收文
				String receivingUrl = "ACComponentItemReceiving://method/getSearchResultFragment?keywork=" + s
						+ "&baseUrl=" + baseUrl + "&positionId=" + mPositionId;
				ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(receivingUrl), new RouterCallback<Fragment>() {
					@Override
					public void callback(RouterCallback.Result<Fragment> result) {
						if(result != null && result.getCode() == 0) {
							Fragment receivingFragment = result.getData();
							mListFragment.add(receivingFragment);
							mTabNamesList.add(titleReceiving);
						}
					}
				});
				break;

			case "ACComponentThingsManage"://事件
				String manageUrl = "ACComponentThingsManage://method/getSearchResultFragment?keywork=" + s
						+ "&baseUrl=" + baseUrl + "&positionId=" + mPositionId;
				ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(manageUrl), new RouterCallback<Fragment>() {
					@Override
					public void callback(RouterCallback.Result<Fragment> result) {
						if(result != null && result.getCode() == 0) {
							Fragment manageFragment = result.getData();
							mListFragment.add(manageFragment);
							mTabNamesList.add(titleManage);
						}
					}
				});
				break;

			case "ACComponentItemIssue"://议题
				String issueUrl = "ACComponentItemIssue://method/getSearchResultFragment?keywork=" + s
						+ "&baseUrl=" + baseUrl + "&positionId=" + mPositionId;
				ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(issueUrl), new RouterCallback<Fragment>() {
					@Override
					public void callback(RouterCallback.Result<Fragment> result) {
						if(result != null && result.getCode() == 0) {
							Fragment issueFragment = result.getData();
							mListFragment.add(issueFragment);
							mTabNamesList.add(titleIssuse);
						}
					}
				});
				break;

			case "ACComponentItemWaitingExec_TODO"://待办
				String todoUrl = "ACComponentItemWaitingExec://method/getSearchResultTodoFragment?keywork=" + s
						+ "&baseUrl=" + baseUrl + "&positionId=" + mPositionId;
				ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(todoUrl), new RouterCallback<Fragment>() {
					@Override
					public void callback(RouterCallback.Result<Fragment> result) {
						if(result != null && result.getCode() == 0) {
							Fragment todoFragment = result.getData();
							mListFragment.add(todoFragment);
							mTabNamesList.add(titleWaitingExecTodo);
						}
					}
				});
				break;
			case "ACComponentItemWaitingExec_DONE"://已办
				String doneUrl = "ACComponentItemWaitingExec://method/getSearchResultDoneFragment?keywork=" + s
						+ "&baseUrl=" + baseUrl + "&positionId=" + mPositionId;
				ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(doneUrl), new RouterCallback<Fragment>() {
					@Override
					public void callback(RouterCallback.Result<Fragment> result) {
						if(result != null && result.getCode() == 0) {
							Fragment doneFragment = result.getData();
							mListFragment.add(doneFragment);
							mTabNamesList.add(titleWaitingExecDone);
						}
					}
				});
				break;

			// Unrecognized scopes add no page and no title.
			default:
				break;
		}
	}

	private void initTabLayout() {
		// 至少两个以上才出现顶部tab
		if (mListFragment.size() <= 1) {
			// With one page or none, the tab strip is hidden but is still attached to the pager.
			mTabLayout.setVisibility(View.GONE);
		} else {
			mTabLayout.setVisibility(View.VISIBLE);
		}
		mTabLayout.setViewPager(mViewPager);
	}

	@Override
	public View initEmptyView() {
		View view = LayoutInflater.from(mCommonContext).inflate(R.layout.recycler_view_blank_tip, null, false);
		view.setBackgroundColor(getResources().getColor(R.color.backgroundGrey));
		((ImageView) view.findViewById(R.id.blank_iv)).setImageResource(R.drawable.img_blank_common);
		((TextView) view.findViewById(R.id.blank_tip_tv)).setText(R.string.blank_account_search);
		// A listener that does nothing makes the view clickable, so taps on it are consumed.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
			}
		});
		return view;
	}

	@Subscribe
	public void onEventMainThread(final SearchResultMultipleListFragment.CommonRefreshEvent event) {
		// Events that arrive before bindViews has run are ignored.
		if (mTabLayout == null) {
			return;
		}
		// -2 表示发起请求，显示加载中；0 同时隐藏空页面
		if (event.getValue() == 0) {
			hideEmptyView();
			hideLoadingView();
		} else if (event.getValue() == -2) {
			if ("3".equals(CommonConfig.appType)) {
				showLoadingView(30000);
			} else {
				showLoadingView();
			}
		} else {
			// Any other value only hides the loading view and leaves the empty view as it is.
			hideLoadingView();
		}
	}

	@Subscribe
	public void onEventMainThread(final SearchPageRefreshEvent event) {
		// Rebuilds the pages on first use; otherwise it reapplies the last keyword to every page
		// and refreshes them.
		initTabs();
	}

	private void showSearchRele(final String key) {
		String url = ContactsUrl.SEARCH_HEAD +
				ContactsUrl.GET_SEARCH_KEYWORD_PREFIX;
		KeywordPrefixParams params = new KeywordPrefixParams();
		params.setPrefix(key);
		AppHttpResultHandler<Object> callback = new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object data, JsonObject errObject) {
				super.onSuccess(data, errObject);
				// 若输入框内文字已改变，则返回
				if(!TextUtils.equals(input.getEditText().getText(), key)) {
					return;
				}
				List<String> result = null;
				if(data != null && !StringUtils.isEmpty(data.toString())) {
					result = GsonUtil.jsonToBean(data.toString(),
							new TypeToken<List<String>>(){}.getType());
				}
				renderSearchRele(result, key);
			}
		};
		AppHttpUtils.postJson(this, url, GsonUtil.objectToJSON(params), callback);
	}

	private void renderSearchRele(List<String> dataList, final String key) {
		// No suggestions hides the panel and leaves the tips or results panel as it was.
		if(dataList == null || dataList.size() == 0) {
			hideSearchRele();
			return;
		}
		layoutSearchRele.setVisibility(View.VISIBLE);
		layoutSearchTips.setVisibility(View.GONE);
		layoutSearchResult.setVisibility(View.GONE);

		listViewSearchRele.removeAllViews();
		for(final String item : dataList) {
			View convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_search_match, listViewSearchRele, false);
			// Every occurrence of the typed key is wrapped in a red font tag, which Html.fromHtml
			// then renders. For example, key "ab" in "abab" gives two red spans.
			String replace = item.replace(key, "<font color='#ff3b30'>" + key + "</font>");
			((TextView) convertView.findViewById(R.id.text_search_relative)).setText(Html.fromHtml(replace));
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// As with hot words, search runs before setText so the watcher sees the
					// searched text and requests nothing.
					search(item);
					input.getEditText().setText(item);
					input.getEditText().setSelection(input.getEditTextContent().length());
					input.getEditText().clearFocus();
				}
			});
			listViewSearchRele.addView(convertView);
		}
	}

	private void hideSearchRele() {
		layoutSearchRele.setVisibility(View.GONE);
	}

	private View.OnTouchListener hideSoftInputListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only drag moves hide the keyboard. Returning false lets the touch carry on, so the
			// list still scrolls.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// 拖动列表时收起软键盘
				SystemUtils.hideSoftInput(SearchPageActivity.this, 0);
			}
			return false;
		}
	};
}
