/*
 * Backs a GridView of app icons, with getCount following the icon list and getView inflating or
 * reusing a cell before pointing its SimpleDraweeView at an image. The image is either that
 * position's icon URI or a fixed local resource chosen by AppConfig isLight. SettingItem and
 * AppConfig are read on every bind, so a changed setting shows on the next redraw.
 */
package cn.com.zennerio.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.market.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;

public class AppListGridViewAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument, which may be null; getCount then reports 0 and the
     * grid shows no cells.
     */
    private ArrayList<String> icons=new ArrayList<>();
    private LayoutInflater inflater;

    public AppListGridViewAdapter(ArrayList<String> icons,Context context) {
        this.icons = icons;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return icons==null?0:icons.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell gets a fresh holder, which stores itself as the view's tag; a recycled cell
        // reads it back from the tag, so the cast only holds for views inflated here.
        IconViewHolder iconViewHolder=null;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.grid_view_app_icon,parent,false);
            iconViewHolder=new IconViewHolder(convertView);
        }else {
            iconViewHolder = (IconViewHolder) convertView.getTag();
        }
        // init fresco image view
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(SettingItem.getInstance().isShowIcon()?
                Uri.parse(icons.get(position)):
                AppConfig.getInstance().isLight()?
                        Uri.parse("res:///2130837618"):
                        Uri.parse("res:///2130837619"))
                .setImageType(ImageRequest.ImageType.SMALL)
                .setResizeOptions(new ResizeOptions(90,90))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).build();
        // The request above decodes to at most 90x90 and may go all the way to a full fetch.
        // Passing the view's old controller lets Fresco reuse it when a recycled cell is rebound.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(iconViewHolder.imageView.getController())
                .setAutoPlayAnimations(true).build(); // 自动播放gif动画
        iconViewHolder.imageView.setController(draweeController);
        return convertView;
    }

    class IconViewHolder{
        SimpleDraweeView imageView;
        public IconViewHolder(View convertView) {
            // Setting the tag here is what lets getView's else branch recover the holder from a
            // recycled view.
            convertView.setTag(this);
            imageView= (SimpleDraweeView) convertView.findViewById(R.id.grid_view_app_icon);
        }
    }


}
