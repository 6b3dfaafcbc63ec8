/*
 * Static file helpers for deleting, copying, renaming and probing files and folders, deriving
 * extensions and MIME types, marking paths for right-to-left display, and reading text assets.
 * Failures are logged through Logger and reported as boolean, null or empty results rather than
 * thrown. Several helpers build on each other: copyFile judges success with isFileExists, and
 * mimeType uses extension. Existence checks are strict: a file must be non-empty and a folder must
 * contain entries to count as present.
 */
package com.calnolor.wheat.ability.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.Locale;

/**
 * FileUtils 
 * 文件工具类
 */
public class FileUtils {

    private static final String TAG = "FileUtils";
    
    /**
     * The private constructor keeps the class static-only.
     */
    private FileUtils() {
    }
    
    /**
     * 删除DataFile目录下的文件
     * @param fileName 文件名
     * @return 是否删除成功
     */
    public static boolean deleteFileInDataFileDir(String fileName) {
    	Context context = AppContext.getContext();
    	// Context.deleteFile removes a file from the application's private files directory, so
    	// fileName is a bare name there, not a full path.
    	return context.deleteFile(fileName);
    }
    
    /**
     * 删除文件
     * @param filePath 文件路径
     * @return 是否删除成功
     */
    public static boolean deleteFile(String filePath) {
        // An empty path or a missing file both yield false here, unlike the File overload, which
        // treats a missing file as already deleted.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            
            if (file.exists()) {
                boolean result = file.delete();
                
                if (!result) {
                    Logger.w(TAG, "delete file failed, file path=" + filePath);
                }
                
                return result;   
            }
        }
        
