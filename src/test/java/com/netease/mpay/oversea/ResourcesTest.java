/*
 * Robolectric tests that check the app's compiled resources against R. They cover: every R field
 * resolving to its own type and name, qualifier-specific bool values, colour and drawable
 * selectors in pressed and default states, style inheritance, and every layout inflating while
 * together holding every id. Each test reads from the application's Resources under the qualifiers
 * set by its @Config.
 */
package com.netease.mpay.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * JUnit builds a new instance per test, so these are taken from the application of that test's
     * run.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyFieldOfRResolvesToItsTypeAndName() throws Exception {
        // Walks every public inner class of R, such as R.string, and every public int field in it.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // The first argument is the failure message, so a mismatch names the field; the
                // resource type must equal the inner class name.
                assertEquals(field.getName(), type.getSimpleName(), resources.getResourceTypeName(id));
                assertEquals(type.getSimpleName(), field.getName(), resources.getResourceEntryName(id));
                if (type == R.string.class) {
                    assertFalse(field.getName(), resources.getString(id).isEmpty());
                }
            }
        }
    }

    @Test
    public void boolsAreFalseByDefault() {
        assertFalse(resources.getBoolean(R.bool.netease_mpay_oversea__orientation_landscape));
        assertFalse(resources.getBoolean(R.bool.unisdk_common_isTablet));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeIsTrueInLandscapeOnly() {
        assertTrue(resources.getBoolean(R.bool.netease_mpay_oversea__orientation_landscape));
        assertFalse(resources.getBoolean(R.bool.unisdk_common_isTablet));
    }

    @Test
    @Config(qualifiers = "sw600dp-port")
    public void tabletIsTrueFromSmallestWidth600dp() {
        // The sw600dp qualifier sets the tablet flag, while port keeps the landscape flag false.
        assertTrue(resources.getBoolean(R.bool.unisdk_common_isTablet));
        assertFalse(resources.getBoolean(R.bool.netease_mpay_oversea__orientation_landscape));
    }

    @Test
    public void textColorSelectorTakesHintColourWhenPressed() {
        ColorStateList colors = context.getColorStateList(R.color.netease_mpay_oversea__text_color_selector);
        assertEquals(context.getColor(R.color.netease_mpay_oversea__font_color_hint),
                colors.getColorForState(new int[] {android.R.attr.state_pressed}, 0));
        assertEquals(context.getColor(R.color.netease_mpay_oversea__font_color_main_head),
                colors.getColorForState(new int[0], 0));
    }

    @Test
    public void stylesCarryTheirParentsAndItems() {
        // Passing the style as defStyleRes with defStyleAttr 0 applies it directly, so the ime
        // options and text colour must come from it or its parents.
        EditText edit = new EditText(context, null, 0, R.style.NeteaseMpay_Login_Widget_EditText_ImeDone);
        assertEquals(EditorInfo.IME_ACTION_DONE, edit.getImeOptions());
        assertEquals(context.getColor(R.color.netease_mpay_oversea__edit_font_color), edit.getCurrentTextColor());

        TypedArray dialog = new ContextThemeWrapper(context, R.style.unisdk_protocol_dialog)
                .obtainStyledAttributes(new int[] {android.R.attr.windowIsFloating});
        assertTrue(dialog.getBoolean(0, false));
        dialog.recycle();
    }

    @Test
    public void everyLayoutInflatesAndEveryIdStandsInOne() throws Exception {
        List<View> roots = new ArrayList<>();
        for (Field layout : R.layout.class.getFields()) {
            // Each layout inflates with no parent; a layout that fails to inflate throws and fails
            // the test.
            roots.add(LayoutInflater.from(context).inflate(layout.getInt(null), null));
        }
        List<String> missing = new ArrayList<>();
        for (Field id : R.id.class.getFields()) {
            int value = id.getInt(null);
            // An id counts as missing when findViewById finds it in none of the inflated roots.
            if (roots.stream().allMatch(root -> root.findViewById(value) == null)) {
                missing.add(id.getName());
            }
        }
        // Comparing with an empty list makes the failure message list every missing id name at
        // once.
        assertEquals(List.of(), missing);
    }

    @Test
    public void protocolViewShowsItsTitleAndAcceptButton() {
        View view = LayoutInflater.from(context).inflate(R.layout.unisdk_protocol_view, null);
        TextView title = view.findViewById(R.id.unisdk_protocol_title_tv);
        assertEquals(context.getString(R.string.unisdk_protocol_title), title.getText().toString());
        View accept = view.findViewById(R.id.unisdk_protocol_accept_btn);
        assertTrue(accept instanceof Button);
        assertEquals(context.getString(R.string.unisdk_protocol_accept), ((Button) accept).getText().toString());
    }

    @Test
    public void greenButtonSelectorDarkensWhenPressed() {
        // The cast fails if the drawable is not a state list.
        StateListDrawable green = (StateListDrawable) context.getDrawable(R.drawable.unisdk_protocol_green_btn_selector);
        green.setState(new int[] {android.R.attr.state_pressed});
        // getCurrent is the child chosen for the set state, and each must be a ColorDrawable of
        // the expected colour.
        assertEquals(context.getColor(R.color.unisdk_protocol_color_dark_green), ((ColorDrawable) green.getCurrent()).getColor());
        // An empty state array selects the default entry.
        green.setState(new int[0]);
        assertEquals(context.getColor(R.color.unisdk_protocol_color_light_green), ((ColorDrawable) green.getCurrent()).getColor());
    }
}
