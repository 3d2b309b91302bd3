package com.example.imessageapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The A-Z index bar beside the list screens. Touching a letter jumps the list to the first row
 * starting with it, through the adapter's SectionIndexer (the adapters take the letter's char as
 * the section and answer -1 when no row starts with it).
 */
public class SideBar extends View {
    private char[] letters;
    private ListView listView;
    private Paint paint;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        letters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int index = (int) (event.getY() * letters.length / getHeight());
        if (index < 0) {
            index = 0;
        } else if (index >= letters.length) {
            index = letters.length - 1;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            // The adapter is set once the list has loaded, so it is read at touch time.
            ListAdapter adapter = listView.getAdapter();
            if (adapter instanceof SectionIndexer) {
                int position = ((SectionIndexer) adapter).getPositionForSection(letters[index]);
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / letters.length;
        paint.setTextSize(itemHeight * 0.8f);
        float x = getWidth() / 2f;
        for (int i = 0; i < letters.length; i++) {
            canvas.drawText(String.valueOf(letters[i]), x, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
        }
    }
}
