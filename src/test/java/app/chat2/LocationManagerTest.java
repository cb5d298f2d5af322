package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.baidu.location.BDLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    @Test
    public void withoutAFixTheCallerGetsNullAndAFixIsReusedWithinTheMinute() {
        List<BDLocation> heard = new ArrayList<>();
        Function1<BDLocation, Unit> callback = location -> {
            heard.add(location);
            return Unit.INSTANCE;
        };
        System.clearProperty("ydd.location");
        LocationManager.INSTANCE.requestLocation(callback);
        ShadowLooper.idleMainLooper();
        assertEquals(1, heard.size());
        assertNull(heard.get(0));

        System.setProperty("ydd.location", "28.2,112.9,湖南省,长沙市");
        try {
            // the last answer had no fix, so this asks again although it is under a minute old
            LocationManager.INSTANCE.requestLocation(callback);
            ShadowLooper.idleMainLooper();
            assertEquals(28.2, heard.get(1).getLatitude(), 1e-9);
            assertEquals("长沙市", heard.get(1).getCity());
        } finally {
            System.clearProperty("ydd.location");
        }
        // a valid fix under a minute old answers at once, without asking the client
        LocationManager.INSTANCE.requestLocation(callback);
        assertSame(heard.get(1), heard.get(2));
    }
}
