/* Stand-in for transferee 1.x (com.github.Hitomis.transferee, not served by any registry): what Transferee shows (the image URLs,
 * the index to start at, the progress and index styles, the long-press listener) and the views the images were tapped in,
 * whose thumbnails stand in while the full images load. setOnLongClcikListener keeps the library's spelling. */
package com.hitomi.tilibrary.transfer;

import android.widget.AbsListView;
import android.widget.ImageView;

import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;

import java.util.ArrayList;
import java.util.List;

public class TransferConfig {

    List<String> sourceImageList = new ArrayList<>();
    int nowThumbnailIndex;
    ProgressPieIndicator progressIndicator;
    NumberIndexIndicator indexIndicator;
    boolean justLoadHitImage;
    Transferee.OnTransfereeLongClickListener longClickListener;
    AbsListView listView;
    int imageId;
    ImageView imageView;

    private TransferConfig() {
    }

    public static Builder build() {
        return new Builder();
    }

    public void setNowThumbnailIndex(int nowThumbnailIndex) {
        this.nowThumbnailIndex = nowThumbnailIndex;
    }

    public static class Builder {

        private final TransferConfig config = new TransferConfig();

        public Builder setSourceImageList(List<String> sourceImageList) {
            config.sourceImageList = sourceImageList == null ? new ArrayList<String>() : sourceImageList;
            return this;
        }

        public Builder setProgressIndicator(ProgressPieIndicator progressIndicator) {
            config.progressIndicator = progressIndicator;
            return this;
        }

        public Builder setIndexIndicator(NumberIndexIndicator indexIndicator) {
            config.indexIndicator = indexIndicator;
            return this;
        }

        public Builder setJustLoadHitImage(boolean justLoadHitImage) {
            config.justLoadHitImage = justLoadHitImage;
            return this;
        }

        public Builder setOnLongClcikListener(Transferee.OnTransfereeLongClickListener listener) {
            config.longClickListener = listener;
            return this;
        }

        /** The list whose item views hold, under imageId, the thumbnail of the image at the same position. */
        public TransferConfig bindListView(AbsListView listView, int imageId) {
            config.listView = listView;
            config.imageId = imageId;
            return config;
        }

        /** The image view that was tapped; the images shown are sourceImageList. */
        public TransferConfig bindImageView(ImageView imageView, List<String> sourceImageList) {
            config.imageView = imageView;
            setSourceImageList(sourceImageList);
            return config;
        }
    }
}
