package com.synevel.photolibrary.storage;

import android.os.Environment;

import java.io.File;

/**
 * Where the photo library keeps its files, on external storage. The FileProvider paths
 * (res/xml/file_paths.xml) cover USER_DIR, so the camera can be handed a content URI into it.
 */
public class AppPaths {
    public static final String USER_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "synevel" + File.separator + "user" + File.separator;

    private AppPaths() {
    }
}
