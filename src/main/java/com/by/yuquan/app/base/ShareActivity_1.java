/*
 * Shows a dimmed bottom share sheet for the ShareMessage in the intent extra "obj", with four
 * share buttons and a "bctp" button that saves the images locally. On open it copies the title to
 * the clipboard and labels the save button by the number of images. Share results return to the
 * Handler as message 1 or -1. Message 1 dismisses the loading dialog, reports the share through
 * shareCallService and sets DailyGoodsContentAdapter.ISSHAREOK to true, while -1 sets it to false.
 * Message 0 comes from the download thread in sharePyq and opens SharePyqDialog. The class shares
 * state with the adapter through the static SHARE_OBJ and ISSHAREOK.
 */
package com.by.yuquan.app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.DailyGoodsContentAdapter;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.dialog.SharePyqDialog;
import com.by.yuquan.app.service.MateridlService;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ShareActivity_1 extends Activity implements View.OnClickListener {
    private LinearLayout wx_layout,pyq_layout,qq_layout,qqkongjian_layout,bctp_layout,confirm;
    private ImageView bctp_img;
    private TextView bctp_txt;
    private ShareMessage shareMessage;
    private ClipboardManager myClipboard;
    /**
     * Time of the last accepted tap, used in onClick to ignore taps that come within 1000 ms of
     * it.
     */
    private long mLastClickTime = 0;
    /**
     * Shown by share, by the single-image pyq branch and by the save button, and dismissed by the
     * Handler for messages 1, -1 and 0.
     */
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity_1_layout);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);

        shareMessage = (ShareMessage)getIntent().getSerializableExtra("obj");
        loadingDialog = new LoadingDialog(ShareActivity_1.this,R.style.common_dialog);
        try {
            initHandler();
        }catch (Exception e){}
        initView();
    }

    private Handler handler;
    private void initHandler()throws Exception{
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        /*分享回调*/
                        shareCallService();
                        // The flag is set after the server report is started; the report itself is
                        // asynchronous.
                        DailyGoodsContentAdapter.ISSHAREOK = true;
                        break;
                    case -1:
                        DailyGoodsContentAdapter.ISSHAREOK = false;
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        break;
                    // Only the download thread in sharePyq sends 0. The arg1, arg2 and obj values
                    // it carries are not read here.
                    case 0:
                        // The sheet may have been closed while the images downloaded.
                        if(isFinishing()){
                            break;
                        }
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        // The close callback runs the same steps whatever its confirm and checkbox
                        // values: it opens via openWeixin, sets ISSHAREOK and reports the share.
                        SharePyqDialog tslDialog = new SharePyqDialog(ShareActivity_1.this, R.style.dialog, new SharePyqDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm,boolean isCheckBox1,boolean isCheckBox2) {
                                ShareUtils.getInstance(ShareActivity_1.this).openWeixin();
                                DailyGoodsContentAdapter.ISSHAREOK = true;
                                shareCallService();
                            }
                        });
                        tslDialog.show();
                        break;
                }
                return false;
            }
        });
    }

    @SuppressLint("WrongViewCast")
    private void initView(){
        // The clipboard is fetched before the title is copied further down in this method.
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        wx_layout = findViewById(R.id.wx_layout);
        pyq_layout = findViewById(R.id.pyq_layout);
        qq_layout = findViewById(R.id.qq_layout);
        qqkongjian_layout = findViewById(R.id.qqkongjian_layout);
        bctp_layout = findViewById(R.id.bctp_layout);
        wx_layout.setOnClickListener(this);
        pyq_layout.setOnClickListener(this);
        qq_layout.setOnClickListener(this);
        qqkongjian_layout.setOnClickListener(this);
        bctp_layout.setOnClickListener(this);
        bctp_img = findViewById(R.id.bctp_img);
        bctp_txt = findViewById(R.id.bctp_txt);
        confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // More than one image selects the batch-save label and icon. A null message, or zero or
        // one image, selects the single-save ones.
        if(shareMessage!= null && shareMessage.getImages().size() > 1){
            bctp_txt.setText("批量存图");
            bctp_img.setBackgroundResource(R.mipmap.pl_baocun_icon);
        }else {
            bctp_txt.setText("保存图片");
            bctp_img.setBackgroundResource(R.mipmap.baocun_icon);
        }

        // The title is put on the clipboard each time the sheet opens, before any button is
        // tapped.
        ClipData myClip = ClipData.newPlainText("text",shareMessage.getTitle());
        myClipboard.setPrimaryClip(myClip);


    }

    /*分享成功后，调用分享后的接口*/
    private void shareCallService(){
        // The id comes from the adapter's static SHARE_OBJ, not from this activity's ShareMessage.
        String id = "";
        if(DailyGoodsContentAdapter.SHARE_OBJ != null){
            id = String.valueOf(DailyGoodsContentAdapter.SHARE_OBJ.get("id"));
        }
        // String.valueOf of a missing "id" gives "null". Example: SHARE_OBJ has no "id" key, so
        // get returns null, id becomes "null", and the method returns without calling the server.
        if(TextUtils.isEmpty(id) || "null".equals(id)){
            return;
        }
        // The result is only logged; neither outcome changes ISSHAREOK or the UI.
        MateridlService.getInstance(this).shareMaterialAddNum(id, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Log.i("share_back","-------success--------"+msg.get("code"));
            }

            @Override
            public void fail(HashMap map) {
                Log.i("share_back","-------fail--------");
            }
        });
    }

    private void share(int shareType, String txt, ArrayList images, String shareObj){
        // Unlike in onClick, this guard sits inside share itself, so a tap made while a share is
        // still loading is dropped here.
        if(loadingDialog != null && loadingDialog.isShowing()){//正在加载中，请稍后
            return;
        }
        loadingDialog.show();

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

    @Override
    public void onClick(View v) {
        // Same one-second debounce for all five buttons. The clock only advances on an accepted
        // tap, so a steady stream of taps 900 ms apart is accepted every other time.
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > 1000) {
            mLastClickTime = nowTime;
        }else {
            return;
        }
        switch (v.getId()){
             case R.id.wx_layout:
                 if(shareMessage!= null){
                     Toast.makeText(this,"加载中,请稍后",Toast.LENGTH_SHORT).show();
                     share(0,shareMessage.getTitle(),shareMessage.getImages(),"wchat");
                 }

             break;
            case R.id.pyq_layout:
                // Exactly one image is shared directly. Zero or several images only show a toast
                // asking the user to save them and share manually.
                if(shareMessage.getImages().size() == 1){
                    if(loadingDialog != null && loadingDialog.isShowing()){//正在加载中，请稍后
                        return;
                    }
                    loadingDialog.show();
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
                    Toast.makeText(ShareActivity_1.this,"多图朋友圈分享请保存本地，进行分享",Toast.LENGTH_SHORT).show();
                }

             break;
            case R.id.qq_layout:
                 Toast.makeText(this,"加载中,请稍后",Toast.LENGTH_SHORT).show();
             // The "qq" and "qq_zone" targets both go through share(), with shareType 0 and 1
             // respectively.
             share(0,shareMessage.getTitle(),shareMessage.getImages(),"qq");
            break;
            case R.id.qqkongjian_layout:
                Toast.makeText(this,"加载中,请稍后",Toast.LENGTH_SHORT).show();
                share(1,shareMessage.getTitle(),shareMessage.getImages(),"qq_zone");
            break;
             case R.id.bctp_layout:
                 // No in-progress guard applies here; the dialog is dismissed when the download
                 // thread posts message 0, or by sharePyq when there is no image.
                 loadingDialog.show();
                 sharePyq();
             break;
        }
    }

    private void sharePyq(){
            // Only the first URL is checked for emptiness; later entries are passed to the
            // download as they are.
            final ArrayList<String> images = shareMessage.getImages();
            if(images != null && images.size() > 0){
                String imageUrl = images.get(0);
                if(TextUtils.isEmpty(imageUrl)){
                    loadingDialog.dismiss();
                    Toast.makeText(this,"未获取图片数据,请刷新重试...",Toast.LENGTH_SHORT).show();
                    return;
                }

            }else {
                loadingDialog.dismiss();
                Toast.makeText(this,"未获取图片数据,请刷新重试...",Toast.LENGTH_SHORT).show();
                return;
            }
            final ArrayList<Uri> imgUri = new ArrayList<>();
            Toast.makeText(this,"开始下载...",Toast.LENGTH_SHORT).show();
            // The downloads run on a new thread, so saveImageToSdCard works off the main thread. A
            // null file counts as a failure. Example: with three URLs where the second returns
            // null, the result is arg1=2, arg2=1 and two URIs in obj.
            new Thread(){
                @Override
                public void run() {
                    String file = null;
                    int successCount = 0,failCount = 0;
                    for(int i = 0; i < images.size(); i++){
                        file = Tools.saveImageToSdCard(ShareActivity_1.this,String.valueOf(images.get(i)));
                        if(file != null){
                            imgUri.add(Uri.fromFile(new File(file)));
                            successCount++;
                        }else {
                            failCount++;
                        }
                    }
                    Message successMsg = new Message();
                    successMsg.what = 0;
                    successMsg.arg1 = successCount;
                    successMsg.arg2 = failCount;
                    successMsg.obj = imgUri;
                    // The result is posted through the Handler, so case 0 runs on the main thread,
                    // where it dismisses the dialog and shows SharePyqDialog.
                    handler.sendMessage(successMsg);
                    // This Thread subclass was built with no Runnable, so super.run() does
                    // nothing.
                    super.run();
                }
            }.start();
    }
}
