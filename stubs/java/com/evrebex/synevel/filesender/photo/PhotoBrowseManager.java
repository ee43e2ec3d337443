/*
 * Stand-in for the file-sender module (native, not served): the class whose presence tells the SDK
 * that photo and media show are available.
 */
package com.evrebex.synevel.filesender.photo;

public class PhotoBrowseManager {
}
