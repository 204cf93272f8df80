/*
 * Shows a dimmed share sheet anchored to the bottom of the screen for the ShareMessage passed in
 * the intent extra "obj", with four share buttons and a close button. A tap passes a one-second
 * debounce and a guard on the message and the loading dialog, then shows the dialog and dispatches
 * on the view id and the message type. Type 1 shares images, and any other type goes through
 * shareUrl with codes 1 to 4. Every result ends as message 1 or -1 on the Handler, which dismisses
 * the dialog and, on 1, reports the share through GoodService. initHandler must run before any
 * tap, because every share callback posts to handler.
 */
package com.by.yuquan.app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.xu.my_library.ShareManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareActivityOfInvitation extends Activity implements View.OnClickListener {
    private LinearLayout wx_layout,pyq_layout,qq_layout,qqkongjian_layout,confirm;
    private ShareMessage shareMessage;
    /**
     * Holds the time of the last accepted tap and is shared by all four share buttons, so one
     * debounce window covers them all.
     */
    private long mLastClickTime = 0;
    /**
     * Serves as an in-progress lock: onClick shows it before dispatching, and the Handler
     * dismisses it for any message.
     */
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivityofinvitation_layout);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone, which is
        // what makes the 0.5 dimAmount take effect.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);

        // Stays null when the extra is missing, in which case onClick returns before dispatching.
        shareMessage = (ShareMessage)getIntent().getSerializableExtra("obj");
        loadingDialog = new LoadingDialog(ShareActivityOfInvitation.this,R.style.common_dialog);
        try {
            // Runs before initView, so handler is set before any button can be tapped and reach a
            // share callback.
            initHandler();
        }catch (Exception e){}
        initView();
    }

    private Handler handler;
    private void initHandler()throws Exception{
        // Created with no Looper argument, the Handler binds to the looper of the thread running
        // onCreate, the main thread, so share callbacks are handled on the UI thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Runs for every message, including -1, so a failure also clears the loading
                // dialog.
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
                // Only message 1 triggers the server report; -1 does nothing beyond the dismiss
                // above.
                switch (msg.what){
                    case 1:
                         /*分享回调*/
                        GoodService.getInstance(ShareActivityOfInvitation.this).shareCallback(new OnLoadListener<HashMap>() {
                            @Override
                            public void success(HashMap msg) {
                            }

                            @Override
                            public void fail(HashMap map) {
                            }
                        });

                        break;
                }
                // Returning false also lets the Handler's own handleMessage run, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    @SuppressLint("WrongViewCast")
    private void initView(){
        wx_layout = findViewById(R.id.wx_layout);
        pyq_layout = findViewById(R.id.pyq_layout);
        qq_layout = findViewById(R.id.qq_layout);
        qqkongjian_layout = findViewById(R.id.qqkongjian_layout);
        wx_layout.setOnClickListener(this);
        pyq_layout.setOnClickListener(this);
        qq_layout.setOnClickListener(this);
        qqkongjian_layout.setOnClickListener(this);

        confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Each call builds a new ShareManager; its success and fail callbacks become messages 1 and -1
     * for the Handler.
     */
    private void share(int shareType, String txt, ArrayList images, String shareObj){
        ShareManager shareUtils = new ShareManager(this);
        shareUtils.setShareImage(shareType, images, txt, shareObj, new ShareManager.ShareLister() {
            @Override
            public void success() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void fail() {
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Works like share, but goes through NewShareManager.setShareImageToQQzoneByQQ.
     */
    private void shareQQzone(int shareType, String txt, ArrayList images, String shareObj){
        NewShareManager shareUtils = new NewShareManager(this);
        shareUtils.setShareImageToQQzoneByQQ(shareType, images, txt, shareObj, new NewShareManager.ShareLister() {
            @Override
            public void success() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void fail() {
                handler.sendEmptyMessage(-1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Example: an accepted tap at 5000 ms followed by one at 5800 ms gives a gap of 800, not
        // above 1000, so the second is ignored. A tap at 6100 ms then passes, because the ignored
        // tap did not move mLastClickTime.
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > 1000) {
            mLastClickTime = nowTime;
        }else {
            return;
        }
        // Checked before the dialog is shown, so an early return leaves no dialog open. It also
        // blocks URL shares, which pass the first image to the share call.
        if(shareMessage == null || shareMessage.getImages().size() == 0){
            return;
        }
        if(loadingDialog != null && loadingDialog.isShowing()){//正在加载中，请稍后
            return;
        }
        loadingDialog.show();
        // The "wchat" and "qq" image shares pass shareType 0, while the qqkongjian image share
        // passes 1 to shareQQzone. For other message types the buttons map to shareUrl codes 1 to
        // 4, in the order the cases appear.
        switch (v.getId()){
            case R.id.wx_layout:
                if(shareMessage.getType() == 1){
                    share(0,shareMessage.getTitle(),shareMessage.getImages(),"wchat");
                }else {
                    shareUrl(1);
                }
            break;
            case R.id.pyq_layout:
                if(shareMessage.getType() == 1){
                    // Only the first image is sent, together with the title, the description and
                    // the final int 1.
                    ShareUtils.getInstance(this).shareImageToWx((String) shareMessage.getImages().get(0), shareMessage.getTitle(), shareMessage.getDesc(), 1, new ShareManager.ShareLister() {
                        @Override
                        public void success() {
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void fail() {
                            handler.sendEmptyMessage(-1);
                        }
                    });
                }else {
                    shareUrl(2);
                }

             break;
            case R.id.qq_layout:
                if(shareMessage.getType() == 1) {
                    share(0, shareMessage.getTitle(), shareMessage.getImages(), "qq");
                }else {
                    shareUrl(3);
                }
            break;
            case R.id.qqkongjian_layout:
                if(shareMessage.getType() == 1){
                    shareQQzone(1, shareMessage.getTitle(), shareMessage.getImages(), "qq");
                }else {
                    shareUrl(4);
                }
            break;
        }
    }

    /**
     * Every path ends by posting 1 or -1, so the dialog shown in onClick is always dismissed. The
     * first image is passed as the first string argument of each share call.
     */
    private void shareUrl(int shareType){
        if(shareMessage.getImages() != null && shareMessage.getImages().size() != 0){

        }else {
            // When the image list is null or empty, -1 is sent so that the Handler still dismisses
            // the dialog.
            handler.sendEmptyMessage(-1);
            return;
        }
        switch (shareType){
            case 1:
                // Cases 1 and 2 call shareUrlToWx the same way, except for the final int, 0 here
                // and 1 in case 2.
                ShareUtils.getInstance(this).shareUrlToWx((String) shareMessage.getImages().get(0), shareMessage.getTitle(), shareMessage.getDesc(), "", 0, new ShareManager.ShareLister() {
                    @Override
                    public void success() {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void fail() {
                        handler.sendEmptyMessage(-1);
                    }
                });
                break;
            case 2:
                ShareUtils.getInstance(this).shareUrlToWx((String) shareMessage.getImages().get(0), shareMessage.getTitle(), shareMessage.getDesc(), "", 1, new ShareManager.ShareLister() {
                    @Override
                    public void success() {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void fail() {
                        handler.sendEmptyMessage(-1);
                    }
                });

                break;
            case 3:
                ShareManager qqshare = new ShareManager(this);
                // setShareUrl reports its result synchronously through the returned boolean rather
                // than through a callback.
                boolean qqFlag = qqshare.setShareUrl(0, (String) shareMessage.getImages().get(0), shareMessage.getTitle(), shareMessage.getDesc(), "qq");
                if (qqFlag){
                    // On success, message 1 is posted 200 ms later on the same Handler, so the
                    // dialog stays up for at least that long. On false, -1 is sent at once.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    }, 200);
                }else {
                    handler.sendEmptyMessage(-1);
                }

                break;
            case 4:
                NewShareManager qQzonenewshareManager = new NewShareManager(this);

                    // Follows the same boolean-then-delayed-message pattern as case 3, but through
                    // NewShareManager's QQ zone method.
                    boolean qqzoneFlag = qQzonenewshareManager.setShareUrlToQQzoneByQQ(0, (String) shareMessage.getImages().get(0), shareMessage.getTitle(), shareMessage.getDesc(), "qq");
                    if (qqzoneFlag){
                            handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(1);
                            }
                        }, 200);
                    }else {
                        handler.sendEmptyMessage(-1);
                    }
                break;
        }
    }

}
