/*
 * Shows a row of category tabs above a ViewPager, with one fragment per AppType passed in the
 * "apptypes" intent extra. onCreate builds the fragments, and the Adapter inflates one tab view
 * per type name. Grid clicks and page swipes both call switchTitle, which highlights the chosen
 * tab and starts a lazy list fragment the first time its page is selected. The lists fragments,
 * titles and underLines are all read by the same position, so they must hold one entry per name in
 * appNames. Back and Menu are sent to the main handler unless a navigation title fragment was
 * added.
 */
package cn.com.zennerio.market;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppType;
import cn.com.zennerio.fragment.LazyListFragment;
import cn.com.zennerio.fragment.TitleFragment_1;
import cn.com.zennerio.fragment.UpdateAppCategory;
import cn.com.zennerio.utils.Tools;

import java.util.ArrayList;

public class Piazza extends FragmentActivity{
	private GridView gridView;
	private ViewPager viewPager;
	private ImageView line;
	/**
	 * Positions whose LazyListFragment has already had start() called, so each page is started at
	 * most once while the activity lives.
	 */
	private ArrayList<Integer> loadedIndex=new ArrayList<Integer>();
	private ArrayList<View> gridviewItems=new ArrayList<View>();
    private ArrayList<String> appNames=new ArrayList<String>();
    /**
     * One fragment per AppType, in intent order; the pager adapter reads these by position and
     * replaces them with the instances it actually attaches.
     */
    private ArrayList<Fragment> fragments=new ArrayList<Fragment>();
    private ArrayList<TextView> titles=new ArrayList<TextView>();
    private ArrayList<ImageView> underLines=new ArrayList<ImageView>();
    private Adapter adapter;
    private AwesomePagerAdapter awesomeAdapter;
    private String navigationTitle;
    /**
     * Read from the intent; when true a title fragment is added and Back finishes this activity
     * instead of going to the main handler.
     */
    private boolean IsAddNavigation;

