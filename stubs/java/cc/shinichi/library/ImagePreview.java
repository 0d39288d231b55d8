/* Stand-in for BigImageViewPager v4 1.2.x (cc.shinichi.library, not served by any registry): a fluent builder whose start()
 * shows the images in a full-screen pager (the pager dialog shared with the transferee stand-in), starting at the given index. */
package cc.shinichi.library;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.hitomi.tilibrary.transfer.ImagePagerDialog;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

/**
 * One shared builder keeps the settings until start() turns them into a pager dialog and clears
 * them; the library instead launches its own preview activity from the given context.
 */
public class ImagePreview {

    /** How each page loads: Default shows the thumbnail first and then the original. */
    public enum LoadStrategy {
        Default
    }

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private int index;
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private int zoomTransitionDuration;
    private boolean showErrorToast;
    private LoadStrategy loadStrategy = LoadStrategy.Default;
    private boolean showIndicator;
    private OnBigImageLongClickListener bigImageLongClickListener;

    private ImagePreview() {
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList == null ? new ArrayList<ImageInfo>() : imageInfoList;
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int zoomTransitionDuration) {
        this.zoomTransitionDuration = zoomTransitionDuration;
        return this;
    }

    public ImagePreview setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    public ImagePreview setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    public ImagePreview setBigImageLongClickListener(OnBigImageLongClickListener bigImageLongClickListener) {
        this.bigImageLongClickListener = bigImageLongClickListener;
        return this;
    }

    /**
     * Shows the preview. The settings are then cleared, so the shared instance keeps no screen
     * alive and the next preview starts from its own settings.
     */
    public void start() {
        // With no context or no images the stub shows nothing and returns quietly, whereas the
        // library throws IllegalArgumentException.
        if (context == null || imageInfoList.isEmpty()) {
            reset();
            return;
        }
        List<String> origins = new ArrayList<>();
        List<String> thumbnails = new ArrayList<>();
        for (ImageInfo info : imageInfoList) {
            origins.add(info.getOriginUrl());
            thumbnails.add(loadStrategy == LoadStrategy.Default ? info.getThumbnailUrl() : null);
        }
        ImagePagerDialog dialog = new ImagePagerDialog(context, origins)
                .setThumbnailUrls(thumbnails)
                .setStartIndex(index)
                .setShowErrorToast(showErrorToast)
                .setOpenDuration(zoomTransitionDuration)
                .setProgressFactory(new ImagePagerDialog.ProgressFactory() {
                    @Override
                    public View createProgressView(Context context) {
                        return new ProgressBar(context);
                    }
                });
        if (showIndicator) {
            dialog.setIndexFormatter(new ImagePagerDialog.IndexFormatter() {
                @Override
                public String format(int position, int count) {
                    return (position + 1) + " / " + count;
                }
            });
        }
        final OnBigImageLongClickListener listener = bigImageLongClickListener;
        if (listener != null) {
            dialog.setLongClickListener(new ImagePagerDialog.LongClickListener() {
                @Override
                public boolean onLongClick(ImageView imageView, int position) {
                    return listener.onLongClick(imageView, position);
                }
            });
        }
        reset();
        dialog.show();
    }

    private void reset() {
        context = null;
        index = 0;
        imageInfoList = new ArrayList<>();
        zoomTransitionDuration = 0;
        showErrorToast = false;
        loadStrategy = LoadStrategy.Default;
        showIndicator = false;
        bigImageLongClickListener = null;
    }
}
