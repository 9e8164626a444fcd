/*
 * Plain holder for four counts kept as strings; toString prints each one after a short label, with
 * the time count first.
 */
package app.model;

public class SongCounts {
    public String allCount;
    public String secondCount;
    public String timeCount;
    public String noCount;

    @Override
    public String toString() {
        return new StringBuilder(" time_ct: ").append(timeCount).append(" no_ct: ").append(noCount).append(" second_ct: ").append(secondCount).append(" all_ct: ").append(allCount).toString();
    }
}
