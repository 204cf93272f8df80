/*
 * Shows the image at the "url" extra full screen with zoom, and can save it to storage. A tap on a
 * loaded image closes the screen. The download button saves the image on a worker thread, and
 * success is reported back through a main-thread Handler as a toast.
 */
package com.by.yuquan.app.material;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.base.ClickUtils;
import com.xu.my_library.Tools;

/**
 * 全屏显示图片
 */
public class FullImageActivity extends Activity {

    @BindView(R.id.photoview)
    public PhotoView photoview;
    private String imgUrl="";
    private Handler handler;
    private Unbinder unbinder;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window features are requested before setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fullimageactivity_layout);
        unbinder = ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initHandler();
        // A missing or empty extra leaves the view blank and closes nothing on tap.
        imgUrl=getIntent().getStringExtra("url");
        initIamge(imgUrl);
    }
    private void initIamge(String url) {
        // 启用图片缩放功能
        photoview.enable();
        if(!TextUtils.isEmpty(url)){
            // The image is loaded without using Glide's memory cache.
            Glide.with(this).load(url).skipMemoryCache(true).into(photoview);
            photoview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
    private void initHandler(){
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        // Message 1 comes from the download thread after a save returns a non-null
                        // result.
                        Toast.makeText(FullImageActivity.this, "图片下载成功", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
    @OnClick(R.id.down_img)
    public void down_img(  ){
        // Runs only when isFastClick returns true.
        if(ClickUtils.isFastClick()){
            Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    // The save runs off the UI thread. A null result gives no message, so the user
                    // sees only "开始下载".
                    if(Tools.saveImageToSdCard(FullImageActivity.this,imgUrl)!=null){
                        handler.sendEmptyMessage(1);
                    }
                }
            }.start();
        }
    }
}
