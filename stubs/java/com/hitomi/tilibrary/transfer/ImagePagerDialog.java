/* Stand-in helper for transferee 1.x and BigImageViewPager (neither served by any registry): the full-screen image pager both
 * stand-ins show. A black full-screen dialog holds a ViewPager with one page per image, loaded with Glide and starting at the
 * given index; a tap closes it, Back closes it. Own code, shared by com.hitomi.tilibrary.transfer.Transferee and
 * cc.shinichi.library.ImagePreview. */
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerDialog {

    /** Makes the view shown over a page while its image loads. */
    public interface ProgressFactory {
        View createProgressView(Context context);
    }

    /** Makes the text of the page index, for example "2/5". */
    public interface IndexFormatter {
        String format(int position, int count);
    }

    /** Long press on a page's image; the result says whether the press was consumed. */
    public interface LongClickListener {
        boolean onLongClick(ImageView imageView, int position);
    }

    private final Context context;
    private final List<String> urls;
    private List<String> thumbnailUrls;
    private SparseArray<Drawable> placeholders = new SparseArray<>();
    private int startIndex;
    private ProgressFactory progressFactory;
    private IndexFormatter indexFormatter;
    private LongClickListener longClickListener;
    private boolean loadOnlySelected;
    private boolean showErrorToast;
    private int openDuration;

    private Dialog dialog;
    private final SparseArray<Page> pages = new SparseArray<>();

    public ImagePagerDialog(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
    }

    /** Smaller images loaded first for each page, or null. */
    public ImagePagerDialog setThumbnailUrls(List<String> thumbnailUrls) {
        this.thumbnailUrls = thumbnailUrls;
        return this;
    }

    /** Shown in a page until its image is loaded (usually the thumbnail the user tapped). */
    public ImagePagerDialog setPlaceholder(int position, Drawable drawable) {
        if (drawable != null) {
            Drawable.ConstantState state = drawable.getConstantState();
            placeholders.put(position, state != null ? state.newDrawable(context.getResources()) : drawable);
        }
        return this;
    }

    public ImagePagerDialog setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    public ImagePagerDialog setProgressFactory(ProgressFactory progressFactory) {
        this.progressFactory = progressFactory;
        return this;
    }

    public ImagePagerDialog setIndexFormatter(IndexFormatter indexFormatter) {
        this.indexFormatter = indexFormatter;
        return this;
    }

    public ImagePagerDialog setLongClickListener(LongClickListener longClickListener) {
        this.longClickListener = longClickListener;
        return this;
    }

    /** When true a page's image loads only once that page is shown, not when the pager prepares it. */
    public ImagePagerDialog setLoadOnlySelected(boolean loadOnlySelected) {
        this.loadOnlySelected = loadOnlySelected;
        return this;
    }

    public ImagePagerDialog setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
        return this;
    }

    /** Length in ms of the zoom-in with which the pager opens; 0 opens it at once. */
    public ImagePagerDialog setOpenDuration(int openDuration) {
        this.openDuration = openDuration;
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (urls.isEmpty() || isShowing()) {
            return;
        }
        final int count = urls.size();
        int start = Math.max(0, Math.min(startIndex, count - 1));

        final FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new ImageAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView indexView = new TextView(context);
        indexView.setTextColor(Color.WHITE);
        indexView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        indexParams.topMargin = dp(24);
        root.addView(indexView, indexParams);
        indexView.setVisibility(indexFormatter != null ? View.VISIBLE : View.GONE);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indexFormatter != null) {
                    indexView.setText(indexFormatter.format(position, count));
                }
                Page page = pages.get(position);
                if (page != null) {
                    page.load();
                }
            }
        });
        pager.setCurrentItem(start, false);
        if (indexFormatter != null) {
            indexView.setText(indexFormatter.format(start, count));
        }
        // setCurrentItem(start) does not report the first page; when only the shown page loads,
        // it is loaded once the pager has laid it out.
        final int first = start;
        pager.post(new Runnable() {
            @Override
            public void run() {
                Page page = pages.get(first);
                if (page != null) {
                    page.load();
                }
            }
        });

        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setOnShowListener(new android.content.DialogInterface.OnShowListener() {
            @Override
            public void onShow(android.content.DialogInterface d) {
                if (openDuration > 0) {
                    root.setScaleX(0.8f);
                    root.setScaleY(0.8f);
                    root.setAlpha(0f);
                    root.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(openDuration).start();
                }
            }
        });
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** One page: the image, and the progress view until the image has loaded or failed. */
    private class Page {
        final int position;
        final FrameLayout layout;
        final ImageView imageView;
        final View progressView;
        boolean loading;

        Page(int position) {
            this.position = position;
            layout = new FrameLayout(context);
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageDrawable(placeholders.get(position));
            layout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            progressView = progressFactory != null ? progressFactory.createProgressView(context) : null;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
                layout.addView(progressView, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.CENTER));
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return longClickListener != null && longClickListener.onLongClick(imageView, Page.this.position);
                }
            });
        }

        void load() {
            if (loading) {
                return;
            }
            loading = true;
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
            RequestOptions options = new RequestOptions().placeholder(placeholders.get(position));
            RequestBuilder<Drawable> request = Glide.with(context).load(urls.get(position)).apply(options);
            String thumbnail = thumbnailUrls != null && position < thumbnailUrls.size() ? thumbnailUrls.get(position) : null;
            if (thumbnail != null && !thumbnail.equals(urls.get(position))) {
                request = request.thumbnail(Glide.with(context).load(thumbnail));
            }
            request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    hideProgress();
                    if (showErrorToast) {
                        Toast.makeText(context, "Failed to load the image", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    hideProgress();
                    return false;
                }
            }).into(imageView);
        }

        void hideProgress() {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        }
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((Page) object).layout;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Page page = new Page(position);
            pages.put(position, page);
            container.addView(page.layout);
            if (!loadOnlySelected) {
                page.load();
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Page page = (Page) object;
            Glide.with(context).clear(page.imageView);
            container.removeView(page.layout);
            if (pages.get(position) == page) {
                pages.remove(position);
            }
        }
    }
}
