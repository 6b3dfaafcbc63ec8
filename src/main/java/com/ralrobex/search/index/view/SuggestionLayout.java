/*
 * Wraps a RecyclerView of keyword suggestions in a FrameLayout inflated from layout_suggestion. A
 * caller passes the typed keyword to requestSuggestionsResult and then the matching list to
 * setSuggestionsData. An empty list clears the adapter and hides the container. A non-empty list
 * fills the adapter and reports a tapped keyword through SuggestionClickListener.
 */
package com.ralrobex.search.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.search.R;
import com.ralrobex.search.index.adapter.SearchSuggestionsAdapter;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.List;

/**
 * @description Search Suggestions
 */
public class SuggestionLayout extends FrameLayout {

  // 搜索建议组件容器
  private FrameLayout suggestionContainer;
  // 搜索建议容器
  private RecyclerView suggestionRecycler;
  // 搜索建议适配器
  private SearchSuggestionsAdapter suggestionAdapter;
  // 搜索建议点击监听
  private SuggestionClickListener clickListener;

  public SuggestionLayout(@NonNull Context context) {
    this(context,null);
  }

  public SuggestionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context,attrs,-1);
  }

  public SuggestionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    this(context,attrs,defStyleAttr,-1);
  }

  /**
   * Each shorter constructor ends here, passing -1 for omitted style arguments, so inflation and
   * list setup happen once per instance.
   */
  public SuggestionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initSuggestionView(context);
  }

  /**
   * 初始化搜索建议布局
   */
  private void initSuggestionView(Context context){
    LayoutInflater.from(context).inflate(R.layout.layout_suggestion,this);
    suggestionContainer = (FrameLayout) ViewUtils.findViewById(this,R.id.layout_suggestions);
    // 初始化搜索建议视图元素
    suggestionRecycler = (RecyclerView) ViewUtils.findViewById(this,R.id.rv_suggestions);
    initSuggestionList();
  }

  /**
   * 初始化搜索建议列表
   */
  private void initSuggestionList() {
    LinearLayoutManager mineLinearLayoutManager = new LinearLayoutManager(getContext());
    suggestionRecycler.setLayoutManager(mineLinearLayoutManager);
    suggestionAdapter = new SearchSuggestionsAdapter(getContext());
    suggestionRecycler.setAdapter(suggestionAdapter);
  }

  /**
   * 请求搜索建议结果
   */
  public void requestSuggestionsResult(String keyword){
    // The keyword goes to the adapter, and the child views currently attached to the recycler are
    // dropped. The adapter's data stays unchanged until setSuggestionsData runs.
    if(suggestionAdapter != null){
      // 传递关键字给建议列表适配器
      suggestionAdapter.setServerKeyword(keyword);
    }
    if (suggestionRecycler != null){
      suggestionRecycler.removeAllViews();
    }
  }

  /**
   * 设置搜索建议点击监听
   */
  public void setItemClickListener(SuggestionClickListener listener){
    this.clickListener = listener;
  }

  /**
   * 设置搜索建議数据
   */
  public void setSuggestionsData(List<String> suggestionList){
    // Child views are dropped before either branch below replaces the adapter data.
    if (suggestionRecycler != null){
      suggestionRecycler.removeAllViews();
    }
    // 没有搜索建议时的搜索组件容器的隐藏
    if (ArrayUtils.isEmpty(suggestionList)){
      if (suggestionAdapter != null){
        suggestionAdapter.setNewData(null);
      }
      if (suggestionContainer != null){
        suggestionContainer.setVisibility(GONE);
      }
    } else { // 显示搜索建议
      if (suggestionAdapter != null){
        suggestionAdapter.setNewData(suggestionList);
        SuggestionLayout layout = this;
        // The listener is registered again on each non-empty update, so it captures the current
        // list. A tap at position i reports suggestionList.get(i).
        suggestionAdapter.setOnItemClickListener((adapter, view, position) -> layout.onSuggestionClick(suggestionList,adapter,view,position));
      }
    }
  }

  /**
   * 搜索建议点击
   */
  private void onSuggestionClick(List<String> list, BaseQuickAdapter adapter, View view, int position) {
    if(clickListener != null){
      // Taps are ignored when no listener is set. The position indexes the list captured when the
      // data was set.
      clickListener.onKeywordsClick(list.get(position));
    }
  }

  // 搜索建议点击监听
  public interface SuggestionClickListener{
    void onKeywordsClick(String key);
  }
}
