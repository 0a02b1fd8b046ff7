/*
 * Item for a multi-type list, where getItemType returns the layout type given to the constructor,
 * so an adapter can choose the item's layout. Each item also carries optional data for its
 * section: tab data, card data, or menu tabs that each hold menu entries. The nested classes are
 * Serializable like the outer item, so a whole item can be serialized with its contents. The list
 * fields start out empty, while mCreateTab, mCardData and mToDayInfos stay null until they are
 * assigned.
 */
package com.dalmetro.user.bean;

import com.dalmetro.user.opsrc.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndexMultipleItemBean implements MultiItemEntity, Serializable {

    public int mLayoutType;
    public String mItemName;

    public IndexMultipleItemBean(int layout, String itemName) {
        mLayoutType = layout;
        mItemName = itemName;
    }


    @Override
    public int getItemType() {
        return mLayoutType;
    }

    //Tab数据
    public CreateTab mCreateTab;

    public static class CreateTab implements Serializable{

        public int filingStatus;
        public int hospitalId;
        public String hospitalName;
    }

    //卡片数据
    public CardData mCardData;
    /**
     * Starts out empty so entries can be added without a null check.
     */
    public List<MenuTabData> mMenuTabData = new ArrayList<>();


    public static class MenuTabData implements Serializable {

        public String name;

        public List<MenuData> mMenuData = new ArrayList<>();


        public static class MenuData implements Serializable {
            public String mName;
            public int mImage;
            public int mItemId;
            public int mFilingStatus;
            public int messageCount;

            /**
             * The arguments arrive in the order name, image, itemId, status, messageCount, which
             * differs from the order the fields are assigned in.
             */
            public MenuData(String name, int image, int itemId, int status, int messageCount) {
                mImage = image;
                mItemId = itemId;
                mName = name;
                mFilingStatus = status;
                this.messageCount = messageCount;
            }

        }
    }


    public static class CardData implements Serializable {


        public int filingStatus;

        /**
         * This list is not initialized, unlike mBabyLists, so code that reads it must handle null.
         */
        public List<ToDayInfo> mToDayInfos;
        public static class ToDayInfo implements Serializable {
            public String todayMomChange;
            public String todayBabyChange;
        }

        public String name;
        public int preg_stage;
        public String expectedDate;
        public String registerTime;
        public String the_days;
        public String days_pregna;

        public int IsRealName;

        //宝宝信息
        public List<BabyList> mBabyLists = new ArrayList<>();

        public static class BabyList implements Serializable{
            public String baby_name;
            public String baby_age;
            public int baby_personalid;
        }

        public String theDays;

        //孕期阶段
        public String pregStageName;

        //用户头像
        public String userHead;
    }

}
