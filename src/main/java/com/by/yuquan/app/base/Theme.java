/*
 * Paints a view's background with a gradient of the theme's mainColor and secondColor, with
 * corners rounded by the given radius. Nothing changes when AppApplication.THEME is null or the
 * view is null, and an exception raised while reading or parsing the colours is caught, leaving
 * the background as it was.
 */
package com.by.yuquan.app.base;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.component.util.BaseCreateViewImp;
import com.by.yuquan.base.ColorUtil;

public class Theme {

    /*设置主题颜色的背景*/
    public static void setThemeColor(View view,int radius){
        if(AppApplication.THEME != null){
          try {
              // String.valueOf turns a missing key into the text "null", which is then handed to
              // ColorUtil.formtColor.
              String main = String.valueOf(AppApplication.THEME.get("mainColor"));
              String second = String.valueOf(AppApplication.THEME.get("secondColor"));
              String third = String.valueOf(AppApplication.THEME.get("thirdColor"));
              int mainColor = ColorUtil.formtColor(main);
              int secondColor = ColorUtil.formtColor(second);
              ColorUtil.formtColor(third);
              int[] color = {mainColor,secondColor};

              if(view != null){
                  GradientDrawable gd = BaseCreateViewImp.CreateGradientDrawable(color);
                  // GradientDrawable takes the corner radius in pixels, so the int is applied as a
                  // pixel value.
                  gd.setCornerRadius(radius);
                  view.setBackground(gd);
              }
          }catch (Exception e){

          }
        }
    }

}
