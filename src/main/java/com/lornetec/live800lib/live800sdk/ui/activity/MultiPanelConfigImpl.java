/*
 * Builds the button list for the "more" panel: album, camera, video recording when LiveSession
 * enables it, and optionally a satisfaction-evaluation button. Each button's click goes straight
 * to IChattingView. The two public methods rebuild the whole list, hand it to
 * AbstractMultiPanelConfig, and ask the view to redraw the panel. The panel starts without the
 * satisfaction button.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.multipanel.AbstractMultiPanelConfig;
import com.lornetec.live800lib.live800sdk.lib.multipanel.MultiPanelBean;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

import java.util.ArrayList;

/**
 * 更多面板点配置
 */

public class MultiPanelConfigImpl extends AbstractMultiPanelConfig {

    private IChattingView iChattingView;


    /**
     * The view field must be set before hiddenSatisfactionByList runs, because that method calls
     * refreshMorePanel on it.
     */
    public MultiPanelConfigImpl(IChattingView iChattingView) {
        super(2, 4);
        this.iChattingView = iChattingView;
        hiddenSatisfactionByList();
    }

    /**
     * The image id is applied as the background and the name id as a string resource, so both must
     * be resource ids.
     */
    @Override
    public void loadDisplayFile(Context mContext, ImageView view, TextView text, int imgId, int nameId) {
        //加载背景
        view.setBackgroundResource(imgId);
        //设置文字
        text.setText(nameId);
    }

    private MultiPanelBean getAlbumBtnBean() {
        // Each bean gets a new anonymous listener that forwards the tap to the view. None of them
        // keep state of their own.
        return new MultiPanelBean(SdkResources.DrawableIds.albumIcon, SdkResources.StringIds.albumText, new MultiPanelBean.onClickListener() {
            @Override
            public void onClick() {
                iChattingView.openAlbum();
            }
        });
    }

    private MultiPanelBean getOpenCameraBtnBean() {
        return new MultiPanelBean(SdkResources.DrawableIds.cameraIcon, SdkResources.StringIds.cameraText, new MultiPanelBean.onClickListener() {
            @Override
            public void onClick() {
                //打开照相功能
                iChattingView.openCamera();
            }
        });
    }

    private MultiPanelBean getRecordVideoBtnBean() {
        return new MultiPanelBean(SdkResources.DrawableIds.videoIcon, SdkResources.StringIds.videoText, new MultiPanelBean.onClickListener() {
            @Override
            public void onClick() {
                //录制视频
                iChattingView.recordVideo();
            }
        });
    }

    private MultiPanelBean getSatisfactionEvaluation() {
        return new MultiPanelBean(SdkResources.FileIconIds.satisfactionIcon, SdkResources.StringIds.satisfactionText, new MultiPanelBean.onClickListener() {
            @Override
            public void onClick() {
                // Opens the satisfaction dialog and passes false to the view.
                iChattingView.showSatisfaction(false);
            }
        });
    }

    /**
     * A new list is built on each call, so repeated calls never duplicate buttons. It holds 2
     * entries, or 3 when video is enabled. The video flag is read again on every call.
     */
    public void hiddenSatisfactionByList() {
        ArrayList<MultiPanelBean> multiPanels = new ArrayList<>();
        multiPanels.add(getAlbumBtnBean());
        multiPanels.add(getOpenCameraBtnBean());
        boolean enableRecordVideo = LiveSession.getConfig().isVideoEnabled();
        if (enableRecordVideo) {
            multiPanels.add(getRecordVideoBtnBean());
        }
        super.setMultiPanelBeans(multiPanels);
        iChattingView.refreshMorePanel();
    }

    /**
     * Builds the same list as the hidden variant and adds the satisfaction button last. It holds 3
     * entries, or 4 when video is enabled.
     */
    public void showSatisfactionByList() {
        ArrayList<MultiPanelBean> multiPanels = new ArrayList<>();
        multiPanels.add(getAlbumBtnBean());
        multiPanels.add(getOpenCameraBtnBean());
        boolean enableRecordVideo = LiveSession.getConfig().isVideoEnabled();
        if (enableRecordVideo) {
            multiPanels.add(getRecordVideoBtnBean());
        }
        multiPanels.add(getSatisfactionEvaluation());
        super.setMultiPanelBeans(multiPanels);
        iChattingView.refreshMorePanel();
    }

}
