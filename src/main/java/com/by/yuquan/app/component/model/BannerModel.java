/*
 * Turns a Gson-parsed banner params map into style, timing and per-slide data. Each entry under
 * "items" adds one image string, one background color and one Linked target, kept in three
 * parallel lists at the same index. autoTimes defaults to 5 and roundcorners to 0; the parsing
 * constructor sets neither, so callers set corners afterwards.
 */
package com.by.yuquan.app.component.model;

import com.by.yuquan.base.ColorUtil;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class BannerModel implements Serializable {
    private String style;
    private int autoTimes = 5;
    private int roundcorners=0;//默认是0
    private ArrayList<String> imgs = new ArrayList<>();
    private ArrayList<Integer> bgcolor = new ArrayList<>();
    private ArrayList<Linked> link = new ArrayList<>();


    public BannerModel(){}
    /**
     * "items" must be a map whose values are maps. Slides follow the map's key order, and each
     * slide adds exactly one element to imgs, bgcolor and link, keeping them aligned. A missing
     * "img" is stored as the text "null".
     */
    public BannerModel(LinkedTreeMap params){
        LinkedTreeMap treemap=(LinkedTreeMap) params.get("items");
        String style=String.valueOf(params.get("style"));
        // The banner-level color is converted once and used for every slide that has no bgColor of
        // its own.
        int color_bg=ColorUtil.formtColor(String.valueOf(params.get("bgColor")));
        setStyle(style);
        Iterator iterator = treemap.keySet().iterator();
        while (iterator.hasNext()) {
            Object name= (Object)iterator.next();
            LinkedTreeMap treemap2=(LinkedTreeMap) treemap.get(name);
            imgs.add(String.valueOf(treemap2.get("img")));
            if(treemap2.get("bgColor")!=null){
                bgcolor.add(ColorUtil.formtColor(String.valueOf(treemap2.get("bgColor"))));
            }else {
                bgcolor.add(color_bg);
            }
            Linked linked=new Linked();
            // Each link field is read in its own try, so a missing or non-map "link" leaves that
            // field at Linked's default without stopping the loop; a missing key inside the map is
            // stored as "null".
            try {
                String url = String.valueOf(((LinkedTreeMap) treemap2.get("link")).get("url"));
                linked.setUrl(url);
            } catch (Exception e) {
            }
            try {
                String url = String.valueOf(((LinkedTreeMap) treemap2.get("link")).get("label"));
                linked.setLabel(url);
            } catch (Exception e) {
            }
            try {
                String url = String.valueOf(((LinkedTreeMap) treemap2.get("link")).get("type"));
                linked.setType(url);
            } catch (Exception e) {
            }
            link.add(linked);
        }

    }

    public int getRoundcorners() {
        return roundcorners;
    }

    public void setRoundcorners(int roundcorners) {
        this.roundcorners = roundcorners;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getAutoTimes() {
        return autoTimes;
    }

    public void setAutoTimes(int autoTimes) {
        this.autoTimes = autoTimes;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public ArrayList<Integer> getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(ArrayList bgcolor) {
        this.bgcolor = bgcolor;
    }

    public ArrayList<Linked> getLink() {
        return link;
    }

    public void setLink(ArrayList link) {
        this.link = link;
    }
}
