/*
 * Shows images in a nine-grid, giving video URLs a first-frame preview and sending taps either to
 * a full-image screen or to a goods detail screen. Ordinary URLs are loaded with Glide. URLs with
 * a video extension are decoded with MediaMetadataRetriever on a worker thread, and the frame is
 * handed to mHandler on the thread that built the view. Tapping an item that has a goods_id stores
 * its from_id in type and fetches details through GoodService; the reply sends what=0 to handler,
 * which picks the detail activity from type. Both handlers are set up during construction, so they
 * exist before any display or click call.
 */
package com.by.yuquan.app.base.ninegrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.by.yuquan.app.material.FullImageActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 九宫格图片布局：视频显示首帧预览，商品图片点击后跳转商品详情，其他图片点击后查看大图
 */
public class MyNineGridLayout extends NineGridLayout {

	/**
	 * A height more than three times the width counts as a long image: 100x400 is long, 100x300 is
	 * not.
	 */
	protected static final int MAX_W_H_RATIO = 3;

	public MyNineGridLayout(Context context) {
		super(context);
		try {
			initHandler();
		} catch (Exception e) {
		}
	}

	public MyNineGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			initHandler();
		} catch (Exception e) {
		}
	}

	/**
	 * Sizes the single-image cell by shape. With parentWidth 900, a 100x400 image gives 450x750, a
	 * 400x300 image gives 600x400, and a 300x600 image keeps its ratio at 450x900. Every path
	 * returns false.
	 */
	@Override
	protected boolean displayOneImage(final RatioImageView imageView,
			String url, final int parentWidth) {
		// 重写了一张图片时的方案，对于长图或者宽图做了一些优化
		if (url == null || "".equals(url)) {
			return false;
		}
		// Matches a video extension followed by the end of the string, a query or a fragment,
		// tested on the lowercased URL, so both a.MP4 and a.mp4?x=1 count as video.
		String reg = "\\.(mp4|flv|avi|rm|rmvb|wmv)($|[?#])";
		Pattern p = Pattern.compile(reg);
		// 如果是视频，取一帧作为预览
		boolean boo = p.matcher(url.toLowerCase()).find();
		if (boo) {
			try {
				// The frame is read here on the calling thread only to measure it;
				// showImageByThread reads it again to show it. Any failure, including a null frame
				// or a 0x0 frame, is caught and logged, and the cell is left unsized.
				MediaMetadataRetriever media = new MediaMetadataRetriever();
				Bitmap bitmap;
				try {
					media.setDataSource(url);
					bitmap = media.getFrameAtTime();
				} finally {
					// Released in finally so the retriever is freed even when the source cannot be
					// read.
					media.release();
				}
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				int newW = 0;
				int newH = 0;
				if (h > w * MAX_W_H_RATIO) {// 长图 宽:高 = 3:5
					newW = parentWidth / 2;
					newH = newW * 5 / 3;
				} else if (h < w) {// 宽图 宽:高 = 3:2
					newW = parentWidth * 2 / 3;
					newH = newW * 2 / 3;
				} else {// 保持原图比例
					newW = parentWidth / 2;
					newH = newW * h / w;
				}
				showImageByThread(imageView, url);
				setOneImageLayoutParams(imageView, newW, newH);
			} catch (Exception e) {
				Log.i("-displayOneImage--", "------------ERROR-" + url);
			}
			return false;
		} else {
			imageView.setTag(null);
			// The listener resizes the cell only once Glide knows the drawable's intrinsic size.
			// Returning false from both callbacks lets Glide still put the image into the view.
			Glide.with(mContext).load(url).skipMemoryCache(true)
					.thumbnail(0.1f).override(200, 200)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(
								@Nullable GlideException e,
								Object model,
								Target<Drawable> target,
								boolean isFirstResource) {
							return false;
						}

						@Override
						public boolean onResourceReady(
								Drawable resource,
								Object model,
								Target<Drawable> target,
								DataSource dataSource, boolean isFirstResource) {
							int w = resource.getIntrinsicWidth();
							int h = resource.getIntrinsicHeight();
							int newW = 0;
							int newH = 0;
							if (h > w * MAX_W_H_RATIO) {// 长图 宽:高 = 3:5
								newW = parentWidth / 2;
								newH = newW * 5 / 3;
							} else if (h < w) {// 宽图 宽:高 = 3:2
								newW = parentWidth * 2 / 3;
								newH = newW * 2 / 3;
							} else {// 保持原图比例
								newW = parentWidth / 2;
								newH = newW * h / w;
							}
							setOneImageLayoutParams(imageView, newW, newH);

							return false;
						}
					}).into(imageView);
			return false;
		}
	}

	/**
	 * Opens the detail screen when getGoodsInfo reports a goods record.
	 */
	private Handler handler;
	/**
	 * Source code of the last tapped goods item. It is set in onClickImage and read later by
	 * handler, so a second tap before the reply changes the target. Codes 11, 12 and any unknown
	 * code share one detail activity; 21 and 31 each have their own.
	 */
	private int type = 11;
	private PhotoView photoView = null;

	private void initHandler() throws Exception {

		// Handler(Callback) binds to the looper of the thread that constructs the view. The
		// constructors swallow any failure here, which leaves handler null.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {
				case 0:
					if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
						Intent intent = new Intent();
						switch (type) {
						case 11:
						case 12:
							intent.setClass(mContext,
									ShopTaobaoInfoactivity.class);
							break;
						case 21:
							intent.setClass(mContext,
									ShopJingDongInfoactivity.class);
							break;
						case 31:
							intent.setClass(mContext, ShopPddInfoactivity.class);
							break;
						default:
							intent.setClass(mContext,
									ShopTaobaoInfoactivity.class);
							break;
						}
						// The whole goods map from the reply is passed under the key good.
						intent.putExtra("good", (HashMap) msg.obj);
						mContext.startActivity(intent);
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 显示一组图片的
	 * 
	 */

	@Override
	protected void displayImage(final RatioImageView imageView, String url) {
		if (url == null || "".equals(url)) {
			return;
		}
		// Same video test as displayOneImage, but grid cells keep their own size, so nothing is
		// measured and Glide loads at 150x150 instead of 200x200.
		String reg = "\\.(mp4|flv|avi|rm|rmvb|wmv)($|[?#])";
		Pattern p = Pattern.compile(reg);
		// 如果是视频，取一帧作为预览
		boolean boo = p.matcher(url.toLowerCase()).find();
		if (boo) {
			showImageByThread(imageView, url);
		} else {
			imageView.setTag(null);
			Glide.with(mContext).load(url).skipMemoryCache(true)
					.thumbnail(0.1f).override(150, 150)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(imageView);
		}
	}

	/***
	 * 商品图片跳转商品详情，否则查看大图
	 * 
	 */
	@Override
	protected void onClickImage(View v, int i, String url, List<String> urlList) {
		try {
			// Falls back to the full image when data holds no map at i, when goods_id is absent,
			// or when from_id cannot be parsed. A missing from_id becomes the text null and throws
			// NumberFormatException into the catch.
			HashMap goods = (HashMap) data.get(i);
			if (goods.get("goods_id") == null) {
				openImage(url);
			} else {// 加载跳转详情
				String id = String.valueOf(goods.get("goods_id"));
				// type is set before the request so handler can read it when the reply arrives.
				type = Integer.valueOf(String.valueOf(goods.get("from_id")));

				if (!TextUtils.isEmpty(id)) {
					getGoodsInfo(String.valueOf(type), id);
				}
			}

		} catch (Exception e) {
			openImage(url);
		}
	}

	/***
	 * 
	 * 直接打开大图
	 */
	private void openImage(String url) {
		Intent intent = new Intent(mContext, FullImageActivity.class);
		intent.putExtra("url", url);
		mContext.startActivity(intent);
	}

	/**
	 * 
	 * type：商品来源（from_id） id：商品id
	 * 
	 * @param id
	 */
	private void getGoodsInfo(String type, String id) {

		// Only a reply whose data list has a first record with a real origin_id leads to
		// navigation. String.valueOf turns a missing value into the text null, hence the second
		// check. Empty lists, wrong types and failures are dropped silently.
		GoodService.getInstance(mContext).getmaterial_detail(type, id,
				new OnLoadListener<HashMap>() {
					@Override
					public void success(HashMap msg) {
						Object o = msg.get("data");
						try {
							if (o != null) {
								String origin_id = String.valueOf(((HashMap) ((ArrayList) msg
										.get("data")).get(0)).get("origin_id"));
								if (!TextUtils.isEmpty(origin_id) && !"null".equals(origin_id)) {
									Message message = new Message();
									message.what = 0;
									message.obj = ((ArrayList) msg.get("data"))
											.get(0);
									handler.sendMessage(message);
								}
							}
						} catch (Exception e) {

						}

					}

					@Override
					public void fail(HashMap msg) {

					}
				});
	}

	public void showImageByThread(final RatioImageView imageView,
			final String url) {
		// Extracts the frame off the main thread; setDataSource with an empty header map lets it
		// read a network URL. The view and the frame travel in a Bundle to mHandler, which updates
		// the view on its own thread.
		new Thread() {
			public void run() {
				super.run();
				try {
					MediaMetadataRetriever media = new MediaMetadataRetriever();
					Bitmap bitmap;
					try {
						media.setDataSource(url, new HashMap());

						bitmap = media.getFrameAtTime();
					} finally {
						media.release();
					}

					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putSerializable("imageView", imageView);
					bundle.putParcelable("bitmap", bitmap);
					message.setData(bundle);
					mHandler.sendMessage(message);
				} catch (Exception e) {
					Log.i("error", "======error==showImageByThread====");
				}
			}
		}.start();
	}

	/**
	 * Created during field initialisation, before the constructor body, on the thread that builds
	 * the view. It shows the frame and flags the view as video.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			Bundle bundle = msg.getData();
			RatioImageView imageView = (RatioImageView) bundle
					.getSerializable("imageView");
			Bitmap bitmap = (Bitmap) bundle.getParcelable("bitmap");

			imageView.setImageBitmap(bitmap);
			imageView.setIsVideo(true);

		};
	};

}
