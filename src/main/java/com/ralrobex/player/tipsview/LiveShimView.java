/*
 * Cover image shown over a live stream, filled from an optional URL with an orientation-specific
 * placeholder. Only the three-argument constructor supplies the URL and type. The others leave
 * them null and 0, so no URL is loaded and the image stays as the layout defines it.
 */
package com.ralrobex.player.tipsview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.ralrobex.player.R;
import com.ralrobex.toolset.imageglide.ImageUtils;

public class LiveShimView extends RelativeLayout {

    private String imageUrl;
    /**
     * Type 2 selects the vertical placeholder; any other value uses the horizontal one.
     */
    private int imageType;
    private ImageView shimImage;

    public LiveShimView(Context context){
        super(context);
        initView();
    }

    private void initView(){

        LayoutInflater mInflater = (LayoutInflater) getContext().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.live_shim_show, null);
        shimImage = view.findViewById(R.id.iv_shim);
        Logger.e("加载图片链接"+imageUrl);
        if(imageType == 2){
            // Set before any URL load, so a type-2 view shows the vertical placeholder even when
            // imageUrl is null or empty.
            shimImage.setImageResource(R.mipmap.rmrb_placeholder_default_v_big);
        }
        if(!TextUtils.isEmpty(imageUrl)){
            if(imageType == 2){
                ImageUtils.getInstance().loadImage(shimImage, imageUrl, R.mipmap.rmrb_placeholder_default_v_big);
            }else{
                ImageUtils.getInstance().loadImage(shimImage,imageUrl,R.mipmap.rmrb_placeholder_default_h_big_1);
            }
            Logger.e("加载图片 成功"+imageUrl);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LiveShimView(Context context, String imageUrl,int imageType) {
        super(context);
        // Both fields must be assigned before initView, which reads them; the other constructors
        // call initView with the defaults.
        this.imageUrl = imageUrl;
        this.imageType = imageType;
        initView();
    }

    public LiveShimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveShimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
}
