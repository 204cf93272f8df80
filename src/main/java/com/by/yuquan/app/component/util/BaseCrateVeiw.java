/*
 * Declares the component-type names that appear as "name" in layout data, plus the createView
 * contract that turns a list of such items into views.
 */
package com.by.yuquan.app.component.util;

import java.util.List;

public interface BaseCrateVeiw {

    String EDIT_MALL_HEADER="edit-mall-header";
    String EDIT_MALL_HOT_SEARCH="edit-mall-hot-search";
    String EDIT_MALL_NOTICE="edit-mall-notice";
    String EDIT_HEADER="edit-header";
    String EDIT_SLIDE="edit-slide";
    String EDIT_NAV_SLIDE="edit-nav-slide";
    String EDIT_NAV="edit-nav";
    String EDIT_IMG="edit-img";
    String EDIT_NAV_GROUP="edit-nav-group";
    String EDIT_GOODS_SLIDE="edit-goods-slide";
    String EDIT_CUBE="edit-cube";
    String EDIT_LINE="edit-line";
    String EDIT_RICH_TEXT="edit-rich-text";
    String EDIT_TEXT="edit-text";

    String EDIT_ACTIVITY_ALERT="edit-activity-alert";
    String EDIT_GOODS_LIST="edit-goods-list";
    String EDIT_GOODS_MIAOSHA="edit-goods-miaosha";
    String EDIT_BLANK="edit-blank";
    String EDIT_BOBAO="edit-bobao";
    String EDIT_MY_HEADER="edit-my-header";
    String EDIT_MY_EARNINGS="edit-my-earnings";
    String EDIT_NAV_GROUP2="edit-nav-group2";
    /**
     * Implementations compare names with exact string equality, so these values must match the
     * data character for character.
     */
    String EDIT_HEADER_CATEGORY="edit-header-category";
    //超市标题
    String SUPER_HEADER="edit-super-header";
    //迅飞语音
    String EDIT_XF_BUTTON="edit-xf-button";
    //淘宝按钮
    String EDIT_TAOBAO_BUTTON="edit_taobao_button";

   /**
    * Takes the parsed list of component descriptors; implementations decide which names produce
    * views.
    */
   void createView(List data);
}
