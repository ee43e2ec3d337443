/*
 * Maps a file extension to the drawable resource id of its list icon, falling back to a generic
 * unknown-file icon.
 */
package com.evrebex.scorpion.teams.utils;

import com.evrebex.scorpion.teams.R;

public class FileIcons {
    /**
     * The suffix may come with or without its leading dot; matching is exact and case-sensitive,
     * so "PNG" or ".Jpg" get the unknown icon, and a null suffix matches no branch and gets it
     * too.
     */
    public static int getFileIconRes(String suffix) {
        // Default result kept when no branch below matches; the branches are exclusive, so the
        // first matching group decides.
        int imgResId = R.mipmap.icon_file_unknown;
        if (".png".equals(suffix) || ".jpg".equals(suffix) || ".jpeg".equals(suffix)
                || "png".equals(suffix) || "jpg".equals(suffix) || "jpeg".equals(suffix)) {
            imgResId = R.mipmap.icon_file_pic;
        } else if (".doc".equals(suffix) || ".docx".equals(suffix) || "doc".equals(suffix)
                || "docx".equals(suffix)) {
            imgResId = R.mipmap.icon_file_doc;
        } else if (".xls".equals(suffix) || ".xlsx".equals(suffix) || "xls".equals(suffix)
                || "xlsx".equals(suffix)) {
            imgResId = R.mipmap.icon_file_xls;
        } else if (".ppt".equals(suffix) || ".pptx".equals(suffix) || "ppt".equals(suffix)
                || "pptx".equals(suffix)) {
            imgResId = R.mipmap.icon_file_ppt;
        } else if (".pdf".equals(suffix) || "pdf".equals(suffix)) {
            imgResId = R.mipmap.icon_file_pdf;
        } else if (".txt".equals(suffix) || "txt".equals(suffix)) {
            imgResId = R.mipmap.icon_file_txt;
        } else if (".rar".equals(suffix) || "rar".equals(suffix)) {
            imgResId = R.mipmap.icon_file_rar;
        } else if (".zip".equals(suffix) || "zip".equals(suffix)) {
            imgResId = R.mipmap.icon_file_zip;
        }
        return imgResId;
    }
}
