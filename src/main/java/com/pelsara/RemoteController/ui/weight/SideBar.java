/*
 * A letter index bar for a ListView. It draws 27 equal cells, A to Z and then #, and maps each
 * touch to one cell. On a new cell it highlights that letter, shows it in the optional overlay
 * TextView and scrolls the list to the matching section. setListView and setTextView may be called
 * in any order, and either may be skipped. The bar still draws and tracks touches, but does
 * nothing for the missing part.
 */
package com.pelsara.RemoteController.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelsara.RemoteController.R;

/**
 * 列表右侧的字母索引条：A-Z和#竖排绘制，按住某个字母时在浮层中显示该字母，
 * 并把列表定位到该字母组的第一条(列表的适配器需实现SectionIndexer)。
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private ListView list;
    private TextView mDialogText;
    private Paint paint;
    /**
     * 当前按住的字母，-1为没有
     */
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView list) {
        this.list = list;
    }

    public void setTextView(TextView mDialogText) {
        this.mDialogText = mDialogText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells share the height evenly; for example, a 540 px bar gives 20 px per letter.
        float singleHeight = (float) getHeight() / LETTERS.length;
        float maxSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        // Text fills 80% of a cell but never grows past 14 sp, so a tall bar keeps letters
        // readable rather than huge.
        paint.setTextSize(Math.min(singleHeight * 0.8f, maxSize));
        for (int i = 0; i < LETTERS.length; i++) {
            if (i == choose) {
                paint.setColor(getResources().getColor(R.color.main_color));
                paint.setFakeBoldText(true);
            } else {
                paint.setColor(0xFF666666);
                paint.setFakeBoldText(false);
            }
            // ascent is negative, so this puts the baseline where the glyphs are centred in the
            // cell: with a 20 px cell, ascent -11 and descent 3, it gives (20 + 11 - 3) / 2 = 14.
            float y = singleHeight * i + (singleHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a cell, for example y 105 on a 540 px bar gives 105 / 540 * 27 = 5.25, so cell
        // 5, "F"; drags above or below the bar are clamped to A or #.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index < 0) {
            index = 0;
        } else if (index >= LETTERS.length) {
            index = LETTERS.length - 1;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of cell scrolls and redraws, so moving within one letter does not
                // call setSelection again.
                if (index != choose) {
                    choose = index;
                    chooseLetter(LETTERS[index]);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (mDialogText != null) {
                    mDialogText.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
        }
        // Returning true for every action keeps the MOVE and UP events coming to this view after
        // DOWN.
        return true;
    }

    /**
     * 显示字母浮层，并把列表定位到该字母的组；列表中没有这一组时不动
     */
    private void chooseLetter(String letter) {
        if (mDialogText != null) {
            mDialogText.setText(letter);
            mDialogText.setVisibility(View.VISIBLE);
        }
        if (list == null) {
            return;
        }
        ListAdapter adapter = list.getAdapter();
        // The sections must be the same letter strings, compared with equals, for a match to be
        // found.
        if (!(adapter instanceof SectionIndexer)) {
            return;
        }
        SectionIndexer indexer = (SectionIndexer) adapter;
        Object[] sections = indexer.getSections();
        for (int i = 0; i < sections.length; i++) {
            if (letter.equals(sections[i])) {
                list.setSelection(indexer.getPositionForSection(i));
                return;
            }
        }
    }
}
