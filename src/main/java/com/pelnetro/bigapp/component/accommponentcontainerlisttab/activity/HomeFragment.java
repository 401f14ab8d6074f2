/*
 * Builds a home screen from separately routed modules listed in its config, mounting each module's
 * view as a child fragment. With one module, that fragment goes into a single content container;
 * with several, each goes into a header row of a RecyclerView adapter. The config and easter egg
 * info choose between a two-level SmartRefreshLayout with a web "second floor" and a plain
 * PtrFrameLayout pull-to-refresh. getAlldata asks every module to update and then closes the
 * refresh indicator; pull, error-view taps, login changes and HomeRefreshAllDataEvent all trigger
 * it. Scrolling fades the suspended toolbar, EventBus events and a reconnect broadcast toggle the
 * error and empty views, and startAutoUpdate retries fragments that still have zero height.
 */
package com.pelnetro.bigapp.component.accommponentcontainerlisttab.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.adapter.ComponentHomeAdapter;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto.ComponentNavigationDTO;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto.EasterEggDTO;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto.ModuleOptionsDTO;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto.NavigationItemDTO;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.utils.EasterEggManageUtils;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.utils.HoverButtonUtils;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.utils.NavigationBarUtils;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.utils.OffsetLinearLayoutManager;
import com.pelnetro.bigapp.component.accomponentcontainerlisttab.R;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.bean.HomeInforData;
import com.pelnetro.common.bean.event.HomeNetErrorEvent;
import com.pelnetro.common.bean.event.OrgSwitchEmptyEvent;
import com.pelnetro.common.dto.ModuleDTO;
import com.pelnetro.common.module.home.HomeScrollListenerManager;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.pulllistview.CurPtrHouseHeader;
import com.pelnetro.common.pulllistview.FixRequestDisallowTouchEventPtrFrameLayout;
import com.pelnetro.common.utils.IdiUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.UUIDGenerator;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.header.listener.OnTwoLevelListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment<ModuleOptionsDTO> {

	/**
	 * titleBarState takes one of these two values, so gradient notifications are sent only when
	 * the toolbar actually switches between transparent and opaque mode.
	 */
	private static final int TITLEBAR_IS_TRANSPARENT = 1;
	private static final int TITLEBAR_NOT_IS_TRANSPARENT = 2;

	@Override
	public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mContext must be set first, because the router calls, receiver registration and view
		// setup below all use it.
		mContext = getActivity();
		ModuleOptionsDTO configDto = getConfigDto();
		// Both flags stay false when the config or its options are missing.
		if (configDto != null && configDto.getOptions() != null) {
			isAdSsecondaryInterface = configDto.getOptions().isAdSsecondaryInterface();
			isShowScrollTopBtn = configDto.getOptions().isShowScrollTopBtn();
		}
		// The second floor is kept only if the easter egg info is enabled as well, and its link
		// becomes the web page shown there.
		if (isAdSsecondaryInterface) {
			EasterEggDTO easterEggInfo = EasterEggManageUtils.getEasterEggInfo();
			isAdSsecondaryInterface = easterEggInfo.isEnabled();
			easterEgglink = easterEggInfo.getLinkUrl();
		}
		// The local names cross the resource names: R.layout.layout_home_view, the two-level
		// layout, is inflated when isAdSsecondaryInterface is true, and R.layout.layout_view is
		// inflated otherwise.
		final int layout_home_view = R.layout.layout_view;
		final int layout_home_content_view = R.layout.layout_home_view;
		View view = inflater.inflate(isAdSsecondaryInterface ? layout_home_content_view : layout_home_view, container, false);
		rootView = view;

		if (isAdSsecondaryInterface) {
			// The work is posted, so the child fragment transaction runs after onCreateCustomView
			// has returned and second_floor_content is in the attached hierarchy.
			view.post(new Runnable() {
				@Override
				public void run() {
					// Each creation gets a fresh instance id, and ModuleManager stores a config
					// string of the form {"options":{"url":"<link>"}} under it, so the web tab
					// component can look up the link by that id.
					String instanceId = new UUIDGenerator().generate();
					JsonObject configObj = new JsonObject();
					JsonObject optionsObj = new JsonObject();
					optionsObj.addProperty("url", easterEgglink);
					configObj.add("options", optionsObj);
					ModuleManager.setConfigStr(instanceId, configObj.toString());
					String listUrl = "ACComponentContainerWebTab://method/getInstanceView?instanceId=" + instanceId
							+ "&id=" + instanceId;
					// A result code of 0 counts as success. listUrl is stored as this fragment's
					// retry URI, so autoUpdate re-invokes getInstanceView if the second-floor view
					// still has zero height.
					ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(listUrl), new RouterCallback<Fragment>() {
						@Override
						public void callback(Result<Fragment> result) {
							if (result != null && result.getCode() == 0) {
								Fragment data = result.getData();
								addFragmentContent(R.id.second_floor_content, data, listUrl);
							}
						}
					});
				}
			});
			//创建两者之间的联系
			RefreshLayout smartRefreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
			TwoLevelHeader twoLevelHeader = (TwoLevelHeader) rootView.findViewById(R.id.header);
			ClassicsHeader classicsHeader = (ClassicsHeader) rootView.findViewById(R.id.classics);
			classicsHeader.setEnableLastTime(false);
			classicsHeader.setAccentColor(ContextCompat.getColor(mContext, R.color.textDark));
			//添加状态监听-动画
			smartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
				@Override
				public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
					// Leaving the TwoLevel state fades the second floor out over one second.
					if (oldState == RefreshState.TwoLevel) {
						rootView.findViewById(R.id.second_floor_content).animate().alpha(0).setDuration(1000);
					}
				}
			});
			//开启二楼之后动画
			twoLevelHeader.setOnTwoLevelListener(new OnTwoLevelListener() {
				@Override
				public boolean onTwoLevel(RefreshLayout refreshLayout) {
					// Entering the second floor fades its content in over two seconds, and
					// returning true lets the header go on into the two-level state.
					rootView.findViewById(R.id.second_floor_content).animate().alpha(1f).setDuration(2000);
					return true;
				}
			});
		}
		// mRecyclerView must be assigned before initView, which gives it a layout manager and
		// adapter and calls onScrolled on it directly.
		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.view);
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		// NavigationBarUtils receives both the inline toolbar container and the suspended one, and
		// the scroll listener later fades the suspended one.
		navigationBarUtils = new NavigationBarUtils(this, (ViewGroup) rootView.findViewById(R.id.toolbar_all), (ViewGroup) rootView.findViewById(R.id.toolbar_all_suspend));
		hoverButtonUtils = new HoverButtonUtils(this);
		initView();
		// refreshEnable is true unless setRefreshEnable(false) was called before the view was
		// created.
		if (!refreshEnable) {
			navigationBarUtils.hideToolBarView();
		}
		// These three registrations, together with the login subscription in initView, are undone
		// in onDestroy.
		EventBus.getDefault().register(this);
		mContext.registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
		startAutoUpdate();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("yy", "");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.e("yy", "");
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Log.e("yy", "");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e("yy", "");
	}

	private View toolbar_all;
	private View layout_error;
	private View layout_empty;
	NavigationBarUtils navigationBarUtils;
	private HoverButtonUtils hoverButtonUtils;
	private Button join_club;
	private RelativeLayout rl_root;
	private LinearLayout ll_fixedView;
	private RelativeLayout rl_bottomView;

	View rootView;

	private SmartRefreshLayout smartRefreshLayout;
	private boolean isAdSsecondaryInterface;
	private boolean isShowScrollTopBtn;
	private ImageView scrollTopBtn;
	private String easterEgglink = "";

	/**
	 * Looks up views and wires their clicks, sizes the status bar spacers, picks the refresh
	 * mechanism, installs the adapter, builds the module content and adds the optional
	 * scroll-to-top button, in that order.
	 */
	private void initView() {
		toolbar_all = rootView.findViewById(R.id.toolbar_all);
		layout_error = rootView.findViewById(R.id.layout_error);
		layout_empty = rootView.findViewById(R.id.layout_empty);
		join_club = (Button) rootView.findViewById(R.id.join_club);
		rl_root = (RelativeLayout) rootView.findViewById(R.id.demo_textview);
		ll_fixedView = (LinearLayout) rootView.findViewById(R.id.ll_fixedView);
		rl_bottomView = (RelativeLayout) rootView.findViewById(R.id.rl_bottomView);
		join_club.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAddActivity();
			}
		});
		ImageView img_empy_group = (ImageView) rootView.findViewById(R.id.recycleview_view_error_tip_img);
		img_empy_group.setImageResource(R.drawable.img_blank_network_error);
		// Tapping the error view retries the full data refresh.
		layout_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getAlldata();
			}
		});
		// Each spacer is looked up with a null check because only some layouts contain it, and its
		// height is set to the status bar height.
		View view = rootView.findViewById(R.id.relv);
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			view.getLayoutParams().height = CommonFragment.getStatusBarHeight(getActivity());
		}

		View relv_suspend = rootView.findViewById(R.id.relv_suspend);
		if (relv_suspend != null) {
			relv_suspend.setVisibility(View.VISIBLE);
			relv_suspend.getLayoutParams().height = CommonFragment.getStatusBarHeight(getActivity());
		}

		if (isAdSsecondaryInterface) {
			// In second-floor mode this PtrFrameLayout is created but never added to the hierarchy
			// here, so later calls such as setVisibility in initComponentWithDataConfig still have
			// an object; SmartRefreshLayout does the real refreshing.
			mPtrClassicFrameLayout = new com.pelnetro.common.pulllistview.FixRequestDisallowTouchEventPtrFrameLayout(mContext);
			smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
			smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh(RefreshLayout refreshLayout) {
					getAlldata();
				}
			});
		}else{
			mPtrClassicFrameLayout = (FixRequestDisallowTouchEventPtrFrameLayout) rootView.findViewById(R.id.frame_home);
			initFresh();
			// autoRefresh starts the first refresh cycle at once, but onRefreshBegin skips the
			// data fetch on that first cycle because isInit is still false.
			mPtrClassicFrameLayout.autoRefresh(true);
		}

		// The adapter starts with an empty data list; module views arrive later as header views.
		if(mContext !=null){
			List<HomeInforData> inforDataList = getInforDataList();
			OffsetLinearLayoutManager manager = new OffsetLinearLayoutManager(mContext);
			mRecyclerView.setLayoutManager(manager);
			componentHomeAdapter = new ComponentHomeAdapter(inforDataList);
			if(mRecyclerView!=null){
				mRecyclerView.setAdapter(componentHomeAdapter);
			}
			componentHomeAdapter.addData(inforDataList);
		}

		// This has to follow adapter creation, because getModleView callbacks add header views to
		// componentHomeAdapter. The manual onScrolled call then sets the initial toolbar
		// transparency and scroll button state before any real scroll.
		initComponentWithDataConfig();
		mOnScrollListener.onScrolled(mRecyclerView, 0, 0);

		// A login status change refreshes all module data.
		ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginStatusChanged", loginCallback);
		// The button sits 30 dp above the bottom-right corner of rl_root and starts hidden;
		// onScrolled shows it once the list has scrolled past half the screen height.
		if(isShowScrollTopBtn){
			scrollTopBtn = new ImageView(mContext);
			scrollTopBtn.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_scroll_top_tip));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.bottomMargin = SystemUtils.dip2px(mContext,30);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			scrollTopBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mRecyclerView.smoothScrollToPosition(0);
				}
			});
			scrollTopBtn.setVisibility(View.GONE);
			rl_root.addView(scrollTopBtn,layoutParams);
		}
	}


	/**
	 * Kept in a field so that onDestroy can unsubscribe the same instance it subscribed.
	 */
	private RouterCallback loginCallback = new RouterCallback<String>() {
		@Override
		public void callback(Result<String> result) {
			getAlldata();
		}
	};

	/**
	 * Opens the join-club screen through the router and ignores the result.
	 */
	private void startAddActivity() {
		ACUri uri = new ACUri("ACComponentItemTradeClub://activity/startJoinClub");

		ACRouter.getACRouter().getmClient().invoke(getActivity(), uri, new RouterCallback<Boolean>() {
			@Override
			public void callback(RouterCallback.Result<Boolean> result) {
			}
		});
	}


	/*
     *  当组件被销毁时，注销订阅者
     */
	@Override
	public void onDestroy() {
		// All four unregistrations sit in one try block, and any exception raised there is
		// ignored.
		try {
			ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginStatusChanged", loginCallback);
			EventBus.getDefault().unregister(this);
			if (mContext != null) {
				mContext.unregisterReceiver(netReceiver);
			}
			super.onDestroy();
		} catch (Exception ex) {
		}
	}

	/**
	 * Sets up the PtrFrameLayout refresh header and handler; it is used only when the second floor
	 * is off.
	 */
	private void initFresh() {
		final CurPtrHouseHeader header = new CurPtrHouseHeader(mContext,
		  new CurPtrHouseHeader.OnUIEventListener() {
			  @Override
			  public void onUIReset() {
				  // When the header resets or finishes refreshing, the suspended toolbar is shown
				  // again, but only while refreshing is enabled.
				  if (refreshEnable) {
					  navigationBarUtils.showToolbarSuspend();
				  }
			  }

			  @Override
			  public void onUIRefreshBegin() {
			  }

			  @Override
			  public void onUIRefreshComplete() {
				  if (refreshEnable) {
					  navigationBarUtils.showToolbarSuspend();
				  }
			  }

			  @Override
			  public void onUIRefreshPrepare() {
			  }
		  });

		// The layout and its header both take 200 ms to close.
		mPtrClassicFrameLayout.setDurationToClose(200);
		mPtrClassicFrameLayout.setDurationToCloseHeader(200);
		mPtrClassicFrameLayout.addPtrUIHandler(header);
		mPtrClassicFrameLayout.setHeaderView(header);
		mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull is allowed only when refreshing is enabled and the RecyclerView (not the
				// content argument) is scrolled to its top.
				return refreshEnable ? PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header) : false;
			}

			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				// Example for the first cycle, started by autoRefresh: after 100 ms isInit is
				// false, so no data is fetched and refreshComplete runs 3000 ms later; every later
				// pull fetches data through getAlldata.
				mPtrClassicFrameLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (isInit) {
							getAlldata();
						} else {
							mPtrClassicFrameLayout.postDelayed(new Runnable() {
								@Override
								public void run() {
									mPtrClassicFrameLayout.refreshComplete();
								}
							}, 3000);
						}
						isInit = true;
					}
				}, 100);
			}
		});
	}

	/**
	 * Clears the error view, refreshes or hides the navigation bar, rebuilds instanceIdList from
	 * the config and asks every module to update its data. moduleIdList is appended to rather than
	 * reset, and it relies on initComponentWithDataConfig having created it for the same non-null
	 * config.
	 */
	public void getAlldata() {
		layout_error.setVisibility(View.GONE);
		ModuleOptionsDTO configDto = getConfigDto();
		if (configDto != null) {
			if (configDto.getOptions() != null && configDto.getOptions().getNavigationBar() != null) {
				navigationBarUtils.update(configDto.getOptions().getNavigationBar());
			} else {
				navigationBarUtils.hideToolBarView();
			}
			List<ModuleDTO> modulelist = configDto.getModuleList();
			instanceIdList = new ArrayList<>();
			if (modulelist != null) {
				for (int i = 0; i < modulelist.size(); i++) {
					String moduleId = modulelist.get(i).getModuleId();
					String instanceId = modulelist.get(i).getInstanceId();
					instanceIdList.add(instanceId);
					moduleIdList.add(moduleId);
					updateData(moduleId, instanceId);
				}
			}
		}
		// finishRefresh(3000) closes the two-level header after a 3000 ms delay. The other path
		// calls refreshComplete after 3000 ms and once more 1000 ms after that.
		if (isAdSsecondaryInterface) {
			smartRefreshLayout.finishRefresh(3000);
		} else {
			mPtrClassicFrameLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPtrClassicFrameLayout.refreshComplete();
					mPtrClassicFrameLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							mPtrClassicFrameLayout.refreshComplete();
						}
					}, 1000);
				}
			}, 3000);
		}
		// Tells the tab bar container's "homeRefresh" subject that a refresh happened, using a
		// result with code 0.
		SubjectTable.getInstance().getSubject("ACComponentTabbarContainer", "homeRefresh").notify(new RouterCallback.Result(0, "", ""));
	}

	private void updateData(String moduleId, String instanceId) {
		try {
			String mCategoryListUri = moduleId + "://method/updateData?instanceId=" + instanceId;
			ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(mCategoryListUri), new RouterCallback<Boolean>() {
				@Override
				public void callback(RouterCallback.Result<Boolean> result) {
				}
			});
		} catch (Exception ex) {

		}

	}

	/**
	 * Reads the config once to decide the toolbar's suspend mode, records each module's ids,
	 * requests each module's view, and shows the hover button when there are several modules.
	 */
	private void initComponentWithDataConfig() {
		ModuleOptionsDTO configDto = getConfigDto();
		if (configDto == null) {
			return;
		}
		List<ModuleDTO> modulelist = configDto.getModuleList();
		instanceIdList = new ArrayList<>();
		moduleIdList = new ArrayList<>();
		moduleMap = new HashMap<String, String>();
		//配置悬浮
		suspend = true;
		if (configDto.getOptions() != null && configDto.getOptions().getNavigationBar() != null) {
			if (!StringUtil.isEmpty(configDto.getOptions().getNavigationBar().getSuspend())) {
				suspend = "true".equals(configDto.getOptions().getNavigationBar().getSuspend());
			}
			if (!StringUtil.isEmpty(configDto.getOptions().getNavigationBar().getStyle())) {
				suspend = "1".equals(configDto.getOptions().getNavigationBar().getStyle());
			}
			if (modulelist == null || modulelist.size() <= 1) {
				suspend = false;
			}
			navigationBarUtils.addNavagationBar(configDto.getOptions().getNavigationBar(), suspend);
			getNavigationItems(configDto.getOptions().getNavigationBar());
		} else {
			navigationBarUtils.hideToolBarView();
		}
		if (modulelist != null) {
			// A single module hides the pull frame and mounts the module's instance view directly
			// into R.id.content, with the top title shown only when there is no toolbar. The early
			// return skips the hover button setup.
			if (modulelist.size() == 1) {
				mPtrClassicFrameLayout.setVisibility(View.GONE);
				String moduleId = modulelist.get(0).getModuleId();
				String instanceId = modulelist.get(0).getInstanceId();
				instanceIdList.add(instanceId);
				moduleIdList.add(moduleId);
				moduleMap.put(instanceId, moduleId);
				getSingleView(moduleId, instanceId, configDto.getOptions() != null ? configDto.getOptions().getTopTitle() : null, !navigationBarUtils.isHasToolbar());
				return;
			} else {
				for (int i = 0; i < modulelist.size(); i++) {
					String moduleId = modulelist.get(i).getModuleId();
					String instanceId = modulelist.get(i).getInstanceId();
					instanceIdList.add(instanceId);
					moduleIdList.add(moduleId);
					moduleMap.put(instanceId, moduleId);
					// Several modules each request a header view; the index from the config order
					// is passed on to addHeaderView, and margins are given in dp.
					getModleView(moduleId, instanceId, i, modulelist.get(i).getSpaceMargin(), modulelist.get(i).getMarginTop());
				}
			}
		}
		if (configDto.getOptions() != null) {
			hoverButtonUtils.showHoverButton(configDto.getOptions().getHoverButton(), rl_root);
		}
	}

	/**
	 * Adds the module ids of the navigation bar's add-function items to moduleIdList, so that
	 * empty-state events from those modules also toggle the empty view. Item instance ids are read
	 * but not stored.
	 */
	private void getNavigationItems(ComponentNavigationDTO componentNavigationDTO) {
		if (componentNavigationDTO.getAddFunction() == null) {
			return;
		}
		for (NavigationItemDTO dto : componentNavigationDTO.getAddFunction()) {
			String moduleId = dto.getModuleId();
			dto.getInstanceId();
			moduleIdList.add(moduleId);
		}
	}

	/**
	 * Maps each embedded child fragment to the URI that autoUpdate re-invokes for it;
	 * setExtraParams walks the same map.
	 */
	private Map<Fragment, String> mFragmentMap = new HashMap<>();

	/**
	 * Fetches a module's whole instance view with getInstanceView and sets its title options when
	 * it is a BaseFragment. Its retry URI is the module's updateData URI.
	 */
	private void getSingleView(String moduleId, String instanceId, String topTitle, final boolean isShowTopTitle) {
		String mViewUri = moduleId + "://method/getInstanceView?instanceId=" + instanceId//
		  + "&id=" + instanceId;
		String updateDataUri = moduleId + "://method/updateData?instanceId=" + instanceId;
		ModuleManager.removeModule(instanceId);
		ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(mViewUri), new RouterCallback<Fragment>() {
			@Override
			public void callback(RouterCallback.Result<Fragment> result) {
				if (result != null && result.getCode() == 0) {
					Fragment data = result.getData();
					if(data instanceof BaseFragment){
						BaseFragment fragment = (BaseFragment) data;
						fragment.setShowTitle(isShowTopTitle);
						fragment.setTopTitle(topTitle);
					}
					addFragmentContent(R.id.content, data, updateDataUri);
				}
			}
		});
	}

	/**
	 * Wraps each module's fragment in an inflated frame_layout whose first child gets a generated
	 * id, so the fragment can be added into that container by id. Example: spaceMargin 10 and
	 * marginTop 0 give bottomMargin dip2px(10) and topMargin 0; margins are applied only when at
	 * least one is non-zero.
	 */
	private void getModleView(String moduleId, String instanceId, final int index, final int spaceMargin, final int marginTop) {
		String mViewUri = moduleId + "://method/getView?instanceId=" + instanceId;
		final String updateDataUri = moduleId + "://method/updateData?instanceId=" + instanceId;
		ModuleManager.removeModule(instanceId);
		ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(mViewUri), new RouterCallback<Fragment>() {
			@Override
			public void callback(RouterCallback.Result<Fragment> result) {
				if (result != null && result.getCode() == 0) {

					Fragment data = result.getData();
					View views = View.inflate(mContext, R.layout.frame_layout, null);
					int id = IdiUtils.generateViewId();
					LinearLayout linearLayout = (LinearLayout) views.findViewById(R.id.frameLayout_root);
					View itemView = linearLayout.getChildAt(0);
					itemView.setId(id);
					if (spaceMargin != 0 || marginTop != 0) {
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						int spaceMarginInt = SystemUtils.dip2px(mContext, spaceMargin);
						int marginTopInt = SystemUtils.dip2px(mContext, marginTop);
						lp.bottomMargin = spaceMarginInt;
						lp.topMargin = marginTopInt;
						linearLayout.setLayoutParams(lp);
					}
					componentHomeAdapter.addHeaderView(views, index);
					final Fragment fragment = data;
					final int fragmentViewID = id;
					// The add waits until the first global layout after the header is inserted,
					// since adding a fragment by container id needs that container to exist in the
					// hierarchy; the listener removes itself first so the add runs only once.
					views.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							views.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							addFragmentContent(fragmentViewID, fragment, updateDataUri);
						}
					});
				}
			}
		});
	}

	/**
	 * Skips fragments that are already added, so duplicate adds do nothing.
	 * commitNowAllowingStateLoss adds the fragment at once, even after the state has been saved.
	 * The current extraParams, or "" when it is empty, is then pushed to BaseFragment children.
	 */
	public void addFragmentContent(int containerViewId, Fragment mContentFragmentC, String updateDataUri) {
		if (mContentFragmentC.isAdded()) {
			return;
		}
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.add(containerViewId, mContentFragmentC);
		transaction.commitNowAllowingStateLoss();
		mFragmentMap.put(mContentFragmentC, updateDataUri);

		if (mContentFragmentC instanceof BaseFragment &&  !StringUtil.isEmpty(extraParams)) {
			((BaseFragment) mContentFragmentC).setExtraParams(extraParams);
		}else if (mContentFragmentC instanceof BaseFragment) {
			((BaseFragment) mContentFragmentC).setExtraParams("");
		}
	}

	private ComponentHomeAdapter componentHomeAdapter;
	private RecyclerView mRecyclerView;
	FixRequestDisallowTouchEventPtrFrameLayout mPtrClassicFrameLayout;
	private boolean refreshEnable = true;
	/**
	 * distanceheight holds the suspended toolbar's height, the scroll range over which the toolbar
	 * fades in.
	 */
	int mDistance = 0;
	int distanceheight = 0;
	private HashMap<String, String> moduleMap = new HashMap<>();

	/**
	 * Both lists are null until initComponentWithDataConfig runs with a config, and the event
	 * handlers call contains on them.
	 */
	private List<String> instanceIdList;
	private List<String> moduleIdList;

	private List<HomeInforData> getInforDataList() {
		List<HomeInforData> list = new ArrayList<HomeInforData>();
		for (int i = 0; i < 15; i++) {
			new HomeInforData();
		}
		return list;
	}

	private boolean suspend;
	private Context mContext;

	/**
	 * refreshEnable controls whether pull-to-refresh, the suspended toolbar and the scroll fading
	 * are active.
	 */
	public boolean isRefreshEnable() {
		return refreshEnable;
	}

	public void setRefreshEnable(boolean refreshEnable) {
		this.refreshEnable = refreshEnable;
	}

	/**
	 * The error view appears only while no module has reported a cache and this instance belongs
	 * to this screen. Once any owned module reports a cache, isAnyOneHasCache stays true, so later
	 * no-cache failures no longer show the error view. Example: instance A fails without a cache,
	 * so the error shows; then B reports a cache, so the error hides and stays hidden.
	 */
	@Subscribe
	public void onEventMainThread(HomeNetErrorEvent event) {
		boolean hasCache = event.isHasCache();
		String instanceId = event.getInstanceId();
		if (!isAnyOneHasCache && !hasCache) {
			if (instanceIdList.contains(instanceId)) {
				toolbar_all.setVisibility(View.VISIBLE);
				layout_error.setVisibility(View.VISIBLE);
			}
		}
		if (hasCache && instanceIdList.contains(instanceId)) {
			isAnyOneHasCache = true;
			if (suspend) {
				toolbar_all.setVisibility(View.GONE);
			}
			layout_error.setVisibility(View.GONE);
		}
	}

	/**
	 * Only modules in moduleIdList can toggle the empty view. Showing it also hides the error
	 * view.
	 */
	@Subscribe
	public void onEventMainThread(OrgSwitchEmptyEvent event) {
		String moduleId = event.getModuleId();
		if (moduleIdList.contains(moduleId)) {
			boolean isLengthAndTotal0Flag = event.isShow();
			if (isLengthAndTotal0Flag) {
				layout_empty.setVisibility(View.VISIBLE);
				layout_error.setVisibility(View.GONE);
			} else {
				layout_empty.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * isInit is false only until the first refresh cycle has run, and that first cycle fetches
	 * nothing.
	 */
	private boolean isInit = false;

	private boolean isAnyOneHasCache = false;

	/**
	 * The reconnect broadcast only hides the error view, and the full toolbar when suspend is on;
	 * it does not reload data.
	 */
	private BroadcastReceiver netReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			layout_error.setVisibility(View.GONE);
			if (suspend) {
				toolbar_all.setVisibility(View.GONE);
			}
		}
	};


	/**
	 * 根据滚动距离调整标题栏透明度
	 */
	RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			Log.e("percent", "percent onScrollStateChanged" + newState);
		}

		// Example for a 1920 px screen: the scroll-to-top button shows once the offset passes 960
		// px. With a toolbar 150 px high, an offset of 60 gives percent 0.4 and alpha 102, and
		// since 0.4 is above 0.3 the toolbar switches to opaque mode. An offset of 0 gives a fully
		// transparent toolbar, and one beyond 150 uses the shape_header_bg drawable.
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			if(isShowScrollTopBtn && scrollTopBtn!=null){
				if(recyclerView.computeVerticalScrollOffset() > (SystemUtils.getScreenHeight(mContext)/2)){
					scrollTopBtn.setVisibility(View.VISIBLE);
				}else{
					scrollTopBtn.setVisibility(View.GONE);
				}
			}
			// Every scroll delta is forwarded to HomeScrollListenerManager before the toolbar
			// logic, so it is reported even when the toolbar branch returns early.
			HomeScrollListenerManager.getInstance().setOnscroll(dx,dy);
			if (refreshEnable && navigationBarUtils.isHasToolbar()) {
				View toolbar = navigationBarUtils.getToolbarAllSuspend();
				if (toolbar == null) {
					return;
				}
				distanceheight = toolbar.getHeight();
				mDistance += dy;
				int color = mContext.getResources().getColor(R.color.toolbarBGColorLeft);
				int red = Color.red(color);
				int blue = Color.blue(color);
				int green = Color.green(color);
				// The fade is driven by the RecyclerView's own scroll offset rather than by
				// mDistance, so it stays right after programmatic jumps such as
				// smoothScrollToPosition(0).
				int firstVisiableItemOffset = recyclerView.computeVerticalScrollOffset();
				if (firstVisiableItemOffset <= 0) {
					Log.e("percent", "percent" + "mDistance " + "透明" + "=");
					if (titleBarState != TITLEBAR_IS_TRANSPARENT) {
						titleBarState = TITLEBAR_IS_TRANSPARENT;
						navigationBarUtils.notifyGradient(getConfigDto().getOptions().getNavigationBar(), true);
						ModuleOptionsDTO configDto = getConfigDto();
						if(configDto != null){
							hoverButtonUtils.notifyGradient(configDto.getOptions().getHoverButton(), true);
						}
					}
					int alpha = 0;
					toolbar.setBackgroundColor(Color.argb(alpha, red, green, blue));
				} else if ((firstVisiableItemOffset > 0 && firstVisiableItemOffset <= distanceheight)) {
					float percent = (float) firstVisiableItemOffset / distanceheight;
					toolbar.setBackgroundColor(Color.argb((int) (255 * percent), red, green, blue));
					if (titleBarState != TITLEBAR_NOT_IS_TRANSPARENT && percent > 0.3) {
						titleBarState = TITLEBAR_NOT_IS_TRANSPARENT;
						navigationBarUtils.notifyGradient(getConfigDto().getOptions().getNavigationBar(), false);
						ModuleOptionsDTO configDto = getConfigDto();
						if(configDto != null){
							hoverButtonUtils.notifyGradient(configDto.getOptions().getHoverButton(), false);
						}
					} else if(titleBarState != TITLEBAR_IS_TRANSPARENT && percent <= 0.3){
						titleBarState = TITLEBAR_IS_TRANSPARENT;
						navigationBarUtils.notifyGradient(getConfigDto().getOptions().getNavigationBar(), true);
						ModuleOptionsDTO configDto = getConfigDto();
						if(configDto != null){
							hoverButtonUtils.notifyGradient(configDto.getOptions().getHoverButton(), true);
						}
					}
				} else {
					if (titleBarState != TITLEBAR_NOT_IS_TRANSPARENT) {
						titleBarState = TITLEBAR_NOT_IS_TRANSPARENT;
						navigationBarUtils.notifyGradient(getConfigDto().getOptions().getNavigationBar(), false);
					}
					toolbar.setBackgroundResource(R.drawable.shape_header_bg);  //不透明
				}
			} else {
				// When refreshing is disabled or no toolbar exists, every scroll hides the
				// suspended toolbar.
				navigationBarUtils.hideToolbarSuspend();
			}

		}

	};

	/**
	 * Stores the value for fragments added later and forwards it to every child already embedded.
	 */
	@Override
	public void setExtraParams(String extraParams) {
		this.extraParams = extraParams;
		for (Map.Entry<Fragment, String> entry : mFragmentMap.entrySet()) {
			Fragment component = entry.getKey();
			if (component != null && component instanceof BaseFragment) {
				((BaseFragment) component).setExtraParams(extraParams);
			}
		}
	}

	private String extraParams;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (instanceIdList != null && instanceIdList.size() > 0 && moduleMap.size() > 0) {
			for (String instanceId : instanceIdList) {
				String moduleId = moduleMap.get(instanceId);
				if (!TextUtils.isEmpty(moduleId)) {
					String hiddenIsChanged = moduleId + "://method/hiddenIsChanged?instanceId=" + instanceId + "&hidden=" + hidden;
					ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(hiddenIsChanged), new RouterCallback<Fragment>() {
						@Override
						public void callback(RouterCallback.Result<Fragment> result) {
						}
					});
				}
			}
		}
	}

	/**
	 * Posting this event on the default EventBus makes the fragment reload all module data.
	 */
	public static class HomeRefreshAllDataEvent {

	}

	private int titleBarState = TITLEBAR_IS_TRANSPARENT;

	/**
	 * Exposes the fixed container so other code can place views in it.
	 */
	public LinearLayout getFixedView() {
		return ll_fixedView;
	}

	/**
	 * Exposes the bottom container so other code can place views in it.
	 */
	public RelativeLayout getBottomView() {
		return rl_bottomView;
	}

	@Subscribe
	public void onEventMainThread(HomeRefreshAllDataEvent event) {
		getAlldata();
	}

	/**
	 * Counts how many retry runs have been scheduled; startAutoUpdate stops scheduling once the
	 * count passes 3.
	 */
	private int autoUpdateTimes = 0;

	/**
	 * Schedules at most four runs, with delays of 3000, 4500, 6000 and 7500 ms (3000 + 1500 ×
	 * count). A run is scheduled at creation, and each later one only if the previous run found a
	 * fragment not yet ready.
	 */
	private void startAutoUpdate() {
		if (autoUpdateTimes > 3) {
			return;
		}
		long delayMillis = 3000 + 1500 * autoUpdateTimes;
		rootView.postDelayed(new Runnable() {
			@Override
			public void run() {
				autoUpdate();
			}
		}, delayMillis);
		autoUpdateTimes++;
	}

	/**
	 * A fragment whose view has not been created counts as ready. Retries stop as soon as one run
	 * finds no zero-height view.
	 */
	private void autoUpdate() {
		boolean isAllReady = true;
		for (Map.Entry<Fragment, String> entry : mFragmentMap.entrySet()) {
			Fragment key = entry.getKey();
			// 视图已创建但高度为0时重新请求数据
			if (key != null && key.getView() != null && key.getView().getHeight() <= 0) {
				isAllReady = false;
				final String value = entry.getValue();
				ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(value), new RouterCallback<Boolean>() {
					@Override
					public void callback(RouterCallback.Result<Boolean> result) {
					}
				});
			}
		}
		if (isAllReady)
			return;
		startAutoUpdate();
	}
}
