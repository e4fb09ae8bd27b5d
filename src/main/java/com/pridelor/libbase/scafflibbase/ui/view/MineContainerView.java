/*
 * Custom RelativeLayout for a profile screen with a header (avatar and name), a VIP card and a
 * RecyclerView menu built from resource arrays. The constructor inflates and binds the views,
 * wires the clicks, registers listeners and refreshes, then fills the menu list. The adapter reads
 * the shared listItems directly, so items added before the first layout are shown without a notify
 * call. Login, login-exit and logout callbacks all funnel into refreshView. VIP data arrives
 * separately through a LiveData observer that only repaints the card. Subclasses customise the
 * menu through onCustomItemClick and isItemSelected.
 */
package com.pridelor.libbase.scafflibbase.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.pridelor.libbase.BaseViewModel;
import com.pridelor.libbase.R;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LoginManager2;
import com.pridelor.libbase.login.SessionManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.LoginCallbackAdapter;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.paylibrary.PayEntryController;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.scafflibbase.ui.about.AboutActivity;
import com.pridelor.libbase.scafflibbase.ui.userinfo.UserInfoActivity;
import com.pridelor.libbase.ui.setting.bean.MyListBean;
import com.pridelor.libbase.utils.AppMarketLauncher;
import com.pridelor.libbase.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的信息内容区域
 */
public class MineContainerView extends RelativeLayout {
	private static final String LOG_TAG = "MineContainerView";
	private Context context;
	private ShapeableImageView iconView;
	private TextView userNameView;
	private ConstraintLayout vipLayout;
	private ImageView vipBackground;
	private TextView vipTitleView;
	private TextView vipSubTitleView;
	private TextView moreButton;
	private RecyclerView listView;
	private MineListAdapter listAdapter;
	private LoginCallbackAdapter loginListener;
	private LoginManager.LoginExitListener loginExitListener;
	private SessionManager.LogoutListener logoutListener;
	/**
	 * Substring looked for in BaseViewModel.hidesSwitch; a match locks the login and VIP entry
	 * points.
	 */
	private String loginTag = "login";
	/**
	 * Handed to isItemSelected for every row; nothing in this class assigns it, so it is null when
	 * passed.
	 */
	private String currentRoute;
	private List<MyListBean> listItems = new ArrayList<>();

	/**
	 * Computed by updateUserInfo. While true, taps on the header and the VIP card are ignored and
	 * the header shows the welcome text.
	 */
	private boolean loginLocked;
	/**
	 * Kept so the same instance can be removed on detach, since observeForever is not tied to any
	 * lifecycle.
	 */
	private Observer<VipInfoEntity> vipObserver;
	/**
	 * True only between a detach and the next attach, so the first attach after construction does
	 * not register everything a second time.
	 */
	private boolean listenersRemoved;

	public MineContainerView(Context context) {
		this(context, null);
	}

