/*
 * Smooths a stream of floats with a running mean over the last 60 samples.
 */
package unnamed;

/**
 * 滑动平均低通滤波算法
 */
public class MovingAverageFilter {
    private static final int SAMPLE_SIZE = 60;

    private float average;
    private float[] window = new float[SAMPLE_SIZE];
    private int index;
    private int count;

    public MovingAverageFilter() {
        average = 0;
        index = 0;
        count = 0;
    }

    /**
     * The first value fills the whole window, so output starts at that value; each later value
     * swaps out the oldest entry and adjusts the mean, e.g. 10 then 70 gives 10, then 11.
     */
    public float smooth(float value) {
        if (count == 0) for (int i = 0; i < window.length; i++) window[i] = value;
        else average += (value - window[index]) / window.length;
        if (count == 0) average = value;
        window[index] = value;
        count++;
        index++;
        if (index >= window.length) index = 0;
        return average;
    }
}
