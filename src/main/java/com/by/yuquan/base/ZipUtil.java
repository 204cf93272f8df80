/*
 * Extracts a zip stream one entry at a time into the directory from
 * Url.getInstance().DEFAULT_CACHE_DIR. It creates directories as needed, overwrites existing
 * files, and closes the stream both on success and on failure.
 */
package com.by.yuquan.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压下载的 h5 包到缓存目录 Url.DEFAULT_CACHE_DIR（本地页面 BASE_HTML_URL 从那里的 dist/ 读取）
 */
public class ZipUtil {

    public static void unzip(InputStream inputStream) throws IOException {
        File root = new File(Url.getInstance().DEFAULT_CACHE_DIR);
        ZipInputStream zis = new ZipInputStream(inputStream);
        try {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                String rootPath = root.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                // Canonical paths resolve ".." segments, so an entry such as "../x" that lands
                // outside root stops the whole extraction with an IOException; files written
                // before it remain.
                if (!outPath.equals(rootPath) && !outPath.startsWith(rootPath + File.separator)) {
                    throw new IOException("Zip entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent directories are created here because an archive may list a file without
                // listing its directories first.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive, so the outer loop moves on to the next entry.
                    while ((len = zis.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            // Closing the ZipInputStream also closes the caller's inputStream.
            zis.close();
        }
    }
}
