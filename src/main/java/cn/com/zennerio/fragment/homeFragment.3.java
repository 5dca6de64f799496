package cn.com.zennerio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zennerio.adapter.AppListGridViewAdapter;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Appcommonly;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.market.DetailWeb;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import widget.RestricSpeedPopup;

/**
 * Home screen fragment; items holds the sections, and each section's getappcommonly() list can
 * feed a Recyadapter.
 */
public class homeFragment extends BaseFragment{
    private ArrayList<Item> items = new ArrayList<>();
    private SharedPreferencesUtils mSharedPreferencesUtils;
    private DownLoadUtils mDownLoadUtils;
    // comma-separated icon URLs the user has chosen to load
    String seenIconUrls;

    /**
     * Adapter for one home list of Appcommonly rows. View types 5 (app collection), 19, 18
     * (reservation) and 4 each bind a different holder, and the casts below assume
     * onCreateViewHolder made the holder that matches the type.
     */
    class Recyadapter extends RecyclerView.Adapter {
        private ArrayList<Appcommonly> datas=null;
        class YYJHolder extends RecyclerView.ViewHolder{
            TextView title;//标题
            TextView num;//数量
            GridView gridView;
            ViewGroup rootView;
            public YYJHolder(View view) {
                super(view);
                gridView= view.findViewById(R.id.app_list_grid_view);
                title=  view.findViewById(R.id.app_list_title);
                num= view.findViewById(R.id.app_list_num);
                rootView= view.findViewById(R.id.rootView);
            }
        }
        class Reayholder extends RecyclerView.ViewHolder{
            SimpleDraweeView icon;
            TextView downButton;
            TextView name;
            TextView content;
            ViewGroup rootView;
            public Reayholder(View itemView) {
                super(itemView);
                icon=  itemView.findViewById(R.id.icon);
                downButton= itemView.findViewById(R.id.downbutton);
                name=  itemView.findViewById(R.id.name);
                content=  itemView.findViewById(R.id.content);
                rootView= itemView.findViewById(R.id.rootView);
            }
        }
        class KKHolder extends RecyclerView.ViewHolder{
            SimpleDraweeView icon;
            TextView downButton;
            TextView name;
            TextView content;
            ViewGroup rootView;
            public KKHolder(View itemView) {
                super(itemView);
                icon=  itemView.findViewById(R.id.icon);
                downButton= itemView.findViewById(R.id.downbutton);
                name=  itemView.findViewById(R.id.name);
                content=  itemView.findViewById(R.id.content);
                rootView= itemView.findViewById(R.id.rootView);
            }
        }
        class YYHolder extends RecyclerView.ViewHolder{
            SimpleDraweeView icon;
            TextView downButton;
            TextView name;
            TextView yuyueNum;
            TextView content;
            ViewGroup rootView;
            public YYHolder(View itemView) {
                super(itemView);
                icon=  itemView.findViewById(R.id.icon);
                downButton= itemView.findViewById(R.id.downbutton);
                name=  itemView.findViewById(R.id.name);
                yuyueNum=  itemView.findViewById(R.id.yynum);
                content=  itemView.findViewById(R.id.content);
                rootView= itemView.findViewById(R.id.rootView);
            }
        }
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // A null or empty list binds nothing. Every listener below captures this bind-time
            // position and reads datas again only when clicked, so the list must not be reordered
            // while those listeners are still attached.
            if (datas==null||datas.size()==0||position<0||position>datas.size() ) return;
            switch (getItemViewType(position)) {
                case 5:
                    //应用集
                    YYJHolder yyjHolder = (YYJHolder) holder;
                    yyjHolder.title.setText(datas.get(position).getTitle());
                    yyjHolder.title.setTextColor(SkinManager.getManager().getTextColor());
                    yyjHolder.num.setText("共"+datas.get(position).getAppsize()+"个应用");
                    // These icon URLs become the grid's adapter, so the grid shows the
                    // collection's own app icons.
                    final ArrayList<String> icons=datas.get(position).getIcons();
                    yyjHolder.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                    AppListGridViewAdapter adapter=new AppListGridViewAdapter(icons,getContext());
                    yyjHolder.gridView.setAdapter(adapter);
                    // A transparent selector stops the grid from drawing its own press highlight
                    // over the card.
                    yyjHolder.gridView.setSelector(new ColorDrawable(0));
                    yyjHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //应用集详情
                            Item item=new Item();
                            // Any exception stops the remaining setters, but the item is still
                            // passed on. For example, a member id that Integer.parseInt cannot
                            // read leaves the nickname and the counts unset.
                            try {
                                item.setID(datas.get(position).getID()); //主题id
                                item.setParent(datas.get(position).getyyjparent());
                                item.setContentType(datas.get(position).getyyjcontenttype());
                                item.setType("theme");//type
                                item.setIcons(datas.get(position).getIcons());
                                item.setTitle(datas.get(position).getTitle());//标题
                                item.setComment(datas.get(position).getyyjcomment());//主题简介
                                item.setSize(datas.get(position).getyyjsize());//主题中app的个数
                                item.setMemberid(Integer.parseInt(datas.get(position).getyyjmemberid()));
                                item.setnickname(datas.get(position).getyyjnickname());
                                item.setCollectioned(datas.get(position).getisCollectioned());
                                item.setFav(datas.get(position).getyyjisfav());//是否推荐
                                item.setIslike(datas.get(position).islike());
                                item.setFavCount(datas.get(position).getyyjfavcount());
                                item.setAppSize(datas.get(position).getAppsize());
                                item.settime(datas.get(position).getyyjtime());
                                item.setViewcount(datas.get(position).getyyjviewcount());
                                item.setSupportCount(datas.get(position).getyyjsupportcount());
                                item.setReplycount(datas.get(position).getyyjreplycount());
                            }catch (Exception e){
                            }

                            // The raw row is passed as well as the built Item, so
                            // ContentOrJumpDetail can use both.
                            ContentOrJumpDetail(datas.get(position),item);
                        }
                    });
                    // The grid would otherwise take taps on the icons, so it repeats the card's
                    // click handling. A tap anywhere on the collection opens the same detail.
                    yyjHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            //应用集详情
                            Item item=new Item();
                            try {
                                item.setID(datas.get(position).getID()); //主题id
                                item.setParent(datas.get(position).getyyjparent());
                                item.setContentType(datas.get(position).getyyjcontenttype());
                                item.setType("theme");//type
                                item.setIcons(datas.get(position).getIcons());
                                item.setTitle(datas.get(position).getTitle());//标题
                                item.setComment(datas.get(position).getyyjcomment());//主题简介
                                item.setSize(datas.get(position).getyyjsize());//主题中app的个数
                                item.setMemberid(Integer.parseInt(datas.get(position).getyyjmemberid()));
                                item.setnickname(datas.get(position).getyyjnickname());
                                item.setCollectioned(datas.get(position).getisCollectioned());
                                item.setFav(datas.get(position).getyyjisfav());//是否推荐
                                item.setIslike(datas.get(position).islike());
                                item.setFavCount(datas.get(position).getyyjfavcount());
                                item.setAppSize(datas.get(position).getAppsize());
                                item.settime(datas.get(position).getyyjtime());
                                item.setViewcount(datas.get(position).getyyjviewcount());
                                item.setSupportCount(datas.get(position).getyyjsupportcount());
                                item.setReplycount(datas.get(position).getyyjreplycount());
                            }catch (Exception e){
                            }

                            ContentOrJumpDetail(datas.get(position),item);
                        }
                    });
                    break;
                case 19:
                    KKHolder kkHolder=(KKHolder)holder;
                    kkHolder.name.setText(datas.get(position).getTitle());
                    kkHolder.name.setTextColor(SkinManager.getManager().getTextColor());
                    kkHolder.content.setText(datas.get(position).getcomment());
                    kkHolder.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                    // With the show-icon setting on, any non-empty URL loads at once. Otherwise a
                    // row's icon loads only if its URL is in the saved "shengliuliang" list.
                    if (SettingItem.getInstance().isShowIcon()&&!TextUtils.isEmpty(datas.get(position).getIcon())) {
                        Uri uri = Uri.parse(datas.get(position).getIcon());
                        kkHolder.icon.setImageURI(uri);
                        kkHolder.icon.setVisibility(View.VISIBLE);
                    }else {
                        // The list is read again on every bind, so an icon revealed in another row
                        // or another list shows here as well.
                        seenIconUrls= SettingUtil.getString(getActivity(), "shengliuliang", null);
                        // The match is a substring test on the comma-joined string, not a lookup
                        // of exact entries.
                        if (seenIconUrls!=null&&datas.get(position).getIcon()!=null&&seenIconUrls.contains(datas.get(position).getIcon())){
                            Uri uri = Uri.parse(datas.get(position).getIcon());
                            kkHolder.icon.setImageURI(uri);
                            kkHolder.icon.setVisibility(View.VISIBLE);
                        }else {
                            // A local resource chosen by theme stands in for the hidden icon. The
                            // view stays visible so it can still be tapped.
                            if (AppConfig.getInstance().isLight()){
                                kkHolder.icon.setImageURI(Uri.parse("res:///2130837618"));
                            }else {
                                kkHolder.icon.setImageURI(Uri.parse("res:///2130837619"));
                            }
                            kkHolder.icon.setVisibility(View.VISIBLE);
                        }
                        // On a hidden icon, the first tap loads it and saves its URL. Once the URL
                        // is saved, later taps open the app's detail.
                        kkHolder.icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A row with a null icon URL goes straight to the detail, because
                                // there is nothing to reveal.
                                if (seenIconUrls!=null&&(datas.get(position).getIcon()==null||seenIconUrls.contains(datas.get(position).getIcon()))){
                                    try{
                                        Item item=new Item();
                                        item.setID(datas.get(position).getID());
                                        item.setIcon(datas.get(position).getIcon());
                                        item.setAppType(datas.get(position).getAppType());
                                        item.setViewType("app");
                                        item.setPackageName(datas.get(position).getPackageName());
                                        Tools.openAppListDetail(getActivity(),item);
                                    }catch (Exception e){
                                        e.toString();
                                    }
                                }else {
                                    Uri uri = Uri.parse(datas.get(position).getIcon());
                                    kkHolder.icon.setImageURI(uri);
                                    kkHolder.icon.setVisibility(View.VISIBLE);
                                    // Each entry is added with a trailing comma. Revealing a.png
                                    // and then b.png gives "a.png,b.png,".
                                    seenIconUrls=seenIconUrls+datas.get(position).getIcon()+",";
                                    try {
                                        // The new list is saved right away, so the icon stays
                                        // revealed in later binds and after a restart.
                                        SettingUtil.putString(getActivity(),"shengliuliang",seenIconUrls);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }

                            }
                        });
                    }
                    // The button's color and background are reset on every bind, so a recycled
                    // view never keeps the look of an earlier row.
                    kkHolder.downButton.setTextColor(SkinManager.getManager().getbootenColor());
                    try {
                        kkHolder.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                        // A collection is requested after each new gradient drawable is created.
                        System.gc();
                    }catch (Exception e){
                        e.toString();
                    }

                    kkHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Item item=new Item();
                                item.setID(datas.get(position).getID());
                                item.setIcon(datas.get(position).getIcon());
                                item.setAppType(datas.get(position).getsubapptype());
                                // The view type is set to "app" only for "jpapp" rows. A null
                                // subviewtype throws here, and the catch swallows it, so the
                                // detail does not open.
                                if (datas.get(position).getsubviewtype().equals("jpapp")){
                                    item.setViewType("app");
                                }
                                item.setPackageName(datas.get(position).getPackageName());
                                Tools.openAppListDetail(getActivity(),item);
                            }catch (Exception e){
                                e.toString();
                            }
                        }
                    });
                    // Rows without a package name get no install, open or upgrade handling and
                    // keep whatever text the button had.
                    if(!TextUtils.isEmpty(datas.get(position).getPackageName())) {
                        final String packageName = datas.get(position).getPackageName();
                        boolean needRestrictspeed = AppConfig.getInstance().isNeedRestrictSpeed();
                        // This is true until something stores false, so the speed-limit path
                        // applies by default.
                        boolean isFirstShowRestrictSpeedWindow = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                        // A popup is built on every bind, ahead of any click. It needs items to
                        // hold at least five sections, and it sits outside any try block.
                        final RestricSpeedPopup restrictSpeedPopup = RestricSpeedPopup.builder().with(getActivity()).bindAdapter(new Recyadapter(items.get(4).getappcommonly())).itemPosition(position).
                                downloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()).build();

                        // Button state: installed and updatable shows 升级, installed and current
                        // shows 打开, not installed shows 安装.
                        if (Tools.checkInstalled(packageName)){
                            if (Tools.checkCanUpdate(getActivity(),packageName)){
                                kkHolder.downButton.setText("升级");
                                kkHolder.downButton.setTextColor(Color.parseColor("#ff0000"));
                                kkHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View view) {
                                        // isflow defaults to true. The mobile-data warning keeps
                                        // appearing until the user ticks the checkbox in it.
                                        boolean isflow= getActivity().getSharedPreferences("PrivacyPolicy",  getActivity().MODE_PRIVATE).getBoolean("isflow", true);
                                        // The warning appears only when JUtils.isAvailable() and
                                        // isflow are both true. In that case the dialog decides
                                        // whether the download happens.
                                        if (JUtils.isAvailable()&&isflow) {
                                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                                    .customView(R.layout.phone_data_dialog, false)
                                                    .canceledOnTouchOutside(true)
                                                    .theme(SkinManager.getManager().getTheme())
                                                    .show();
                                            View customView = dialog.getCustomView();
                                            // This is set after show(). Only the close icon or the
                                            // two buttons end the dialog.
                                            dialog.setCancelable(false);
                                            Button button1 = (Button) customView.findViewById(R.id.tuichu);
                                            Button button2 = (Button) customView.findViewById(R.id.jixu);
                                            ImageView imageView = (ImageView) customView.findViewById(R.id.close);
                                            final AppCompatCheckBox checkBox = (AppCompatCheckBox) customView.findViewById(R.id.checkbox);
                                            CardView cardView = (CardView) customView.findViewById(R.id.mcard);
                                            TextView title = (TextView) customView.findViewById(R.id.title);
                                            TextView content = (TextView) customView.findViewById(R.id.title1);
                                            TextView content1 = (TextView) customView.findViewById(R.id.content);
                                            cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                            button1.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            content1.setTextColor(SkinManager.getManager().getinfotext());
                                            imageView.setColorFilter(SkinManager.getManager().getinfotext());
                                            checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                            // The close icon downloads only if the checkbox is
                                            // ticked, and in that case it also saves the opt-out.
                                            // With the box unticked it closes without downloading.
                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (checkBox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).edit();
                                                            editor.putBoolean("isflow", false);
                                                            // commit() writes synchronously, so the opt-out is
                                                            // stored before the download starts.
                                                            editor.commit();
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                                // The in-app download uses the same package URL plus
                                                                // the row id that was given to the popup.
                                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), view);
                                                            }else {
                                                                // When phone web download is set, the system browser
                                                                // opens the explorer URL, marked with
                                                                // sysbrowser=yes, and the in-app downloader is not
                                                                // used.
                                                                Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                            }
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                            // This button only opens Wi-Fi settings. It starts no
                                            // download, and the dialog stays open.
                                            button1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    //切换wifi
                                                    try{
                                                        Intent intent=new Intent();
                                                        // Above SDK level 10 the Wi-Fi settings screen is
                                                        // reached through the Settings$WifiSettingsActivity
                                                        // component, and below it through the older class
                                                        // name. A missing component is caught.
                                                        if (Build.VERSION.SDK_INT > 10) {
                                                            intent.setClassName("com.android.settings","com.android.settings.Settings$WifiSettingsActivity");
                                                        } else {
                                                            intent.setClassName("com.android.settings","com.android.settings.wifi.WifiSettings");
                                                        }
                                                        startActivity(intent);
                                                    }catch (Exception e){
                                                        e.toString();
                                                    }

                                                }
                                            });
                                            // The continue button always downloads. A ticked
                                            // checkbox also stops future warnings.
                                            button2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (checkBox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+datas.get(position).getID()),view);
                                                    }else {
                                                        Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                        }else if(needRestrictspeed &&  isFirstShowRestrictSpeedWindow){
                                            if(SjlyUserInfo.getInstance().isLogined()){

                                                // The buffer is set before the download starts, so
                                                // the download uses it.
                                                AppConfig.getInstance().setBuffer(1024);

                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+datas.get(position).getID()),view);
                                                }else {
                                                    Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                }
                                            }else{
                                                restrictSpeedPopup.showPopupWindow();
                                                // The URL is set again after the popup is shown, and
                                                // it matches the one given at build time.
                                                restrictSpeedPopup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                            }
                                        }else {
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), view);
                                            }else {
                                                Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                            }
                                        }

                                    }
                                });
                            }else {
                                kkHolder.downButton.setText("打开");
                                kkHolder.downButton.setTextColor(Color.parseColor("#96AA39"));
                                kkHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Tools.openApp(getActivity(),packageName);
                                    }
                                });
                            }
                        }else {
                            kkHolder.downButton.setText("安装");
                            kkHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {
                                    //友盟统计软件下载
                                    Map<String, String> map = new HashMap<String, String>();
                                    // Analytics event "042" is tagged soft or game. Any other type
                                    // sends an empty map, and a null type throws before the
                                    // download logic runs.
                                    if (datas.get(position).getsubapptype().equals("soft")) {
                                        map.put("下载的类型", "软件");
                                    }
                                    if (datas.get(position).getsubapptype().equals("game")) {
                                        map.put("下载的类型", "游戏");
                                    }
                                    MobclickAgent.onEvent(getActivity(), "042", map);
                                    boolean isflow= getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).getBoolean("isflow", true);
                                    if (JUtils.isAvailable()&&isflow) {
                                        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                                .customView(R.layout.phone_data_dialog, false)
                                                .canceledOnTouchOutside(true)
                                                .theme(SkinManager.getManager().getTheme())
                                                .show();
                                        View customView = dialog.getCustomView();
                                        dialog.setCancelable(false);
                                        Button button1 = (Button) customView.findViewById(R.id.tuichu);
                                        Button button2 = (Button) customView.findViewById(R.id.jixu);
                                        ImageView imageView = (ImageView) customView.findViewById(R.id.close);
                                        final AppCompatCheckBox checkBox = (AppCompatCheckBox) customView.findViewById(R.id.checkbox);
                                        CardView cardView = (CardView) customView.findViewById(R.id.mcard);
                                        TextView title = (TextView) customView.findViewById(R.id.title);
                                        TextView content = (TextView) customView.findViewById(R.id.title1);
                                        TextView content1 = (TextView) customView.findViewById(R.id.content);
                                        cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                        button1.setTextColor(SkinManager.getManager().getinfotext());
                                        title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                        content.setTextColor(SkinManager.getManager().getinfotext());
                                        content1.setTextColor(SkinManager.getManager().getinfotext());
                                        imageView.setColorFilter(SkinManager.getManager().getinfotext());
                                        checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (checkBox.isChecked()) {
                                                    try {
                                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), view);
                                                        }else {
                                                            Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                        }
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                        button1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                //切换wifi
                                                try{
                                                    Intent intent=new Intent();
                                                    if (Build.VERSION.SDK_INT > 10) {
                                                        intent.setClassName("com.android.settings","com.android.settings.Settings$WifiSettingsActivity");
                                                    } else {
                                                        intent.setClassName("com.android.settings","com.android.settings.wifi.WifiSettings");
                                                    }
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.toString();
                                                }

                                            }
                                        });
                                        button2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (checkBox.isChecked()) {
                                                    try {
                                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+datas.get(position).getID()),view);
                                                }else {
                                                    Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                }
                                                dialog.dismiss();
                                            }
                                        });

                                    }else {
                                        // A toast failure is swallowed, so it cannot block the
                                        // download.
                                        try{
                                            JUtils.ToastLong("请求下载中");
                                        }catch (Exception e){
                                            e.toString();
                                        }
                                        // This indexes items by the row position, not datas. A
                                        // non-empty yunUrl opens DetailWeb instead of any
                                        // download.
                                        if (items!=null&&items.get(position).getyunUrl()!=null&&items.get(position).getyunUrl().length()>0){
                                            Intent intent=new Intent(getActivity(), DetailWeb.class);
                                            intent.putExtra("url",items.get(position).getyunUrl());
                                            intent.putExtra("from","down");
                                            startActivity(intent);
                                        }else if(needRestrictspeed &&  isFirstShowRestrictSpeedWindow){
                                            if (SjlyUserInfo.getInstance().isLogined()){
                                                AppConfig.getInstance().setBuffer(1024);
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+datas.get(position).getID()),view);
                                                }else {
                                                    Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                }
                                            }else {
                                                restrictSpeedPopup.showPopupWindow();
                                                restrictSpeedPopup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                            }
                                        }else {
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()),view);
                                            }else {
                                                Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                            }
                                        }

                                    }
                                }
                            });
                        }
                    }
                    break;
                case 18:
                    //预约
                    final YYHolder yyHolder=(YYHolder)holder;
                    // The icon-reveal rules here are the same as for type 19.
                    if (SettingItem.getInstance().isShowIcon()&&!TextUtils.isEmpty(datas.get(position).getIcon())){
                        Uri uri = Uri.parse(datas.get(position).getIcon());
                        yyHolder.icon.setImageURI(uri);
                        yyHolder.icon.setVisibility(View.VISIBLE);
                    }else {
                        seenIconUrls= SettingUtil.getString(getActivity(), "shengliuliang", null);
                        if (seenIconUrls!=null&&datas.get(position).getIcon()!=null&&seenIconUrls.contains(datas.get(position).getIcon())){
                            Uri uri = Uri.parse(datas.get(position).getIcon());
                            yyHolder.icon.setImageURI(uri);
                            yyHolder.icon.setVisibility(View.VISIBLE);
                        }else {
                            if (AppConfig.getInstance().isLight()){
                                yyHolder.icon.setImageURI(Uri.parse("res:///2130837618"));
                            }else {
                                yyHolder.icon.setImageURI(Uri.parse("res:///2130837619"));}
                            yyHolder.icon.setVisibility(View.VISIBLE);
                        }
                        yyHolder.icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (seenIconUrls!=null&&(datas.get(position).getIcon()==null||seenIconUrls.contains(datas.get(position).getIcon()))){
                                    try{
                                        Item item=new Item();
                                        item.setID(datas.get(position).getID());
                                        item.setIcon(datas.get(position).getIcon());
                                        item.setAppType(datas.get(position).getAppType());
                                        item.setViewType("app");
                                        item.setPackageName(datas.get(position).getPackageName());
                                        Tools.openAppListDetail(getActivity(),item);
                                    }catch (Exception e){
                                        e.toString();
                                    }
                                }else {
                                    Uri uri = Uri.parse(datas.get(position).getIcon());
                                    yyHolder.icon.setImageURI(uri);
                                    yyHolder.icon.setVisibility(View.VISIBLE);
                                    seenIconUrls=seenIconUrls+datas.get(position).getIcon()+",";
                                    try {
                                        SettingUtil.putString(getActivity(),"shengliuliang",seenIconUrls);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }

                            }
                        });
                    }

                    yyHolder.name.setText(datas.get(position).getTitle());
                    yyHolder.name.setTextColor(SkinManager.getManager().getTextColor());
                    yyHolder.yuyueNum.setVisibility(View.VISIBLE);
                    // The reservation count text always shows for this row type.
                    yyHolder.yuyueNum.setText(datas.get(position).getlr());
                    yyHolder.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                    yyHolder.downButton.setTextColor(SkinManager.getManager().getbootenColor());
                    try {
                        yyHolder.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                        System.gc();
                    }catch (Exception e){
                        e.toString();
                    }
                    yyHolder.rootView.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            try {
                                Item item=new Item();
                                item.setID(datas.get(position).getID());
                                item.setIcon(datas.get(position).getIcon());
                                // The reservation flag, comment, title and app size are passed on
                                // so the detail can show the reservation state.
                                item.setAppType(datas.get(position).getsubapptype());
                                item.setisYuyue(datas.get(position).getisYuyue());
                                item.setComment(datas.get(position).getcomment());
                                item.setTitle(datas.get(position).getTitle());
                                item.setMiddle(datas.get(position).getAppsize());
                                item.setPackageName(datas.get(position).getPackageName());
                                Tools.openAppListDetail(getActivity(),item);
                            }catch (Exception e){
                                e.toString();
                            }
                        }
                    });
                    // A value of 2 means already reserved. A value of 1 or any other value shows
                    // the reserve action.
                    if (datas.get(position).getisYuyue()==1){
                        yyHolder.downButton.setText("预约");
                        yyHolder.downButton.setTextColor(SkinManager.getManager().getbootenColor());
                        yyHolder.downButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reserving needs a login. Without one, the login screen opens and
                                // nothing is reserved.
                                if (SjlyUserInfo.getInstance().isLogined()){
                                    YUyue(datas.get(position).getID(),yyHolder,position);
                                }else {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                            }
                        });
                    }else if(datas.get(position).getisYuyue()==2){
                        yyHolder.downButton.setText("已预约");
                        yyHolder.downButton.setTextColor(Color.parseColor("#000000"));
                        yyHolder.downButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An already-reserved row only shows a toast, so no second request
                                // is sent.
                                JUtils.Toast("预约过了,上线后会通知你哦");
                            }
                        });
                    }else {
                        yyHolder.downButton.setText("预约");
                        yyHolder.downButton.setTextColor(SkinManager.getManager().getbootenColor());
                        yyHolder.downButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (SjlyUserInfo.getInstance().isLogined()){
                                    YUyue(datas.get(position).getID(),yyHolder,position);
                                }else {
                                    startActivity(new Intent(getActivity(),LoginActivity.class));
                                }
                            }
                        });
                    }
                    break;
                case 4:
                    Reayholder reayHolder=(Reayholder)holder;
                    // The icon-reveal rules here are the same as for type 19.
                    if (SettingItem.getInstance().isShowIcon()&&!TextUtils.isEmpty(datas.get(position).getIcon())){
                        Uri uri = Uri.parse(datas.get(position).getIcon());
                        reayHolder.icon.setImageURI(uri);
                        reayHolder.icon.setVisibility(View.VISIBLE);
                    }else {
                        seenIconUrls=SettingUtil.getString(getActivity(), "shengliuliang", null);
                        if (seenIconUrls!=null&&datas.get(position).getIcon()!=null&&seenIconUrls.contains(datas.get(position).getIcon())){
                            Uri uri = Uri.parse(datas.get(position).getIcon());
                            reayHolder.icon.setImageURI(uri);
                            reayHolder.icon.setVisibility(View.VISIBLE);
                        }else {
                            if (AppConfig.getInstance().isLight()){
                                reayHolder.icon.setImageURI(Uri.parse("res:///2130837618"));
                            }else {
                                reayHolder.icon.setImageURI(Uri.parse("res:///2130837619"));
                            }
                            reayHolder.icon.setVisibility(View.VISIBLE);
                        }
                        reayHolder.icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (seenIconUrls!=null&&(datas.get(position).getIcon()==null||seenIconUrls.contains(datas.get(position).getIcon()))){
                                    try{
                                        Item item=new Item();
                                        item.setID(datas.get(position).getID());
                                        item.setIcon(datas.get(position).getIcon());
                                        item.setAppType(datas.get(position).getAppType());
                                        item.setViewType("app");
                                        item.setPackageName(datas.get(position).getPackageName());
                                        Tools.openAppListDetail(getActivity(),item);
                                    }catch (Exception e){
                                        e.toString();
                                    }
                                }else {
                                    Uri uri = Uri.parse(datas.get(position).getIcon());
                                    reayHolder.icon.setImageURI(uri);
                                    reayHolder.icon.setVisibility(View.VISIBLE);
                                    seenIconUrls=seenIconUrls+datas.get(position).getIcon()+",";
                                    try {
                                        SettingUtil.putString(getActivity(),"shengliuliang",seenIconUrls);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }

                            }
                        });
                    }
                    reayHolder.name.setText(datas.get(position).getTitle());
                    reayHolder.name.setTextColor(SkinManager.getManager().getTextColor());
                    reayHolder.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                    reayHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Item item=new Item();
                                item.setID(datas.get(position).getID());
                                item.setIcon(datas.get(position).getIcon());
                                item.setAppType(datas.get(position).getsubapptype());
                                // The view type is set to "app" only for "cyapp" rows. A null
                                // subviewtype is swallowed by the catch.
                                if (datas.get(position).getsubviewtype().equals("cyapp")){
                                    item.setViewType("app");
                                }
                                item.setPackageName(datas.get(position).getPackageName());
                                Tools.openAppListDetail(getActivity(),item);
                            }catch (Exception e){
                                e.toString();
                            }
                        }
                    });
                    try {
                        // Unlike types 19 and 18, this row uses getTextColorContainColor for the
                        // button text.
                        reayHolder.downButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                        reayHolder.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                        System.gc();
                    }catch (Exception e){
                        e.toString();
                    }

                    // Same button states and download routes as type 19, except that the popup is
                    // bound to section 0.
                    if(!TextUtils.isEmpty(datas.get(position).getPackageName())) {
                        final String packageName = datas.get(position).getPackageName();
                        boolean needRestrictspeed = AppConfig.getInstance().isNeedRestrictSpeed();
                        boolean isFirstShowRestrictSpeedWindow = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                        // This needs items to be non-empty, and it sits outside any try block.
                        final RestricSpeedPopup restrictSpeedPopup = RestricSpeedPopup.builder().with(getActivity()).bindAdapter(new Recyadapter(items.get(0).getappcommonly())).itemPosition(position).
                                downloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()).build();
                        if (Tools.checkInstalled(packageName)) {
                            if (Tools.checkCanUpdate(getActivity(), packageName)) {
                                reayHolder.downButton.setText("升级");
                                reayHolder.downButton.setTextColor(Color.parseColor("#ff0000"));
                                reayHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SuppressLint("RestrictedApi")
                                    public void onClick(final View view) {
                                        boolean isflow= getActivity().getSharedPreferences("PrivacyPolicy",  getActivity().MODE_PRIVATE).getBoolean("isflow", true);
                                        if (JUtils.isAvailable()&&isflow) {
                                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                                    .customView(R.layout.phone_data_dialog, false)
                                                    .canceledOnTouchOutside(true)
                                                    .theme(SkinManager.getManager().getTheme())
                                                    .show();
                                            View customView = dialog.getCustomView();
                                            dialog.setCancelable(false);
                                            Button button1 = (Button) customView.findViewById(R.id.tuichu);
                                            Button button2 = (Button) customView.findViewById(R.id.jixu);
                                            ImageView imageView = (ImageView) customView.findViewById(R.id.close);
                                            final AppCompatCheckBox checkBox = (AppCompatCheckBox) customView.findViewById(R.id.checkbox);
                                            CardView cardView = (CardView) customView.findViewById(R.id.mcard);
                                            TextView title = (TextView) customView.findViewById(R.id.title);
                                            TextView content = (TextView) customView.findViewById(R.id.title1);
                                            TextView content1 = (TextView) customView.findViewById(R.id.content);
                                            cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                            button1.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            content1.setTextColor(SkinManager.getManager().getinfotext());
                                            imageView.setColorFilter(SkinManager.getManager().getinfotext());
                                            checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (checkBox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), view);
                                                            }else {
                                                                Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                            }
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                            button1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    //切换wifi
                                                    try{
                                                        Intent intent=new Intent();
                                                        if (Build.VERSION.SDK_INT > 10) {
                                                            intent.setClassName("com.android.settings","com.android.settings.Settings$WifiSettingsActivity");
                                                        } else {
                                                            intent.setClassName("com.android.settings","com.android.settings.wifi.WifiSettings");
                                                        }
                                                        startActivity(intent);
                                                    }catch (Exception e){
                                                        e.toString();
                                                    }

                                                }
                                            });
                                            button2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (checkBox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+datas.get(position).getID()),view);
                                                    }else {
                                                        Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                        }else if(needRestrictspeed &&  isFirstShowRestrictSpeedWindow){
                                            if(SjlyUserInfo.getInstance().isLogined()){

                                                AppConfig.getInstance().setBuffer(1024);

                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+datas.get(position).getID()),view);
                                                }else {
                                                    Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                }
                                            }else{
                                                restrictSpeedPopup.showPopupWindow();
                                                restrictSpeedPopup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                            }
                                        }else {
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), view);
                                            }else {
                                                Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                            }
                                        }

                                    }
                                });
                            } else {
                                reayHolder.downButton.setText("打开");
                                reayHolder.downButton.setTextColor(Color.parseColor("#96AA39"));
                                reayHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Tools.openApp(getActivity(), packageName);
                                    }
                                });
                            }
                        } else {
                            reayHolder.downButton.setText("安装");
                            reayHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SuppressLint("RestrictedApi")
                                public void onClick(final View view) {
                                    //友盟统计软件下载
                                    Map<String, String> map = new HashMap<String, String>();
                                    if (datas.get(position).getsubapptype().equals("soft")) {
                                        map.put("下载的类型", "软件");
                                    }
                                    if (datas.get(position).getsubapptype().equals("game")) {
                                        map.put("下载的类型", "游戏");
                                    }
                                    MobclickAgent.onEvent(getActivity(), "042", map);
                                    boolean isflow= getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).getBoolean("isflow", true);
                                    if (JUtils.isAvailable()&&isflow) {
                                        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                                .customView(R.layout.phone_data_dialog, false)
                                                .canceledOnTouchOutside(true)
                                                .theme(SkinManager.getManager().getTheme())
                                                .show();
                                        View customView = dialog.getCustomView();
                                        dialog.setCancelable(false);
                                        Button button1 = (Button) customView.findViewById(R.id.tuichu);
                                        Button button2 = (Button) customView.findViewById(R.id.jixu);
                                        ImageView imageView = (ImageView) customView.findViewById(R.id.close);
                                        final AppCompatCheckBox checkBox = (AppCompatCheckBox) customView.findViewById(R.id.checkbox);
                                        CardView cardView = (CardView) customView.findViewById(R.id.mcard);
                                        TextView title = (TextView) customView.findViewById(R.id.title);
                                        TextView content = (TextView) customView.findViewById(R.id.title1);
                                        TextView content1 = (TextView) customView.findViewById(R.id.content);
                                        cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                        button1.setTextColor(SkinManager.getManager().getinfotext());
                                        title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                        content.setTextColor(SkinManager.getManager().getinfotext());
                                        content1.setTextColor(SkinManager.getManager().getinfotext());
                                        imageView.setColorFilter(SkinManager.getManager().getinfotext());
                                        checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (checkBox.isChecked()) {
                                                    try {
                                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), view);
                                                        }else {
                                                            Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                        }
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                        button1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                //切换wifi
                                                try{
                                                    Intent intent=new Intent();
                                                    if (Build.VERSION.SDK_INT > 10) {
                                                        intent.setClassName("com.android.settings","com.android.settings.Settings$WifiSettingsActivity");
                                                    } else {
                                                        intent.setClassName("com.android.settings","com.android.settings.wifi.WifiSettings");
                                                    }
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.toString();
                                                }

                                            }
                                        });
                                        button2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (checkBox.isChecked()) {
                                                    try {
                                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+datas.get(position).getID()),view);
                                                }else {
                                                    Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                }
                                                dialog.dismiss();
                                            }
                                        });

                                    }else {
                                        try{
                                            JUtils.ToastLong("请求下载中");
                                        }catch (Exception e){
                                            e.toString();
                                        }
                                        // This indexes items by the row position, not datas. A
                                        // non-empty yunUrl opens DetailWeb instead of any
                                        // download.
                                        if (items!=null&&items.get(position).getyunUrl()!=null&&items.get(position).getyunUrl().length()>0){
                                            Intent intent=new Intent(getActivity(), DetailWeb.class);
                                            intent.putExtra("url",items.get(position).getyunUrl());
                                            intent.putExtra("from","down");
                                            startActivity(intent);
                                        }else if(needRestrictspeed &&  isFirstShowRestrictSpeedWindow){
                                            if (SjlyUserInfo.getInstance().isLogined()){
                                                AppConfig.getInstance().setBuffer(1024);
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+datas.get(position).getID()),view);
                                                }else {
                                                    Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                }
                                            }else {
                                                restrictSpeedPopup.showPopupWindow();
                                                restrictSpeedPopup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                            }
                                        }else {
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()),view);
                                            }else {
                                                Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                            }
                                        }

                                    }
                                }
                            });
                        }
                    }
                    break;

            }
        }
    }

}
