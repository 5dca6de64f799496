/*
 * Shows a list of image URL strings in a RecyclerView, loading each one through Fresco into a
 * drawee view. The constructor used decides the layout: square cells, or per-item vertical or
 * horizontal screenshot layouts chosen by getItemViewType from a parallel flag list. Binding picks
 * the URI to load from a global setting and the screenshot string. It forwards clicks, with the
 * position and the full URL list, to an optional listener.
 */
package cn.com.zennerio.domian;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.SkinManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;

/**
 * RecycleView Adapter
 */
public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {
    /**
     * Every inflated layout must contain a view with this icon id, or the holder's icon stays null
     * and binding fails.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        public ViewHolder(View paramView) {
            super(paramView);
            icon = (SimpleDraweeView) paramView.findViewById(qiu.niorgai.R.id.icon);
        }
    }
    private LayoutInflater mInflater;
    private ArrayList<String> mUrls,mSmallUrls;
    public interface OnItemClickListener {
        public void onItemClick(View view, int position, ArrayList<String> mUrls);
    }
    private OnItemClickListener mOnItemClickListener;
    private boolean isSquareImage;
    public RecycleViewAdapter(Context context, ArrayList<String> urls) {
        mInflater = LayoutInflater.from(context);
        mUrls = urls;
    }
    public RecycleViewAdapter(Context context, ArrayList<String> urls, ArrayList<String> urls_small, boolean isSquareImage) {
        mInflater = LayoutInflater.from(context);
        mUrls = urls;
        mSmallUrls=urls_small;
        this.isSquareImage = isSquareImage;
    }
    private ArrayList<Boolean> horizontals ;
    /**
     * View type codes: 10 for vertical cells, 11 for horizontal ones.
     */
    private final int vertial=10,horizontal=11;
    public RecycleViewAdapter(Context paramContext, ArrayList<String> paramArrayList, ArrayList<Boolean> paramArrayList1) {
        mInflater = LayoutInflater.from(paramContext);
        mUrls = paramArrayList;
        horizontals = paramArrayList1;
    }

    public int getItemCount() {
        // mUrls must not be null; setUrls only swaps the list, so callers must notify the adapter
        // afterwards.
        return mUrls.size();
    }

    public int getItemViewType(int position){
        // Without flags, or past the end of the flag list, items are vertical; for example, flags
        // [true,false] give 11 at position 0 and 10 at positions 1 and 2.
        if(horizontals==null)
            return vertial;
        if(horizontals.size()>position)
            return horizontals.get(position)?horizontal:vertial;//横竖版本判断
        return vertial;

    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener == null ? null : mOnItemClickListener;
    }

    public void onBindViewHolder(final ViewHolder paramViewHolder, final int position) {
        Uri iconUri;
        // With the icon setting on, every URL loads; with it off, a URL loads only if it is a
        // substring of screenshot_img, and otherwise a fixed resource placeholder loads. For
        // example, screenshot_img "a.png,b.png" lets "b.png" load but not "c.png".
        if (SettingItem.getInstance().isShowIcon())
            iconUri = Uri.parse(mUrls.get(position));
        else if(screenshot_img==null||!screenshot_img.contains(mUrls.get(position)))
            iconUri = Uri.parse("res:///2130837652");
        else
            iconUri= Uri.parse(mUrls.get(position));
        paramViewHolder.icon.setBackgroundResource(SkinManager.getManager().getappDrawableRes());
        ImageRequest mImageRequest = ImageRequestBuilder.newBuilderWithSource(iconUri)
                .build();
        // Passing the old controller lets Fresco reuse it for a recycled holder; animated images
        // start playing on their own.
        PipelineDraweeController mDraweeController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(paramViewHolder.icon.getController())
                .setImageRequest(mImageRequest)
                .setAutoPlayAnimations(true)
                .build();
        paramViewHolder.icon.setController(mDraweeController);
        // The listener must be set before binding; the position captured here is the one from this
        // bind.
        if (mOnItemClickListener != null) {
            paramViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramAnonymousView) {
                    mOnItemClickListener.onItemClick(paramViewHolder.icon,position,mUrls);
                }
            });
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        View view=null;
        // Square mode, set only by the four-argument constructor, overrides the view type.
        if(isSquareImage)
            view = mInflater.inflate(R.layout.square_relativelayout_imageview, paramViewGroup, false);
        else if(paramInt==vertial)
            view = mInflater.inflate(R.layout.screenshot_vertial, paramViewGroup, false);
        else
            view = mInflater.inflate(R.layout.screenshot_horizontal, paramViewGroup, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener paramOnItemClickListener) {
        this.mOnItemClickListener = paramOnItemClickListener;
    }

    public void setUrls(ArrayList<String> paramArrayList) {
        mUrls = paramArrayList;
    }
    public void setUrlsAndSmallUrls(ArrayList<String> paramArrayList, ArrayList<String> paramArrayList1) {
        mUrls = paramArrayList;
        mSmallUrls=paramArrayList1;
    }

    private String screenshot_img;

    public void setscreenshot(String screenshot_img) {
        this.screenshot_img = screenshot_img;
    }
}
