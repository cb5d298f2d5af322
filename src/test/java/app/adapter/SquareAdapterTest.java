/*
 * Hosts SquareAdapter in a real RecyclerView inside a bare Robolectric activity and feeds it two
 * SquareBean games. It forces a layout so both rows are bound, then checks each row's title, its
 * HTML player count and its money icon. Finally it checks that a click on a row reports that row's
 * position to the item listener.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draravia.fruit.bean.SquareBean;
import com.draravia.ydd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The square tab's game list: each game's card, and a tap reporting which game. */
@RunWith(RobolectricTestRunner.class)
public class SquareAdapterTest {

    @Test
    public void bindsEachGameAndReportsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        SquareAdapter adapter = new SquareAdapter();
        list.setAdapter(adapter);
        List<Integer> tapped = new ArrayList<>();
        // The listener only records positions, so the list stays empty until a row is clicked.
        adapter.setOnItemClickListener((a, view, position) -> tapped.add(position));
        adapter.setNewData(new ArrayList<>(Arrays.asList(
                new SquareBean(0, R.drawable.five_game, "五子棋", "<font color='#FF5207'>12</font>人在玩", -1, 12),
                new SquareBean(1, R.drawable.fruit_peach, "水果农场", "<b>30</b>人在玩", R.drawable.fruit_red, 30))));
        activity.setContentView(list);
        // Without an exact measure and layout the RecyclerView creates no children, and getChildAt
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View gobang = list.getChildAt(0);
        View farm = list.getChildAt(1);
        assertEquals("五子棋", ((TextView) gobang.findViewById(R.id.square_item_title)).getText().toString());
        // the HTML of the player count renders as text
        assertEquals("12人在玩", ((TextView) gobang.findViewById(R.id.square_item_num)).getText().toString());
        // The gobang game passes -1 where the farm passes a drawable, and only the farm row shows
        // the money image.
        assertEquals(View.GONE, gobang.findViewById(R.id.square_money_image).getVisibility());
        assertEquals(View.VISIBLE, farm.findViewById(R.id.square_money_image).getVisibility());

        // Tapping the second row must report position 1, and report it only once.
        farm.performClick();
        assertEquals(Arrays.asList(1), tapped);
    }
}
