/*
 * Opens each page that has no data, checks its title, and checks that its back button closes it;
 * pages and titles are paired by index.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Activity;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pages without data: association introduction, customer service and the two FAQ screens. */
@RunWith(RobolectricTestRunner.class)
public class StaticPagesTest {

    @Test
    public void eachShowsItsTitleAndCloses() {
        Class<?>[] pages = {AssociationIndroActivity.class, CustomerServiceActivity.class, FaqActivity.class, QuestListActivity.class};
        String[] titles = {"协会简介", "联系客服", "常见问题", "常见问题"};
        for (int i = 0; i < pages.length; i++) {
            // asSubclass gives buildActivity a type it accepts; a class in the list that is not an
            // Activity would throw here.
            Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class)).setup().get();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
            // Steps.tap is used instead of a bare click so the click debounce lets this tap
            // through on every pass of the loop.
            Steps.tap(page.findViewById(R.id.imgBack));
            assertTrue(page.isFinishing());
        }
    }
}
