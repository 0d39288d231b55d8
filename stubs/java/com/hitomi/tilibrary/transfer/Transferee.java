/* Stand-in for transferee 1.x (com.github.Hitomis.transferee, not served by any registry): shows the configured images in a
 * full-screen pager dialog, starting at the tapped index. */
package com.hitomi.tilibrary.transfer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class Transferee {

    public interface OnTransfereeLongClickListener {
        void onLongClick(ImageView imageView, int pos);
    }

    private final Context context;
    private TransferConfig config;
    private ImagePagerDialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        if (config == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        final TransferConfig cfg = config;
        // No open duration is set here, so the pager appears at once, whereas transferee itself
        // grows the image out of the tapped thumbnail's place on screen.
        dialog = new ImagePagerDialog(context, cfg.sourceImageList)
                .setStartIndex(cfg.nowThumbnailIndex)
                .setProgressFactory(cfg.progressIndicator)
                .setIndexFormatter(cfg.indexIndicator)
                .setLoadOnlySelected(cfg.justLoadHitImage);
        if (cfg.longClickListener != null) {
            dialog.setLongClickListener(new ImagePagerDialog.LongClickListener() {
                @Override
                public boolean onLongClick(ImageView imageView, int position) {
                    cfg.longClickListener.onLongClick(imageView, position);
                    return true;
                }
            });
        }
        if (cfg.listView != null) {
            int first = cfg.listView.getFirstVisiblePosition();
            for (int i = 0; i < cfg.listView.getChildCount(); i++) {
                View thumb = cfg.listView.getChildAt(i).findViewById(cfg.imageId);
                if (thumb instanceof ImageView) {
                    dialog.setPlaceholder(first + i, ((ImageView) thumb).getDrawable());
                }
            }
        } else if (cfg.imageView != null) {
            dialog.setPlaceholder(cfg.nowThumbnailIndex, cfg.imageView.getDrawable());
        }
        dialog.show();
    }
}
