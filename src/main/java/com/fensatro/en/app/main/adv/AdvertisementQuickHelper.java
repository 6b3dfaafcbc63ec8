/*
 * Stores the launch ad in the greenDAO table and reads it back. Each write here leaves a single
 * row or none, and every read takes the first row. The downloaded flag on that row links the
 * background refresh, which sets it, to the launch screen, which checks it.
 */
package com.fensatro.en.app.main.adv;

import com.fensatro.en.dao.greendao.GreenDaoHelper;

import java.util.List;

public class AdvertisementQuickHelper {

    /**
     * 新增、更新（更新广告与图片）
     *
     * @param advDataBean
     * @return 可以去更新广告以及图片   true 更新图片   false 不更新
     */
    public static boolean queryToUpdateAdvAndUpdatePic(AdvDataBean advDataBean) {
        // Four cases for an existing row: same data already downloaded gives false; same data not
        // downloaded gives true with no rewrite; new data with the same image URL gives false; new
        // data with a new image URL gives true.
        boolean canUpdate = true;
        try {
            List<AdvDataBean> advDataBeanList = GreenDaoHelper.getDaoInstance().getAdvDataBeanDao().loadAll();// 查询表的数据
            if (advDataBeanList != null && advDataBeanList.size() > 0) {
                AdvDataBean adv= advDataBeanList.get(0);
               // equals compares the content fields but not localId, so a freshly parsed server
               // bean can match the stored row.
               if(adv.equals(advDataBean)){//数据一样
                   if(adv.getIsPicDownloaded())//已保存到数据库 不需要下载
                       canUpdate=false;
                   else //未下载
                       canUpdate=true;
               }else//数据不一样
               {
                   // A stored row with a null image URL throws here, and the outer catch returns
                   // false without rewriting the table.
                   if( adv.getImageUrl().equals(advDataBean.getImageUrl()))//图片一样
                       canUpdate=false;
                   else
                       canUpdate=true;

                   // a failed write keeps the result computed above
                   try {
                       // The flag is the inverse of the result, because a reused picture counts as
                       // already fetched.
                       advDataBean.setIsPicDownloaded(!canUpdate);
                       // Deleting before inserting replaces the old row rather than adding a
                       // second one.
                       GreenDaoHelper.getDaoInstance().getAdvDataBeanDao().deleteAll();//重插表
                       GreenDaoHelper.getDaoInstance().getAdvDataBeanDao().insertOrReplaceInTx(new AdvDataBean[]{advDataBean});
                   } catch (Exception ex) {
                       ex.printStackTrace();
                   }
               }

            } else { //新增数据
                // A first row starts not downloaded while the result stays true, so the caller
                // preloads its picture.
                advDataBean.setIsPicDownloaded(false);
                try {
                    GreenDaoHelper.getDaoInstance().getAdvDataBeanDao().insertOrReplaceInTx(new AdvDataBean[]{advDataBean});
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } catch (Exception ex) {
            // Any read failure reports no update, so no preload is started.
            canUpdate = false;
            ex.printStackTrace();
        }
        return canUpdate;
    }

    /**
     * 删除广告
     */
    public static void deleteAdvData() {
        try {
            GreenDaoHelper.getDaoInstance().getAdvDataBeanDao().deleteAll();
        } catch (Exception ex) {
        }
    }

    /**
     * 更新图片下载状态
     */
    public static void updatePicState() {
        // Unlike the other methods this one has no try block, so DAO exceptions reach the caller.
        List<AdvDataBean> advDataBeanList = GreenDaoHelper.getDaoInstance().getAdvDataBeanDao().loadAll();// 查询表的数据
        if (advDataBeanList != null && advDataBeanList.size() > 0) {
            AdvDataBean advDataBean = advDataBeanList.get(0);
            advDataBean.setIsPicDownloaded(true);
            GreenDaoHelper.getDaoInstance().getAdvDataBeanDao().insertOrReplaceInTx(new AdvDataBean[]{advDataBean});
        }
    }

    /**
     * The ad counts as showable only when a row exists and its picture is flagged downloaded.
     */
    public static boolean isShowAdv() {
        AdvDataBean advData = queryAdv();
        if (advData == null)
            return false;
        else
            return advData.getIsPicDownloaded();
    }

    /**
     * Returns null when the table is empty or the read fails.
     */
    public static AdvDataBean queryAdv() {
        try {
            List<AdvDataBean> advDataBeanList = GreenDaoHelper.getDaoInstance().getAdvDataBeanDao().loadAll();
            if (advDataBeanList != null && advDataBeanList.size() > 0) {
                return advDataBeanList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
