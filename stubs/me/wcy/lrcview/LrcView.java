// Stand-in for me.wcy lrcview's LrcView: shows LRC lyrics with the line for the current time highlighted.
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcView extends View {
    private static final Pattern LINE = Pattern.compile("((\\[\\d\\d:\\d\\d\\.\\d{2,3}\\])+)(.+)");
    private static final Pattern TIME = Pattern.compile("\\[(\\d\\d):(\\d\\d)\\.(\\d{2,3})\\]");

    private final List<LrcEntry> entries = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private String label = "";
    private int currentLine;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        lineHeight = paint.getFontSpacing() * 1.6f;
    }

    /**
     * Parses LRC text: each "[mm:ss.xx]text" line (several time tags may share one text) becomes
     * an entry; lines without a time tag are skipped.
     */
    public void loadLrc(String lrcText) {
        entries.clear();
        currentLine = 0;
        // Parsing runs on the calling thread; the library parses in the background and shows the
        // result when done.
        for (String line : lrcText.split("\\n")) {
            Matcher matcher = LINE.matcher(line.trim());
            if (!matcher.matches()) {
                continue;
            }
            Matcher times = TIME.matcher(matcher.group(1));
            while (times.find()) {
                long millis = Long.parseLong(times.group(3));
                if (times.group(3).length() == 2) {
                    millis *= 10;
                }
                long time = Long.parseLong(times.group(1)) * 60000 + Long.parseLong(times.group(2)) * 1000 + millis;
                entries.add(new LrcEntry(time, matcher.group(3)));
            }
        }
        Collections.sort(entries);
        invalidate();
    }

    /** Highlights the last line whose time has come. */
    public void updateTime(long time) {
        int line = 0;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getTime() <= time) {
                line = i;
            }
        }
        if (line != currentLine) {
            // The highlight jumps at once; the library scrolls to the new line with an animation.
            currentLine = line;
            invalidate();
        }
    }

    /** Drops any loaded lyrics and shows this text in their place. */
    public void setLabel(String label) {
        this.label = label;
        entries.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (entries.isEmpty()) {
            paint.setColor(Color.WHITE);
            canvas.drawText(label, centerX, centerY, paint);
            return;
        }
        for (int i = 0; i < entries.size(); i++) {
            paint.setColor(i == currentLine ? Color.WHITE : 0x80FFFFFF);
            // Each entry is one unwrapped line at a fixed spacing; the library wraps long lines.
            canvas.drawText(entries.get(i).getText(), centerX, centerY + (i - currentLine) * lineHeight, paint);
        }
    }
}
