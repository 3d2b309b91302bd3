/*
 * Checks that the dashboard's controls start the right screens, read from Robolectric's record of
 * started intents rather than by running those screens. Each test builds its own dashboard, so the
 * tests share no state.
 */
package com.example.imessageapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.automaticmessage.autoMessage.R;

/** The dashboard: its buttons, the create popup and Back. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void buttonsOpenTheirScreens() {
        Activity dashboard = Robolectric.buildActivity(DashboardScreenActivity.class).setup().get();
        // Buttons and expected screens are parallel arrays: index i of one goes with index i of
        // the other, so both must change together.
        int[] buttons = {R.id.msgListBtn, R.id.historyListBtn, R.id.groupListBtn, R.id.infoBtn};
        Class<?>[] screens = {MessageListScreenActivity.class, HistoryListScreenActivity.class,
            GroupListScreenActivity.class, SettingScreenActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity takes each click's intent off the queue, so each pass reads
            // only its own button's intent.
            dashboard.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void menuPopupOpensNewSmsAndNewEmail() {
        Activity dashboard = Robolectric.buildActivity(DashboardScreenActivity.class).setup().get();
        dashboard.findViewById(R.id.mainMenuBtn).performClick();
        // The popup is read through the application shadow, which keeps the latest PopupWindow
        // shown.
        PopupWindow popup = shadowOf(dashboard.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.createMessage).performClick();
        // Choosing an item closes the popup and starts the new screen, while the dashboard stays
        // open beneath it.
        assertFalse(popup.isShowing());
        assertEquals(CreateNewMessageScreenActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dashboard.isFinishing());

        // The menu button is pressed again because the first popup was closed, and the new popup
        // is fetched afresh.
        dashboard.findViewById(R.id.mainMenuBtn).performClick();
        popup = shadowOf(dashboard.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.createEmail).performClick();
        assertFalse(popup.isShowing());
        assertEquals(CreateNewEmailScreenActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backGoesHome() {
        Activity dashboard = Robolectric.buildActivity(DashboardScreenActivity.class).setup().get();
        // Back starts the home screen through a MAIN intent with the HOME category instead of
        // finishing the dashboard.
        dashboard.onBackPressed();
        Intent home = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(dashboard.isFinishing());
    }
}
