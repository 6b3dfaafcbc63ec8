/*
 * Renders one timeline-style news card in a sectioned list. The card uses one of two layouts: a
 * mapping image layout or a timeline layout. getItemViewType chooses the layout and records the
 * choice in mappingLayout, which prepareItem and bindItem then branch on, so it must run before
 * them. bindItem fills the card from the first ContentBean of the item's sub list. In the timeline
 * layout, slideshows that have a publish time are sorted newest first, converted to NewSlideShows
 * and shown in a nested list through TimelineAdapter. Clicks either toggle the edit checkbox or
 * open the content and mark it read. In the mapping layout, ExpandClickListener sends whole-card
 * clicks to the share flow.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.time_line.bean.NewSlideShows;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.component.ui.widget.TimeLineLayout;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.component.utils.DateFormatHelper;
import com.ralrobex.component.utils.NewConvertUtils;
import com.ralrobex.component.utils.TransformItemType;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.mail.SlideShows;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompTimeline extends ItemLayoutManager<NavigationBeanNews> {

	private ImageView timeLineIv;
	private BoldTextView titleBTV;
	private RegularTextView contentRTV;
	private View contentLineView;
	private LinearLayoutCompat moreLLC;
	private ItemRecyclerView contentRv;
	private View dataLineView;
	/**
	 * Only assigned in the timeline layout, so it stays null when the mapping layout is used.
	 */
	private CheckBox cbSelect;
	private TimelineAdapter timelineAdapter;
	private LinearLayout skipLLT;
	private View llFromm;
	/**
	 * Package-visible so ExpandCallbackImpl can take its Context when sharing; only assigned in
	 * the mapping layout.
	 */
	View ivShare;
	/**
	 * Set as a side effect of getItemViewType; decides which views prepareItem looks up and which
	 * branch bindItem takes.
	 */
	private boolean mappingLayout;
	/**
	 * When true, the timeline layout hides the nested slideshow list, its lines and the more row,
	 * leaving only image, title and summary.
	 */
	private boolean isSimpleTimeline = false;

	public CompTimeline() {
	}

	/**
	 * 简单时间轴 样式
	 */
	public CompTimeline(boolean isSimpleTimeline) {
		this.isSimpleTimeline = isSimpleTimeline;
	}

	@Override
	public int getItemSpan() {
		return 1;
	}

	@Override
	public int getItemViewType() {
		// The assignment sits inside the condition, so a null section leaves mappingLayout at its
		// previous value, which starts as false.
		if (null != section && (mappingLayout = section.getCompBean().isMappingLayout())) {
			return R.layout.comp_small_mapping_image_big;
		} else {
			return R.layout.comp_time_line;
		}
	}

	@Override
	public void prepareItem(View itemRootView, int reallyType) {

		skipLLT = itemRootView.findViewById(R.id.skip_LLT);
		timeLineIv = itemRootView.findViewById(R.id.timeLine_Iv);
		titleBTV = itemRootView.findViewById(R.id.title_BTV);
		if (mappingLayout) {
			llFromm = itemRootView.findViewById(R.id.llFromm);
			ivShare = itemRootView.findViewById(R.id.ivShare);
			titleBTV.setMaxLines(2);
		} else {
			cbSelect = initEdit(itemRootView);
			contentRTV = itemRootView.findViewById(R.id.content_RTV);
			contentLineView = itemRootView.findViewById(R.id.contentLine_View);
			contentRv = itemRootView.findViewById(R.id.content_Rv);
			dataLineView = itemRootView.findViewById(R.id.dataLine_View);
			moreLLC = itemRootView.findViewById(R.id.more_LLC);
			// The nested list stacks rows vertically and has nested scrolling turned off, so the
			// outer list handles all scrolling.
			contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext()));
			contentRv.setNestedScrollingEnabled(false);
			titleBTV.setMaxLines(3);
		}
		// 处理底部分割线
		modifyCompBottomLine(itemRootView.findViewById(R.id.bottomLine));
		checkOpenGrayModel(itemRootView);
	}

	@Override
	public void bindItem(View holder, int position, final NavigationBeanNews data) {
		// A missing or empty sub list collapses the card to height 0; otherwise the card wraps its
		// content.
		if (data != null && data.getSubList() != null && data.getSubList().size() > 0) {
			setLayoutManagerItemViewHeight(holder, ViewGroup.LayoutParams.WRAP_CONTENT);
			final ContentBean bean = data.getSubList().get(0);
			// With no image URL, an empty string is passed together with the default placeholder
			// resource.
			String imageUrl = bean.getManuscriptImageUrl() != null ? bean.getManuscriptImageUrl().url : "";
			ImageUtils.getInstance().loadImage(timeLineIv, imageUrl, R.mipmap.rmrb_placeholder_default_h_big);
			// 控制已读、未读
			setReadState(titleBTV, data);
			//设置标题
			setTittleValue(bean.getNewsTitle(), titleBTV);
			skipLLT.setOnClickListener(new BaseClickListener() {
				@Override
				protected void onNoDoubleClick(View view) {
					// The null check covers the mapping layout, where cbSelect is never set. In
					// edit mode a tap toggles selection instead of opening the content.
					if(cbSelect != null && Constants.isEdit) {
						boolean checked = cbSelect.isChecked();
						cbSelect.setChecked(!checked);
					}else{
						bean.setKeyWords(keyWords);
						ProcessUtils.processPage(bean);
						updateReadState(titleBTV, data);

						// The first argument true marks this as a click event; exposure tracking
						// below passes false.
						trackItemContent(true,bean,position,data.getLocalFiledType());
					}
				}
			});

			if (mappingLayout) {
				CompentLogicUtil.handlerFromDataInfor(llFromm, bean, 1);
				if(bean.getShareInfo()!=null){
					mHasShare=true;
					ivShare.setVisibility(View.VISIBLE);
					//记录 按下时的坐标 方便计算扩大热区位置
					holder.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View view, MotionEvent motionEvent) {
							if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
								mDownX = motionEvent.getX();
								mDownY = motionEvent.getY();
							}
							// Returning false keeps the touch unconsumed, so the click listener
							// set below still fires after the down position is recorded.
							return false;
						}
					});
					// Installed on the whole card root, so any tap on the card goes through
					// itemClickExpand.
					holder.setOnClickListener(new ExpandClickListener(this, holder, bean, position));
				}else {
					mHasShare=false;
					ivShare.setVisibility(View.INVISIBLE);
				}
			} else {
				contentRTV.setText(bean.getNewsSummary());
				moreLLC.setOnClickListener(new BaseClickListener() {
					@Override
					protected void onNoDoubleClick(View view) {
						// In this branch prepareItem has assigned cbSelect, so it is used without
						// a null check.
						if (Constants.isEdit) {
							boolean checked = cbSelect.isChecked();
							Logger.t("MyTest").i("checked:" + checked);
							cbSelect.setChecked(!checked);
						} else {
							bean.setKeyWords(keyWords);
							ProcessUtils.processPage(bean);
							updateReadState(titleBTV, data);

							trackItemContent(true,bean,position,data.getLocalFiledType());
						}
					}
				});
				if (isSimpleTimeline) {
					contentLineView.setVisibility(View.INVISIBLE);
					contentRv.setVisibility(View.GONE);
					dataLineView.setVisibility(View.GONE);
					moreLLC.setVisibility(View.GONE);
				} else {
					List<SlideShows> itemList = new ArrayList<>();
					// Only slideshows of the first ContentBean are used; entries with an empty
					// publish time are skipped before sorting.
					if (null != data.getSubList().get(0).getSlideShows() && data.getSubList().get(0).getSlideShows().size() > 0) {
						for (int i = 0; i < data.getSubList().get(0).getSlideShows().size(); i++) {
							/*
							 * 发布时间为空的不显示
							 */
							if (StringUtils.isEmpty(data.getSubList().get(0).getSlideShows().get(i).getPublishTime())) {
								continue;
							}
							itemList.add(data.getSubList().get(0).getSlideShows().get(i));
						}
						itemList = sortList(itemList);
					}
					/*
					 * 如果过滤后列表为空，则隐藏更多
					 */
					if (itemList.size() > 0) {
						moreLLC.setVisibility(View.VISIBLE);
						dataLineView.setVisibility(View.VISIBLE);
						/*
						 *  时间轴内容处理
						 */
						//bean转换
						final List<NewSlideShows> newSlideShows = NewConvertUtils.convertNewsBean(itemList,
								null,
								TransformItemType::TransformNewSlideShows
						);
						// A new adapter is built on each bind, so a recycled card never shows the
						// previous item's rows.
						timelineAdapter = new TimelineAdapter(newSlideShows);
						contentRv.setAdapter(timelineAdapter);
						// position1 indexes newSlideShows, the list the adapter was built from.
						// The clicked slide is copied into a fresh ContentBean that inherits the
						// parent's source interface value and keywords. The parent title's read
						// state is updated.
						timelineAdapter.setOnItemClickListener((adapter, view, position1) -> {
							if (Constants.isEdit) {
								boolean checked = cbSelect.isChecked();
								Logger.t("MyTest").i("checked:" + checked);
								cbSelect.setChecked(!checked);
							} else {
								final NewSlideShows slideShows = newSlideShows.get(position1);
								if (null != slideShows) {
									final SlideShows slideShow = slideShows.getData();
									if (null != slideShow) {
										final ContentBean bean1 = new ContentBean();
										bean1.slideShowToBean(slideShow);
										bean1.setSourceInterfaceVal(bean.getSourceInterfaceVal());
										bean1.setKeyWords(keyWords);
										ProcessUtils.processPage(bean1);
										updateReadState(titleBTV, data);
									}
								}
							}
						});
						if (bean.isShowMore()) {
							moreLLC.setVisibility(View.VISIBLE);
						} else {
							moreLLC.setVisibility(View.GONE);
						}
					} else {
						moreLLC.setVisibility(View.GONE);
					}
				}
				// 编辑状态
				setEditState(cbSelect, bean);
			}

			// Posting defers exposure tracking until the view is attached and laid out. The
			// exposure flag on the bean makes it fire once per bean, even across rebinds.
			holder.post(() -> {
				//是否曝光
				if (!bean.exposure){
					bean.exposure = true;
					trackItemContent(false,bean,position,data.getLocalFiledType());
				}
			});
		} else {
			//如果板块的宽高设置为了0，那么内部不用额外处理，所以针对data判空作对应处理即可
			setLayoutManagerItemViewHeight(holder, 0);
		}
	}

	/**
	 * 作用：对list集合进行日期排序，从高到低排列
	 */
	private List<SlideShows> sortList(List<SlideShows> list) {
		try {
			if (list.size() == 0) return list;
			// Sorts in place with a descending bubble sort on publishTime parsed as a long.
			// Example: [100, 300, 200] becomes [300, 100, 200], then [300, 200, 100] in the first
			// pass, and the second pass swaps nothing. A non-numeric time throws inside the try,
			// so the list is returned as far as it got.
			for (int i = 0; i < list.size() - 1; i++) {
				for (int j = 0; j < list.size() - 1 - i; j++) {
					if (Long.parseLong(list.get(j).getPublishTime()) < Long.parseLong(list.get(j + 1).getPublishTime())) {
						Collections.swap(list, j, j + 1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Nested list adapter with two row kinds keyed by NewSlideShows item type: 0 is a date header
	 * and 1 is a content row.
	 */
	private static class TimelineAdapter extends BaseMultiItemQuickAdapter<NewSlideShows, BaseViewHolder> {

		public TimelineAdapter(List<NewSlideShows> data) {
			super(data);
			addItemType(0, R.layout.comp_time_line_sticky_head);
			addItemType(1, R.layout.comp_time_line_sticky_content);
		}

		@Override
		protected void convert(BaseViewHolder helper, NewSlideShows entity) {
			convertByType(helper, entity);
		}

		protected void convertByType(BaseViewHolder helper, NewSlideShows entity) {
			// Types other than 0 and 1 bind nothing.
			switch (helper.getItemViewType()) {
				case 0:
					convertStickyHead(helper, entity);
					break;
				case 1:
					convertContent(helper, entity);
					break;
			}
		}

		private void convertContent(BaseViewHolder helper, NewSlideShows entity) {
			// 控制是否显示上下文直线
			updateLines(helper, entity);
			helper.setText(R.id.tv_time, entity.getFormatDate())
					.setText(R.id.describe_Tv, entity.getData().getNewsTitle());
		}

		private void convertStickyHead(BaseViewHolder helper, NewSlideShows entity) {
			View topLine = helper.getView(R.id.topLine_View);
			BoldTextView timeType = helper.getView(R.id.tv_head_time);
			timeType.setText(entity.getFormatDate());
			// Today's date is formatted with the same rule as the entries. A header for today
			// hides its date text and shows the top line instead.
			String formatGlobalRule = DateFormatHelper.formatGlobalRule(String.valueOf(System.currentTimeMillis()));
			if (formatGlobalRule.equals(entity.getFormatDate())) {
				timeType.setVisibility(View.GONE);
				topLine.setVisibility(View.VISIBLE);
			} else {
				timeType.setVisibility(View.VISIBLE);
				topLine.setVisibility(View.GONE);
			}
		}

		/**
		 * A content row shows its top line only when the previous node exists and is not a header.
		 * Its bottom space shows only when the next node exists and is not a header. If the checks
		 * throw, both flags keep whatever they held at that point.
		 */
		private void updateLines(BaseViewHolder helper, NewSlideShows entity) {
			boolean showTop = true;
			boolean showBottom = true;

			try {
				if (entity.getPreviousNode() != null && entity.getPreviousNode().getItemType() != 0) {
					showTop = true;
				} else {
					showTop = false;
				}

				if (entity.getNextNode() != null && entity.getNextNode().getItemType() != 0) {
					showBottom = true;
				} else {
					showBottom = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			((TimeLineLayout) helper.getView(R.id.time_TLL)).setTopLineVisible(showTop);
			// Assuming the library's visibility helper, true makes the view visible and false sets
			// it to GONE.
			helper.setGone(R.id.view_bottom_space, showBottom);
		}
	}

	/**
	 *  整条点击事件，处理扩大热区及分享
	 */
	static class ExpandClickListener implements View.OnClickListener {

		/**
		 * Holds the card's manager, root view, bean and position so the share callback can reach
		 * them after the click.
		 */
		final CompTimeline timeline;
		final View view;
		final ContentBean bean;
		final int position;
		ExpandClickListener(CompTimeline timeline, View view, ContentBean bean, int position) {
			this.timeline = timeline;
			this.view = view;
			this.bean = bean;
			this.position = position;
		}

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// Instrumentation enter and exit calls wrap the real click work; autotrack records the
			// click afterwards.
			NBSActionInstrumentation.onClickEventEnter(v);
			// itemClickExpand receives the card root and a callback; only clickShare does anything
			// here.
			timeline.itemClickExpand(view, new ExpandCallbackImpl(this));
			NBSActionInstrumentation.onClickEventExit();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
		static class ExpandCallbackImpl implements ExpandBack{
			final ExpandClickListener clickListener;
			ExpandCallbackImpl(ExpandClickListener clickListener){
				this.clickListener = clickListener;
			}
			@Override
			public void clickShare() {
				// Shares the clicked bean with the section's comp bean, or null when there is no
				// section, plus the card position.
				CompentLogicUtil.shareContent(clickListener.bean, clickListener.timeline.ivShare.getContext(),
						clickListener.timeline.section == null ? null : clickListener.timeline.section.getCompBean(), clickListener.position);
			}
			@Override
			public void clickAudio() {
			}
			@Override
			public void clickItem() {
			}
		}
	}
}
