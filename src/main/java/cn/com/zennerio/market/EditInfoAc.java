/*
 * Shows a screen for editing member info: a grid of edit options whose entries depend on the
 * current user's account flags, a detail area where the matching editor fragment is swapped in,
 * and a logout action. onCreate reads the nickname, email and avatar url extras, binds the views,
 * applies skin colors and builds the adapter, which also fills the shared items list that the
 * click handler reads. A tapped label is mapped to one of four editor cases, and that case's
 * fragment is created once, given its extra and placed in container_2. Logout calls the logout URL
 * and, when the reply holds a success marker, clears the stored session values and closes the
 * screen.
 */
package cn.com.zennerio.market;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.fragment.EditEmail;
import cn.com.zennerio.fragment.EditNickname;
import cn.com.zennerio.fragment.EditPassword;
import cn.com.zennerio.fragment.Photo;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import qiu.niorgai.StatusBarCompat;

/*
 * 编辑会员信息
 */

public class EditInfoAc extends BaseAppcompact {
    private AppCompatTextView exitLogin;
    private gridAdapter adapter;
    private String nickName;
    /**
     * Filled only by the gridAdapter constructor, so it stays null until onCreate builds the
     * adapter; the avatar label is always first, followed by the optional nickname, then password
     * and email together.
     */
    private ArrayList<String> items;
    private Toolbar toolbar;
    private GridView gridview;
    /**
     * Each editor fragment is created on its first tap and then reused, so there is at most one
     * instance of each for the life of the activity.
     */
    private Fragment photoFragment, EditEmail, EditNickname, EditPassword;
    private TextView currentType;
    private String url;
    private View rootView;
    private View line;
    private String email;

    /**
     * Caches the label view on each recycled cell so getView does not look it up again.
     */
    class ViewHolder {
        TextView label;
    }

