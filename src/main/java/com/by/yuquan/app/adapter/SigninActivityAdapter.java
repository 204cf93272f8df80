/*
 * Backs a ListView of task rows, each a HashMap with title, price, nums, num, status and type,
 * drawn in one of two modes set by TYPENUM: 0 for the "everyday" task set and 1 for the "sprog"
 * set. getView picks an icon from type and a button label and background from status. It then
 * attaches a click handler that requires a stored mobile number, branches on the button's current
 * text and calls MessageService. Service callbacks post Messages to a Handler, which either
 * relabels the tapped button or asks the hosting SigninActivity's signinFragment to reload, so the
 * list is redrawn from fresh data.
 */
package com.by.yuquan.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.myselft.signin.SigninActivity;
import com.by.yuquan.app.service.MessageService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class SigninActivityAdapter extends BaseAdapter {
    private Context          context;
    private LayoutInflater   mInflater;
    /**
     * Replaced by the constructor's argument and held by reference, so the caller's later changes
     * to the list appear once the adapter is notified.
     */
    private ArrayList        list        = new ArrayList();
    /**
     * Selects the mode: 0 uses the "everyday" task set and its icons, 1 uses "sprog". Any other
     * value leaves the icon cleared and the button unset, and clicks by a user with a stored
     * mobile number do nothing.
     */
    private int TYPENUM = 0;
    /**
     * Built with a Callback on the constructing thread's Looper, so messages sent from service
     * callbacks are handled on that thread, which is where the button updates run.
     */
    private Handler handler;

    /**
     * TYPENUM fixes the mode for the adapter's lifetime, since nothing else assigns it.
     */
    public SigninActivityAdapter(Context c,ArrayList list ,int TYPENUM) {
        this.list = list;
        this.context = c;
        this.mInflater = LayoutInflater.from(c);
        this.TYPENUM = TYPENUM;
        // An exception while creating the handler is ignored and leaves handler null; the adapter
        // can still display rows.
        try {
            initHandler();
        }catch (Exception e){

        }
    }
    private void initHandler()throws Exception{
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // msg.obj carries the tapped Button only for codes 0 and 1; code 2 sends no
                // object, and casting null does not throw.
                Button button = (Button) msg.obj;
                switch (msg.what){
                    case 0:
                        // Code 0 follows a successful everyday task acceptance: relabelling to 做任务
                        // means the next tap on this same button takes the 做任务 branch without a
                        // rebind.
                        button.setText("做任务");
                        break;
                    case 1:
                        // Code 1 follows a sprog task acceptance; 进行中 matches no click branch, so
                        // the button does nothing until the list is rebound.
                        button.setText("进行中");
                        button.setBackgroundResource(R.drawable.gray_bg_2);
                         break;
                    case 2:
                        ((SigninActivity)context).signinFragment.initData();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which for a
                // plain Handler does nothing.
                return false;
            }
        });

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not task ids from the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered, and its child lookups are
        // cached in a ViewHolder kept as the view's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.signinactivity_layout_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.leftLogo = (ImageView) convertView.findViewById(R.id.leftLogo);
            viewHolder.workTitle = (TextView) convertView.findViewById(R.id.workTitle);
            viewHolder.jifen_txt = (TextView) convertView.findViewById(R.id.jifen_txt);
            viewHolder.jindu_txt = (TextView) convertView.findViewById(R.id.jindu_txt);
            viewHolder.getBtn = (Button) convertView.findViewById(R.id.getBtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so a recycled row keeps whatever it was last bound to.
        HashMap data = (HashMap) list.get(position);
        if (data != null) {
            // String.valueOf and concatenation render a missing key as "null"; for example nums 2
            // and num 5 give "完成 2/5".
            viewHolder.workTitle.setText(String.valueOf(data.get("title")));
            viewHolder.jifen_txt.setText("+" + data.get("price"));
            viewHolder.jindu_txt.setText("完成 " + data.get("nums") + "/" + data.get("num"));
            // status and type are compared as strings, so an Integer 1 in the map still matches
            // "1" after String.valueOf.
            String status = String.valueOf(data.get("status"));
            String type = String.valueOf(data.get("type"));//1:逛街，2:邀请 3:收徒 4签到
            // Clearing the background first stops a recycled row from keeping another task's icon
            // when this type sets none, such as 4 or an unknown value.
            viewHolder.leftLogo.setBackgroundResource(0);
            // The same type code maps to different icons per mode: type 1 gets icon 1 in mode 0
            // but icon 2 in mode 1.
            switch (TYPENUM){
                case 0://每日
                    if("1".equals(type)){//逛街
                        viewHolder.leftLogo.setBackgroundResource(R.mipmap.task_left_icon_1);
                    }else if("2".equals(type)){//邀请
                        viewHolder.leftLogo.setBackgroundResource(R.mipmap.task_left_icon_2);
                    }else if("3".equals(type)){//收徒
                        viewHolder.leftLogo.setBackgroundResource(R.mipmap.task_left_icon_3);
                    }else if("4".equals(type)){//签到
                    }

                    // Status drives the button: 0 offers to take the task, 1 to do it, 2 to claim
                    // the reward, and 3 shows a gray finished button. An unknown status leaves the
                    // recycled button's text and background as they were.
                    if("0".equals(status)){//未完成未领取
                        viewHolder.getBtn.setText("领任务");
                        viewHolder.getBtn.setBackgroundResource(R.drawable.register_btn_shape_updown);
                    }else if("1".equals(status)){//未完成已领取
                        viewHolder.getBtn.setText("做任务");
                        viewHolder.getBtn.setBackgroundResource(R.drawable.register_btn_shape_updown);
                    }else if("2".equals(status)){//已完成未领取
                        viewHolder.getBtn.setText("领奖励");
                        viewHolder.getBtn.setBackgroundResource(R.drawable.register_btn_shape_updown);
                    }else if("3".equals(status)){//已完成已领取
                        viewHolder.getBtn.setText("完成");
                        viewHolder.getBtn.setBackgroundResource(R.drawable.gray_bg_2);
                    }
                    break;
                case 1:
                    if("1".equals(type)){//逛街
                        viewHolder.leftLogo.setBackgroundResource(R.mipmap.task_left_icon_2);
                    }else if("2".equals(type)){//邀请
                        viewHolder.leftLogo.setBackgroundResource(R.mipmap.task_left_icon_3);
                    }else if("3".equals(type)){//收徒
                    }else if("4".equals(type)){//签到
                    }

                    if("0".equals(status)){//未完成未领取
                        viewHolder.getBtn.setText("领任务");
                        viewHolder.getBtn.setBackgroundResource(R.drawable.register_btn_shape_updown);
                    }else if("1".equals(status)){//未完成已领取
                        // In mode 1 an accepted but unfinished task shows 进行中 in gray, which no
                        // click branch handles.
                        viewHolder.getBtn.setText("进行中");
                        viewHolder.getBtn.setBackgroundResource(R.drawable.gray_bg_2);
                    }else if("2".equals(status)){//已完成未领取
                        viewHolder.getBtn.setText("领奖励");
                        viewHolder.getBtn.setBackgroundResource(R.drawable.register_btn_shape_updown);
                    }else if("3".equals(status)){//已完成已领取
                        viewHolder.getBtn.setText("完成");
                        viewHolder.getBtn.setBackgroundResource(R.drawable.gray_bg_2);
                    }
                    break;
            }
            // A new listener is set on every bind so it captures this row's position, type and
            // holder rather than those of the view's earlier item.
            viewHolder.getBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action runs only when ClickUtils.isFastClick() returns true.
                    if(ClickUtils.isFastClick()){
                        // A missing or empty MOBILE preference blocks every task action and
                        // instead opens MyLoginMobileActivity in bind mode, casting context to
                        // Activity to start it.
                        String mobile = String.valueOf(SharedPreferencesUtils.get(context,"MOBILE",""));
                        if(TextUtils.isEmpty(mobile)){
                            Toast toast = Toast.makeText(context, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            Intent intent = new Intent(context, MyLoginMobileActivity.class);
                            intent.putExtra("isAllowJump",false);
                            intent.putExtra("isBind",true);
                            ((Activity)context).startActivity(intent);
                        }else {
                            // Branching on the button's current text rather than the bound status
                            // lets a Handler relabel take effect at once; after 领任务 succeeds in
                            // mode 0, the label becomes 做任务 and the next tap navigates.
                            String txtValue = viewHolder.getBtn.getText().toString();
                            switch (TYPENUM){
                                case 0:
                                    if("领任务".equals(txtValue)){//前往领取任务
                                        // The task id sent is the 1-based row position: row 0
                                        // sends "1", row 2 sends "3".
                                        MessageService.getInstance(context).workTask("everyday",String.valueOf(position+1),new OnLoadListener<HashMap>() {
                                            @Override
                                            public void success(HashMap msg) {
                                                Message message = new Message();
                                                message.what = 0;
                                                message.obj = viewHolder.getBtn;
                                                // The button travels in the Message so the Handler
                                                // updates the view that was tapped; a failure is
                                                // ignored and leaves the label unchanged.
                                                handler.sendMessage(message);
                                            }

                                            @Override
                                            public void fail(HashMap map) {

                                            }
                                        });
                                    }else if("做任务".equals(txtValue)){//做任务
                                        // Doing a task only navigates: type 1 opens a classify
                                        // page, types 2 and 3 both open the invite page, and type
                                        // 4 does nothing.
                                        if("1".equals(type)){//逛街
                                            Linked link = new Linked();
                                            link.setUrl("/classify?title=天猫&type=hdk_9");
                                            link.setType("9");
                                            link.setLabel("浏览商品");
                                            ActivityManager.getInstance().startActivity(context, link);
                                        }else if("2".equals(type)){//邀请
                                            Linked link = new Linked();
                                            link.setUrl("/invite");
                                            link.setType("0");
                                            link.setLabel("邀请好友");
                                            ActivityManager.getInstance().startActivity(context, link);

                                        }else if("3".equals(type)){//收徒
                                            Linked link = new Linked();
                                            link.setUrl("/invite");
                                            link.setType("0");
                                            link.setLabel("邀请好友");
                                            ActivityManager.getInstance().startActivity(context, link);
                                        }else if("4".equals(type)){//签到
                                        }
                                    }else if("领奖励".equals(txtValue)){
                                        // Claiming a reward uses the same 1-based id; on success
                                        // the whole fragment reloads instead of one button being
                                        // relabelled, so the finished state comes from fresh data.
                                        MessageService.getInstance(context).taskDraw("everyday",String.valueOf(position+1),new OnLoadListener<HashMap>() {
                                            @Override
                                            public void success(HashMap msg) {
                                                Message message = new Message();
                                                message.what = 2;
                                                handler.sendMessage(message);
                                            }
                                            @Override
                                            public void fail(HashMap map) {
                                            }
                                        });
                                    }
                                    break;
                                case 1:
                                    if("领任务".equals(txtValue)){//前往领取任务
                                        // Mode 1 uses the "sprog" task set and has no 做任务 branch.
                                        MessageService.getInstance(context).workTask("sprog",String.valueOf(position+1),new OnLoadListener<HashMap>() {
                                            @Override
                                            public void success(HashMap msg) {
                                                Message message = new Message();
                                                message.what = 1;
                                                message.obj = viewHolder.getBtn;
                                                handler.sendMessage(message);
                                            }

                                            @Override
                                            public void fail(HashMap map) {

                                            }
                                        });
                                    }else if("领奖励".equals(txtValue)){
                                        MessageService.getInstance(context).taskDraw("sprog",String.valueOf(position+1),new OnLoadListener<HashMap>() {
                                            @Override
                                            public void success(HashMap msg) {
                                                Message message = new Message();
                                                message.what = 2;
                                                handler.sendMessage(message);
                                            }
                                            @Override
                                            public void fail(HashMap map) {
                                            }
                                        });
                                    }
                                break;
                            }
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the five row views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public ImageView leftLogo;
        public TextView workTitle;
        public TextView jifen_txt;
        public TextView jindu_txt;
        public Button getBtn;
    }
}
