/*
 * Shows a four-column grid of preset profile photos and submits the tapped one as the new head
 * photo. setData must supply the photo list, current photo and UserInfoViewModel before initView
 * runs, because initView builds UserPhotosListAdapter from them and registers the edit-result
 * listener on the view model. Tapping a cell only records selectedIndex. Confirm sends that entry
 * under "headPhotoCode" through toEditUserDetail, and either result callback hides loading and
 * closes the screen. Close and cancel just go back.
 */
package com.ralrobex.personalcenter.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.vm.IeditUserDetailListener;
import com.ralrobex.personalcenter.vm.UserInfoViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class EditProfilephotoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 选择关闭
     **/
    private ImageView deleteView;
    private BoldTextView cancelView, confirmView;

    private RecyclerView photoRecycler;
    /**
     * Photo codes from setData; the selected entry is sent unchanged as the headPhotoCode value.
     */
    private List photoList;
    private UserPhotosListAdapter photoAdapter;
    /**
     * -1 means no cell has been tapped yet; confirm does nothing in that state.
     */
    private int selectedIndex = -1;
    private UserInfoViewModel userInfoViewModel;

    private String currentPhoto;

    @Override
    protected int getLayout() {
        return R.layout.editprofile_photo_fragment;
    }

    @Override
    protected void initView(View view) {
        deleteView = view.findViewById(R.id.photo_delete);
        cancelView = view.findViewById(R.id.photo_cancel);
        confirmView = view.findViewById(R.id.photo_define);
        photoRecycler = view.findViewById(R.id.photo_recycler);
        deleteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 4);
        photoRecycler.setLayoutManager(linearLayoutManager);
        photoAdapter = new UserPhotosListAdapter(getContext(), photoList, currentPhoto);
        photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setOnclick(new UserPhotosListAdapter.RecyclerViewOnClick() {
            @Override
            public void onItemClick(int position) {
                selectedIndex = position;
            }
        });
        // Registers on the view model given to setData, so setData must already have run.
        initViewModel();
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int viewId = v.getId();
        if (viewId == R.id.photo_delete) {
            this.getActivity().onBackPressed();
        } else if (viewId == R.id.photo_cancel) {
            this.getActivity().onBackPressed();
        } else if (viewId == R.id.photo_define) {
            //上传头像
            if (selectedIndex < 0 || TextUtils.isEmpty((String) photoList.get(selectedIndex))) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Loading stays visible until a callback in initViewModel stops it; onDestroy also
            // stops it if the fragment goes away first.
            startLoading();
            HashMap nickmap = new HashMap<>();
            nickmap.put("headPhotoCode", photoList.get(selectedIndex));
            userInfoViewModel.toEditUserDetail(nickmap);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void setStatusBarStyle(@NonNull StatusBarStyleEnum styleEnum) {
        super.setStatusBarStyle(styleEnum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLoading();
    }

    @Override
    public void onResume() {
        refreshData();
        super.onResume();
    }

    private void refreshData() {
    }

    //初始化数据
    public void setData(List<String> photoList, String currentPhoto, UserInfoViewModel userInfoViewModel) {
        this.photoList = photoList;
        this.currentPhoto = currentPhoto;
        this.userInfoViewModel = userInfoViewModel;
    }

    private void initViewModel() {
        // Success and error are handled the same way: the result is not inspected, loading stops
        // and the fragment backs out.
        userInfoViewModel.observeeditUserDetailListener(this, new IeditUserDetailListener() {

            @Override
            public void oneditUserDetailListError(int i, String msg) {
                stopLoading();
                getActivity().onBackPressed();
            }

            @Override
            public void oneditUserDetailListSuccess(String message, MetaBean metaBean, String object, int code) {
                stopLoading();
                getActivity().onBackPressed();
            }
        });
    }
}
