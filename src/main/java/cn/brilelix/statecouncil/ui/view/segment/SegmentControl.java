/*
 * Builds equal-width text segments from setText and keeps one index selected. A tap stores its
 * index, repaints every segment and then tells the listener. showSelected is the only painter and
 * runs after each change of texts, selection or colour.
 */
package cn.brilelix.statecouncil.ui.view.segment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of segments, one selected, shown in the selected background colour.
 */
public class SegmentControl extends LinearLayout {
    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private OnSegmentControlClickListener listener;
    private int currentIndex;
    /**
     * Doubles as the text colour of unselected segments, so they stay readable on the transparent
     * background.
     */
    private int selectedColor = Color.DKGRAY;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String... texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView segment = new TextView(getContext());
            segment.setText(texts[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(0, 16, 0, 16);
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentIndex = index;
                    showSelected();
                    if (listener != null) {
                        listener.onSegmentControlClick(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly among all segments.
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The previous selection survives new texts when it still fits. Example: index 3 with two
        // new texts falls back to 0.
        if (currentIndex >= texts.length) {
            currentIndex = 0;
        }
        showSelected();
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedBackgroundColors(int color) {
        selectedColor = color;
        showSelected();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private void showSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            // setText removes all views first, so every child here is one of its TextViews.
            TextView segment = (TextView) getChildAt(i);
            segment.setBackgroundColor(i == currentIndex ? selectedColor : Color.TRANSPARENT);
            segment.setTextColor(i == currentIndex ? Color.WHITE : selectedColor);
        }
    }
}
