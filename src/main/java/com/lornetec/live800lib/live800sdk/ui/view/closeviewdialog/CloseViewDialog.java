/*
 * Builds a themed dialog with two tappable areas through Builder. create inflates the layout,
 * sends a tap on the close area to onClose and a tap on the finish area to onFinish, then installs
 * the layout as the dialog content. Neither handler dismisses the dialog itself, so what happens
 * after a tap is left to the listener.
 */
package com.lornetec.live800lib.live800sdk.ui.view.closeviewdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lornetec.live800sdk.SdkResources;

public class CloseViewDialog extends Dialog {
    public CloseViewDialog(Context context) {
        super(context);
    }

    public CloseViewDialog(Context context, int theme) {
        super(context, theme);
    }

    public interface CloseViewDialogListener {
        void onClose();

        void onFinish();
    }

    public static class Builder {
        private Context context;
        private CloseViewDialogListener listener;

        /**
         * The listener is called without a null check when either area is tapped, so it must be
         * non-null.
         */
        public Builder(Context context, CloseViewDialogListener l) {
            this.context = context;
            this.listener = l;
        }

        public CloseViewDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // instantiate the dialog with the custom Theme
            final CloseViewDialog dialog = new CloseViewDialog(context, SdkResources.StyleIds.closeViewDialogTheme);
            // Inflated with no parent; the dialog's content calls below supply the layout's
            // container.
            View layout = inflater.inflate(SdkResources.LayoutIds.closeViewDialog, null);
            RelativeLayout closeRL = layout.findViewById(SdkResources.ViewIds.closeLayout);
            RelativeLayout finishRL = layout.findViewById(SdkResources.ViewIds.finishLayout);
            closeRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClose();
                }
            });
            finishRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFinish();
                }
            });

            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
