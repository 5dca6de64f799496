/*
 * Embeds one Square activity per title as a page of a ViewPager through LocalActivityManager, with
 * a tab grid above and an optional navigation bar holding a back button and a title. Titles and
 * URLs come from the "titles" and "urls" intent lists at matching positions. Tab clicks and swipes
 * call switchTitle, which moves the pager, restyles the tabs and, when there are several pages,
 * sends a start message once to the page's handler. That handler is looked up in AllHandler under
 * a timestamp key plus the page index. onActivityResult passes results on to the Square on the
 * visible page.
 */
package cn.com.zennerio.market;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SystemBarTintManagerOld;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class RandomSquare extends BaseActivityGroup{
    private GridView gridView;
	private ViewPager viewPager;
	private ImageView line;
	private ViewGroup navigation;
	private ImageView back;
	private TextView name;
	private ArrayList<View> gridviewItems=new ArrayList<View>();
    /**
     * Tab titles from the intent; urls must have at least as many entries, since onCreate reads
     * urls.get(i) for each title.
     */
    private ArrayList<String> appNames;
    private ArrayList<TextView> titles=new ArrayList<TextView>();
    private ArrayList<ImageView> underLines=new ArrayList<ImageView>();
    private ArrayList<Integer> loadedIndex=new ArrayList<Integer>();
    /**
     * Stays false until onCreate has built every page, and tab clicks are ignored until then.
     */
    private boolean isLoadAllSuccess;
    private Adapter adapter;
    /**
     * Starting page from the "index" extra, default 0.
     */
    private int index;
    private AwesomePagerAdapter viewPagerAdapter;
    private boolean isShowNegavition;
    /**
     * Set in findView only when there is more than one title. It is joined with a page index to
     * name that page's handler, so key "K" and page 2 give "K2".
     */
    private String currentTimekey;
    /**
     * Decor views of the embedded Square activities, in tab order; the pager adapter shows these
     * directly.
     */
    private List<View> mListViews=new ArrayList<View>();
    Intent intent1,intent2,intent3;
    private View view1,view2,view3;
    private boolean isAbove;
    private String URL1,URL2,URL3;
    private String memberID;
    private String nickName;
    private String comefrom;
    private ArrayList<String> urls;

    
    /**
     * Clears and drops every list, nulls the view, intent and string fields, then unregisters from
     * AppManager.
     */
    @Override
	protected void onDestroy() {
		super.onDestroy();
		gridView=null;
		viewPager=null;
		line=null;
		navigation=null;
		back=null;
		name=null;
		adapter=null;
		if(gridviewItems!=null)gridviewItems.clear();
		gridviewItems=null;
		if(appNames!=null)appNames.clear();
		appNames=null;
		if(titles!=null)titles.clear();
		titles=null;
		if(underLines!=null)underLines.clear();
		underLines=null;
		if(loadedIndex!=null)loadedIndex.clear();
		loadedIndex=null;
		view1=null;
		intent1=null;
		view2=null;
		intent2=null;
		view3=null;
		intent3=null;
		if(mListViews!=null)mListViews.clear();
		mListViews=null;
		viewPagerAdapter=null;
		URL1=null;
		URL2=null;
		URL3=null;
		memberID=null;
		nickName=null;
		comefrom=null;
		AppManager.getAppManager().finishActivity(this);
	}
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	if (AppConfig.getInstance().getIsInit()) {
    		index=this.getIntent().getIntExtra("index", 0);
    		isShowNegavition=this.getIntent().getBooleanExtra("navigation", true);
    		appNames=this.getIntent().getStringArrayListExtra("titles");
    		urls=this.getIntent().getStringArrayListExtra("urls");
    		// A missing or empty title list shows a toast and finishes before any layout is set or
    		// the activity is registered.
    		if(appNames==null||appNames.size()==0){
    		    	Toast.makeText(this.getBaseContext(), "页面出错", Toast.LENGTH_SHORT).show();
    		    	this.finish();
    		    	return;
    		}
    		AppManager.getAppManager().addActivity(this);
    		requestWindowFeature(Window.FEATURE_NO_TITLE);
    		setContentView(R.layout.navigation_and_viewpager);
    		// The status bar is made translucent only from API 19, when the navigation bar is
    		// shown and the skin setting allows it.
    		if (Build.VERSION.SDK_INT >= 19&&isShowNegavition&&SettingItem.getInstance().isSkinColorNotificationBar()) {
        		Tools.setTranslucentStatus(this,true);
        	}
        	
        	
        	SystemBarTintManagerOld tintManager = new SystemBarTintManagerOld(this);
        	
        	tintManager.setStatusBarTintEnabled(true);
        	tintManager.setNavigationBarTintEnabled(false);
        	tintManager.setStatusBarTintColor(getResources().getColor(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud()));
    		
        	
        	
        	// Must run after setContentView and after appNames is read, because it chooses the bar
        	// title and sets currentTimekey from the number of titles.
        	findView();
        	back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RandomSquare.this.finish();
				}
			});
			
    		gridView.setNumColumns(appNames.size());
    		
    	    
    	    gridView.setVerticalSpacing(0);  
    	    adapter=new Adapter(this,appNames);
    	    gridView.setAdapter(adapter);
    	    
    	    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				    if(isLoadAllSuccess){
				    	switchTitle(position);
				    }
				}
			});
    	    Intent intent;
    	    if(memberID==null){
       			memberID="my";
       	    }
    	    LocalActivityManager manager=getLocalActivityManager();
    	    // Each page is a Square given its URL, with navigation turned off, and lazy for every
    	    // page but the first.
    	    for(int i=0;i<appNames.size();i++){
    	    	intent=new Intent(this.getBaseContext(),Square.class);
    	    	intent.putExtra("url", urls.get(i));
				intent.putExtra("navigation", false);
				intent.putExtra("lazy", i==0?false:true);
				// Only pages after the first get a handler key, and only when currentTimekey
				// exists, so a single page never gets one.
				if(i>0&&(currentTimekey!=null)){
					intent.putExtra("handler", currentTimekey+i);
			    }	
			    // The child's id is its position as text, so onActivityResult finds the visible
			    // child by the pager's current item.
			    View view=manager.startActivity(i+"",intent).getDecorView();  
			    mListViews.add(view);
    	    }
    	    viewPagerAdapter=new AwesomePagerAdapter();
		    viewPager.setAdapter(viewPagerAdapter);
		    viewPager.setOffscreenPageLimit(3);
		    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int paramInt) {
					switchTitle(paramInt);
				}
				@Override
				public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}
				@Override
				public void onPageScrollStateChanged(int paramInt) {}
			});
		    // Selecting the starting page also sends its start message when index is above 0.
		    switchTitle(index);
		    isLoadAllSuccess=true;
		   }else{
       		this.finish();
       	}

    	
    }
    
    // Tells a lazily loaded page to start loading the first time it is shown
    private void sendMSG(int index){
    	// Page 0 and single-page screens never get a message. Otherwise the handler is looked up
    	// once per index: key "K" and index 2 reads the handler under "K2" and sends it code 49.
    	if(currentTimekey!=null&&index>0){
    		if(!loadedIndex.contains(index)){
    			loadedIndex.add(index);
    			Handler handler=(Handler)AllHandler.getInstance().getRandomSquareHandlers().get(currentTimekey+index);
            	Tools.sendMessage(handler, 49);
    		}
    		
    	}
    }
    
    private void switchTitle(int index){
		// setCurrentItem fires onPageSelected when the page changes, which calls this again with
		// the same index. That inner call changes nothing, because sendMSG skips indexes it has
		// already sent and the pager is already on that item.
		sendMSG(index);
		viewPager.setCurrentItem(index);
		for (int i = 0; i <appNames.size(); i++) {            
            TextView textView = titles.get(i);
            ImageView underLine = underLines.get(i);
            if (i == index) {
                    textView.setTextSize(15);
                    textView.setTextColor(getResources().getColor(R.color.gray_4));
                    underLine.setVisibility(View.VISIBLE);
            } else {
                    textView.setTextSize(13);
                    textView.setTextColor(getResources().getColor(R.color.gray_3));
                    underLine.setVisibility(View.INVISIBLE);
            }
    }
    }
    
    private void findView(){
    	    navigation=(ViewGroup)findViewById(R.id.navigation);
    	    back=(ImageView)findViewById(R.id.back);
    	    name=(TextView)findViewById(R.id.name);	
    		viewPager = (ViewPager)findViewById(R.id.viewpager);
    	    gridView=(GridView)findViewById(R.id.gridview);
    	    line=(ImageView)findViewById(R.id.line);
    	    if(isShowNegavition)
    	    navigation.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());
    	    else navigation.setVisibility(View.GONE);
    	    // onCreate has already rejected an empty list, so this branch means exactly one title.
    	    // That page's title becomes the bar name and currentTimekey stays null.
    	    if(appNames==null||appNames.size()<=1){
        		name.setText(appNames.get(0));
        		this.gridView.setVisibility(View.GONE);
        		this.line.setVisibility(View.GONE);
        	}else{
        		// The current time in milliseconds as text, used as the prefix of each page's
        		// handler key.
        		currentTimekey=String.valueOf(System.currentTimeMillis());
            	name.setText(this.getIntent().getStringExtra("title"));
        	}
    	    }
    
    
    /**
     * Prebuilds every tab view in the constructor and adds its text and underline views to the
     * outer lists. getView returns those views directly and never uses convertView.
     */
    class Adapter extends BaseAdapter {
    	  private Context mContext;
    	  private LayoutInflater inflater;
    	  public Adapter(Context c,ArrayList<String> list) {
    	    mContext = c;
    	    inflater=(LayoutInflater) mContext.getSystemService(
    	    		Context.LAYOUT_INFLATER_SERVICE);
    	    View view;
    	    TextView tv;
    	    ImageView underLine;
    	    for(int i=0;i<list.size();i++){
    	    	view=inflater.inflate(R.layout.viewpager_title, null);
    	    	tv=(TextView)view.findViewById(R.id.title_text);
    	    	underLine=(ImageView)view.findViewById(R.id.title_underline);
    	    	tv.setText(list.get(i));
    	    	titles.add(tv);
    	    	underLines.add(underLine);
    	    	gridviewItems.add(view);
    	    }
    	    mContext=null;
    	  }
    	  public int getCount() {
    	    return gridviewItems.size();
    	  }
    	  public Object getItem(int position) {
    	    return position;
    	  }
    	  public long getItemId(int position) {
    	    return position;
    	  }
    	  public View getView(int position, View convertView, ViewGroup parent) {
    	    return gridviewItems.get(position);
    	  }
    	}
    
    /**
     * Serves the prebuilt decor views. instantiateItem adds a view to the pager and returns the
     * view itself as the page key, so isViewFromObject compares by identity. destroyItem only
     * detaches the view and leaves it in mListViews to be added again.
     */
    private class AwesomePagerAdapter extends PagerAdapter{
    	 public int getCount()
         {
             return mListViews.size();
         }
         
         @Override
         public Object instantiateItem(View collection, int position)
         {
             ((ViewPager)collection).addView(mListViews.get(position));
             return mListViews.get(position);
         }
         
         @Override
         public void destroyItem(View collection, int position, Object view)
         {
             ((ViewPager)collection).removeView(mListViews.get(position));
         }
         
         @Override
         public boolean isViewFromObject(View view, Object object)
         {
             return view==object;
         }
         
         @Override
         public void finishUpdate(View arg0) {}

         @Override
         public void restoreState(Parcelable arg0, ClassLoader arg1) {}

         @Override
         public Parcelable saveState() {
             // No pager state is saved, and restoreState ignores its input.
             return null;
         }

         @Override
         public void startUpdate(View arg0) {}
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Each child was started with its position as its id, so the current item's index as text
		// finds the visible Square; the result is handed to it before super runs.
		Square currentActivity = (Square)getLocalActivityManager().getActivity(viewPager.getCurrentItem()+""); 
		currentActivity.onChildActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	

}
