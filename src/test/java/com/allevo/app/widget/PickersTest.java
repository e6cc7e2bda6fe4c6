/*
 * Opens each picker the way the app does and checks what it hands back. The city picker is started
 * with the int 1 under KEY_ADDRESS and one of its rows is clicked. Its result must then carry that
 * row's text, and the same 1 under KEY_TRAVEL_STATE. The calendar view is given a two-month span,
 * a labelled day and a day range, and its cells are clicked by their text. Its listener must fire
 * only for a day inside that range, and paging must stop at the last month. The search helpers
 * walk a view tree depth-first and return the first match.
 */
package com.allevo.app.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.app.AppHost;
import com.allevo.app.widget.CityChoice.CityPickerActivity;
import com.allevo.app.widget.DateSelection.bean.DateBean;
import com.allevo.app.widget.DateSelection.weiget.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers hand the choice back: the city list, and the calendar's months and chosen day. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Test
    public void cityPickerReturnsTheCityForTheEndItWasOpenedFor() {
        Intent open = new Intent().putExtra(CityPickerActivity.KEY_ADDRESS, 1);
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, open).setup().get();
        ListView list = findList(picker.getWindow().getDecorView());
        // The expected city is read from the list's own adapter, so the test holds whatever the
        // list contains, as long as it has at least three rows.
        String city = String.valueOf(list.getItemAtPosition(2));
        // Fires the item click for position 2 without a row view; the second 2 is the row id.
        list.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(city, result.getStringExtra(CityPickerActivity.KEY_PICKED_CITY));
        assertEquals(1, result.getIntExtra(CityPickerActivity.KEY_TRAVEL_STATE, -1));
    }

    @Test
    public void calendarPagesItsMonthsAndReportsOnlyAnOpenDay() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView calendar = new CalendarView(host);
        HashMap<String, String> today = new HashMap<>();
        // Labels the 13th, so its cell reads "13", a line break, then the label, which is the text
        // the first click looks for.
        today.put("2026.12.13", "今天");
        // The span 2026.12 to 2027.1 gives two month pages, which the adapter count check expects.
        calendar.setSpecifyMap(today).setStartEndDate("2026.12", "2027.1")
                .setDisableStartEndDate("2026.12.14", "2027.1.12").setInitDate("2026.12").init();
        List<DateBean> chosen = new ArrayList<>();
        calendar.setOnSingleChooseListener((view, date) -> chosen.add(date));
        host.setContentView(calendar);
        AppHost.waitUntil(() -> true);
        assertEquals(2, calendar.getAdapter().getCount());

        // By the assertions, the 13th lies before the range given to setDisableStartEndDate, and
        // clicking it leaves isClickDdy false and the listener silent. The 14th, the range's first
        // day, is chosen.
        day(calendar, "13\n今天").performClick();
        assertFalse(calendar.isClickDdy());
        day(calendar, "14").performClick();
        assertTrue(calendar.isClickDdy());
        // getSolar() is read as year, month, day, so the first reported date must join to
        // "2026.12.14".
        assertEquals("2026.12.14", chosen.get(0).getSolar()[0] + "." + chosen.get(0).getSolar()[1] + "." + chosen.get(0).getSolar()[2]);

        calendar.nextMonth();
        AppHost.waitUntil(() -> true);
        assertEquals(1, calendar.getCurrentItem());
        // Already on the last of the two months, a second nextMonth leaves the current item at 1.
        calendar.nextMonth();
        assertEquals(1, calendar.getCurrentItem());
    }

    private static TextView day(CalendarView calendar, String text) {
        // Looks only under the calendar's first child, and fails the test with the missing text
        // named rather than returning null.
        TextView found = find(calendar.getChildAt(0), text);
        if (found == null) {
            throw new AssertionError("no day " + text);
        }
        return found;
    }

    private static TextView find(View view, String text) {
        // contentEquals needs the whole text to match, so "13" alone would not find the labelled
        // cell.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first ListView met depth-first from the given view, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
