/*
 * Item-click handler installed by the three-argument MemoryGridView constructor. It forwards the
 * tapped position to the grid's model, which setMemory must attach beforehand.
 */
package com.obsator.newsexymemorygame.ui;

import android.view.View;
import android.widget.AdapterView;

class MemoryGridStyleClickListener implements AdapterView.OnItemClickListener {
        final MemoryGridView gridView;

        MemoryGridStyleClickListener(MemoryGridView view) {
            gridView = view;
        }

        // 每次点击Item的时候,直接委托给MemoryModel自动处理
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            gridView.model.selectCard(position);
        }
    }