	public MineContainerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MineContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
		loadMenuItems();
	}

	@SuppressLint("ResourceType")
	private void loadMenuItems() {
		// Clearing first keeps a repeated call from duplicating rows.
		listItems.clear();

		TypedArray iconList = context.getResources().obtainTypedArray(R.array.array_set_item_icon);
		int[] iconArray = context.getResources().getIntArray(R.array.array_set_item_icon);
		String[] titleArray = context.getResources().getStringArray(R.array.array_set_item_title);

		for (int i = 0; i < iconArray.length; i++) {
			MyListBean bean = new MyListBean();
			bean.setIconRes(iconList.getResourceId(i, R.mipmap.ic_set_about));
			bean.setTitle(titleArray[i]);
			listItems.add(bean);
		}
		// The TypedArray must be recycled once the loop has read every id.
		iconList.recycle();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(com.pridelor.libbase.scafflibbase.R.layout.qnet_scaff_mine_container_view, this, true);

		iconView = findViewById(com.pridelor.libbase.scafflibbase.R.id.iv_user_icon);
		userNameView = findViewById(com.pridelor.libbase.scafflibbase.R.id.tv_user_name);
		vipLayout = findViewById(com.pridelor.libbase.scafflibbase.R.id.csl_vip);
		vipBackground = findViewById(com.pridelor.libbase.scafflibbase.R.id.iv_vip_background);
		vipTitleView = findViewById(com.pridelor.libbase.scafflibbase.R.id.tv_vip_title);
		vipSubTitleView = findViewById(com.pridelor.libbase.scafflibbase.R.id.tv_vip_sub_title);
		moreButton = findViewById(com.pridelor.libbase.scafflibbase.R.id.tv_more_bt);
		listView = findViewById(com.pridelor.libbase.scafflibbase.R.id.rv_mine_item_list);

		// 设置圆角
		iconView.setShapeAppearanceModel(iconView.getShapeAppearanceModel().toBuilder().setAllCorners(CornerFamily.ROUNDED, DensityUtil.dp2px(context, 62.0F) >> 1).build());

		initRecyclerView();
		setClickListeners();
		// Listeners are registered before refreshView asks for fresh VIP data, so the result
		// reaches updateVipInfo.
		registerListeners();
		refreshView();
	}

	/**
	 * Runs from initViews and again on every reattach, creating new listener objects each time.
	 * This relies on onDetachedFromWindow having removed the previous ones, because the fields are
	 * overwritten.
	 */
	private void registerListeners() {
		// vip信息更新 添加Observe,起效的时机为 当前页可见 或 不可见
		vipObserver = vipInfoEntity -> updateVipInfo(vipInfoEntity);
		// LiveData calls the new observer at once if it already holds a value, so the card fills
		// without waiting for a refresh.
		VipInfoManager.getInstance().getVipInfoLiveData().observeForever(vipObserver);

		loginListener = new LoginCallbackAdapter() {
			@Override
			public void onSuccess(String tag) {
				// The tag is ignored; every successful login repaints the header and VIP area.
				refreshView();
			}
		};
		LoginManager2.getInstance().addListener(loginListener);

		//登录页监听
		loginExitListener = this::onUserLoginChanged;
		LoginManager.getInstance().addLoginExitListener(loginExitListener);
		//退出登录监听
		logoutListener = this::onUserInfoChanged;
		SessionManager.getInstance().addLogoutListener(logoutListener);
	}

	/**
	 * A null entity leaves the card showing its previous text. The selected state set below lets
	 * any state_selected styling switch between the VIP and non-VIP look.
	 */
	private void updateVipInfo(VipInfoEntity vipInfoEntity) {
		if (vipInfoEntity == null) {
			return;
		}
		if(vipInfoEntity == null){
			return;
		}

		vipBackground.setSelected(vipInfoEntity.isVip);
		vipTitleView.setText(vipInfoEntity.title);

		vipTitleView.setSelected(vipInfoEntity.isVip);
		vipSubTitleView.setText(vipInfoEntity.slogan);
		vipSubTitleView.setSelected(vipInfoEntity.isVip);
		// Picks one of two strings for the button, depending on isVip.
		moreButton.setText(vipInfoEntity.isVip ? getResources().getString(com.pridelor.libbase.scafflibbase.R.string.my_vip_container_more_text_selected) : getResources().getString(com.pridelor.libbase.scafflibbase.R.string.my_vip_container_more_text_unselected));
		moreButton.setSelected(vipInfoEntity.isVip);
	}

	/**
	 * Reached when the login screen exits, whether or not the user logged in.
	 */
	private void onUserLoginChanged() {
		refreshView();
	}

	/**
	 * Reached on logout; refreshView then shows the logged-out header.
	 */
	private void onUserInfoChanged() {
		refreshView();
	}

	private void setClickListeners() {
		findViewById(com.pridelor.libbase.scafflibbase.R.id.layout_login_view_container).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The lock comes from the last updateUserInfo call.
				if (loginLocked) return;

				if (UserInfoManager.getInstance().isLogin()) {
					QLog.log(LOG_TAG, "登录状态点击 , 进入用户页面");
					UserInfoActivity.launch(context);
				} else {
					QLog.log(LOG_TAG, "未登录状态点击 ,弹出登录dialog");
					// Not logged in: opens the login screen with the tag "login".
					LoginActivity.start(context, "login");
				}
			}
		});
		findViewById(com.pridelor.libbase.scafflibbase.R.id.csl_vip).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pay page opens whether or not the user is logged in, unless the lock is set.
				if (loginLocked) return;
				QLog.log(LOG_TAG, "onVipClick");
				PayEntryController controller = new PayEntryController();
				controller.openPayPage(context);
			}
		});

	}

	public void refreshView() {
		// Must run first because it computes loginLocked, which the click handlers read.
		updateUserInfo();
		// Only starts a reload; the new data arrives later through vipObserver, not as a return
		// value.
		refreshVipInfo();
		updateVipVisibility();
	}

	private void initRecyclerView() {
		listView.setLayoutManager(new LinearLayoutManager(context));
		listAdapter = new MineListAdapter();
		listView.setAdapter(listAdapter);
	}

	public void refreshVipInfo() {
		VipInfoManager.getInstance().refreshVipInfo();
	}

	public void updateVipVisibility() {
		// Example: a restricted context or isOpenLoginVip=false gives GONE. Otherwise visibility
		// follows isPayEnabled.
		boolean enabled = true;
		if (context.isRestricted()) {
			enabled = false;
		}
		if (!getResources().getBoolean(com.pridelor.libbase.scafflibbase.R.bool.isOpenLoginVip)) {
			enabled = false;
		}
		if (!enabled) {
			vipLayout.setVisibility(GONE);
		} else {
			PayEntryController controller = new PayEntryController();
			vipLayout.setVisibility(controller.isPayEnabled() ? VISIBLE : GONE);
		}
	}

	public void updateUserInfo() {
		// Normalises the shared static to an empty string so contains cannot fail. This also
		// changes the value for every other reader.
		if (BaseViewModel.hidesSwitch == null) {
			BaseViewModel.hidesSwitch = "";
		}
		// Example: hidesSwitch "ad,login" contains "login", so the header locks; the resource flag
		// set to false locks it too.
		loginLocked = BaseViewModel.hidesSwitch.contains(loginTag) || !getResources().getBoolean(com.pridelor.libbase.scafflibbase.R.bool.isOpenLoginVip);

		iconView.setEnabled(!loginLocked);
		userNameView.setEnabled(!loginLocked);

		UserInfoBean userInfo = UserInfoManager.getInstance().toBean();
		// A null bean returns after the enabled states are set, leaving the name and avatar as
		// they were.
		if (userInfo == null) {
			return;
		}

		if (!loginLocked) {
			if (userInfo.isLogin()) {
				// An empty URL or name leaves the previously shown avatar or text in place.
				if (!TextUtils.isEmpty(userInfo.getIconUrl())) {
					Glide.with(iconView.getContext()).load(userInfo.getIconUrl()).into(iconView);
				}
				if (!TextUtils.isEmpty(userInfo.getUserName())) {
					userNameView.setText(userInfo.getUserName());
				}
			} else {
				userNameView.setText(getResources().getString(com.pridelor.libbase.scafflibbase.R.string.my_top_login_title));
				iconView.setImageResource(com.pridelor.libbase.scafflibbase.R.mipmap.ic_avatar);
			}
		} else {
			// When locked, the welcome text and default avatar show whatever the login state.
			userNameView.setText(getResources().getString(com.pridelor.libbase.scafflibbase.R.string.text_welcome_use));
			iconView.setImageResource(com.pridelor.libbase.scafflibbase.R.mipmap.ic_avatar);
		}
	}

	/**
	 * Every listener added in registerListeners is removed here. Without this the singletons and
	 * the LiveData keep references to this view. onAttachedToWindow adds them again on reattach.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		listenersRemoved = true;
		LoginManager2.getInstance().removeListener(loginListener);
		LoginManager.getInstance().removeLoginExitListener(loginExitListener);
		SessionManager.getInstance().removeLogoutListener(logoutListener);
		VipInfoManager.getInstance().getVipInfoLiveData().removeObserver(vipObserver);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// refreshView follows re-registration because events fired while detached were missed.
		if (listenersRemoved) {
			listenersRemoved = false;
			registerListeners();
			refreshView();
		}
	}

	/**
	 * Has no list of its own; it reads the outer listItems, so changes to that list need a notify
	 * call to show up.
	 */
	public class MineListAdapter extends RecyclerView.Adapter<MineListAdapter.ItemViewHolder> {

		@Override
		public int getItemCount() {
			return listItems == null ? 0 : listItems.size();
		}

		@NonNull
		@Override
		public MineListAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		public ItemViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(com.pridelor.libbase.scafflibbase.R.layout.qnet_scaff_mine_list_item, parent, false);
			return new ItemViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
			bindItem(holder, position);
		}

		public void bindItem(ItemViewHolder holder, int position) {
			// Guards against a position past the end of the list.
			if (listItems == null || listItems.size() <= position) {
				return;
			}

			MyListBean property = listItems.get(position);
			final String itemName = property.getTitle();

			// A row is hidden when isItemSelected is true; with the default false, every row is
			// visible.
			holder.layout.setVisibility(isItemSelected(itemName, currentRoute) ? GONE : VISIBLE);

			// The divider is hidden for selected rows, or for every row when the
			// set_divider_small_visible integer resource is 2.
			holder.bottomLineView.setVisibility((isItemSelected(itemName, currentRoute) || context.getResources().getInteger(com.pridelor.libbase.scafflibbase.R.integer.set_divider_small_visible) == 2) ? GONE : VISIBLE);
			holder.bottomLineView.setBackgroundColor(isItemSelected(itemName, currentRoute) ? getResources().getColor(R.color.transparent) : getResources().getColor(R.color.color_set_item_line_background));

			holder.iconView.setImageResource(property.getIconRes());
			// The tip badge shows only on the row whose title equals the save_route string.
			holder.tipView.setVisibility(context.getString(R.string.save_route).equals(itemName) ? VISIBLE : GONE);
			holder.titleView.setText(itemName);

			// Dispatch compares the row title with string resources, so the title array must use
			// the same text. For example, a title equal to my_evaluate opens the app market for
			// this package. Unmatched titles go to onCustomItemClick.
			holder.layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getResources().getString(R.string.my_evaluate).equals(itemName)) {
						AppMarketLauncher.getInstance().openMarket(context, context.getPackageName());
					} else if (getResources().getString(R.string.my_join_qq).equals(itemName)) {
						openQqGroup();
					} else if (getResources().getString(R.string.text_about).equals(itemName)) {
						AboutActivity.start(context);
					} else if (getResources().getString(R.string.my_feedback).equals(itemName)) {
						BrowserActivity.openWithContext(BrowserActivity.FEEDBACK_URL, context);
					} else {
						onCustomItemClick(itemName);
					}
				}
			});
		}

		class ItemViewHolder extends RecyclerView.ViewHolder {
			public final ConstraintLayout layout;
			public final AppCompatImageView iconView;
			public final TextView titleView;
			private final TextView tipView;
			private final AppCompatImageView arrowView;
			private final View bottomLineView;

			public ItemViewHolder(View itemView) {
				super(itemView);

				layout = (ConstraintLayout) itemView.findViewById(com.pridelor.libbase.scafflibbase.R.id.layout);
				iconView = (AppCompatImageView) itemView.findViewById(com.pridelor.libbase.scafflibbase.R.id.iv_icon);
				titleView = (TextView) itemView.findViewById(com.pridelor.libbase.scafflibbase.R.id.tv_route_title);
				tipView = (TextView) itemView.findViewById(com.pridelor.libbase.scafflibbase.R.id.tv_tip);
				arrowView = (AppCompatImageView) itemView.findViewById(com.pridelor.libbase.scafflibbase.R.id.iv_arrow);
				bottomLineView = itemView.findViewById(com.pridelor.libbase.scafflibbase.R.id.view_bottom_line);
			}
		}
	}

	/**
	 * Opens the join_qq_link URL as the intent data. Any exception from startActivity is
	 * swallowed, so the tap then does nothing.
	 */
	private void openQqGroup() {
		String url = context.getResources().getString(R.string.join_qq_link);
		Intent intent = new Intent();
		intent.setData(Uri.parse(url));
		try {
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Receives titles not matched by the four built-in entries; the default does nothing.
	 */
	protected void onCustomItemClick(String itemName) {

	}

	/**
	 * Subclass hook to hide a row and its divider for the given route; the default never hides a
	 * row.
	 */
	protected boolean isItemSelected(String itemName, String currentRoute) {
		return false;
	}
}
