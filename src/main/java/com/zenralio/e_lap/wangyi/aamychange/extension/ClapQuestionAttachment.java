/*
 * Adds a url to the share card; the message list shows it as [问卷].
 */
package com.zenralio.e_lap.wangyi.aamychange.extension;

/**
 * 问卷消息：标题、图片（完整地址）和问卷地址，只有家长能打开
 */
public class ClapQuestionAttachment extends ClapShareAttachment {
    private String url;

    public ClapQuestionAttachment() {
        super("[问卷]");
    }

    public String getUrl() {
        return url;
    }
}
