/*
 * GridView whose three constructors each install a click listener that forwards taps to the model.
 * It rebuilds its ImageGridAdapter whenever its size changes, so cell sizes follow the new
 * dimensions. setMemory must attach the model before the first layout, since onSizeChanged builds
 * the adapter from it.
 */
package com.obsator.newsexymemorygame.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.obsator.newsexymemorygame.model.MemoryModel;

// MemoryGridView是一个非常简单的封装类,完全就是一个GridView的封装。仅作为一个框子,真正的游戏逻辑还是交给MemoryModel来处理
    public class MemoryGridView extends GridView {
        private Context context;// 布局的上下文环境

        MemoryModel model;   // 真正的游戏逻辑控制,还是交给MemoryModel来处理

        public MemoryGridView(Context context) {
            super(context);
            this.context = context;

            // 设置点击事件的监听器
            this.setOnItemClickListener(new MemoryGridClickListener(this));
        }

        public MemoryGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.context = context;

            // 设置点击事件的监听器
            this.setOnItemClickListener(new MemoryGridAttrsClickListener(this));
        }

        public MemoryGridView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            this.context = context;

            // 设置点击事件的监听器
            this.setOnItemClickListener(new MemoryGridStyleClickListener(this));
        }

        /**
         * Width under 480 gives 2 px spacing and anything wider 15, so a width of 720 uses 15.
         * getWidth and getHeight already hold the new size when onSizeChanged calls this.
         */
        void updateAdapter() {
            // 在GridView尺寸变化的时候,按宽度决定格子之间的间距,重新设置适配器
            if (this.getWidth() < 480) {
                setAdapter(new ImageGridAdapter(context, getWidth(), getHeight(), 2, model));
            } else {
                setAdapter(new ImageGridAdapter(context, getWidth(), getHeight(), 15, model));
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updateAdapter();
        }

        // 将MemoryModel与这个MemoryGridView关联起来
        public void setMemory(MemoryModel m) {
            // Does not refresh the adapter; a model set after layout is only used at the next size
            // change or updateAdapter call.
            model = m;
        }

    }
