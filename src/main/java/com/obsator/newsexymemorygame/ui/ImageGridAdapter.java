/*
 * Grid adapter that shows each card of a MemoryModel as a square ImageView. The constructor works
 * out the side once from the grid's size, the model's long- and short-side counts and a spacing.
 * getView builds a cell only when none is recycled and otherwise just swaps the image resource.
 * The size fixed when a cell is created therefore stays with it.
 */
package com.obsator.newsexymemorygame.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obsator.newsexymemorygame.model.MemoryModel;

public class ImageGridAdapter extends BaseAdapter {
        private Context context;
        private int minSide;
        private int cellSize;
        private MemoryModel memoryModel;

        /**
         * The longer dimension is paired with the long-side count; in portrait, 480x800 passes 800
         * as longSide and 480 as shortSide.
         */
        public ImageGridAdapter(Context context, int width, int height, int space, MemoryModel m) {
            this.context = context;
            this.memoryModel = m;
            // 在这里用宽度和高度比较,来决定格子的大小
            if (width > height) {
                minSide = height;
                cellSize = computeCellSize(width, height, m.getLongSideCount(), m.getShortSideCount(), space);
            } else {
                minSide = width;
                cellSize = computeCellSize(height, width, m.getLongSideCount(), m.getShortSideCount(), space);
            }
        }

        /**
         * Keeps the smaller per-cell size so the grid fits both ways, then subtracts the spacing.
         * Example: 800/4=200 and 480/3=160 give 160, minus 15 gives 145. A count of 0 throws
         * ArithmeticException.
         */
        private int computeCellSize(int longSide, int shortSide, int longSideCount, int shortSideCount,
                int space) {
            int x = longSide / longSideCount;
            int y = shortSide / shortSideCount;
            if (x < y)
                y = x;
            else
                x = y;
            return x - space; // 这里直接减去空格就可以了
        }

        @Override
        public int getCount() {
            return memoryModel.getCardCount();
        }

        // 不需要返回具体的对象,直接返回null
        @Override
        public Object getItem(int position) {
            return null;
        }

        // 同getItem()
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell;
            if (convertView == null) {
                cell = new ImageView(context);
                // A short side under 480 gives cells 6 smaller with no padding, e.g. 145 becomes
                // 139x139; otherwise cells keep the full size with 2 px padding on each side.
                if (minSide < 480) {
                    cell.setLayoutParams(new AbsListView.LayoutParams(cellSize - 6, cellSize - 6));
                } else {
                    cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                    cell.setPadding(2, 2, 2, 2);
                }
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                cell = (ImageView) convertView;
            }
            // Set on every call, for new and recycled cells alike, so a reused cell shows the card
            // now at this position.
            cell.setImageResource(memoryModel.getCardImage(position));
            return cell;
        }
    }
