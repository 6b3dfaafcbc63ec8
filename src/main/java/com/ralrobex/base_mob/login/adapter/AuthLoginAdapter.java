/*
 * Binds each third-party login entry to an item_auth_login row. The entry's logo resource goes
 * into the image view, and its description goes into the text view, drawn in a serif font read
 * from the app assets.
 */
package com.ralrobex.base_mob.login.adapter;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.base_mob.R;
import com.ralrobex.entity.auth.MobAuthLoginBean;

/**
 * 第三方登录列表适配
 */
public class AuthLoginAdapter extends BaseQuickAdapter<MobAuthLoginBean, BaseViewHolder> {
    public AuthLoginAdapter() {
        super(R.layout.item_auth_login);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MobAuthLoginBean entity) {
        // A null entry leaves the recycled row unchanged, so it keeps whatever logo and text it
        // last showed.
        if (entity == null) {
            return;
        }
        ImageView ivLogo = baseViewHolder.getView(R.id.ivLogo);
        ivLogo.setImageResource(entity.getLogo());


        TextView tvDescribe = baseViewHolder.getView(R.id.tvDescribe);
        tvDescribe.setText(entity.getDescribe());
        tvDescribe.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "ttf/DroidSerif-Regular.ttf"));

    }
}
