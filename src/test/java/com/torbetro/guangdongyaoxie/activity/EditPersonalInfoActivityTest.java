/*
 * Checks the single-field profile editor, whose title, empty message and result all depend on the
 * type extra: 0 edits the work unit and 1 edits the qualification number. editor builds the screen
 * for a given type. A value the screen accepts comes back through the activity result, in the data
 * extra.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Activity;
import android.content.Intent;

import com.torbetro.guangdongyaoxie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torbetro.guangdongyaoxie.activity.PersonalInfoActivityTest.said;
import static com.torbetro.guangdongyaoxie.activity.PersonalInfoActivityTest.text;
import static com.torbetro.guangdongyaoxie.activity.PersonalInfoActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditPersonalInfoActivityTest {

    private static EditPersonalInfoActivity editor(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPersonalInfoActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(EditPersonalInfoActivity.class, intent).setup().get();
    }

    @Test
    public void refusesAnEmptyValueAndReturnsAGivenOne() throws Exception {
        EditPersonalInfoActivity company = editor(0);
        assertEquals("工作单位", text(company, R.id.tvTitle));
        // Text made only of spaces counts as empty. said is handed the edit button and yields the
        // message its tap produced.
        type(company, R.id.etInfo, "  ");
        assertEquals("工作单位不能为空", said(company.findViewById(R.id.tvEdit)));

        EditPersonalInfoActivity number = editor(1);
        assertEquals("资格证编号", text(number, R.id.tvTitle));
        // With nothing typed at all, the number editor refuses with its own empty message.
        assertEquals("资格证编号不能为空", said(number.findViewById(R.id.tvEdit)));
        // Surrounding spaces are trimmed, so " GD2021009 " comes back as GD2021009, with
        // RESULT_OK.
        type(number, R.id.etInfo, " GD2021009 ");
        Steps.tap(number.findViewById(R.id.tvEdit));
        assertEquals(Activity.RESULT_OK, shadowOf(number).getResultCode());
        assertEquals("GD2021009", shadowOf(number).getResultIntent().getStringExtra("data"));
    }
}
