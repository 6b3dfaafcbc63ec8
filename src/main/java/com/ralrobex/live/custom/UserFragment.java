/*
 * Shows one image page in the preview using its own photo layout. After the base fragment's
 * onViewCreated runs, it reads the displayed item as a LiveImageInfoBean. A long press on the
 * image only records the event and returns false, so the press is not consumed. Resume and start
 * wrap the superclass calls with analytics timing hooks.
 */
package com.ralrobex.live.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.live.R;
import com.ralrobex.live.chatroom.model.LiveMessageBean;
import com.ralrobex.live.custom.previewlibrary.view.BasePhotoFragment;

@NBSInstrumented
public class UserFragment extends BasePhotoFragment
{
	private LiveMessageBean.LiveImageInfoBean imageBean;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
		View view = inflater.inflate(R.layout.fragment_image_photo_layout, container, false);
		NBSFragmentSession.fragmentOnCreateViewEnd(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The cast assumes the preview was given LiveImageInfoBean items; any other bean type
		// throws ClassCastException here.
		imageBean = (LiveMessageBean.LiveImageInfoBean) getBeanViewInfo();
		// imageView is inherited from BasePhotoFragment and is used only after the super call.
		imageView.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				NBSActionInstrumentation.onLongClickEventEnter(v);
				NBSActionInstrumentation.onLongClickEventExit();
				return false;
			}
		});
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentResumeBegin(this);
		super.onResume();
		NBSFragmentSession.fragmentResumeEnd(this);
	}

	@Override
	public void onStart() {
		NBSFragmentSession.fragmentStartBegin(this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(this);
	}
}
