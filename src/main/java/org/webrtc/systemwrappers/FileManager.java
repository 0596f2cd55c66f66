/*
 * Builds and creates folder paths for media, log and temp output under a fixed /sdcard root, and
 * checks paths or creates the parent folders of a file path. Each folder getter joins root, name
 * and '/' separators, creates one missing level with mkdir, and returns an empty string when that
 * fails.
 */
package org.webrtc.systemwrappers;

import android.content.Context;

import java.io.File;

public class FileManager
{
    private String runningPath;
    private final String separator;
    private final String mediaFolderName;
    private final String logFolderName;
    private final String tempFolderName;

    public FileManager(Context activityContext)
    {
        // Root and folder names are fixed, e.g. the media folder resolves to /sdcard/media/.
        runningPath = "/sdcard";
        separator = "" + '/';
        mediaFolderName = "media";
        logFolderName = "log";
        tempFolderName = "temp";
    }

    public String GetRunningPathAndroid(){
        return this.runningPath;
    }

    public String GetMediaFolderAndroid(){
        String path = this.runningPath + separator + this.mediaFolderName + separator;
        File f = new File(path);
        if(f.exists()) {
            return path;
        }

        // mkdir creates one level only, so this fails if the root is missing.
        if(f.mkdir()){
            return path;
        }

        return "";
    }

    public String GetOutputLogFolderAndroid(){
        String path = this.runningPath + separator + this.logFolderName + separator;
        File f = new File(path);
        if(f.exists()) {
            return path;
        }

        if(f.mkdir()){
            return path;
        }

        return "";
    }

    public String GetTempFolderAndroid(){
        String path = this.runningPath + separator + this.tempFolderName + separator;
        File f = new File(path);
        if(f.exists()) {
            return path;
        }

        if(f.mkdir()){
            return path;
        }

        return "";
    }

    public boolean IsPathExistsAndroid(String path){
        File f = new File(path);
        return f.exists();
    }

    public boolean IsFileExistsAndroid(String file){
        File f = new File(file);
        // isFile is false for a directory, unlike IsPathExistsAndroid.
        return f.isFile();
    }

    /**
     * Creates every missing folder above the file, e.g. /sdcard/log/a.txt makes /sdcard/log;
     * returns 0 on success or if it already exists, -1 if mkdirs fails. A path with no '/' makes
     * substring throw.
     */
    public int CreateFilePathAndroid(String fileWithPath) {
        String parentPath = fileWithPath.substring(0, fileWithPath.lastIndexOf(separator));
        File f = new File(parentPath);
        if (!IsPathExistsAndroid(parentPath)) {
            if (!f.mkdirs()) {
                return -1;
            }
        }
        return 0;
    }
}