	/**
	 * Unregisters from AppManager, clears each list and nulls the view and adapter fields.
	 */
	@Override
    protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		if(loadedIndex!=null)loadedIndex.clear();
		loadedIndex=null;
		awesomeAdapter=null;
		gridView=null;
		viewPager=null;
		line=null;
		navigationTitle=null;
		adapter=null;
		if(gridviewItems!=null)gridviewItems.clear();
		if(appNames!=null)appNames.clear();
		if(fragments!=null)fragments.clear();
		if(titles!=null)titles.clear();
		if(underLines!=null)underLines.clear();
		gridviewItems=null;
		appNames=null;
		fragments=null;
		titles=null;
		underLines=null;
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
       	// If AppConfig is not initialised the activity finishes at once and no views or fragments
       	// are built.
       	if (AppConfig.getInstance().getIsInit()) {
       		AppManager.getAppManager().addActivity(this);
       		requestWindowFeature(Window.FEATURE_NO_TITLE);
    		setContentView(R.layout.viewpager);
    		findView();
    		Bundle bundle;
    		// The extra must be present, because the loop below calls size() on it without a null
    		// check.
    		ArrayList<AppType> appTypes=(ArrayList<AppType>)this.getIntent().getSerializableExtra("apptypes");
    		IsAddNavigation=this.getIntent().getBooleanExtra("isaddnavigation", false);
    		navigationTitle=this.getIntent().getStringExtra("title");
    		Fragment fragment;
    	    ArrayList<Bundle> bundles=new ArrayList<Bundle>();
    	    for(int i=0;i<appTypes.size();i++){
    	    	AppType appType=appTypes.get(i);
    	    	bundle=new Bundle();
    	    	appNames.add(appType.getTypeName());
    	    	bundle.putString("url", appType.getTypeURL());
    		    // Only page 0 loads as soon as it is created (lazy=false); every later page gets
    		    // lazy=true and waits for switchTitle to call start().
    		    if(i==0){
    		    	bundle.putBoolean("lazy", false);
    			}else{
    				bundle.putBoolean("lazy", true);
    			}
    		    // A type whose name contains the marker text gets an UpdateAppCategory; every
    		    // other type gets a LazyListFragment, which is the only kind switchTitle can
    		    // start.
    		    if(appType.getTypeName().contains("分类")){
    		    	 fragment=new UpdateAppCategory();
    		    }else{
    		    	fragment=new LazyListFragment();
    		    }
    		    
    		    fragment.setArguments(bundle);
    		    fragments.add(fragment);
    		    bundles.add(bundle);
    		}
    	    // With exactly one type the tab grid and the divider image are hidden.
    	    if(bundles!=null&&bundles.size()==1){
    	    	gridView.setVisibility(View.GONE);
    			line.setVisibility(View.GONE);
    	    }
    	    // The tag lookup stops a second title fragment being added when the FragmentManager
    	    // already holds one, for example after recreation; commitAllowingStateLoss lets the
    	    // add go through even after state has been saved.
    	    if(IsAddNavigation&&this.getSupportFragmentManager().findFragmentByTag("fragment_title")==null){
    	    	TitleFragment_1 titleFragment=new TitleFragment_1();
       			bundle=new Bundle();
       			if(navigationTitle==null)navigationTitle="";
     			bundle.putString("type", navigationTitle);
    		    titleFragment.setArguments(bundle);
    		    FragmentManager fm=this.getSupportFragmentManager();
    		    fm.beginTransaction().add(R.id.container,titleFragment,"fragment_title").commitAllowingStateLoss();
    	    }
    	    // One column per type keeps every tab in a single row.
    	    gridView.setNumColumns(appTypes.size());
    	    gridView.setVerticalSpacing(0);  
    	    adapter=new Adapter(this,appNames);
    	    gridView.setAdapter(adapter);
    	    
    	    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// setCurrentItem fires onPageSelected when the page changes, so one tap can
					// run switchTitle twice for the same index; loadedIndex keeps start() from
					// running again.
					viewPager.setCurrentItem(position);
					switchTitle(position);
			
				}
			});
    	    awesomeAdapter=new AwesomePagerAdapter(this.getSupportFragmentManager());
		    viewPager.setAdapter(awesomeAdapter);
		    // Up to three pages on each side of the current one stay attached.
		    viewPager.setOffscreenPageLimit(3);
		    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int paramInt) {
					switchTitle(paramInt);
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {}
				@Override
				public void onPageScrollStateChanged(int arg0) {}
			});
		    // Styles tab 0 as selected; index 0 never triggers start() because its fragment was
		    // created non-lazy.
		    switchTitle(0);
       	}else{
       		this.finish();
       	}
    }
    
    private void findView(){
    	viewPager = (ViewPager)findViewById(R.id.viewpager);
    	gridView=(GridView)findViewById(R.id.gridview);
    	line=(ImageView)findViewById(R.id.line);
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	    	boolean handled = false;
	    	if (keyCode == KeyEvent.KEYCODE_BACK && IsAddNavigation ) {
	    			finish();
					handled = true;
	    		
	    	}else if(keyCode == KeyEvent.KEYCODE_MENU){
	    		Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 90);
	    		handled = true;
	    	}else if (keyCode == KeyEvent.KEYCODE_BACK) {
	    		Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 85);
	    		handled = true;
	    	} else {
	            handled = false;
	        }
	    	return handled;
	 }
    
    private void switchTitle(int index){
		// Pages other than 0 are recorded on first selection. When that page holds an
		// UpdateAppCategory the cast throws and is ignored, but the index stays recorded, so the
		// cast is not tried again.
		if(!loadedIndex.contains(index)&&index!=0){
			loadedIndex.add(index);
			try{
				LazyListFragment fragment=(LazyListFragment)fragments.get(index);
				fragment.start();
			}catch(ClassCastException e){}
		}
		
	    // The selected tab gets 15sp text in gray_4 with its underline visible. The others get
	    // 13sp in gray_3 with the underline INVISIBLE, so it still takes up space and the row does
	    // not shift.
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
    
    /**
     * Inflates every tab view in the constructor and adds its text and underline views to the
     * outer titles and underLines lists. getView ignores convertView and returns the prebuilt
     * view, so switchTitle restyles exactly the views on screen.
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
    	    // The context is only needed to get the inflater, so it is dropped once construction
    	    // ends.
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
     * Backs the pager with the prebuilt fragments list; getItem hands out those instances rather
     * than creating new ones.
     */
    private class AwesomePagerAdapter extends FragmentPagerAdapter {
	    public AwesomePagerAdapter(FragmentManager fm) {super(fm);}
	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	        // Keeps the list pointing at the fragment actually shown, which may be a restored one.
	        Fragment f=(Fragment)super.instantiateItem(container, position);
	        // Because of this replacement, switchTitle's later lookup by position reaches the
	        // attached fragment and not the one built in onCreate.
	        fragments.set(position, f);
	        return f;
	    }
	    @Override
	    public Fragment getItem(int i) {
	        return fragments.get(i);
	    }
	    @Override
	    public int getCount() {
	        return fragments.size();
	    }
	}

	

}