    //用于显示用户头像昵称密码邮箱的gridAdapter
    class gridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public gridAdapter() {
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            items = new ArrayList<String>();
            // 加入item项
            items.add("头像");
            // The nickname entry is only offered when the account allows changing it; its absence
            // shifts every later position, which the click handler corrects for.
            if(SjlyUserInfo.getInstance().isCanChangeNick()) {
                items.add("昵称");
            }
            // Password and email are added or skipped together, so the list takes one of four
            // shapes: avatar alone, avatar and nickname, avatar with password and email, or all
            // four.
            if ((!SjlyUserInfo.getInstance().isQQUser())) {
                items.add("密码");
                items.add("邮箱");
            }

        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cells are inflated and tagged with a holder, and recycled cells reuse that tag;
            // both paths then reset color and text, because a recycled cell may still show another
            // row's values.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.center_textview, null);
                holder.label = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The color is read from SkinManager at bind time, so cells follow whatever skin is
            // current.
            holder.label.setTextColor(SkinManager.getManager().getTextColor());
            holder.label.setText(items.get(position));
            return convertView;
        }

    }


    //初始化view
    private void findView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        exitLogin = (AppCompatTextView) findViewById(R.id.exit);
        gridview = (GridView) findViewById(R.id.gridview);
        currentType = (TextView) findViewById(R.id.tv);
        rootView = findViewById(R.id.root);
        line=findViewById(R.id.line);
    }


    //退出登录
    private void logout() {

        // Sends the device serial, session id and user name as query parameters so the server can
        // end this session.
        OkHttpUtils
                .get()
                .url(SJLYURLS.getInstance().getLogoutURL())
                .addParams("s", AppConfig.getInstance().getphoneSn())
                .addParams("jsessionid",
                        SjlyUserInfo.getInstance().getJsessionID())
                .addParams("user", SjlyUserInfo.getInstance().getName())
                .build()
                .execute(new StringCallback() {
                    // Network errors are ignored, so on failure the user stays logged in and the
                    // screen stays open.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // Success is detected by a substring match on the raw reply rather than by
                        // parsing it; any other reply leaves all state unchanged.
                        if (response.contains("result_success")) {
                            //退出成功.处理自己的逻辑
                            SjlyUserInfo.getInstance().resetField();
                            // Each stored login value (session id, user name, yunuser, openid,
                            // opentype) is overwritten with null, so none of them still holds the
                            // old session.
                            SharedPreferencesUtils
                                    .getInstance(getBaseContext())
                                    .putExtra("jsessionid", null);
                            SharedPreferencesUtils
                                    .getInstance(getBaseContext())
                                    .putExtra("username", null);
                            SharedPreferencesUtils
                                    .getInstance(getBaseContext())
                                    .putExtra("yunuser",
                                            null);
                            SharedPreferencesUtils
                                    .getInstance(getBaseContext())
                                    .putExtra("openid",
                                            null);
                            SharedPreferencesUtils
                                    .getInstance(getBaseContext())
                                    .putExtra("opentype",
                                            null);
                            EB.getInstance().send(1001, 3);
                            finish();
                        }

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing it when the keyboard opens, so the
        // focused editor field stays visible without the grid layout reflowing.
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.edit_info_layout);
        // These extras may be null when absent; they are passed on unchanged to the avatar,
        // nickname and email fragments.
        nickName = getIntent().getStringExtra("nickname");
        email = getIntent().getStringExtra("email");
        url = getIntent().getStringExtra("url");
        // Must run after setContentView and before the toolbar setup and setSkin, both of which
        // use the views it looks up.
        findView();
        toolbar.setTitle("修改会员信息");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.navigation_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSkin();
        exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出登录
                logout();

            }
        });
        // The adapter must be built before the click listener can fire, since its constructor is
        // what fills items.
        adapter = new gridAdapter();
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                currentType.setText(items.get(position));
                // Maps a grid position to a fixed editor case: 0 avatar, 1 nickname, 2 password, 3
                // email. When the nickname label is missing, every later position has moved up by
                // one, so it is shifted back. For example, with items avatar, password, email,
                // tapping position 1 gives 1 + 1 = 2, the password case, and position 2 gives 3,
                // the email case. Position 0 is never shifted.
                switch (position > 0 && !items.contains("昵称") ? position + 1 : position) {
                    case 0://用户头像
                        if (photoFragment == null)
                            photoFragment = new Photo();
                        // Skipping a fragment that is already added avoids replacing it with
                        // itself on a repeat tap; arguments are set again each time it is
                        // re-added.
                        if (!photoFragment.isAdded()) {
                            // 先判断Fragment是否已经添加 由于this是FragmentActivity的实例 所以这里可以这样调用
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            photoFragment.setArguments(bundle);
                            // commitAllowingStateLoss lets the transaction run even after the
                            // activity state has been saved, at the cost that the change may be
                            // lost if the activity is restored.
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.container_2, photoFragment)
                                    .commitAllowingStateLoss();

                        }
                        break;
                    case 1:
                        //用户昵称
                        if (EditNickname == null)
                            EditNickname = new EditNickname();
                        if (!EditNickname.isAdded()) {
                            // 先判断Fragment是否已经添加 由于this是FragmentActivity的实例 所以这里可以这样调用
                            Bundle bundle = new Bundle();
                            bundle.putString("nickname", nickName);
                            EditNickname.setArguments(bundle);
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.container_2, EditNickname)
                                    .commitAllowingStateLoss();

                        }
                        break;
                    case 2:
                        //用户密码
                        if (EditPassword == null)
                            EditPassword = new EditPassword();
                        // Unlike the other three editors, the password fragment is given no
                        // arguments.
                        if (!EditPassword.isAdded()) {
                            // 先判断Fragment是否已经添加 由于this是FragmentActivity的实例 所以这里可以这样调用
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.container_2, EditPassword)
                                    .commitAllowingStateLoss();

                        }
                        break;
                    case 3:
                        //用户邮箱
                        if (EditEmail == null)
                            EditEmail = new EditEmail();
                        if (!EditEmail.isAdded()) {
                            // 先判断Fragment是否已经添加 由于this是FragmentActivity的实例 所以这里可以这样调用
                            Bundle bundle = new Bundle();
                            bundle.putString("email", email);
                            EditEmail.setArguments(bundle);
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.container_2, EditEmail)
                                    .commitAllowingStateLoss();

                        }
                        break;

                    // Not reached for lists built by gridAdapter, since the shifted position never
                    // exceeds 3: four items give positions 0 to 3, and three items without
                    // nickname give at most 2 + 1 = 3.
                    default:
                        break;
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands this activity to AppManager once the superclass teardown has run.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the call in onResume, so the analytics library records the time the user
        // spends on this screen.
        MobclickAgent.onPause(this);
    }

    //适配Android6.0(动态获取权限)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each loop iteration overwrites s, so it ends up reflecting only the last grant result;
        // an empty array, as when the request is cancelled, leaves it false.
        boolean s = false;
        for (int r : grantResults) {
            if (r == PackageManager.PERMISSION_GRANTED) {
                s = true;
            } else {
                s = false;
            }
        }
        // Only request codes 2000 and 2001 are acted on, each with its own send call; other codes
        // and denied results do nothing.
        if (requestCode == 2000 && s) {
            EB.getInstance().send(1003, 15);
        } else if (requestCode == 2001 && s) {
            EB.getInstance().send(1003, 2001);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void setSkin() {
        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
        rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
        line.setBackgroundColor(SkinManager.getManager().getRootBackground());
        currentType.setTextColor(SkinManager.getManager().getTextColor());
        try {
            // color the navigation bar if the device has one
            if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext())&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                if(AppConfig.getInstance().isLight()){
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                } else{
                    getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                }
            }
        }catch (Exception e){
            e.toString();
        }

    }
}
