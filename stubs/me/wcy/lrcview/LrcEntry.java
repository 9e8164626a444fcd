// Stand-in for lrcview's LrcEntry: one timed lyric line, ordered by time.
package me.wcy.lrcview;

public class LrcEntry implements Comparable<LrcEntry> {
    private final long time;
    private final String text;

    public LrcEntry(long time, String text) {
        this.time = time;
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    @Override
    public int compareTo(LrcEntry other) {
        return Long.compare(time, other.time);
    }
}
