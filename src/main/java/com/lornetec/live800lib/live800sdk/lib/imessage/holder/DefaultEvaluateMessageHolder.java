/*
 * Renders a five-option satisfaction rating row in the chat list and reports the option the user
 * taps. bind shows the time only on the first row, then gives each of the five image views a click
 * handler that marks that option, removes the message from the shared list, refreshes through the
 * config and reports the index with its label. The message's stored position (-1 when nothing is
 * chosen) decides the icons: with no choice all five are static; otherwise changeUiByStatus shows
 * the chosen one animated, returns the earlier choice to static and records the new index.
 * setImage loads every drawable through Glide.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultEvaluateMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800sdk.SdkResources;
import com.lornetec.third.glide.DrawableTypeRequest;
import com.lornetec.third.glide.Glide;
import com.lornetec.third.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class DefaultEvaluateMessageHolder extends IHolder<DefaultEvaluateMessage> {

    /**
     * Kept as fields so changeUiByStatus can reach them; each bind overwrites all five, so they
     * hold the views of the row bound last.
     */
    private ImageView iv0, iv1, iv2, iv3, iv4;

    /**
     * Still drawables, index-aligned with iv0..iv4, SERVICES and hint.
     */
    private int[] STATIC_SERVICES = new int[]{
            SdkResources.DrawableIds.evaluateVerySatisfied,
            SdkResources.DrawableIds.evaluateSatisfied,
            SdkResources.DrawableIds.evaluateNeutral,
            SdkResources.DrawableIds.evaluateDissatisfied,
            SdkResources.DrawableIds.evaluateVeryDissatisfied,
    };
    /**
     * Animated counterparts of STATIC_SERVICES at the same indices.
     */
    private int[] SERVICES = new int[]{
            SdkResources.DrawableIds.evaluateVerySatisfiedGif,
            SdkResources.DrawableIds.evaluateSatisfiedGif,
            SdkResources.DrawableIds.evaluateNeutralGif,
            SdkResources.DrawableIds.evaluateDissatisfiedGif,
            SdkResources.DrawableIds.evaluateVeryDissatisfiedGif,
    };

    /**
     * Label sent with the chosen index to onEvaluateMessageClick, e.g. index 2 sends hint[2].
     */
    private String[] hint = new String[]{"非常满意", "满意", "一般", "不满意", "非常不满意"};

    @Override
    public void bind(final BaseViewHolder holder, final DefaultEvaluateMessage defaultEvaluateMessage, final IConfig iConfig, final List<IMessage> list) {
        holder.convertView.getContext();
        final int adapterPosition = holder.getPosition();

        TextView txtDate = holder.getView(SdkResources.ViewIds.timeText);
        // Only the row at adapter position 0 shows a time; every other row hides it.
        if (adapterPosition == 0) {
            txtDate.setVisibility(View.VISIBLE);
            txtDate.setText(TimeUtil.getFriendlyTimeSpanByNow(defaultEvaluateMessage.getCreateTime()));
        } else {
            txtDate.setVisibility(View.GONE);
        }

        iv0 = holder.getView(SdkResources.ViewIds.evaluateVerySatisfiedView);
        // Each handler marks its own index, drops the message from the list the adapter shows and
        // asks the config to refresh, so the rating row leaves the chat once used.
        iv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUiByStatus(defaultEvaluateMessage, 0);
                list.remove(defaultEvaluateMessage);
                iConfig.notifyDataSetChanged();
                iConfig.onEvaluateMessageClick(0, hint[0], "");
            }
        });

        iv1 = holder.getView(SdkResources.ViewIds.evaluateSatisfiedView);
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUiByStatus(defaultEvaluateMessage, 1);
                list.remove(defaultEvaluateMessage);
                iConfig.notifyDataSetChanged();
                iConfig.onEvaluateMessageClick(1, hint[1], "");
            }
        });

        iv2 = holder.getView(SdkResources.ViewIds.evaluateNeutralView);
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUiByStatus(defaultEvaluateMessage, 2);
                list.remove(defaultEvaluateMessage);
                iConfig.notifyDataSetChanged();
                iConfig.onEvaluateMessageClick(2, hint[2], "");
            }
        });

        iv3 = holder.getView(SdkResources.ViewIds.evaluateDissatisfiedView);
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUiByStatus(defaultEvaluateMessage, 3);
                iConfig.onEvaluateMessageClick(3, hint[3], "");
                list.remove(defaultEvaluateMessage);
                iConfig.notifyDataSetChanged();
            }
        });

        iv4 = holder.getView(SdkResources.ViewIds.evaluateVeryDissatisfiedView);
        iv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUiByStatus(defaultEvaluateMessage, 4);
                list.remove(defaultEvaluateMessage);
                iConfig.notifyDataSetChanged();
                iConfig.onEvaluateMessageClick(4, hint[4], "");
            }
        });

        // -1 means no choice is recorded yet, so all five icons get their still drawable.
        if (defaultEvaluateMessage.getPosition() == -1) {
            setImage(iv0, STATIC_SERVICES[0], false);
            setImage(iv1, STATIC_SERVICES[1], false);
            setImage(iv2, STATIC_SERVICES[2], false);
            setImage(iv3, STATIC_SERVICES[3], false);
            setImage(iv4, STATIC_SERVICES[4], false);
        } else {
            // Here previous equals status, so changeUiByStatus's reset switch matches nothing and
            // only the chosen icon is reloaded as animated.
            changeUiByStatus(defaultEvaluateMessage, defaultEvaluateMessage.getPosition());
        }


    }


    private void changeUiByStatus(DefaultEvaluateMessage defaultEvaluateMessage, int status) {
        // Read before setPosition overwrites it, so the earlier choice can be reset.
        int previous = defaultEvaluateMessage.getPosition();
        // A status outside 0..4 matches no case and animates nothing.
        switch (status) {
            case 0:
                setImage(iv0, SERVICES[0], true);
                break;
            case 1:
                setImage(iv1, SERVICES[1], true);
                break;
            case 2:
                setImage(iv2, SERVICES[2], true);
                break;
            case 3:
                setImage(iv3, SERVICES[3], true);
                break;
            case 4:
                setImage(iv4, SERVICES[4], true);
                break;
            default:
                break;
        }
        // Mapping an unchanged choice to -1 keeps the icon just animated from being reset.
        // Example: previous 2, status 0 sets iv0 animated and iv2 still; previous 0, status 0 only
        // animates iv0.
        switch (previous == status ? -1 : previous) {
            case 0:
                setImage(iv0, STATIC_SERVICES[0], false);
                break;
            case 1:
                setImage(iv1, STATIC_SERVICES[1], false);
                break;
            case 2:
                setImage(iv2, STATIC_SERVICES[2], false);
                break;
            case 3:
                setImage(iv3, STATIC_SERVICES[3], false);
                break;
            case 4:
                setImage(iv4, STATIC_SERVICES[4], false);
                break;
            default:
                break;
        }
        // Stored on the message so later binds restore the same selection.
        defaultEvaluateMessage.setPosition(status);
    }

    /**
     * Loads a drawable resource id into the view, as a GIF when isGif is true, at full image
     * alpha, with source disk caching and no transition animation.
     */
    private void setImage(ImageView imageView, int id, boolean isGif) {
        DrawableTypeRequest<Integer> load = Glide.with(imageView.getContext()).load(id);
        if(isGif){
            load.asGif();
        }
        imageView.setAlpha(255);
        if(isGif){
            load.asGif();
        }
        load.diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(imageView);
    }


}
