/*
 * Maps each URL to a file in one cache directory, named by a pluggable generator (an MD5 digest by
 * default), and can empty that directory; put is left to subclasses.
 */
package com.calnolor.wheat.ability.component.http.cache.file;

import com.calnolor.wheat.ability.tools.Logger;

import java.io.File;

public abstract class BaseFileCache implements FileCache {

    private File cacheDir;
    private NameGenerate nameGenerator;

    public BaseFileCache(File dir){
        this(dir,new MD5NameGenerate());
    }

    public BaseFileCache(File dir,NameGenerate nameGenerator){
        this.cacheDir = dir;
        this.nameGenerator = nameGenerator;
    }

    @Override
    public File get(String url){
        // Only builds the path; the file is neither created nor checked for existence.
        String name = nameGenerator.generate(url);
        return new File(cacheDir,name);
    }

    @Override
    public long clear(){
        // listFiles gives null if the directory is missing or unreadable, so clear then returns 0;
        // subdirectories are skipped.
        File[] files = cacheDir.listFiles();
        long size = 0;
        if(files != null){
            for (File f : files){
                if(f.isFile()){
                    long s = f.length();
                    if(!f.delete()){
                        Logger.e("HttpCache", "clear f delete fail");
                        // A failed delete adds nothing. For example, files of 100 and 50 bytes
                        // where the second delete fails give a total of 100.
                        s = 0;
                    }
                    size += s;
                }
            }
        }
        return size;
    }

    protected File getCacheDir(){
        return cacheDir;
    }

}
