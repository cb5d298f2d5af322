/*
 * Checks the width and height pairs that AspectRatioMeasurer.measure returns for exact measure
 * specs, for two scale modes and a 90-degree rotation.
 */
package video.view;

import static org.junit.Assert.assertArrayEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioMeasurerTest {

    /**
     * An EXACTLY spec gives the measurer a fixed size to fit in each case.
     */
    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void sixteenByNineFitsTheWidthOrElseTheHeight() {
        AspectRatioMeasurer measurer = new AspectRatioMeasurer();
        measurer.setScaleMode(1);
        assertArrayEquals(new int[]{1000, 558}, measurer.measure(exactly(1000), exactly(2000)));
        assertArrayEquals(new int[]{880, 500}, measurer.measure(exactly(1000), exactly(500)));
    }

    @Test
    public void aQuarterTurnSwapsTheSpecs() {
        AspectRatioMeasurer measurer = new AspectRatioMeasurer();
        measurer.setScaleMode(2);
        measurer.setRotation(90);
        assertArrayEquals(new int[]{1000, 750}, measurer.measure(exactly(2000), exactly(1000)));
    }
}
