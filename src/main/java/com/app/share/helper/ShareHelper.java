/*
 * Builds a share service whose text joins the entity's title, content and link, then opens the
 * share panel on demand. createSocialService must run first, because share does nothing while
 * socialService is still null.
 */
package com.app.share.helper;

import android.app.Activity;

import com.app.share.entity.ShareEntity;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 通过友盟分享服务分享网页：标题、文字和链接
 */
public class ShareHelper {

    private final Activity activity;
    private UMSocialService socialService;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 准备分享的内容；mode 为 1 时是活动分享，文字后附链接
     */
    public UMSocialService createSocialService(Activity activity, ShareEntity entity, int mode) {
        socialService = new UMSocialService();
        // The three parts are joined one per line. For example, title T, content C and link L give
        // "T\nC\nL". A null field appears as the text "null" through string concatenation.
        socialService.setShareContent(entity.getTitle() + "\n" + entity.getContent() + "\n" + entity.getLinkUrl());
        return socialService;
    }

    public void share(Activity activity, int mode) {
        if (socialService != null) {
            socialService.openShare(activity);
        }
    }
}
