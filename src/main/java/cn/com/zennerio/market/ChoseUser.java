/*
 * Offers a user arriving with an openid identity, passed in as the openid, nickname and two
 * head-icon intent extras, three ways to get an account: open LoginActivity, open
 * RegisterActivity, or register automatically. The first two forward the same four extras. The
 * third hides the options, shows the progress bar and posts the identity to the server on a worker
 * thread, then returns to the UI thread to either close the screen or restore the options.
 * MyHandler is registered with AllHandler in onCreate, cleared in onDestroy, and closes the screen
 * when message 16 arrives.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import java.net.URLEncoder;

public class ChoseUser extends BaseFragmentActivity
{
  private Button title;
  private Button hasUser;
  private Button registerUser;
  private Button oneKey;
  private View optionArea;
  private ProgressBar bar;
  /**
   * Created with the activity, so it binds to the main thread's looper; onCreate publishes it
   * through AllHandler.
   */
  private MyHandler choseUser = new MyHandler();
  private String openID;
  private String nickName;
  private String headIcon;
  private String headIcon2;

  protected void onDestroy()
  {
    super.onDestroy();
    // Clears both handler references AllHandler holds for this screen, along with the field
    // itself.
    this.choseUser = null;
    AllHandler.getInstance().setMessageCenterHandler(null);
    AllHandler.getInstance().setChoseUserHandler(null);
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
    requestWindowFeature(1);
    setContentView(R.layout.chose_user);
    // A missing extra stays null; checkQQRegister passes each of these through
    // getEmptyStringIfNull before encoding.
    this.openID = getIntent().getStringExtra("openid");
    this.nickName = getIntent().getStringExtra("nickname");
    this.headIcon = getIntent().getStringExtra("headicon");
    this.headIcon2 = getIntent().getStringExtra("headicon2");
    findView();
    setListener();
    AllHandler.getInstance().setChoseUserHandler(this.choseUser);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // 4 is KEYCODE_BACK and 0 is VISIBLE, so back closes the screen only while no
    // auto-registration is running. Returning true consumes every key, including back while the
    // bar shows.
    if ((keyCode == 4) && 
      (this.bar.getVisibility() != 0)) {
      finish();
    }

    return true;
  }

  private void findView() {
    this.title = ((Button)findViewById(R.id.button1));
    this.hasUser = ((Button)findViewById(R.id.button2));
    this.registerUser = ((Button)findViewById(R.id.button3));
    this.oneKey = ((Button)findViewById(R.id.button4));
    this.optionArea = findViewById(R.id.options_area);
    this.bar = ((ProgressBar)findViewById(R.id.bar));
    this.title.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());
  }

  private void setListener()
  {
    ChoseUser.MyOnclickListener listener = new ChoseUser.MyOnclickListener();

    this.hasUser.setOnClickListener(listener);
    this.registerUser.setOnClickListener(listener);
    this.oneKey.setOnClickListener(listener);
  }

  private void checkQQRegister()
  {
    // Without a network the options return (0 is VISIBLE) and the bar is removed (8 is GONE),
    // undoing what the button4 click set.
    if (!AppConfig.getInstance().getIsNetConnetion()) {
      Toast.makeText(getApplicationContext(), "请检查网络是否连接", 1).show();
      this.optionArea.setVisibility(0);
      this.bar.setVisibility(8);
    } else {
      new Thread(new Runnable()
      {
        public void run()
        {
          // Form body: openid, s with AppConfig's getphoneSn value, logo and logo2 with the two
          // icons, and n with the nickname, each null turned into empty and then URL-encoded.
          String taskData = "openid=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(ChoseUser.this.openID));
          taskData = taskData + "&s=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppConfig.getInstance().getphoneSn()));

          taskData = taskData + "&logo=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(ChoseUser.this.headIcon));
          taskData = taskData + "&logo2=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(ChoseUser.this.headIcon2));
          taskData = taskData + "&n=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(ChoseUser.this.nickName));

          String requestUrl = "https://wap.appstore.example/app/xml_register_sso.jsp";
          // A blocking network call, which is why this runs on a worker thread and not on the UI
          // thread.
          String xmlContent = HttpUtil.sendPost(requestUrl, taskData, 15);
          String result = StringUtil.CutStringDoSomething(xmlContent, "<result>", "</result>");
          boolean isSuccess = false;
          // Success depends only on the result element containing register_success; the session id
          // and member name are then cut from the same response.
          if (result.contains("register_success"))
          {
            AppField.JSESSIONID = StringUtil.CutStringDoSomething(xmlContent, "<jsession>", "</jsession>");
            AppField.isCollectionNeedRefresh = true;
            AppField.username = StringUtil.CutStringDoSomething(xmlContent, "<membername>", "</membername>");
            // The new member name also becomes YunUser, and autoUser is set.
            AppField.YunUser = AppField.username;
            AppField.autoUser = true;

            // Mode 0 is MODE_PRIVATE.
            SharedPreferences settings = ChoseUser.this.getSharedPreferences("cn.com.zennerio.market_preferences", 0);

            if (settings == null) {
              return;
            }
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("jsessionid", AppField.JSESSIONID);
            editor.putString("username", AppField.username);
            // yunuser is stored only when getYunDown is on.
            if (AppConfig.getInstance().getYunDown()) {
              editor.putString("yunuser", AppField.username);
            }

            // commit writes synchronously, which blocks only this worker thread.
            editor.commit();
            isSuccess = true;
          }
          // Copied into a final local so the UI-thread Runnable can read it.
          final boolean success = isSuccess;
          ChoseUser.this.runOnUiThread(new Runnable()
          {
            public void run()
            {
              if (success) {
                // On success the screen closes and three messages go out: 132 to the manager
                // handler, then 141 and 129 to the main handler.
                ChoseUser.this.finish();

                Tools.sendMessage(AllHandler.getInstance().getManagerHandler(), 132);

                Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 141);
                Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 129);
                if (ChoseUser.this.getBaseContext() != null)
                  Toast.makeText(ChoseUser.this.getBaseContext(), "登陆成功", 0).show();
              }
              else {
                // Failure restores the options and hides the bar so the user can retry or pick
                // another way in.
                if (ChoseUser.this.optionArea != null) {
                  ChoseUser.this.optionArea.setVisibility(0);
                }
                if (ChoseUser.this.bar != null) {
                  ChoseUser.this.bar.setVisibility(8);
                }
                if (ChoseUser.this.getBaseContext() != null)
                  Toast.makeText(ChoseUser.this.getBaseContext(), "自动注册失败，请稍后重试", 0).show();
              }
            }
          });
        }
      }).start();
    }
  }

  /**
   * Receives messages sent through AllHandler's ChoseUser slot; message 16 shows the
   * binding-success toast and closes the screen, and other codes are ignored.
   */
  public class MyHandler extends Handler
  {
    public MyHandler()
    {
    }

    public void handleMessage(Message msg)
    {
      switch (msg.what) {
      case 16:
        Toast.makeText(ChoseUser.this.getBaseContext(), "绑定成功", 0).show();
        ChoseUser.this.finish();
      }
    }
  }

  class MyOnclickListener
    implements View.OnClickListener
  {
    MyOnclickListener()
    {
    }

    /**
     * button2 and button3 forward all four identity extras to the login and registration screens;
     * button4 starts auto-registration.
     */
    public void onClick(View v)
    {
      switch (v.getId()) {
      case R.id.button2:
        Intent intent = new Intent(ChoseUser.this.getBaseContext(), LoginActivity.class);
        intent.putExtra("openid", ChoseUser.this.openID);
        intent.putExtra("nickname", ChoseUser.this.nickName);
        intent.putExtra("headicon", ChoseUser.this.headIcon);
        intent.putExtra("headicon2", ChoseUser.this.headIcon2);

        ChoseUser.this.startActivity(intent);
        break;
      case R.id.button3:
        Intent intent2 = new Intent(ChoseUser.this.getBaseContext(), RegisterActivity.class);
        intent2.putExtra("openid", ChoseUser.this.openID);
        intent2.putExtra("nickname", ChoseUser.this.nickName);
        intent2.putExtra("headicon", ChoseUser.this.headIcon);
        intent2.putExtra("headicon2", ChoseUser.this.headIcon2);

        ChoseUser.this.startActivity(intent2);
        break;
      case R.id.button4:
        // 4 is INVISIBLE, so the options keep their space while the bar shows (0 is VISIBLE);
        // onKeyDown checks this bar to block back.
        ChoseUser.this.optionArea.setVisibility(4);
        ChoseUser.this.bar.setVisibility(0);

        ChoseUser.this.checkQQRegister();
      }
    }
  }
}