        return false;
    }
    
    /**
     * 删除文件（可以删除文件夹）
     * @param file 文件
     * @return 是否删除成功
     */
    public static boolean deleteFile(File file) {
        // A null or missing file counts as success, so deleting twice still returns true.
        if (null == file || !file.exists()) {
            return true;
        } 
        
        if (file.isFile()) {
            boolean result = file.delete();
            
            if (!result) {
                Logger.w(TAG, "delete file failed, file path=" + FileUtils.getCanonicalPath(file));
            }
            
            return result;
        } else {
            // Directories are emptied depth-first because File.delete fails on a non-empty
            // directory. The children's results are ignored, and only the final delete of this
            // directory decides the return value.
            File[] files = file.listFiles();
            
            if (null != files && files.length > 0) {
                for (File subFile : files) {
                    deleteFile(subFile);
                }
            }
            
            return file.delete();
        }
    }

    /**
     * 复制文件
     * @param sourcePath 被复制文件的路径
     * @param targetPath 要复制的目标路径
     * @return 文件复制是否成功
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        // With either path empty no copy is made, and the answer is whether a usable target
        // already exists.
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(targetPath)) {
            return FileUtils.isFileExists(targetPath);
        }
        
        File sourceFile = new File(sourcePath);
        File targetFile = new File(targetPath);
        
        Logger.d(TAG, "copyFile:" + sourcePath + " to " + targetPath);
        
        if (!sourceFile.exists()) {
            Logger.w(TAG, "copyFile from File isnot exists!");
    
            return false;
        }
    
        FileChannel srcChannel = null;
        FileChannel desChannel = null;
        try {
            srcChannel = new FileInputStream(sourceFile).getChannel();
            desChannel = new FileOutputStream(targetFile).getChannel();
    
            // The whole source is transferred in a single call starting at target offset 0. Any
            // IOException is only logged, and the result is still decided below.
            desChannel.transferFrom(srcChannel, 0, srcChannel.size());
    
        } catch (FileNotFoundException e) {
            Logger.e(TAG, e);
        } catch (IOException e) {
            Logger.e(TAG, e);
        } finally {
            CloseUtils.close(srcChannel);
            CloseUtils.close(desChannel);
        }

        // Success means the target exists as a non-empty file, so copying a zero-length source
        // returns false.
        return FileUtils.isFileExists(targetPath);
    }
    
    /**
     * 重命名文件
     * @param newPath 新路径
     * @param oldPath 旧路径
     * @return 重命名是否成功
     */
    public static boolean renameFile(String newPath, String oldPath) {
        if (TextUtils.isEmpty(newPath) || TextUtils.isEmpty(oldPath)) {
            return false;
        }
        
        File oldfile = new File(oldPath);
        
        Logger.d(TAG, "renameFile:" + oldPath + " to " + newPath);
        return oldfile.renameTo(new File(newPath));
    }
    
    /**
     * 判断文件是否存在
     * @param path 文件路径
     * @return 文件是否存在 true存在， false不存在
     */
    public static boolean isFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        
        try {
            File file = new File(path);
            
            // A file exists here only if it is a regular file with length above zero; an empty
            // file or a directory returns false.
            return file.exists() && file.isFile() && file.length() > 0;
        } catch (Exception e) {
            Logger.e(TAG, "isFileExists:", e);

            return false;
        }
    }
    
    /**
     * 判断文件夹是否存在
     * @param path 文件夹路径
     * @return 文件夹是否存在 true存在， false不存在
     */
    public static boolean isFolderExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        
        try {
            File file = new File(path);
            boolean isDirectory = file.exists() && file.isDirectory();
        
            if (!isDirectory) {
                return false;
            }
            
            String[] files = file.list();
            
            // The answer is true only for a directory holding at least one entry, so an empty
            // directory reports as absent.
            return files != null && files.length > 0;
        } catch (Exception e) {
            Logger.e(TAG, "isFolderExists:", e);
            
            return false;
        }
    }
    
    /**
     * 获取文件路径最后一个.符号后的扩展名
     * @param path 文件路径
     * @return 扩展名，若没有则返回空串
     */
    public static String extension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        
        int dot = path.lastIndexOf(".");
        int sep = path.lastIndexOf("/");
        
        // The last dot must come after the last slash and must not end the path. For "a/b.txt",
        // dot 3 ≥ sep 1 gives "txt"; for "a.b/c", dot 1 < sep 3 gives ""; for "name.", dot+1
        // equals the length, which gives "".
        return dot >= sep && dot + 1 < path.length() ? StringUtils.cutString(path, dot + 1, path.length()) : "";
    }
    
    /**
     * 获取文件类型
     * @param path 文件路径
     * @return 文件的MIME类型，若没有则返回*.*
     */
    public static String mimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        
        // An unknown or empty extension falls back to "*.*" rather than null.
        return null == type ? "*.*" : type;
    }
    
    /**
     * 在从右到左布局的语言环境下，在匹配内容前插入RLM标记
     * @param path  路径
     * @param regExp 正则表达式
     * @return 处理后的路径
     */
    public static String mirrorDirection(String path, String regExp) {
        // Each match is replaced by U+200F (right-to-left mark) followed by the matched text.
        int direction = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        
        // Outside a right-to-left default locale the path is returned unchanged. Under one, regExp
        // is applied as a regular expression.
        return direction == View.LAYOUT_DIRECTION_RTL ? 
                path.replaceAll(regExp, "\u200f$0") : path;
    }
    
    /**
     * 获取文件的正地址
     * @param file 文件
     * @return 文件路径字串
     */
    public static String getCanonicalPath(File file) {
    	if(file==null) {
    		return null;
    	}
    	
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            Logger.w(TAG, "CanonicalPath is not avaliable.");
            
            // If canonical resolution throws, the absolute path is returned instead, which is not
            // resolved against symbolic links or "..".
            return file.getAbsolutePath();
        }
    }
    
    /**
     * 判断目录是否存在，如果不存在就创建，支持创建多级目录
     * @param file 目录名
     */
    public static void makeSureFullDirExist(File file) {
        // A failed mkdirs is only logged at info level. Callers get no signal and must check the
        // directory themselves if it matters.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Logger.i(TAG, "Create dir failed: " + getCanonicalPath(file));
            }
        }
    }

    /**
     * 获取assets文件夹下的Json文件
     */
    public static String getJsonFromFile(Context context, String fileName) {
        StringBuilder result = new StringBuilder();
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            AssetManager assetManager = context.getAssets();
            inputStreamReader = new InputStreamReader(assetManager.open(fileName),"UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are appended without separators, so the JSON text arrives as one line;
                // this is harmless for JSON but alters any multi-line string content.
                result.append(line);
            }
        } catch (IOException e) {
            Logger.e(TAG, "assets read exception", e);
            // On a read error the partial text is discarded, so the method returns an empty string
            // instead of truncated JSON.
            result.delete(0, result.length());
        } finally {
            CloseUtils.close(bufferedReader);
            CloseUtils.close(inputStreamReader);
        }

        return result.toString().trim ();
    }
    
}
