package cn.com.zennerio.fragment;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SkinManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import java.util.ArrayList;

public class FindFragment extends BaseFragment {
	String appIconCache;
	String faxianImageSaved;
	class ViewHolder {
		TextView titleView;
		TextView subtitleView;
		LinearLayout container;
	}
	/**
	 * This adapter binds the list of pictures for one entry. mUrls holds the full-size URLs and
	 * mSmallUrls the small ones, both indexed by adapter position.
	 */
	public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {
        private ArrayList<String> mUrls;
        private ArrayList<String> mSmallUrls;
		
        /**
         * This holds the picture view, the GIF badge and the count label of one cell, looked up
         * once when the cell is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView iconView;
            ViewGroup rootView;
            TextView gifLabel;
            TextView addText;
            
            public ViewHolder(View view) {
                super(view);
                iconView =  (SimpleDraweeView) view.findViewById(qiu.niorgai.R.id.icon);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                gifLabel = (TextView) view.findViewById(R.id.text_gif);
                addText = (TextView) view.findViewById(R.id.text_add);
            }
        }
        
        @Override
        public void onBindViewHolder(ViewHolder holder,final int position) {
        	final GenericDraweeHierarchy hierarchy0;
        	PipelineDraweeControllerBuilder builder;
        	Uri dataUri;
        	ImageRequest request0;
        	PipelineDraweeController controller;
        	final AbstractDraweeController controller1;
        	// This re-reads the saved "faxianimage" string from settings on every bind, so a
        	// change made elsewhere takes effect on the next bind without a refresh call. When
        	// nothing is saved it stays null, and the third branch below is then skipped.
        	faxianImageSaved = SettingUtil.getString(getActivity(), "faxianimage", null);
        	Uri uri;
    		// The full-size URL is used only on Wi-Fi and only when both lists have the same
    		// length, so that one position points at the same picture in both lists. Otherwise the
    		// order of choice is: the small URL when icons are shown, then the small URL if the
    		// saved "faxianimage" string already contains it, and last the fixed res: URI.
    		if(SettingItem.getInstance().isWifi()&&mUrls!=null&&mUrls.size()==mSmallUrls.size()){
    			uri = Uri.parse(mUrls.get(position));
    		}else if(SettingItem.getInstance().isShowIcon()&&mSmallUrls!=null){
    			uri = Uri.parse(mSmallUrls.get(position));
    		}else if(faxianImageSaved!=null&&mSmallUrls!=null&&faxianImageSaved.contains(mSmallUrls.get(position))){
    			uri = Uri.parse(mSmallUrls.get(position));
    		}else{
    			uri = Uri.parse("res:///2130837652");
    		}
    		
    		// The icon background comes from the current skin, so it shows behind the corners and
    		// through any transparent part of the picture.
    		holder.iconView.setBackgroundResource(SkinManager.getManager().getappDrawableRes());
    		
    		// The 12 is the corner radius. zero marks corners that stay square where two pictures
    		// meet.
    		int mRadius = 12,zero = 0;
    		
    		// The GIF badge depends only on whether the small URL ends in ".gif", checked
    		// case-insensitively, so "A.GIF" counts too. It does not depend on which URI was
    		// picked above. A null list or a null entry hides the badge.
    		if(mSmallUrls!=null&&mSmallUrls.get(position)!=null&&mSmallUrls.get(position).toLowerCase().endsWith(".gif")){
    			holder.gifLabel.setVisibility(View.VISIBLE);
            	holder.gifLabel.setText("GIF");
            	holder.gifLabel.setBackgroundColor(SkinManager.getManager().getColor());
			}else{
				holder.gifLabel.setVisibility(View.GONE);
			}
    		// The layout branches below match only the list sizes 1 to 9. For any other size,
    		// including an empty or null list, no hierarchy or controller is set on this pass.
    		if(SettingItem.getInstance().isShowIcon()){
    			if (mSmallUrls!=null&&mSmallUrls.size() == 1) {
                	holder.addText.setVisibility(View.GONE);
                    // Corner radii are given in the order top-left, top-right, bottom-right,
                    // bottom-left. With a single picture, all four corners are rounded by mRadius
                    // (12).
                    hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    		.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, mRadius, mRadius, mRadius))
                    		.setFadeDuration(1000).build();
                   
                    holder.iconView.setHierarchy(hierarchy0);
                    builder = Fresco.newDraweeControllerBuilder();
                    dataUri = uri; 
                    request0 = ImageRequestBuilder.newBuilderWithSource(dataUri)
                            .setResizeOptions(new ResizeOptions(140, 140))
                            .build();
                    
                    // Passing the view's current controller lets Fresco reuse it when a recycled
                    // row is bound again. Auto-play lets a GIF start animating as soon as it
                    // loads.
                    controller = (PipelineDraweeController) builder
                            .setOldController(holder.iconView.getController())
                            .setImageRequest(request0)
                            .setAutoPlayAnimations(true)
                            .build();
                    holder.iconView.setController(controller);    
        		}else if(mSmallUrls!=null&&mSmallUrls.size()==2){
        			holder.addText.setVisibility(View.GONE);
        			// With two pictures side by side, the first gets its left corners rounded (12,
        			// 0, 0, 12) and the second its right corners (0, 12, 12, 0), so the pair reads
        			// as one rounded strip.
        			if(position==0){
        				hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, mRadius))
                        		.setFadeDuration(1000).build();
        				
        				holder.iconView.setHierarchy(hierarchy0);
        			}else if(position==1){
        				hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, mRadius, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }
        			
        			builder = Fresco.newDraweeControllerBuilder();
                    dataUri = uri; 
                    request0 = ImageRequestBuilder.newBuilderWithSource(dataUri)
                            .setResizeOptions(new ResizeOptions(140, 140))
                            .build();
                    controller = (PipelineDraweeController) builder.setOldController(holder.iconView.getController())
                            .setImageRequest(request0)
                            .setAutoPlayAnimations(true)
                            .build();
                    holder.iconView.setController(controller);        
        		}else if(mSmallUrls!=null&&mSmallUrls.size()==3){
        			holder.addText.setVisibility(View.GONE);
        			// With three pictures in a row, only the outer two are rounded: position 0 on
        			// the left and position 2 on the right. Position 1 gets no new hierarchy here.
        			if(position==0){
        				hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, mRadius))
                    			.setFadeDuration(1000).build();
				                holder.iconView.setHierarchy(hierarchy0);
        			}else if(position==2){
        				hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, mRadius, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }
                    
                    builder = Fresco.newDraweeControllerBuilder();
                    dataUri = uri; 
                    request0 = ImageRequestBuilder.newBuilderWithSource(dataUri)
                            .setResizeOptions(new ResizeOptions(140, 140))
                            .build();
                    
                    controller = (PipelineDraweeController) builder
                            .setOldController(holder.iconView.getController())
                            .setImageRequest(request0)
                            .setAutoPlayAnimations(true)
                            .build();
                    holder.iconView.setController(controller);    
                } else if(mSmallUrls!=null&&mSmallUrls.size() == 4||mSmallUrls!=null&&mSmallUrls.size() == 5) {
                    if(position==0){
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, mRadius))
                    			.setFadeDuration(1000).build();
                    	
				        holder.iconView.setHierarchy(hierarchy0);
                    }else if(position==2){
                    	holder.addText.setVisibility(View.VISIBLE);
                    	// The count is the size of the small-URL list, not the number of cells on
                    	// screen.
                    	holder.addText.setText(mSmallUrls.size()+"图");
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, mRadius, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }else{
                    	holder.addText.setVisibility(View.GONE);
                    }
                   
                    builder = Fresco.newDraweeControllerBuilder();
                    dataUri = uri; 
                    request0 = ImageRequestBuilder
                            .newBuilderWithSource(dataUri)
                            .setResizeOptions(new ResizeOptions(140, 140))
                            .build();
                    
                    controller = (PipelineDraweeController) builder
                            .setOldController(holder.iconView.getController())
                            .setImageRequest(request0)
                            .setAutoPlayAnimations(true)
                            .build();
                    holder.iconView.setController(controller);     
                }else if(mSmallUrls!=null&&mSmallUrls.size() == 7||mSmallUrls!=null&&mSmallUrls.size() == 8){
                	if(position==0){
            			hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, zero))
                    			.setFadeDuration(1000).build();
				                holder.iconView.setHierarchy(hierarchy0);
                	}else if(position==2){
                    	holder.addText.setVisibility(View.VISIBLE);
                    	holder.addText.setText(mSmallUrls.size()+"图");
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, zero, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }else if(position==3){
            			hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    			.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, zero, mRadius))
                    			.setFadeDuration(1000).build();
                    	
				        holder.iconView.setHierarchy(hierarchy0);
                	}else if(position==5){
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, mRadius, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }else{
                    	holder.addText.setVisibility(View.GONE);
                    }
                   
                    builder = Fresco.newDraweeControllerBuilder();
                    dataUri = uri; 
                    request0 = ImageRequestBuilder
                            .newBuilderWithSource(dataUri)
                            .setResizeOptions(new ResizeOptions(140, 140))
                            .build();
                    
                    controller = (PipelineDraweeController) builder
                            .setOldController(holder.iconView.getController())
                            .setImageRequest(request0)
                            .setAutoPlayAnimations(true)
                            .build();
                    holder.iconView.setController(controller);     
                }else if(mSmallUrls!=null&&mSmallUrls.size() == 6){
                	holder.addText.setVisibility(View.GONE);
                	if(position==0){
            			hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, zero))
                    			.setFadeDuration(1000).build();
				                holder.iconView.setHierarchy(hierarchy0);
                	}else if(position==2){
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, zero, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }else if(position==3){
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, zero, mRadius))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }else if(position==5){
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, mRadius, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }
                   
                    builder = Fresco.newDraweeControllerBuilder();
                    dataUri = uri; 
                    request0 = ImageRequestBuilder
                            .newBuilderWithSource(dataUri)
                            .setResizeOptions(new ResizeOptions(140, 140))
                            .build();
                    
                    controller = (PipelineDraweeController) builder
                            .setOldController(holder.iconView.getController())
                            .setImageRequest(request0)
                            .setAutoPlayAnimations(true)
                            .build();
                    holder.iconView.setController(controller);     
                }else if(mSmallUrls!=null&&mSmallUrls.size() == 9){
                	holder.addText.setVisibility(View.GONE);
                	if(position==0){
            			hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, zero))
                    			.setFadeDuration(1000).build();
				                holder.iconView.setHierarchy(hierarchy0);
                	}else if(position==2){
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, zero, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }else if(position==6){
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, zero, mRadius))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }else if(position==8){
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, mRadius, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }
                   
                    builder = Fresco.newDraweeControllerBuilder();
                    dataUri = uri; 
                    request0 = ImageRequestBuilder
                            .newBuilderWithSource(dataUri)
                            .setResizeOptions(new ResizeOptions(140, 140))
                            .build();
                    
                    controller = (PipelineDraweeController) builder
                            .setOldController(holder.iconView.getController())
                            .setImageRequest(request0)
                            .setAutoPlayAnimations(true)
                            .build();
                    holder.iconView.setController(controller);     
                }
    			
    		}else{
    			// This is the path taken when icons are not shown. If mSmallUrls is null or the
    			// position is outside the list, the exception is caught below. The bind then ends
    			// early, and the view keeps whatever it showed before.
    			try{
    				faxianImageSaved = SettingUtil.getString(getActivity(), "faxianimage", null);
    				// A picture is loaded here only if its small URL appears somewhere in the
    				// saved "faxianimage" string. This is a substring match, so a URL that is part
    				// of a longer saved URL also counts.
    				if(faxianImageSaved!=null&&faxianImageSaved.contains(mSmallUrls.get(position))){
    	    			builder = Fresco.newDraweeControllerBuilder();
    		            dataUri = uri; 
    		            request0 = ImageRequestBuilder
    		                    .newBuilderWithSource(dataUri)
    		                    .setResizeOptions(new ResizeOptions(140, 140))
    		                    .build();
    		            
    		            controller = (PipelineDraweeController) builder
    		                    .setOldController(holder.iconView.getController())
    		                    .setImageRequest(request0)
    		                    .setAutoPlayAnimations(true)
    		                    .build();
    		            holder.iconView.setController(controller);  
    	    		}else{
    	    			// When the picture has not been saved, the row shows the app's home_bg
    	    			// drawable, loaded through a res: URI so that it goes through the same
    	    			// Fresco view.
    	    			int resourceId=R.drawable.home_bg;
    	    			// the placeholder uri is also used by the requests built below
      		            uri=new Uri.Builder()
    		             .scheme("res")
    		             .path(String.valueOf(resourceId))
    		             .build();
    		            controller1=Fresco.newDraweeControllerBuilder()
    		             .setUri(uri)
    		             .setAutoPlayAnimations(true)
    		             .build();	
    		            holder.iconView.setController(controller1);

    	    		}
    	            // For 4 or 5 pictures, this branch sets only the corners and the count label.
    	            // It does not build a second controller, so the controller set just above
    	            // stays in place.
    	            if(mSmallUrls!=null&&mSmallUrls.size() == 4||mSmallUrls!=null&&mSmallUrls.size() == 5){
    	                if(position==0){
    	                	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, mRadius))
    	                			.setFadeDuration(1000).build();
    					        holder.iconView.setHierarchy(hierarchy0);
    	                }else if(position==2){
    	                	holder.addText.setVisibility(View.VISIBLE);
    	                	// This is the same count label as on the icon-shown path, so both
    	                	// paths display the total number of pictures in the same way.
    	                	holder.addText.setText(mSmallUrls.size()+"图");
    	                	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                    		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, mRadius, zero))
    	                    		.setFadeDuration(1000).build();
    		                holder.iconView.setHierarchy(hierarchy0);
    	                }else{
    	                	holder.addText.setVisibility(View.GONE);
    	                }
    	              }else if(mSmallUrls!=null&&mSmallUrls.size() == 7||mSmallUrls!=null&&mSmallUrls.size() == 8){
    	                	if(position==0){
    	            			hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                    			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, zero))
    	                    			.setFadeDuration(1000).build();
    					                holder.iconView.setHierarchy(hierarchy0);
    	                	}else if(position==2){
    	                    	holder.addText.setVisibility(View.VISIBLE);
    	                    	holder.addText.setText(mSmallUrls.size()+"图");
    	                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, zero, zero))
    	                        		.setFadeDuration(1000).build();
    		                    holder.iconView.setHierarchy(hierarchy0);
    	                    }else if(position==3){
    	            			hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                    			.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, zero, mRadius))
    	                    			.setFadeDuration(1000).build();
    	                    	
    					        holder.iconView.setHierarchy(hierarchy0);
    	                	}else if(position==5){
    	                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, mRadius, zero))
    	                        		.setFadeDuration(1000).build();
    		                    holder.iconView.setHierarchy(hierarchy0);
    	                    }else{
    	                    	holder.addText.setVisibility(View.GONE);
    	                    }
    	                   
    	                    // This rebuilds the controller from uri, which at this point is either
    	                    // the chosen picture or the home_bg URI set above.
    	                    builder = Fresco.newDraweeControllerBuilder();
    	                    dataUri = uri; 
    	                    request0 = ImageRequestBuilder
    	                            .newBuilderWithSource(dataUri)
    	                            .setResizeOptions(new ResizeOptions(140, 140))
    	                            .build();
    	                    
    	                    controller = (PipelineDraweeController) builder
    	                            .setOldController(holder.iconView.getController())
    	                            .setImageRequest(request0)
    	                            .setAutoPlayAnimations(true)
    	                            .build();
    	                    holder.iconView.setController(controller);     
    	                }else if(mSmallUrls!=null&&mSmallUrls.size() == 6){
    	                	holder.addText.setVisibility(View.GONE);
    	                	if(position==0){
    	            			hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                    			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, zero))
    	                    			.setFadeDuration(1000).build();
    					                holder.iconView.setHierarchy(hierarchy0);
    	                	}else if(position==2){
    	                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, zero, zero))
    	                        		.setFadeDuration(1000).build();
    		                    holder.iconView.setHierarchy(hierarchy0);
    	                    }else if(position==3){
    	                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, zero, mRadius))
    	                        		.setFadeDuration(1000).build();
    		                    holder.iconView.setHierarchy(hierarchy0);
    	                    }else if(position==5){
    	                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, mRadius, zero))
    	                        		.setFadeDuration(1000).build();
    		                    holder.iconView.setHierarchy(hierarchy0);
    	                    }
    	                   
    	                    builder = Fresco.newDraweeControllerBuilder();
    	                    dataUri = uri; 
    	                    request0 = ImageRequestBuilder
    	                            .newBuilderWithSource(dataUri)
    	                            .setResizeOptions(new ResizeOptions(140, 140))
    	                            .build();
    	                    
    	                    controller = (PipelineDraweeController) builder
    	                            .setOldController(holder.iconView.getController())
    	                            .setImageRequest(request0)
    	                            .setAutoPlayAnimations(true)
    	                            .build();
    	                    holder.iconView.setController(controller);     
    	                }else if(mSmallUrls!=null&&mSmallUrls.size() == 9){
    	                	holder.addText.setVisibility(View.GONE);
    	                	if(position==0){
    	            			hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                    			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, zero))
    	                    			.setFadeDuration(1000).build();
    					                holder.iconView.setHierarchy(hierarchy0);
    	                	}else if(position==2){
    	                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, zero, zero))
    	                        		.setFadeDuration(1000).build();
    		                    holder.iconView.setHierarchy(hierarchy0);
    	                    }else if(position==6){
    	                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, zero, mRadius))
    	                        		.setFadeDuration(1000).build();
    		                    holder.iconView.setHierarchy(hierarchy0);
    	                    }else if(position==8){
    	                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, mRadius, zero))
    	                        		.setFadeDuration(1000).build();
    		                    holder.iconView.setHierarchy(hierarchy0);
    	                    }
    	                   
    	                    builder = Fresco.newDraweeControllerBuilder();
    	                    dataUri = uri; 
    	                    request0 = ImageRequestBuilder
    	                            .newBuilderWithSource(dataUri)
    	                            .setResizeOptions(new ResizeOptions(140, 140))
    	                            .build();
    	                    
    	                    controller = (PipelineDraweeController) builder
    	                            .setOldController(holder.iconView.getController())
    	                            .setImageRequest(request0)
    	                            .setAutoPlayAnimations(true)
    	                            .build();
    	                    holder.iconView.setController(controller);     
    	                }
	              } catch (Exception e) {
	            	  e.toString();
	              }
	        	}
        }
    }
	
}
