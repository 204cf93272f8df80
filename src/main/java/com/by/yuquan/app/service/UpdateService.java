/*
 * Downloads a zip from a given URL on a background thread, unpacks it with ZipUtil, then deletes
 * the archive.
 */
package com.by.yuquan.app.service;

import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.ZipUtil;

import java.io.File;
import java.io.FileInputStream;

/**
 * UpdateService
 *
 * @Description: h5更新的service
 */
public class UpdateService {

    private static UpdateService updateService;

    private String TAG = UpdateService.class.getSimpleName();
    public final String localFileName = "widget.zip";

    private UpdateService() {
    }

    public static UpdateService getInstance() {
        if (updateService == null) {
            updateService = new UpdateService();
        }

        return updateService;
    }

    // 下载h5文件
    public void updateH5(final String url) throws Exception {
        // A new thread does the work, so updateH5 returns at once and never passes download or
        // unzip failures to its caller.
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpUitl.downloadFile(url, Url.getInstance().DEFAULT_CACHE_DIR, localFileName);

                // 解压zip
                File file = new File(Url.getInstance().DEFAULT_CACHE_DIR + localFileName);
                // The path is joined by plain concatenation, so DEFAULT_CACHE_DIR must end with a
                // separator for this check to find the download.
                if (file.exists()) {
                    try {
                        FileInputStream inputStream = new FileInputStream(file);
                        ZipUtil.unzip(inputStream);
                    } catch (Exception e) {
                    }
                    // Runs even when unzipping throws, since the empty catch swallows the failure.
                    file.delete();
                }
            }
        }.start();
    }


}
