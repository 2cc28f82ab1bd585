package com.easefun.polyv.businesssdk.model.video;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 点播跑马灯设置 (the data of the marquee response, parsed by Gson), e.g.
 * {"content":"...","fontSize":16,"fontColor":"#FF0000"}.
 */
public class PolyvMarqueeInfo {
    private String content;
    private int fontSize;
    private String fontColor;

    /**
     * The marquee to show, or null when there is no text to run.
     */
    public PolyvLiveMarqueeVO generateMarqueeVo() {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        PolyvLiveMarqueeVO vo = new PolyvLiveMarqueeVO();
        vo.content = content;
        vo.fontSize = fontSize;
        vo.fontColor = TextUtils.isEmpty(fontColor) ? Color.WHITE : Color.parseColor(fontColor);
        return vo;
    }
}
