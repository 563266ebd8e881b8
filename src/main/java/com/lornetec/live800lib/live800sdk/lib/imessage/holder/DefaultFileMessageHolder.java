/*
 * Binds a received file message row: the download status drives the progress bar, download button
 * and failure icon, followed by the name, type icon, readable size and click handlers. The
 * download button asks the config to fetch the file, while tapping the row opens the stored path
 * only once the status is 2. The time shows on the first row or when the entry is more than 60 000
 * createTime units after the previous list entry. The bubble background is tinted with the
 * received-bubble color from the session UI config.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.view.View;
import android.widget.RelativeLayout;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultFileMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

import java.util.List;
import java.util.Locale;

public class DefaultFileMessageHolder extends IHolder<DefaultFileMessage> {



    /**
     * Uses 1024-based units. Examples: 500 gives "500 B", 1536 gives "1.5 KB", 153600 gives "150
     * KB", and 1073741824 gives "1.0 GB".
     */
    public static String convertFileSize(long size) {
        final long mega = 1024 * 1024;
        final long giga = 1024 * 1024 * 1024;
        if (size >= giga) {
            return String.format(Locale.US, "%.1f GB", (float) size / giga);
        } else if (size >= mega) {
            float value = (float) size / mega;
            // Above 100 the decimal is dropped, so 150.4 MB shows as "150 MB" while 12.34 MB shows
            // as "12.3 MB".
            return String.format(Locale.US, value > 100 ? "%.0f MB" : "%.1f MB", value);
        } else if (size >= 1024) {
            float value = (float) size / 1024;
            return String.format(Locale.US, value > 100 ? "%.0f KB" : "%.1f KB", value);
        } else {
            return String.format(Locale.US, "%d B", size);
        }
    }

    @Override
    public void bind(final BaseViewHolder holder, final DefaultFileMessage defaultFileMessage, final IConfig iConfig, List<IMessage> list) {
        holder.convertView.getContext();
        // Status 1 shows the progress bar with the current progress, 2 hides all three controls, 3
        // shows the download button with the failure icon, and 0 shows the download button only;
        // any other value changes no visibility.
        switch (defaultFileMessage.getMessageStatus()) {
            case 1:
                holder.setVisible(SdkResources.ViewIds.fileProgressBar, true).setProgress(SdkResources.ViewIds.fileProgressBar, defaultFileMessage.getProgress()).setVisible(SdkResources.ViewIds.fileDownloadButton, false).setVisible(SdkResources.ViewIds.fileFailedIcon, false);
                break;
            case 2:
                holder.setVisible(SdkResources.ViewIds.fileProgressBar, false).setVisible(SdkResources.ViewIds.fileDownloadButton, false).setVisible(SdkResources.ViewIds.fileFailedIcon, false);
                break;
            case 3:
                holder.setVisible(SdkResources.ViewIds.fileProgressBar, false).setVisible(SdkResources.ViewIds.fileDownloadButton, true).setVisible(SdkResources.ViewIds.fileFailedIcon, true);
                break;
            case 0:
                holder.setVisible(SdkResources.ViewIds.fileProgressBar, false).setVisible(SdkResources.ViewIds.fileDownloadButton, true).setVisible(SdkResources.ViewIds.fileFailedIcon, false);
                break;
            default:
                break;
        }
        holder.setText(SdkResources.ViewIds.fileNameText, defaultFileMessage.getName());

        int resId;
        // Types 1 to 6 each have their own icon; any other value falls back to the default icon.
        switch (defaultFileMessage.getFileType()) {
            case 1:
                resId = SdkResources.FileIconIds.fileIconType1;
                break;
            case 2:
                resId = SdkResources.FileIconIds.fileIconType2;
                break;
            case 3:
                resId = SdkResources.FileIconIds.fileIconType3;
                break;
            case 4:
                resId = SdkResources.FileIconIds.fileIconType4;
                break;
            case 5:
                resId = SdkResources.FileIconIds.fileIconType5;
                break;
            case 6:
                resId = SdkResources.FileIconIds.fileIconType6;
                break;
            default:
                //其他类型
                resId = SdkResources.FileIconIds.fileIconDefault;
                break;
        }
        holder.setBackgroundRes(SdkResources.ViewIds.fileTypeIcon, resId);
        holder.setText(SdkResources.ViewIds.fileSizeText, convertFileSize(defaultFileMessage.getSize()));
        holder.setOnClickListener(SdkResources.ViewIds.fileDownloadButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.downFile(defaultFileMessage);
            }
        });
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at click time, so a row opens its file only after it has
                // reached status 2.
                if (defaultFileMessage.getMessageStatus() != 2){
                    return;
                }
                iConfig.onFileMessageClick(defaultFileMessage.getPath());
            }
        });
        int adapterPosition = holder.getPosition();
        // The short-circuit avoids list.get(-1) on the first row. This assumes adapterPosition
        // indexes the same list, e.g. entries created 90 000 apart show the time and 30 000 apart
        // hide it.
        if (adapterPosition == 0 || defaultFileMessage.getCreateTime() - list.get(adapterPosition - 1).getCreateTime() > 1000 * 60) {
            holder.setVisible(SdkResources.ViewIds.timeText, true).setText(SdkResources.ViewIds.timeText, TimeUtil.getFriendlyTimeSpanByNow(defaultFileMessage.getCreateTime()));
        } else {
            holder.setVisible(SdkResources.ViewIds.timeText, false);
        }
        initThemeColor(holder);
    }

    /**
     * Tints the bubble's current background with the configured received-bubble color and sets the
     * mutated result back.
     */
    private void initThemeColor(BaseViewHolder holder) {
        RelativeLayout relativeLayout = holder.getView(SdkResources.ViewIds.fileBubbleLayout);
        relativeLayout.setBackground(DrawableCompatUtil.tintColor(relativeLayout.getBackground(), LiveSession.getConfig().getUIConfig().getLIVReceivedBubbleBackgroundColor()).mutate());
    }
}
