/*
 * Parses navigation grid params like GridViewModel but in two levels. "items" maps to groups and
 * each group maps to cells, so imgs holds one inner list per group, both levels in key order. The
 * adapter builds this for "edit-nav-slide" entries and passes it to HorizontalNavSlideView. An
 * optional bgColor replaces the white default, and rows stays 1 unless set.
 */
package com.by.yuquan.app.component.model;

import android.graphics.Color;

import com.by.yuquan.base.ColorUtil;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class GridViewNavModel implements Serializable {
    private int rows = 1;
    private int bgColor = Color.parseColor("#FFFFFF");
    private ArrayList<ArrayList<GridMode>> imgs = new ArrayList<>();

    public GridViewNavModel() {

    }

    public GridViewNavModel(LinkedTreeMap params) {
        if (params.get("bgColor") != null) {
            setBgColor(ColorUtil.formtColor(String.valueOf(params.get("bgColor"))));
        }
        // For example, items {"0":{"a":{...},"b":{...}},"1":{"c":{...}}} gives imgs [[a, b], [c]].
        LinkedTreeMap treemap = (LinkedTreeMap) params.get("items");
        Iterator iterator = treemap.keySet().iterator();
        while (iterator.hasNext()) {
            Object name = iterator.next();
            LinkedTreeMap treemap2 = (LinkedTreeMap) treemap.get(name);
            // A fresh list per group; a group with no cells still adds an empty list, so group
            // indexes match the order of "items".
            ArrayList<GridMode> list = new ArrayList<>();
            Iterator iterator2 = treemap2.keySet().iterator();
            while (iterator2.hasNext()) {
                Object name2 = iterator2.next();
                LinkedTreeMap treemap3 = (LinkedTreeMap) treemap2.get(name2);
                Linked linked = new Linked();
                // Each link field is read in its own try; a missing "link" map leaves that field
                // at Linked's default and the cell is still added.
                try {
                    String url = String.valueOf(((LinkedTreeMap) treemap3.get("link")).get("url"));
                    linked.setUrl(url);
                } catch (Exception e) {
                }
                try {
                    String url = String.valueOf(((LinkedTreeMap) treemap3.get("link")).get("label"));
                    linked.setLabel(url);
                } catch (Exception e) {
                }
                try {
                    String url = String.valueOf(((LinkedTreeMap) treemap3.get("link")).get("type"));
                    linked.setType(url);
                } catch (Exception e) {
                }
                // Missing "text", "img" or "color" values become the text "null" through
                // String.valueOf.
                GridMode gridMode = new GridMode(String.valueOf(treemap3.get("text")), String.valueOf(treemap3.get("img")), linked);
                gridMode.setColor(String.valueOf(treemap3.get("color")));
                list.add(gridMode);
            }
            imgs.add(list);
        }

    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public ArrayList<ArrayList<GridMode>> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<ArrayList<GridMode>> imgs) {
        this.imgs = imgs;
    }

    /**
     * Has the same fields as GridViewModel.GridMode but is a separate type, so cells from the two
     * models cannot be used in place of each other.
     */
    public static class GridMode implements Serializable {
        private String name;
        private String image;
        private String color;
        private Linked link;

        public GridMode() {

        }

        public GridMode(String name, String image, Linked link) {
            this.image = image;
            this.name = name;
            this.link = link;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Linked getLink() {
            return link;
        }

        public void setLink(Linked link) {
            this.link = link;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
