/*
 * Turns one home-page response bean into the three rows the home list shows: a card row with user,
 * pregnancy and baby data, a hospital row, and a menu row. Rows are added in that order every
 * time, whatever the input holds. While building the list it also saves the hospital's filing
 * status in UserPreference. The menu row gets entries only for the business ids the hospital
 * lists, in the order listed, with the filing entry put first when the hospital delivers.
 */
package com.dalmetro.user.utils;

import com.dalmetro.user.bean.IndexMultipleItemBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.network.bean.IndexCardBean;
import com.core.libcommon.utils.ResUtils;
import com.core.libcommon.utils.StringUtils;
import com.rendanix.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 首页数据构建
 */

public class CmsBaseServerUtils {

    /**
     * indexCardBean and its archiving_hospital must be non-null, since both are read without
     * checks.
     */
    public static List<IndexMultipleItemBean> buildData(IndexCardBean indexCardBean){

        List<IndexMultipleItemBean> multipleItemBeans = new ArrayList<>();
        // The int arguments 0, 1 and 2 tag the card, hospital and menu rows.
        IndexMultipleItemBean  parentBean = new IndexMultipleItemBean(0, "parent");
        IndexMultipleItemBean  itemTwoBean = new IndexMultipleItemBean(1, "itemTwo");
        IndexMultipleItemBean  itemThreeBean = new IndexMultipleItemBean(2, "itemThree");

        IndexMultipleItemBean.CardData cardData = new IndexMultipleItemBean.CardData();
        cardData.filingStatus = indexCardBean.archiving_hospital.filing_status;
        cardData.name = indexCardBean.user_nickname;
        cardData.userHead = indexCardBean.user_head;
        cardData.IsRealName = indexCardBean.real_name;
        cardData.theDays = indexCardBean.the_days;
        cardData.pregStageName = indexCardBean.preg_stage_name;
        cardData.preg_stage = indexCardBean.preg_stage;
        cardData.expectedDate = indexCardBean.expected_date;
        cardData.registerTime = indexCardBean.regist_time;
        cardData.days_pregna = indexCardBean.days_pregna;
        cardData.the_days = indexCardBean.the_days;

        List<IndexMultipleItemBean.CardData.ToDayInfo> toDayInfos= new ArrayList<>();
        // A null or empty change list still gives one ToDayInfo with "今日暂无变化" in both fields, so
        // mToDayInfos is never empty.
        if (indexCardBean.homepage_changes != null && indexCardBean.homepage_changes.size() != 0) {
            for (IndexCardBean.HomepageChangesBean homepageChangesBean: indexCardBean.homepage_changes){
                IndexMultipleItemBean.CardData.ToDayInfo todayInfo = new IndexMultipleItemBean.CardData.ToDayInfo();
                todayInfo.todayBabyChange = homepageChangesBean.baby_change;
                todayInfo.todayMomChange = homepageChangesBean.reminde_content;
                toDayInfos.add(todayInfo);
            }
        } else {
            IndexMultipleItemBean.CardData.ToDayInfo todayInfo = new IndexMultipleItemBean.CardData.ToDayInfo();
            todayInfo.todayBabyChange = "今日暂无变化";
            todayInfo.todayMomChange = "今日暂无变化";
            toDayInfos.add(todayInfo);
        }
        cardData.mToDayInfos = toDayInfos;

        // If baby_info is null, mBabyLists is not assigned; an empty baby_info gives an empty
        // list.
        if (indexCardBean.baby_info != null){
            List<IndexMultipleItemBean.CardData.BabyList> babyLists = new ArrayList<>();
            for (IndexCardBean.BabyInfoBean babyInfoBean: indexCardBean.baby_info){
                IndexMultipleItemBean.CardData.BabyList babyList = new IndexMultipleItemBean.CardData.BabyList();
                babyList.baby_age = babyInfoBean.baby_age;
                babyList.baby_name = babyInfoBean.baby_name;
                babyList.baby_personalid = babyInfoBean.baby_personalid;
                babyLists.add(babyList);
            }
            cardData.mBabyLists = babyLists;
        }

        parentBean.mCardData = cardData;
        multipleItemBeans.add(parentBean);


        IndexMultipleItemBean.CreateTab createTab = new IndexMultipleItemBean.CreateTab();
        createTab.hospitalName = indexCardBean.archiving_hospital.hospital_name;
        createTab.filingStatus = indexCardBean.archiving_hospital.filing_status;
        createTab.hospitalId = indexCardBean.archiving_hospital.hospital_id;
        itemTwoBean.mCreateTab = createTab;

        // String.valueOf saves the text form, so a status of 1 is stored as "1".
        UserPreference.getInstance().setsFilingStatus(String.valueOf(createTab.filingStatus));
        multipleItemBeans.add(itemTwoBean);

        // These are the six candidate entries, with item ids 1 to 5 and 1000. The filing entry
        // (1000) sits at index 5, and the is_delivery branch takes it by that position, so adding
        // an entry before it changes which one is picked.
        IndexMultipleItemBean.MenuTabData menuTabData = new IndexMultipleItemBean.MenuTabData();
        menuTabData.mMenuData.add(new IndexMultipleItemBean.MenuTabData.MenuData(ResUtils.getString(R.string.txt_online_registration), R.drawable.ic_subscribe_ico,1,indexCardBean.archiving_hospital.filing_status,0));
        menuTabData.mMenuData.add(new IndexMultipleItemBean.MenuTabData.MenuData(ResUtils.getString(R.string.txt_heakt_doc), R.drawable.ic_baby_manage,2,indexCardBean.archiving_hospital.filing_status,0));
        menuTabData.mMenuData.add(new IndexMultipleItemBean.MenuTabData.MenuData(ResUtils.getString(R.string.txt_on_line_report), R.drawable.ic_subscribe_baogao,3,indexCardBean.archiving_hospital.filing_status,0));
        menuTabData.mMenuData.add(new IndexMultipleItemBean.MenuTabData.MenuData(ResUtils.getString(R.string.txt_online_consultant), R.drawable.ic_subscribe_message,4,indexCardBean.archiving_hospital.filing_status,0));
        menuTabData.mMenuData.add(new IndexMultipleItemBean.MenuTabData.MenuData(ResUtils.getString(R.string.txt_mama_community), R.drawable.icon_home_mamabuluo,5,indexCardBean.archiving_hospital.filing_status,0));
        menuTabData.mMenuData.add(new IndexMultipleItemBean.MenuTabData.MenuData(ResUtils.getString(R.string.txt_create_doc), R.drawable.icon_home_yuanchanjiandang,1000,indexCardBean.archiving_hospital.filing_status,0));

        if (!StringUtils.isEmpty(indexCardBean.archiving_hospital.hospital_business)){
            // hospital_business is a comma-separated list of item ids; for example "1,3,5" selects
            // the entries with ids 1, 3 and 5, in that order.
            String[] itemIds = indexCardBean.archiving_hospital.hospital_business.split(",");
            IndexMultipleItemBean.MenuTabData businessMenuTabData = new IndexMultipleItemBean.MenuTabData();
            // is_delivery equal to 1 puts the filing entry ahead of the listed entries.
            if (indexCardBean.archiving_hospital.is_delivery == 1){
                // 建档入口
                businessMenuTabData.mMenuData.add(menuTabData.mMenuData.get(5));
            }
            for (String itemId : itemIds) {
                for (IndexMultipleItemBean.MenuTabData.MenuData menuData : menuTabData.mMenuData) {
                    // Integer.parseInt throws NumberFormatException on non-numeric or space-padded
                    // ids such as " 3". An id listed twice adds its entry twice, and listing
                    // "1000" while is_delivery is 1 also adds the filing entry twice.
                    if (menuData.mItemId == Integer.parseInt(itemId)){
                        businessMenuTabData.mMenuData.add(menuData);
                    }
                }
            }
            // When hospital_business is empty, mMenuTabData gets nothing, but the menu row is
            // still added below.
            itemThreeBean.mMenuTabData.add(businessMenuTabData);
        }

        multipleItemBeans.add(itemThreeBean);

        return multipleItemBeans;
    }
}
