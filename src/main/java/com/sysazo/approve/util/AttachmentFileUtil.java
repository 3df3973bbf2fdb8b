/*
 * Copies a template bundled in the app's assets to external storage and opens it.
 * copyToDefaultPath finds the asset's extension by prefix match, then copyToTargetPath writes the
 * bytes unless the target already exists. The copy's name, path and size go into the public
 * fields, and the path is handed to FileDownLoadManagerUtil to open.
 */
package com.sysazo.approve.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @Description :拷贝模板文件
 */
public class AttachmentFileUtil {
    private String defaultPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/template/"; // 文件路径
    private Context context;
    private FileDownLoadManagerUtil fileDownLoadManagerUtil = null;
    public String filePath = "";
    public Long fileSize = 0l;
    public String fileName = "";
    public AttachmentFileUtil(Context context) {
        this.context = context;
        fileDownLoadManagerUtil = new FileDownLoadManagerUtil(context);
    }

    /**
     * Lists the top level of the assets folder; when listing throws, a one-element placeholder
     * array is returned instead of passing the exception on.
     */
    public String[] getFiles() {
        String[] files;
        try {
            files = (context.getAssets().list(""));
        } catch (IOException e) {
            files = new String[]{"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"};
            e.printStackTrace();
        }
        return files;
    }

    /**
     * A prefix match, so filename plan also matches an asset named planB.doc.
     */
    public boolean exist(String filename) {
        boolean result = false;
        for (String file : getFiles()) {
            result = file.startsWith(filename);
            if (result) {
                break;
            }
        }
        return result;
    }

    /**
     * 获得扩展名
     *
     * @param filename
     * @return
     */
    public String getExtension(String filename) {
        // Takes the first asset whose name starts with filename and removes filename from it, e.g.
        // asset leave.docx with filename leave gives .docx; with no match the result stays empty.
        String result = "";
        for (String file : getFiles()) {
            if (file.startsWith(filename)) {
                result = file.replace(filename, "");
                break;
            }
        }
        return result;
    }


    /**
     * 复制到指定目录
     *
     * @param path
     * @param sourceFileName
     * @param targetFileName
     */
    public void copyToTargetPath(String path, String sourceFileName, String targetFileName) {
        File destDir = new File(defaultPath);
        // Only defaultPath is created here, so for any other path the folder must already exist,
        // or opening the FileOutputStream fails and the catch below runs.
        String tempPath = path + targetFileName;
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        try {
            File temfile = new File(tempPath);
            // An existing target is kept, so a second call reopens the earlier copy without
            // overwriting it.
            if (!temfile.exists()) {
                InputStream is = context.getResources().getAssets().open(sourceFileName);
                try {
                    FileOutputStream fos = new FileOutputStream(tempPath);
                    try {
                        byte[] buffer = new byte[1024];
                        int count = 0;
                        while ((count = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            }

        } catch (Exception e) {
            // Copy errors are printed and any partial target is removed, and the method still goes on to open the path.
            e.printStackTrace();
            new File(tempPath).delete();
        }
        File file = new File(tempPath);
        // After a failed copy no file is here and the public fields keep their previous values.
        if (file.exists()) {
            fileName = file.getName();
            filePath = file.getPath();
            fileSize = file.length();
        }

        fileDownLoadManagerUtil.openFile(tempPath);
    }


    /**
     * 复制到默认路径下
     *
     * @param fileName
     */
    public void copyToDefaultPath(String fileName, String targetFileName) {
        // e.g. fileName leave, asset leave.docx and targetFileName 42 copy leave.docx to
        // defaultPath as 42.docx.
        String extension = getExtension(fileName);
        copyToTargetPath(defaultPath, fileName + extension, targetFileName + extension);
    }
}
