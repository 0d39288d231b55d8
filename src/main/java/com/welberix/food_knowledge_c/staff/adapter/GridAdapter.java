/*
 * Feeds a GridView with image thumbnails from at most 30 URLs. Tapping one opens the Transferee
 * viewer at that index with the shared config. Each getView call passes the cell to
 * setGridViewItemWith. Once the grid has a width, the first such call sets the grid's spacing and
 * four columns and records the column count in a tag. Each cell then gets a width that splits the
 * grid's inner width evenly.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;

import java.util.List;

public class GridAdapter extends BaseAdapter {

    Context mContext;
    private Transferee transferee;
    private TransferConfig config;
    private List<String> list;
    /**
     * Tag key used on the GridView to mark it as already set up and to hold its column count.
     */
    public static int GRIDVIEW_ITEM = 538063958;

    public GridAdapter(Context context, List<String> list, TransferConfig config, Transferee transferee) {
        // A list of 31 or more entries is cut to its first 30. subList returns a view, so the
        // adapter still reads the caller's list.
        if (list.size() >= 31) {
            this.list = list.subList(0, 30);
        } else {
            this.list = list;
        }

        this.transferee = transferee;
        this.config = config;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_grade, parent, false);
        }
        ImageView imageiv = convertView.findViewById(R.id.iv_icon);
        // Sizes are in dp: 60 for the item, 3 for horizontal and 3 for vertical spacing. Cells are
        // not made square.
        setGridViewItemWith(convertView, parent, 60, 3, 3, false);
        String url = list.get(position);
        GlideUtil.load(mContext, imageiv, url, R.mipmap.sptc_img_zwt);
        imageiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on each getView, so position is the one this view was
                // last bound to.
                config.setNowThumbnailIndex(position);
                transferee.apply(config).show();
            }
        });

        return convertView;
    }

    public void setGridViewItemWith(View item, ViewGroup parent, int itemSize, int spacing, int verticalSpacing, boolean square) {
        if (!(parent instanceof GridView)) {
            return;
        }

        if (item.getTag(GRIDVIEW_ITEM) != null) {
            return;
        }

        // Before layout the grid width is 0, so the grid and its cells are sized on a later
        // getView call.
        if (parent.getWidth() == 0) {
            return;
        }

        GridView gridView = (GridView) parent;

        float density = gridView.getContext().getResources().getDisplayMetrics().density;

        if (gridView.getTag(GRIDVIEW_ITEM) == null) {
            int column = (int) ((gridView.getWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight()) / ((itemSize + spacing) * density));
            gridView.setVerticalSpacing((int) (verticalSpacing * density));
            gridView.setHorizontalSpacing((int) (spacing * density));
            gridView.setNumColumns(4);
            gridView.setTag(GRIDVIEW_ITEM, 4);
        }

        if (item.getTag(GRIDVIEW_ITEM) == null) {
            int width = gridView.getWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight();
            int number = (int) gridView.getTag(GRIDVIEW_ITEM);
            // For example, an inner width of 1080 px at density 3 with 3 dp spacing and 4 columns
            // gives (1080 - 3*3*3) / 4 = 263 px per cell.
            int imageW = (int) ((width - spacing * density * (number - 1)) / number);
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            layoutParams.width = imageW;
            // The height keeps its inflated value unless square is true.
            if (square) {
                layoutParams.height = imageW;
            }
            item.setLayoutParams(layoutParams);
        }
    }
}
