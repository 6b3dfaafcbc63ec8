/*
 * Backs a news list in which each ContainerItemBean gets its own ItemLayoutManager, picked from
 * the item's numeric appStyle. The managers are rebuilt from itemList in the constructor and in
 * setItemList. Each position lookup pushes the current collect listener and search keywords into
 * the manager. A baseline item with style "10001" can be appended to itemList and later filtered
 * back out of it.
 */
package com.ralrobex.component.comp.layoutmanager.adapter;

import com.ralrobex.common.listener.OnCollectCheckedChangeListener;
import com.ralrobex.component.comp.layoutmanager.BaseAdapter;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.CompBigImage01;
import com.ralrobex.component.comp.layoutmanager.channel.CompBigImage02;
import com.ralrobex.component.comp.layoutmanager.channel.CompBigImage03_1;
import com.ralrobex.component.comp.layoutmanager.channel.CompEndLine;
import com.ralrobex.component.comp.layoutmanager.channel.CompFinanceEconomics;
import com.ralrobex.component.comp.layoutmanager.channel.CompFinanceEconomicsSearch;
import com.ralrobex.component.comp.layoutmanager.channel.CompListenerCard;
import com.ralrobex.component.comp.layoutmanager.channel.CompMoreImage01;
import com.ralrobex.component.comp.layoutmanager.channel.CompSmallImage01;
import com.ralrobex.component.comp.layoutmanager.channel.CompSmallImage02;
import com.ralrobex.component.comp.layoutmanager.channel.CompSmallVideo01;
import com.ralrobex.component.comp.layoutmanager.channel.CompTimeline;
import com.ralrobex.component.comp.layoutmanager.channel.CompTxt01;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/*********************
 * 公用信息列表Adapter
 ****************/
public class CompCommonListAdapter extends BaseAdapter {
    /**
     * One manager per item, built by createLayoutManager.
     */
    private List<ItemLayoutManager> layoutManagerList;
    /**
     * getItemCount treats a null list as empty.
     */
    private List<ContainerItemBean> itemList;
    public OnCollectCheckedChangeListener onCollectCheckedChangeListener;
    /**
     * A non-blank value switches style 8 to the search layout, but only for managers built after
     * it is set, so setSearchKeyWords must come before setItemList to affect that choice; it is
     * also pushed to managers on each lookup.
     */
    private String keyWords;

    public CompCommonListAdapter(List<ContainerItemBean> itemList) {
        layoutManagerList = new ArrayList<ItemLayoutManager>();
        this.itemList = itemList;
        //默认初始化
        createLayoutManager();
    }

    /**
     * appStyle is parsed as an integer. A null or non-numeric value falls back to style 1. Styles
     * 3 and 11 share CompTxt01. A style that is not matched also falls back to the style 1 layout,
     * so this list has the same size as itemList.
     */
    private void createLayoutManager() {
        int style=0;
        //创建ItemlayoutManager
        layoutManagerList.clear();
        for (ContainerItemBean item:itemList){
            try{
                if(item.getAppStyle() !=null){
                    // For example, "4" gives CompMoreImage01, while "abc" throws
                    // NumberFormatException and is caught, giving style 1.
                    style=Integer.parseInt(item.getAppStyle());
                }else {
                    style=1;
                }
            }catch(Exception e){
                e.printStackTrace();
                style=1;
            }
            ItemLayoutManager<NavigationBeanNews> layoutManager=null;
            switch (style){
                case 1:layoutManager=new CompSmallImage01();break;
                case 2:layoutManager=new CompBigImage01();break;
                case 3:
                case 11:layoutManager=new CompTxt01();break;
                case 4:layoutManager=new CompMoreImage01();break;
                case 5:layoutManager=new CompBigImage02();break;
                case 6:layoutManager=new CompSmallVideo01();break;
                case 7:layoutManager=new CompSmallImage02();break;
                case 9:layoutManager=new CompTimeline(true);break;
                case 10:layoutManager=new CompBigImage03_1(true);break;
                case 100:layoutManager=new CompListenerCard();break;
                // 10001 is the style that addBaseLine writes and removeBaseLine filters on.
                case 10001:layoutManager=new CompEndLine();break;
                case 8:
                    // With keywords such as "tax", style 8 builds CompFinanceEconomicsSearch; with
                    // null or blank keywords it builds CompFinanceEconomics(true).
                    if(!StringUtils.isBlank(keyWords)){
                        layoutManager=new CompFinanceEconomicsSearch();
                    }else {
                        layoutManager=new CompFinanceEconomics(true);
                    }

                    break;
                default:layoutManager=new CompSmallImage01();break;
            }
            if(layoutManager !=null){
                layoutManagerList.add(layoutManager);
            }
        }
    }

    public void addBaseLine() {
        // The marker is appended only to a non-empty list. The managers are not rebuilt here, so
        // layoutManagerList stays one shorter than itemList until createLayoutManager runs again
        // through setItemList.
        if(!ArrayUtils.isEmpty(itemList)){
            NavigationBeanNews data = new NavigationBeanNews();
            data.setAppStyle("10001");
            itemList.add(data);
        }
    }

    public void clearLayoutManagerList(){
        layoutManagerList.clear();
    }

    public List<ItemLayoutManager> getAllSectionLayoutManager() {
        return layoutManagerList;
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public ItemBean getItemData(ItemLayoutManager layoutManager, int position) {
        // The item comes straight from itemList by position.
        return itemList.get(position);
    }

    @Override
    protected ItemLayoutManager layoutManagerAtPosition(int position) {
        // The listener and keywords are reapplied on every lookup, so later setter calls reach
        // managers that already exist; blank keywords leave a manager's earlier keywords as they
        // were.
        ItemLayoutManager layoutManager = layoutManagerList.get(position);
        if (layoutManager != null) {
            layoutManager.setOnCollectCheckedChangeListener(onCollectCheckedChangeListener);
            if(!StringUtils.isBlank(keyWords)){
                layoutManager.setSearchKeyWords(keyWords);
            }
        }
        return layoutManager;
    }

    public void removeBaseLine() {
        if(!ArrayUtils.isEmpty(itemList)){
            // The filter iterates over a copy so that removing from itemList during the
            // subscription does not disturb the iteration; with no scheduler, fromIterable
            // delivers synchronously on the calling thread.
            Observable.fromIterable(new ArrayList<>(itemList)).filter(
                    item -> {
                        if(item!=null){
                            return "10001".equals(item.getAppStyle());
                        }
                        return  false;

                    }).subscribe(new Observer() {
                // Every matching marker is removed from itemList, and layoutManagerList is emptied
                // each time; it is not rebuilt in this method.
                public void removeBean(ContainerItemBean bean) {
                    itemList.remove(bean);
                    layoutManagerList.clear();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    removeBean((ContainerItemBean) o);
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

            });
        }

    }

    public void setItemList(List<ContainerItemBean> itemList) {
        this.itemList = itemList;
        //更新ItemlayoutManger
        createLayoutManager();
    }

    public void setOnCollectCheckedChangeListener(OnCollectCheckedChangeListener onCollectCheckedChangeListener) {
        this.onCollectCheckedChangeListener = onCollectCheckedChangeListener;
    }

    /**
     * Stored only; it takes effect at the next lookup and, for style 8, the next
     * createLayoutManager.
     */
    public void setSearchKeyWords(String keyWords){
        this.keyWords=keyWords;
    }
}
