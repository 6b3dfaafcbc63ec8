/*
 * Full-screen image preview that adds a back button and a save button on top of the preview base
 * activity. Saving reads the URL of the fragment at currentIndex, asks for storage permission,
 * then downloads the image on a background thread and posts a result toast through the save
 * button's message queue. The lifecycle, touch and key overrides only wrap the superclass calls
 * with analytics begin and end hooks.
 */
package com.ralrobex.live.custom;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.util.ImageDownloadThread;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.live.R;
import com.ralrobex.live.custom.previewlibrary.GPreviewActivity;
import com.ralrobex.live.custom.previewlibrary.view.BasePhotoFragment;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * 图片预览
 */

@NBSInstrumented
public class CustomActivity extends GPreviewActivity
{
	private ImageView backButton;
	private ImageView saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		NBSAppInstrumentation.activityCreateBeginIns(this);
		super.onCreate(savedInstanceState);
		// These lookups run after super.onCreate and rely on the layout returned by
		// setContentLayout containing back_btn and save_btn.
		backButton = findViewById(R.id.back_btn);
		saveButton = findViewById(R.id.save_btn);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				NBSActionInstrumentation.onClickEventEnter(v);
				finish();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Saving goes through BaseClickListener's onNoDoubleClick hook rather than a plain
		// onClick.
		saveButton.setOnClickListener(new BaseClickListener()
		{
			@Override
			protected void onNoDoubleClick(View v)
			{
				checkPermissionAndSave();
			}
		});
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public int setContentLayout()
	{
		return R.layout.activity_custom_preview;
	}

	@Override
	public void onRestart()
	{
		NBSAppInstrumentation.activityRestartBeginIns(this);
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume()
	{
		NBSAppInstrumentation.activityResumeBeginIns(this);
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart()
	{
		NBSAppInstrumentation.activityStartBeginIns(this);
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop()
	{
		NBSAppInstrumentation.activityStop(this);
		super.onStop();
	}

	// 保存图片到本地
	private void checkPermissionAndSave()
	{
		// With no fragment list or no fragment at the current page, the save request ends
		// silently.
		if (getFragments() == null || getFragments().get(currentIndex) == null)
		{
			return;
		}

		// The URL comes from the view info bean of the page being shown; an empty URL means there
		// is nothing to save and no toast is shown.
		final String url = getFragments().get(currentIndex).getBeanViewInfo().getUrl();
		if (StringUtils.isEmpty(url))
		{
			return;
		}

		// The download starts only when permission is granted; a refusal does nothing, not even a
		// message.
		PermissionsUtils.getSDPermission(this, ResUtils.getString(R.string.storage_access_photo_album), new IPmsCallBack()
		{
			@Override
			public void granted()
			{
				saveImage(url);
			}

			@Override
			public void notGranted()
			{
			}
		});
	}

	private void saveImage(String url)
	{
		ImageDownloadThread thread = new ImageDownloadThread(this, url, new ImageDownloadThread.ImageDownLoadCallBack()
		{
			@Override
			public void onDownLoadSuccess()
			{
				// The callbacks are not guaranteed to be on the main thread, so each toast is
				// posted through the button's view queue; a null button means there is no view to
				// post to and the result is dropped.
				if (saveButton == null)
				{
					return;
				}
				saveButton.post(new Runnable()
				{
					@Override
					public void run()
					{
						ToastNightUtil.showShort(R.string.picture_saved);
					}
				});
			}

			@Override
			public void onDownLoadFailed()
			{
				if (saveButton == null)
				{
					return;
				}
				saveButton.post(new Runnable()
				{
					@Override
					public void run()
					{
						ToastNightUtil.showShort(R.string.picture_save_failed);
					}
				});
			}
		});

		// saveImage returns at once; the outcome is reported only through the two callbacks.
		thread.start();
	}


	//事件分发
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// The gesture hook sees the event first; dispatch and its result are left to the
		// superclass.
		NBSGestureInstrument.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode);
		return super.onKeyDown(keyCode, event);
	}

}
