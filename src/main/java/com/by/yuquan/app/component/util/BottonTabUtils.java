/*
 * Reads the app-wide footer data and returns a Linked for its tab only when the footer defines
 * exactly one tab, otherwise null.
 */
package com.by.yuquan.app.component.util;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.component.model.Linked;
import com.google.gson.internal.LinkedTreeMap;

public class BottonTabUtils {

    public static Linked isOneTab(){
        Linked linked=null;
        // Null footer data gives null.
        if(AppApplication.FOOTERDATA!=null){
            int i=0;
            LinkedTreeMap tab = (LinkedTreeMap) AppApplication.FOOTERDATA.get("items");
             // Each pass overwrites the same Linked, so after the loop it holds the last tab's
             // url, label and type.
             linked=new Linked();
            for (Object itemlist : tab.keySet()) {
                i++;
                    LinkedTreeMap itemtab = (LinkedTreeMap) tab.get(itemlist);
                    LinkedTreeMap linkedata = (LinkedTreeMap) itemtab.get("link");
                    String url= String.valueOf(linkedata.get("url"));
                    String label= String.valueOf(linkedata.get("label"));
                    String type= String.valueOf(linkedata.get("type"));
                    linked.setLabel(label);
                    linked.setType(type);
                    linked.setUrl(url);
            }
            // only a single tab yields a link
            if(i==1){

            }else{
                linked=null;
            }
        }
         return linked;
    }


}
