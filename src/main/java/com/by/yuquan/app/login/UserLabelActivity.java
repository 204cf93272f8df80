/*
 * Shows a label picker screen: a sex radio group changes the label area's background, and two
 * grids are each filled with the same twelve fixed labels through their own adapter. All setup
 * happens once, in onCreate through initView.
 */
package com.by.yuquan.app.login;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.UserBabelAdapter;
import com.by.yuquan.app.base.BaseActivity;

import java.util.ArrayList;

public class UserLabelActivity extends BaseActivity {

    private LinearLayout label_content_layout;
    private RadioGroup userSexRadio;
    private GridView gridView1,gridView2;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before the base class onCreate and initView run, so every findViewById
        // in initView resolves against this layout.
        setContentView(R.layout.userlabelactivity_layout);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        label_content_layout = (LinearLayout) findViewById(R.id.label_content_layout);
        userSexRadio = (RadioGroup) findViewById(R.id.userSexRadio);
        userSexRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               // The first button (男) picks the first background; any other id, including -1
               // when the group is cleared, picks the second background.
               if(R.id.sex_man==checkedId){
                   label_content_layout.setBackgroundResource(R.mipmap.tagctrl_mantagbg);
               }else{
                   label_content_layout.setBackgroundResource(R.mipmap.tagctrl_womanbg);
               }
            }
        });
        gridView1 = (GridView) findViewById(R.id.label_grid_1);
        gridView2 = (GridView) findViewById(R.id.label_grid_2);
        // Each grid gets its own list instance, so changing one adapter's data does not touch the
        // other grid even though the contents start identical.
        ArrayList<String>labellist1 = new ArrayList<>();
        labellist1.add("单身");
        labellist1.add("恋爱");
        labellist1.add("已婚");
        labellist1.add("已育");
        labellist1.add("90后");
        labellist1.add("80后");
        labellist1.add("70后");
        labellist1.add("其它");
        labellist1.add("学生");
        labellist1.add("上班");
        labellist1.add("辣妈");
        labellist1.add("自由职业");
        ArrayList<String>labellist2 = new ArrayList<>();
        labellist2.add("单身");
        labellist2.add("恋爱");
        labellist2.add("已婚");
        labellist2.add("已育");
        labellist2.add("90后");
        labellist2.add("80后");
        labellist2.add("70后");
        labellist2.add("其它");
        labellist2.add("学生");
        labellist2.add("上班");
        labellist2.add("辣妈");
        labellist2.add("自由职业");
        gridView1.setAdapter(new UserBabelAdapter(this,labellist1));
        gridView2.setAdapter(new UserBabelAdapter(this,labellist2));
    }

    /**
     * Overrides the base class click hook with an empty body, so clicks routed here have no
     * effect.
     */
    @Override
    public void onClick(View v) {

    }
}
