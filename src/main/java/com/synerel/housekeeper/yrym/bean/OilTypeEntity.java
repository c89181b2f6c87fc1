/*
 * Gson model of the oil type answer: groups of oil types and a list of tabs. ListBean serves two
 * roles. As a group, Gson fills it with title and items. As an entry of the type grid, one of its
 * constructors builds it as a header or as a wrapped item. TabBean and ItemsBean carry check flags
 * that the popups toggle to mark the chosen one.
 */
package com.synerel.housekeeper.yrym.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * The "oilinfo" answer: oil type groups and the tabs.
 */
public class OilTypeEntity {

    private int result;
    private List<ListBean> list;
    private List<TabBean> tab;

    public int getResult() { return result; }

    public List<ListBean> getList() { return list; }

    public List<TabBean> getTab() { return tab; }

    /**
     * A group from the server (title, items), or one entry of the type grid: a header or an item.
     */
    public static class ListBean extends SectionEntity<ListBean.ItemsBean> {

        private String title;
        private List<ItemsBean> items;

        /**
         * A header entry; its wrapped item stays unset.
         */
        public ListBean(boolean isHeader, String header) { super(isHeader, header); }

        /**
         * An item entry wrapping one oil type.
         */
        public ListBean(ItemsBean t) { super(t); }

        public String getTitle() { return title; }

        public List<ItemsBean> getItems() { return items; }

        public static class ItemsBean {

            private int id;
            private String oilNum;
            /**
             * Set through setCheck to mark the chosen type in the grid.
             */
            private boolean check;

            public int getId() { return id; }

            public String getOilNum() { return oilNum; }

            public boolean isCheck() { return check; }

            public void setCheck(boolean check) { this.check = check; }
        }
    }

    public static class TabBean {

        private String name, api, source, oilNo;
        private boolean check;

        public String getName() { return name; }

        public String getApi() { return api; }

        public String getSource() { return source; }

        public String getOilNo() { return oilNo; }

        public boolean isCheck() { return check; }

        public void setCheck(boolean check) { this.check = check; }
    }
}
