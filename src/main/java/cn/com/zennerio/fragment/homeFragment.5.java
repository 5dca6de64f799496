package cn.com.zennerio.fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zennerio.adapter.AppListGridViewAdapter;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.RecyclerViewDecoration;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.DetailWeb;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.WrapContentActivity;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.umeng.analytics.MobclickAgent;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import widget.RestricSpeedPopup;

public class homeFragment extends BaseFragment {

	/**
	 * The URL of the sort option last picked in the sort dialog. Picking an option also reloads
	 * the page from it.
	 */
	private String firstURL="";
	// Comma-separated icon URLs the user chose to load while icons are hidden
	String seenIconUrls;
	private ArrayList<Item> items = new ArrayList<Item>();
	

	/**
	 * The sort name shown in the sort row. It is set from the first option on the first bind and
	 * then kept.
	 */
	private String lastSelecteUrlName;
	private DownLoadUtils mDownLoadUtils;
	private final  int tag;
	private final int list;
	private boolean isPHB = false;
	private boolean isCY=false;
	private boolean fenlei = false;
	private SharedPreferencesUtils mSharedPreferencesUtils;

	/**
	 * Adapter for the home list. Each row's view type picks one holder and one branch of
	 * onBindViewHolder, and most click handlers read items by the bound position.
	 */
	public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		public class FiveViewHolder extends RecyclerView.ViewHolder {
			public FiveViewHolder(View itemView) {
				super(itemView);
				recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
			}

			RecyclerView recyclerView;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			// Returns without binding when the list is null or empty, or the position is negative.
			if (items==null||items.size()==0||position < 0 || !(position <= items.size()))
				return;
			final Item item = items.get(position);
			if (item == null)
				return;
			// A new pool is made on every bind, so the nested lists of different rows never share
			// recycled views.
			RecyclerView.RecycledViewPool doutuPool = new RecyclerView.RecycledViewPool();
			switch (getItemViewType(position)) {
			case 0:
			case 6:
			case 7:
				// View types 0, 6 and 7 share the OneViewHolder layout and this binding.
				final OneViewHolder holder1 = (OneViewHolder) holder;
				holder1.nameText.setText(homeFragment.this.items.get(position).getTitle());
				holder1.contentText.setText(homeFragment.this.items.get(position).getComment());

				if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(homeFragment.this.items.get(position).getIcon())) {
					Uri uri = Uri.parse(homeFragment.this.items.get(position).getIcon());
					holder1.icon.setImageURI(uri);
					holder1.icon.setVisibility(View.VISIBLE);
				} else {
					// The list of icon URLs the user chose to load is read again on each bind, so
					// a URL saved by a tap in any row takes effect the next time a row is bound.
					seenIconUrls = SettingUtil.getString(getActivity(), "shengliuliang", null);
					if (seenIconUrls != null && homeFragment.this.items.get(position).getIcon() != null
							&& seenIconUrls.contains(homeFragment.this.items.get(position).getIcon())) {
						Uri uri = Uri.parse(homeFragment.this.items.get(position).getIcon());
						holder1.icon.setImageURI(uri);
						holder1.icon.setVisibility(View.VISIBLE);
					} else {

						if (AppConfig.getInstance().isLight()) {
							holder1.icon.setImageURI(Uri.parse("res:///2130837618"));
						} else {
							holder1.icon.setImageURI(Uri.parse("res:///2130837619"));
						}
						holder1.icon.setVisibility(View.VISIBLE);
					}
					// First tap loads the hidden icon, a later tap opens the detail page
					holder1.icon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Membership is a substring test on the comma-joined string. If
							// nothing is stored yet, or this row's URL is not in it, the tap loads
							// the icon and appends the URL plus a comma. Otherwise the tap opens
							// the detail page.
							if (seenIconUrls == null
									|| (homeFragment.this.items.get(position).getIcon() != null && !seenIconUrls
											.contains(homeFragment.this.items.get(position).getIcon()))) {
								Uri uri = Uri.parse(homeFragment.this.items.get(position).getIcon());
								holder1.icon.setImageURI(uri);
								holder1.icon.setVisibility(View.VISIBLE);
								seenIconUrls += homeFragment.this.items.get(position).getIcon() + ",";
								try {
									// The list is saved after every new URL. A failed save is only
									// printed, and the in-memory string still holds the URL.
									SettingUtil.putString(getActivity(), "shengliuliang", seenIconUrls);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								try {
									// The detail page gets a minimal copy of the row with its view
									// type forced to "app", whatever the row's own view type is.
									Item item = new Item();
									item.setID(homeFragment.this.items.get(position).getID());
									item.setIcon(homeFragment.this.items.get(position).getIcon());
									item.setAppType(homeFragment.this.items.get(position).getAppType());
									item.setViewType("app");
									item.setPackageName(homeFragment.this.items.get(position).getPackageName());
									Tools.openAppListDetail(getActivity(), item);

								} catch (Exception e) {
									e.toString();
								}

							}

						}
					});
				}

				// Skin colours and backgrounds are applied on every bind, so a recycled holder
				// takes the current theme.
				holder1.rootView.setBackgroundColor(SkinManager.getManager().gethomeback());
				holder1.bgRoot.setBackgroundResource(SkinManager.getManager().getDrawableRes());
				holder1.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
				holder1.flClassifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
				holder1.phbClassifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
                // The footer shows only on the last row. Every other row hides it explicitly,
                // because a recycled holder may still show it.
                if (items != null && items.size() == position + 1) {
					holder1.bootContainer.setVisibility(View.VISIBLE);
                    holder1.bootContainer.setBackgroundResource(SkinManager.getManager().getDrawabbooten());

                }
				else{

                    holder1.bootContainer.setVisibility(View.GONE);
                }
                holder1.nameText.setTextColor(SkinManager.getManager().getTextColor());
				// Filter header visibility on the leading rows
                if(position==0){

                    if(isPHB){
                        holder1.classifyContainer.setVisibility(View.GONE);
                        holder1.phbClassifyContainer.setVisibility(View.VISIBLE);

                    }else{

                        holder1.classifyContainer.setVisibility(View.VISIBLE);
                        holder1.phbClassifyContainer.setVisibility(View.GONE);
                    }



                }
                else if(position>0)
                {
                    // Among later rows, only position 2 can show the normal header, and only when
                    // isCY is set. All others hide it.
                    if(position==2)
                    {
                        if (isCY)
                            holder1.classifyContainer.setVisibility(View.VISIBLE);
                        else
                            holder1.classifyContainer.setVisibility(View.GONE);
                    }else {
						holder1.classifyContainer.setVisibility(View.GONE);
					}

                }

                if(position==0){
                    if (fenlei&&(items.get(0).getViewType()
                            .equals("app")))
                        holder1.flClassifyContainer.setVisibility(View.VISIBLE);
                }else{
                    holder1.flClassifyContainer.setVisibility(View.GONE);
                }

                 // At position 1 the category header shows only when fenlei is set, row 1 is an
                 // "app" row and row 0 is not. At every other position, including 0, this block
                 // hides it.
                 if(position==1){
                    if((fenlei&&(items.get(1).getViewType().equals("app")))&&(fenlei&&!items.get(0).getViewType().equals("app")))
                        holder1.flClassifyContainer.setVisibility(View.VISIBLE);
                    else
                        holder1.flClassifyContainer.setVisibility(View.GONE);
                }else{
                    holder1.flClassifyContainer.setVisibility(View.GONE);
                }

				try {
					holder1.buttonText.setTextColor(SkinManager.getManager().getTextColorContainColor());
					holder1.buttonText.setBackgroundDrawable(SkinManager.getManager().gradualradio());
					System.gc();

				} catch (Exception e) {
					e.toString();

				}
				if (!TextUtils.isEmpty(items.get(position).getPackageName())) {
					final String packageName = items.get(position).getPackageName();
					// Both restrict-speed values are read once per bind. The click handlers use
					// these captured values, not the state at click time.
					final boolean isNeed = AppConfig.getInstance().isNeedRestrictSpeed();
					final boolean isFirstTimeOpen = mSharedPreferencesUtils.queryBoolean(
							"isFirstShowRestrictSpeedWindow", true);
					// The popup is built on every bind for this row. Its download URL is the
					// package URL, then the package name, then "&id=" and the item ID.
					final RestricSpeedPopup popup = RestricSpeedPopup.builder().with(getActivity()).bindAdapter(new RecycleAdapter()).itemPosition(position).downloadUrl(SJLYURLS.getInstance().getPackageUrl()+items.get(position).getPackageName()+"&id="+items.get(position).getID()).build();

					// Installed apps get an update action when one can be updated, and an open
					// action otherwise. Apps that are not installed get an install action.
					if (Tools.checkInstalled(packageName)) {
						if (Tools.checkCanUpdate(getActivity(), packageName)) {
							holder1.buttonText.setText("\u5347\u7ea7");
							holder1.buttonText.setTextColor(Color.parseColor("#ff0000"));
							holder1.buttonText.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The "isflow" flag defaults to true. It goes false only when
									// the user ticks the box in this dialog, and after that the
									// dialog is skipped.
									boolean isFlow = getActivity().getSharedPreferences("PrivacyPolicy",
											Context.MODE_PRIVATE).getBoolean("isflow", true);
									// The data-usage dialog is shown only when
									// JUtils.isAvailable() and the isflow flag are both true.
									// Otherwise the download proceeds through the restrict-speed
									// rules below.
									if (JUtils.isAvailable() && isFlow) {
										final MaterialDialog m = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog,false).canceledOnTouchOutside(true).
												theme(SkinManager.getManager().getTheme()).show();
										View view = m.getCustomView();
										// The dialog can't be dismissed with back. It closes only
										// through its own buttons, although touching outside it is
										// still enabled.
										m.setCancelable(false);
										final Button tuchu = (Button)view.findViewById(R.id.tuichu);
										Button jixu = (Button)view.findViewById(R.id.jixu);
										ImageView close =(ImageView) view.findViewById(R.id.close);
										final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
										CardView mcard=(CardView) view.findViewById(R.id.mcard);
										TextView title=(TextView) view.findViewById(R.id.title);
										TextView title1=(TextView) view.findViewById(R.id.title1);
										TextView content=(TextView)view.findViewById(R.id.content);
										mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
										tuchu.setTextColor(SkinManager.getManager().getinfotext());
										title.setTextColor(SkinManager.getManager().gethomeTextColor());
										title1.setTextColor(SkinManager.getManager().getinfotext());
										content.setTextColor(SkinManager.getManager().getinfotext());
										close.setColorFilter(SkinManager.getManager().getinfotext());
										checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
										close.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// Closing with the box ticked stores the choice and
												// still starts the download. Closing without the
												// tick only dismisses the dialog.
												if (checkBox.isChecked()) {
													try {
														SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).edit();
														editor.putBoolean("isflow", false);
														editor.commit();
														if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
															// The in-app downloader is used unless the setting
															// to download through the phone's web browser is on.
															// In that case the explore URL with
															// "&sysbrowser=yes" is opened.
															mDownLoadUtils.prepareDownload(
																	StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID()), v);
														} else {
															Tools.openUrl(getActivity(),
																	SJLYURLS.getInstance().getPackageExplorUrl()+ packageName+"&sysbrowser=yes");
														}
													} catch (Exception e1) {
														e1.toString();
													}

												}
												m.dismiss();
											}
										});
										tuchu.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												try {
													Intent intent = new Intent();
													// The component name of the Wi-Fi settings screen
													// depends on the platform version, with API level 11
													// as the boundary. A failure to start it is
													// swallowed.
													if (Build.VERSION.SDK_INT >= 11)
														intent.setClassName("com.android.settings",
																"com.android.settings.Settings$WifiSettingsActivity");
													else
														intent.setClassName("com.android.settings",
																"com.android.settings.wifi.WifiSettings");
													startActivity(intent);
												} catch (Exception e1) {
													e1.toString();
												}
											}
										});
										jixu.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// Continue always starts the download. The check box
												// only decides whether the choice is stored first.
												if (checkBox.isChecked()) {
													try {
														SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).edit();
														editor.putBoolean("isflow", false);
														editor.commit();
													} catch (Exception e1) {
														e1.toString();
													}

												}
												if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
													mDownLoadUtils.prepareDownload(
															StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID()), v);
												} else {
													Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName+"&sysbrowser=yes");
												}
												m.dismiss();
											}
										});

									} else {
										// The restrict-speed path applies only when the config
										// asks for it and the first-show flag is still true (it
										// defaults to true).
										if(isNeed&&isFirstTimeOpen){
											if(SjlyUserInfo.getInstance().isLogined()){
												// Logged-in users skip the popup. The buffer is set
												// to 1024 and the download starts at once.
												AppConfig.getInstance().setBuffer(1024);
												if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

													mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID()),v);
												} else {
													Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName+"&sysbrowser=yes");
												}
											}else{
												// Users who are not logged in get the restrict-speed
												// popup. Its download URL is set again to this row's
												// package and ID.
												popup.showPopupWindow();
												popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID());
											}

										}else{
											if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

												mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID()),v);
											} else {
												Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName+"&sysbrowser=yes");
											}
										}

									}
								}
							});
						} else {
							holder1.buttonText.setText("\u6253\u5f00");

							// The open label uses a fixed colour rather than the skin colour.
							holder1.buttonText.setTextColor(Color.parseColor("#96AA39"));
							holder1.buttonText.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Tools.openApp(getActivity(), packageName);

								}
							});
						}
					} else {
						holder1.buttonText.setText("\u5b89\u88c5");
						holder1.buttonText.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								// The analytics event records the download type only for "soft"
								// and "game" rows. Other app types send an empty map.
								Map<String, String> testMap = new HashMap<String, String>();
								if (items.get(position).getAppType().equals("soft"))
									testMap.put("\u4e0b\u8f7d\u7684\u7c7b\u578b", "\u8f6f\u4ef6");
								if (items.get(position).getAppType().equals("game"))
									testMap.put("\u4e0b\u8f7d\u7684\u7c7b\u578b", "\u6e38\u620f");

								MobclickAgent.onEvent(getActivity(), "042", testMap);
								boolean isFlow = getActivity().getSharedPreferences("PrivacyPolicy",
										Context.MODE_PRIVATE).getBoolean("isflow", true);
								if (JUtils.isAvailable() && isFlow) {
									final MaterialDialog m = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog,false).canceledOnTouchOutside(true).
											theme(SkinManager.getManager().getTheme()).show();
									View view = m.getCustomView();
									m.setCancelable(false);
									final Button tuchu = (Button)view.findViewById(R.id.tuichu);
									Button jixu = (Button)view.findViewById(R.id.jixu);
									ImageView close =(ImageView) view.findViewById(R.id.close);
									final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
									CardView mcard=(CardView) view.findViewById(R.id.mcard);
									TextView title=(TextView) view.findViewById(R.id.title);
									TextView title1=(TextView) view.findViewById(R.id.title1);
									TextView content=(TextView)view.findViewById(R.id.content);
									mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
									tuchu.setTextColor(SkinManager.getManager().getinfotext());
									title.setTextColor(SkinManager.getManager().gethomeTextColor());
									title1.setTextColor(SkinManager.getManager().getinfotext());
									content.setTextColor(SkinManager.getManager().getinfotext());
									close.setColorFilter(SkinManager.getManager().getinfotext());
									checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
									close.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if (checkBox.isChecked()) {
												try {
													SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).edit();
													editor.putBoolean("isflow", false);
													editor.commit();
													if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
														mDownLoadUtils.prepareDownload(
																StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID()), v);
													} else {
														Tools.openUrl(getActivity(),
																SJLYURLS.getInstance().getPackageExplorUrl() + packageName+"&sysbrowser=yes");
													}
												} catch (Exception e) {
													e.toString();
												}

											}
											m.dismiss();
										}
									});
									tuchu.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											try {
												Intent intent = new Intent();
												if (Build.VERSION.SDK_INT >= 11)
													intent.setClassName("com.android.settings",
															"com.android.settings.Settings$WifiSettingsActivity");
												else
													intent.setClassName("com.android.settings",
															"com.android.settings.wifi.WifiSettings");
												startActivity(intent);
											} catch (Exception e1) {
												e1.toString();
											}
										}
									});
									jixu.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if (checkBox.isChecked()) {
												try {
													SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).edit();
													editor.putBoolean("isflow", false);
													editor.commit();
												} catch (Exception e1) {
													e1.toString();
												}

											}
											if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
												mDownLoadUtils.prepareDownload(
														StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID()), v);
											} else {
												Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName+"&sysbrowser=yes");
											}
											m.dismiss();
										}
									});

								} else {

									try {
										// A failure to show the toast is swallowed, so the
										// download still goes ahead.
										JUtils.ToastLong("\u8bf7\u6c42\u4e0b\u8f7d\u4e2d");
									} catch (Exception e) {
										e.toString();
									}

									// A row with a non-empty cloud URL opens it in DetailWeb with
									// from=down, instead of starting a direct download.
									if (homeFragment.this.items != null && items.get(position).getyunUrl() != null
											&& items.get(position).getyunUrl().length() > 0) {
										Intent intent = new Intent(getActivity(), DetailWeb.class);
										intent.putExtra("url", items.get(position).getyunUrl());
										intent.putExtra("from", "down");
										homeFragment.this.startActivity(intent);
									} else {
										if(isNeed&&isFirstTimeOpen){
											if(SjlyUserInfo.getInstance().isLogined()){
												AppConfig.getInstance().setBuffer(1024);
												if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

													mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID()),v);
												} else {
													Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName+"&sysbrowser=yes");
												}
											}else{
												popup.showPopupWindow();
												popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID());
											}

										}else{
											if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

												mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID()),v);
											} else {
												Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName+"&sysbrowser=yes");
											}
										}

									}

								}
							}
						});
					}
				}

				break;
			case 1:
				FiveViewHolder holder5 = (FiveViewHolder) holder;
				// The tag strip is set up only once per holder, when it has no adapter yet. Later
				// binds just call notifyDataSetChanged on the existing adapter.
				TagAdapter mTagAdapter = (TagAdapter) holder5.recyclerView.getAdapter();
				if (mTagAdapter == null) {
					LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
					layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
					holder5.recyclerView.setLayoutManager(layoutManager);
                    
					holder5.recyclerView.setHasFixedSize(true);
					holder5.recyclerView.setNestedScrollingEnabled(false);
					holder5.recyclerView.setRecycledViewPool(doutuPool);
					holder5.recyclerView.addItemDecoration(new RecyclerViewDecoration(JUtils.dip2px(8), 3));
					mTagAdapter = new TagAdapter(items.get(position).getWrapInfos());
					holder5.recyclerView.setAdapter(mTagAdapter);
					holder5.recyclerView.setNestedScrollingEnabled(false);

					// The click listener is attached once, so it keeps the row position from the
					// bind that created it.
					RecyclerItemClickSupport.addTo(holder5.recyclerView)
							.setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {

								@Override
								public void onItemClicked(RecyclerView recyclerView, int position1, View v) {

									WrapInfo wrapinfo = items.get(position).getWrapInfos().get(position1);
									// A tag opens its web URL when one exists. Otherwise a first
									// tag whose URL contains "yyj_index_xml" opens a built
									// app-list page. Any other tag needs autoInflate to pass, or
									// the login screen opens.
									String url = getWebUrl(wrapinfo);
									if (url.length() > 0) {
										Intent intent = new Intent(getActivity(), DetailWeb.class);
										intent.putExtra("url", url);
										homeFragment.this.startActivity(intent);
									} else if (wrapinfo.getTags().get(0).getUrl().contains("yyj_index_xml")) {
										Intent intent = new Intent(getContext(), WrapContentActivity.class);
										Bundle bundle = new Bundle();
										WrapInfo wrapInfo = new WrapInfo();
										ArrayList<Tag> tagList = new ArrayList<>();
										Tag t = new Tag();
										t.setType("appList");
										t.setName("\u8be6\u7ec6");
										// The built URL carries the encoded app version code and
										// the current session ID, so the page is tied to the
										// logged-in session.
										t.setUrl("http://tt.market.example/androidv4/yyj_index_xml.jsp?index=1&versioncode="
												+ URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid="
												+ SjlyUserInfo.getInstance().getJsessionID());
										tagList.add(t);
										wrapInfo.setName("\u5e94\u7528\u96c6");
										wrapInfo.setTags(tagList);
										wrapInfo.setDisplayFAB(true);
										bundle.putSerializable("data", wrapInfo);
										intent.putExtras(bundle);
										startActivity(intent);

									} else {
										Bundle bundle = new Bundle();
										// When autoInflate fails, the tag is not opened and the
										// login screen is shown instead.
										if (autoInflate(items.get(position).getWrapInfos().get(position1))) {
											if (items.get(position).getWrapInfos().get(position1).getName().equals("\u5e38\u7528")) {
												MobclickAgent.onEvent(getActivity(), "003");
											} else if (items.get(position).getWrapInfos().get(position1).getName().equals("\u4e13\u9898")) {
												MobclickAgent.onEvent(getActivity(), "004");
											} else if (items.get(position).getWrapInfos().get(position1).getName().equals("\u770b\u770b")) {
												MobclickAgent.onEvent(getActivity(), "005");
											} else if (items.get(position).getWrapInfos().get(position1).getName().equals("\u6700\u65b0")) {
												// Some analytics events depend on row 1's app type
												// ("game" or "soft"), not on the tapped row. If row
												// 1's type is null, no event is sent.
												if ((items.get(1).getAppType() != null) && items.get(1).getAppType().equals("game")) {
													MobclickAgent.onEvent(getActivity(), "024");
												} else if ((items.get(1).getAppType() != null)
														&& items.get(1).getAppType().equals("soft")) {
													MobclickAgent.onEvent(getActivity(), "028");
												}
											} else if (items.get(position).getWrapInfos().get(position1).getName().equals("\u6392\u884c")) {
												if ((items.get(1).getAppType() != null) && items.get(1).getAppType().equals("game")) {
													MobclickAgent.onEvent(getActivity(), "025");
												} else if ((items.get(1).getAppType() != null)
														&& items.get(1).getAppType().equals("soft")) {
													MobclickAgent.onEvent(getActivity(), "029");
												}

											} else if (items.get(position).getWrapInfos().get(position1).getName().equals("\u5e38\u7528")) {
												if ((items.get(1).getAppType() != null) && items.get(1).getAppType().equals("soft")) {
													MobclickAgent.onEvent(getActivity(), "030");
												}

											} else if (items.get(position).getWrapInfos().get(position1).getName().equals("\u7f51\u6e38")) {
												if ((items.get(1).getAppType() != null) && items.get(1).getAppType().equals("game")) {
													MobclickAgent.onEvent(getActivity(), "026");
												}

											}
											else if(items.get(position).getWrapInfos().get(position1).getName().equals("\u5206\u7c7b")) {
												if ((items.get(1).getAppType() != null) && items.get(1).getAppType().equals("game")) {
													MobclickAgent.onEvent(getActivity(), "027");
												}
												else if ((items.get(1).getAppType() != null)
														&& items.get(1).getAppType().equals("soft")) {
													MobclickAgent.onEvent(getActivity(), "031");
												}
												
											}

											// The chosen WrapInfo itself is passed as the "data"
											// extra to WrapContentActivity.
											Intent intent = new Intent(getActivity(), WrapContentActivity.class);

											bundle.putSerializable("data", items.get(position).getWrapInfos().get(position1));
											intent.putExtras(bundle);
											homeFragment.this.startActivity(intent);
										} else {
											Intent intent = new Intent(getActivity(), LoginActivity.class);
											homeFragment.this.startActivity(intent);

										}
									}

								}
							});
				} else
					mTagAdapter.notifyDataSetChanged();

				break;
			case 2:
				DailyHolder holder2 = (DailyHolder) holder;
				// A five-column grid of the first row's common apps, items.get(0), whatever this
				// row's position is.
				holder2.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
				holder2.recyclerView.setHasFixedSize(true);
				holder2.recyclerView.setNestedScrollingEnabled(false);
				holder2.recyclerView.setRecycledViewPool(doutuPool);
				holder2.typeNameText.setText(items.get(position).getsubtitle());
				holder2.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
				holder2.classifyContainer.setVisibility(View.VISIBLE);
				holder2.moreImage.setVisibility(View.GONE);
				// The header click listener does nothing. It only claims the tap, so the header
				// has no click action.
				holder2.classifyContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				holder2.recyclerView.setNestedScrollingEnabled(false);
				holder2.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
				holder2.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
				holder2.recyclerView.setAdapter(new Recyadapter(items.get(0).getappcommonly()));
				break;
			case 3:
				HYYJHolder holderYYJ = (HYYJHolder) holder;
				holderYYJ.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
				holderYYJ.recyclerView.setHasFixedSize(true);
				holderYYJ.recyclerView.setNestedScrollingEnabled(false);
				holderYYJ.recyclerView.setRecycledViewPool(doutuPool);
				holderYYJ.typeNameText.setText(items.get(position).getsubtitle());
				holderYYJ.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
				holderYYJ.classifyContainer.setVisibility(View.VISIBLE);
				holderYYJ.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
				holderYYJ.moreImage.setVisibility(View.GONE);

				holderYYJ.recyclerView.setNestedScrollingEnabled(false);
				holderYYJ.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
				holderYYJ.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
				// This type always lists row 1's common apps, not the bound row's.
				holderYYJ.recyclerView.setAdapter(new Recyadapter(items.get(1).getappcommonly()));

				holderYYJ.classifyContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				break;
			case 8:
				DownLoadHolder holder3 = (DownLoadHolder) holder;
				holder3.container.setBackgroundResource(SkinManager.getManager().getDrawableRes());
				holder3.nameText.setTextColor(SkinManager.getManager().getTextColor());
				holder3.nameText.setText(item.getTitle());
				holder3.leftText.setText(item.getRight());
				break;
			case 9:
				final ImageHolder holder4 = (ImageHolder) holder;
				holder4.rootLayout.setBackgroundResource(SkinManager.getManager().getDrawableRes());
				holder4.nameText.setTextColor(SkinManager.getManager().getTextColor());
				if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getIcon())) {
					Uri uri = Uri.parse(item.getIcon());
					holder4.icon.setImageURI(uri);
					holder4.icon.setVisibility(View.VISIBLE);
				} else {
					if (AppConfig.getInstance().isLight()) {
						holder4.icon.setImageURI(Uri.parse("res:///2130837618"));
					} else {
						holder4.icon.setImageURI(Uri.parse("res:///2130837619"));
					}
					holder4.icon.setVisibility(View.VISIBLE);
				}
				if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getmemberavatar())) {
					Uri uri = Uri.parse(item.getmemberavatar());
					holder4.headIcon.setImageURI(uri);
					holder4.headIcon.setVisibility(View.VISIBLE);
				} else {
					if (AppConfig.getInstance().isLight()) {
						holder4.icon.setImageURI(Uri.parse("res:///2130837618"));
					} else {
						holder4.icon.setImageURI(Uri.parse("res:///2130837619"));
					}
					holder4.icon.setVisibility(View.VISIBLE);
				}
				holder4.contentText.setText(item.getComment());
				holder4.commentText.setTextColor(SkinManager.getManager().getWhiteOrBlack());
				holder4.commentText.setText(item.getTitle());
				holder4.collectionText.setText(item.getFavcount());
				holder4.messageText.setText(item.getReviewcount());
				holder4.browseText.setText("\u6d4f\u89c8" + item.getViewcount());
				holder4.nameText.setText(item.getnickname() + "  \u63a8\u8350");
				holder4.timeText.setText(item.gettime());
				holder4.nameText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (TextUtils.isEmpty(item.getIcon()))
							JUtils.Toast("\u8be5\u7528\u6237\u4e3a\u4e34\u65f6\u4f1a\u5458\u6ca1\u6709\u4e2a\u4eba\u8d44\u6599");
						else
							Tools.watchMember(getActivity(), item.getnickname());
					}
				});

				holder4.headIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (TextUtils.isEmpty(item.getIcon()))
							JUtils.Toast("\u8be5\u7528\u6237\u4e3a\u4e34\u65f6\u4f1a\u5458\u6ca1\u6709\u4e2a\u4eba\u8d44\u6599");
						else
							Tools.watchMember(getActivity(), item.getnickname());
					}
				});
				break;

			case 10:
				final SortHolder sortHolder = (SortHolder) holder;
				// On the first bind the title defaults to the first sort option. After that, the
				// last chosen name is kept even when the holder is rebound.
				if (TextUtils.isEmpty(lastSelecteUrlName)) {
					lastSelecteUrlName = item.getSorts().get(0).getSortName();
					sortHolder.titleText.setText(lastSelecteUrlName);
				} else {
					sortHolder.titleText.setText(lastSelecteUrlName);
				}
				sortHolder.sortIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog preselects the index returned by getSelectedIndex for this
						// row's sorts.
						new MaterialDialog.Builder(getActivity()).items(getStringList(item.getSorts()))
								.itemsCallbackSingleChoice(getSelectedIndex(item.getSorts()), new MaterialDialog.ListCallbackSingleChoice() {
									@Override
									public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
										Tools.print("which =" + which);
										// A pick stores the option's name and URL, then reloads
										// the page from that URL.
										lastSelecteUrlName = item.getSorts().get(which).getSortName();
										firstURL = item.getSorts().get(which).getSortUrl();
										loadweb1(firstURL, true);
										return true;
									}
								})
								.theme(SkinManager.getManager().getTheme())
								.show();
					}
				});
				break;
			case 11:
				final LableHolder holder6 = (LableHolder) holder;
				holder6.titleText.setText(item.getTitle());
				// The "more" link shows only when the row has wrap infos. It always opens the
				// first one.
				if (item.getWrapInfos() == null) {
					holder6.moreText.setVisibility(View.GONE);
				} else {
					holder6.moreText.setVisibility(View.VISIBLE);
					holder6.moreText.setTextColor(SkinManager.getManager().getColor());
					holder6.moreText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), WrapContentActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("data", item.getWrapInfos().get(0));
							intent.putExtras(bundle);
							homeFragment.this.startActivity(intent);
						}
					});

				}

				break;
			case 12:
				final FourViewHolder holder7 = (FourViewHolder) holder;
				holder7.rootLayout.setBackgroundResource(SkinManager.getManager().getDrawableRes());
				// An icon string must be longer than two characters to be loaded. Anything shorter
				// falls back to the themed placeholder.
				if (SettingItem.getInstance().isShowIcon() && item.getIcon() != null && item.getIcon().length() > 2) {
					Uri uri = Uri.parse(item.getIcon());
					holder7.icon.setImageURI(uri);
					holder7.icon.setVisibility(View.VISIBLE);
				} else {
					if (AppConfig.getInstance().isLight()) {
						holder7.icon.setImageURI(Uri.parse("res:///2130837618"));
					} else {
						holder7.icon.setImageURI(Uri.parse("res:///2130837619"));
					}
					holder7.icon.setVisibility(View.VISIBLE);
				}
				// A row with a title shows name plus first content line. A row without a title
				// shows only the second content line.
				if (!TextUtils.isEmpty(item.getTitle())) {
					holder7.nameText.setVisibility(View.VISIBLE);
					holder7.nameText.setTextColor(SkinManager.getManager().getTextColor());
					holder7.content1Text.setVisibility(View.VISIBLE);
					holder7.content2Text.setVisibility(View.GONE);
					holder7.nameText.setText(item.getTitle());
					holder7.content1Text.setText(item.getComment());
				} else {
					holder7.nameText.setVisibility(View.GONE);
					holder7.content1Text.setVisibility(View.GONE);
					holder7.content2Text.setVisibility(View.VISIBLE);
					holder7.content2Text.setText(item.getComment());
				}
				break;

			case 13:
				HYYJHolder holder8 = (HYYJHolder) holder;
				// Same as the other grid rows, but with four columns and this row's own apps.
				holder8.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
				holder8.recyclerView.setHasFixedSize(true);
				holder8.recyclerView.setNestedScrollingEnabled(false);
				holder8.recyclerView.setRecycledViewPool(doutuPool);
				holder8.typeNameText.setText(items.get(position).getsubtitle());
				holder8.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
				holder8.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
				holder8.classifyContainer.setVisibility(View.VISIBLE);
				holder8.moreImage.setVisibility(View.GONE);
				holder8.recyclerView.setNestedScrollingEnabled(false);
				holder8.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
				holder8.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
				holder8.recyclerView.setAdapter(new Recyadapter(items.get(position).getappcommonly()));
				holder8.classifyContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				break;
			case 14:

				final NormalViewHolder holder9 = (NormalViewHolder) holder;
				final ArrayList<String> icons = items.get(position).getIcons();
				
				holder9.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
				holder9.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
				// The section header shows once every nine rows
				if(position%9==1){
				holder9.classifyContainer.setVisibility(View.VISIBLE);
				}else{
				holder9.classifyContainer.setVisibility(View.GONE);
				}
				
				holder9.itemLayout.setBackgroundResource(SkinManager.getManager().getDrawableRes());
				AppListGridViewAdapter appListGridViewAdapter = new AppListGridViewAdapter(icons, getContext());
				holder9.appGrid.setAdapter(appListGridViewAdapter);

				holder9.appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view1, int position1, long id) {
						// Tapping any icon in the grid acts like tapping the row: the whole item
						// is handled, not the single app.
						sendContentOrJumpDetail(homeFragment.this.items.get(position));
					}
				});

				holder9.itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						sendContentOrJumpDetail(homeFragment.this.items.get(position));
					}
				});

				// A transparent selector hides the grid's default press highlight.
				holder9.appGrid.setSelector(new ColorDrawable(0));
				holder9.titleText.setText(items.get(position).getTitle());
				holder9.titleText.setTextColor(SkinManager.getManager().getTextColor());
				// The count text shows getSize() as it is. It is not the number of icons in the
				// grid.
				holder9.sizeText.setText("\u5171" + items.get(position).getSize() + "\u4e2a\u5e94\u7528");
				holder9.userNameText.setText(items.get(position).getNickName() + "\u521b\u5efa");
				break;
			case 15:
				HYYJHolder holderGongGao = (HYYJHolder) holder;
				holderGongGao.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
				holderGongGao.recyclerView.setHasFixedSize(true);
				holderGongGao.recyclerView.setNestedScrollingEnabled(false);
				holderGongGao.recyclerView.setRecycledViewPool(doutuPool);
				holderGongGao.typeNameText.setText(items.get(position).getsubtitle());
				holderGongGao.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
				holderGongGao.classifyContainer.setVisibility(View.VISIBLE);
				holderGongGao.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
				holderGongGao.moreImage.setVisibility(View.GONE);
				holderGongGao.recyclerView.setNestedScrollingEnabled(false);
				holderGongGao.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
				holderGongGao.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
				holderGongGao.recyclerView.setAdapter(new Recyadapter(items.get(position).getappcommonly()));
				holderGongGao.classifyContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				break;
			case 16:
				final HYYJHolder holderGame = (HYYJHolder) holder;
				holderGame.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
				holderGame.recyclerView.setHasFixedSize(true);
				holderGame.recyclerView.setNestedScrollingEnabled(false);
				holderGame.recyclerView.setRecycledViewPool(doutuPool);
				holderGame.typeNameText.setText(items.get(position).getsubtitle());
				holderGame.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
				holderGame.classifyContainer.setVisibility(View.VISIBLE);
				holderGame.jpappMore.setVisibility(View.VISIBLE);
				holderGame.jpappMore.setBackgroundResource(SkinManager.getManager().getDrawabbooten());

				holderGame.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
				holderGame.moreImage.setVisibility(View.GONE);

				holderGame.recyclerView.setNestedScrollingEnabled(false);
				holderGame.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
				holderGame.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
				// Collapsed view shows only the first four entries
				ArrayList<Item> arrayList = new ArrayList<>();
				// The collapsed grid shows the first four apps only when there are more than four.
				// With four or fewer, no adapter is set here.
				if (items.get(position).getappcommonly().size() > 4) {
					for (int i = 0; i < 4; i++) {
						arrayList.add(items.get(position).getappcommonly().get(i));
					}
				}
				if (arrayList.size() == 4) {
					holderGame.recyclerView.setAdapter(new Recyadapter(arrayList));
				}
				holderGame.classifyContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});

				// The "view" text hides while the expand control is visible. The expand control is
				// made visible just above, so it always starts hidden.
				if (holderGame.jpappMore.getVisibility() == View.VISIBLE)
					holderGame.viewText.setVisibility(View.GONE);
				else
					holderGame.viewText.setVisibility(View.VISIBLE);
				holderGame.moreText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Expanding hides the control and shows every app in the row.
						holderGame.jpappMore.setVisibility(View.GONE);
						holderGame.viewText.setVisibility(View.VISIBLE);
						holderGame.recyclerView.setAdapter(new Recyadapter(items.get(position).getappcommonly()));
					}
				});
				break;

			case 17:
				final GXHolder gxHolder = (GXHolder) holder;
				gxHolder.nameText.setText(homeFragment.this.items.get(position).getTitle());
				gxHolder.contentText.setText(homeFragment.this.items.get(position).getComment());
				gxHolder.nameText.setTextColor(SkinManager.getManager().getTextColor());
				gxHolder.classifyContainer.setVisibility(View.GONE);
				gxHolder.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
				gxHolder.iconView.setImageURI(Uri.parse(items.get(position).getIcon()));
				gxHolder.rootView.setBackgroundColor(SkinManager.getManager().gethomeback());
				gxHolder.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
				gxHolder.bgLayout.setBackgroundResource(SkinManager.getManager().getDrawableRes());
				gxHolder.downButton.setTextColor(SkinManager.getManager().getbootenColor());
				gxHolder.downButton.setText("\u9884\u7ea6");
				try {
					gxHolder.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
					System.gc();

				} catch (Exception e) {
					e.toString();

				}

				// Position 2 shows the booking header and later positions hide it. Positions 0 and
				// 1 leave it as the holder had it.
				if (position == 2)
					gxHolder.yyClassifyContainer.setVisibility(View.VISIBLE);
				else if (position > 2)
					gxHolder.yyClassifyContainer.setVisibility(View.GONE);
				gxHolder.yyClassifyContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				gxHolder.rootView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Item item = new Item();
							item.setID(homeFragment.this.items.get(position).getID());
							item.setIcon(homeFragment.this.items.get(position).getIcon());
							// The app type is taken from the row's view type. Only "yyapp" is
							// mapped to the "app" view type.
							item.setAppType(homeFragment.this.items.get(position).getViewType());
							if (homeFragment.this.items.get(position).getViewType().equals("yyapp"))
								item.setViewType("app");
							item.setPackageName(homeFragment.this.items.get(position).getPackageName());
							Tools.openAppListDetail(getActivity(), item);

						} catch (Exception e) {
							e.toString();
						}
					}
				});
				// Status 2 shows the booked label and a toast on tap. Status 1 and any other value
				// allow booking. Booking needs login, and otherwise opens the login screen.
				if (items.get(position).getisYuyue() == 1) {
					gxHolder.downButton.setText("\u9884\u7ea6");
					gxHolder.downButton.setTextColor(SkinManager.getManager().getbootenColor());
					gxHolder.downButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (SjlyUserInfo.getInstance().isLogined())
								YUyue(items.get(position).getID(), gxHolder, position);
							else
								startActivity(new Intent(getActivity(), LoginActivity.class));
						}
					});
				} else if (items.get(position).getisYuyue() == 2) {
					gxHolder.downButton.setText("\u5df2\u9884\u7ea6");
					gxHolder.downButton.setTextColor(Color.parseColor("#000000"));
					gxHolder.downButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							JUtils.Toast("\u9884\u7ea6\u8fc7\u4e86,\u4e0a\u7ebf\u540e\u4f1a\u901a\u77e5\u4f60\u54e6");
						}
					});
				} else {
					gxHolder.downButton.setText("\u9884\u7ea6");
					gxHolder.downButton.setTextColor(SkinManager.getManager().getbootenColor());
					gxHolder.downButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (SjlyUserInfo.getInstance().isLogined())
								YUyue(items.get(position).getID(), gxHolder, position);
							else
								startActivity(new Intent(getActivity(), LoginActivity.class));
						}
					});
				}

				break;

			default:
				break;
			}

		}
       
        
		/**
		 * Holder for app-list rows: a grid of icons with title, size and creator name.
		 */
		class NormalViewHolder extends RecyclerView.ViewHolder {
			public NormalViewHolder(View itemView) {
				super(itemView);
				rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
				appGrid = (GridView) itemView.findViewById(R.id.app_list_grid_view);
				titleText = (TextView) itemView.findViewById(R.id.app_list_title);
				itemLayout = (RelativeLayout) itemView.findViewById(R.id.raly_itme);
				classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
				sizeText = (TextView) itemView.findViewById(R.id.app_list_size);
				userNameText = (TextView) itemView.findViewById(R.id.app_list_userName);
			}

			GridView appGrid;
			TextView titleText;
			TextView sizeText;
			TextView userNameText;
			RelativeLayout itemLayout;
			RelativeLayout classifyContainer;

			ViewGroup rootLayout;
		}

		/**
		 * Holder for rows with an icon, an optional title and two content lines.
		 */
		public class FourViewHolder extends RecyclerView.ViewHolder {
			public FourViewHolder(View itemView) {
				super(itemView);
				rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
				icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
				content1Text = (TextView) itemView.findViewById(R.id.content1);
				content2Text = (TextView) itemView.findViewById(R.id.content2);
				nameText = (TextView) itemView.findViewById(R.id.name);
			}

			ViewGroup rootLayout;
			ImageView icon;
			TextView content1Text;
			TextView content2Text;
			TextView nameText;
		}

		/**
		 * Holder for a titled label row with an optional "more" link.
		 */
		public class LableHolder extends RecyclerView.ViewHolder {
			public LableHolder(View itemView) {
				super(itemView);
				moreText = (TextView) itemView.findViewById(R.id.more);
				titleText = (TextView) itemView.findViewById(R.id.title);

			}

			TextView titleText;
			TextView moreText;

		}

		/**
		 * Holder for the sort row: the current sort name and the icon that opens the sort picker.
		 */
		public class SortHolder extends RecyclerView.ViewHolder {
			public SortHolder(View itemView) {
				super(itemView);

				sortIcon = (ImageView) itemView.findViewById(R.id.sort);
				titleText = (TextView) itemView.findViewById(R.id.title);

			}

			TextView titleText;
			ImageView sortIcon;

		}

		/**
		 * Holder for member recommendation rows with icon, avatar and counts.
		 */
		public class ImageHolder extends RecyclerView.ViewHolder {
			public ImageHolder(View itemView) {
				super(itemView);

				rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
				icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
				headIcon = (SimpleDraweeView) itemView.findViewById(R.id.head_icon);
				contentText = (TextView) itemView.findViewById(R.id.content);
				commentText = (TextView) itemView.findViewById(R.id.comment);
				browseText = (TextView) itemView.findViewById(R.id.browse);
				collectionText = (TextView) itemView.findViewById(R.id.Collection);
				messageText = (TextView) itemView.findViewById(R.id.message_text);
				nameText = (TextView) itemView.findViewById(R.id.name);
				timeText = (TextView) itemView.findViewById(R.id.time);

			}

			ViewGroup rootLayout;
			SimpleDraweeView icon;
			SimpleDraweeView headIcon;
			TextView commentText;
			TextView browseText;
			TextView collectionText;
			TextView messageText;
			TextView contentText;
			TextView nameText;
			TextView timeText;

		}

		/**
		 * Holder for download rows, where the item view itself is the container.
		 */
		public class DownLoadHolder extends RecyclerView.ViewHolder {
			public DownLoadHolder(View itemView) {
				super(itemView);
				container = itemView;
				nameText = (TextView) container.findViewById(R.id.name);
				leftText = (TextView) container.findViewById(R.id.left);

			}

			TextView nameText;
			TextView leftText;
			View container;

		}

		/**
		 * Holder for booking rows: icon, texts, booking button and two section headers.
		 */
		class GXHolder extends RecyclerView.ViewHolder {
			public GXHolder(View itemView) {
				super(itemView);
				iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
				downButton = (TextView) itemView.findViewById(R.id.downbutton);
				nameText = (TextView) itemView.findViewById(R.id.name);
				typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
				contentText = (TextView) itemView.findViewById(R.id.content);
				bgLayout = (RelativeLayout) itemView.findViewById(R.id.bg_root);
				classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
				yyClassifyContainer = (RelativeLayout) itemView.findViewById(R.id.yy_classify_container);
				// rootView carries both the background and the click that opens the detail page.
				rootView = (ViewGroup) itemView.findViewById(R.id.rootView);

			}

			RelativeLayout yyClassifyContainer;
			TextView typeNameText;
			TextView contentText;
			SimpleDraweeView iconView;
			TextView downButton;
			TextView nameText;
			RelativeLayout classifyContainer;
			RelativeLayout bgLayout;
			ViewGroup rootView;
		}

	}
}
