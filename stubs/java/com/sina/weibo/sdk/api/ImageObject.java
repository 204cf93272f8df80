/*
 * Stand-in for the Weibo SDK's ImageObject: the image part of a WeiboMultiMessage.
 */
package com.sina.weibo.sdk.api;

public class ImageObject {
    public String imagePath;
    public String title;
    public String description;
}
