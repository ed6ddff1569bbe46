/*
 * Reloads the holidays, then parses every year-month-day entry in the list items of the show page
 * and checks that each is a Saturday or Sunday of the current year.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * /holiday/reload writes this year's weekends, /holiday/show lists them.
 */
public class HolidayTest extends FileflowTestBase {

    @Test
    public void reloadThenShowListsThisYearsWeekends() throws Exception {
        assertEquals(true, jsonMap(post("/holiday/reload")).get("success"));
        String page = page(get("/holiday/show"));
        List<String> days = new java.util.ArrayList<>();
        Matcher matcher = Pattern.compile("<li>(\\d+)-(\\d+)-(\\d+)</li>").matcher(page);
        while (matcher.find()) {
            LocalDate day = LocalDate.of(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
                Integer.parseInt(matcher.group(3)));
            assertEquals(LocalDate.now().getYear(), day.getYear());
            assertTrue(day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY);
            days.add(day.toString());
        }
        // Counts all Saturdays and Sundays from 1 January up to, but not including, the next 1
        // January; a year with 52 of each gives 104.
        long weekends = LocalDate.of(LocalDate.now().getYear(), 1, 1).datesUntil(LocalDate.of(LocalDate.now().getYear() + 1, 1, 1))
            .filter(d -> d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY).count();
        // Equal distinct and total counts mean no day is listed twice; with the checks above, they
        // also mean none is missing.
        assertEquals(weekends, days.stream().distinct().count());
        assertEquals(weekends, days.size());
    }
}
