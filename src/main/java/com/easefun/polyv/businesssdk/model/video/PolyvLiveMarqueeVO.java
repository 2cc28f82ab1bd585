package com.easefun.polyv.businesssdk.model.video;

/**
 * 跑马灯: the text that runs over the video, its size and its color.
 */
public class PolyvLiveMarqueeVO {
    public String content;
    public int fontSize;
    public int fontColor;
}
