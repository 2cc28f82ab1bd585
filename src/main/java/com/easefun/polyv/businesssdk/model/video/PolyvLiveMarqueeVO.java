package com.easefun.polyv.businesssdk.model.video;

/**
 * 跑马灯: the text that runs over the video and how it looks.
 */
public class PolyvLiveMarqueeVO {
    public String content;
    public int fontSize;
    public int fontColor;
    /** 0 to 255 */
    public int alpha;
    /** pixels per second */
    public int speed;
}
