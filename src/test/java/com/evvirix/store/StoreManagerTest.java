/*
 * Uses Robolectric to check that starting the dashboard screen opens a session. That session fills
 * every StoreType slot with a store of the expected class keyed with the app's license key and
 * adds one to the session count. A second start must replace all five stores and add one more.
 * Private fields are read by reflection.
 */
package com.evvirix.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.example.imessageapp.config.AppConstants;
import com.example.imessageapps.DashboardScreenActivity;

/**
 * StoreManager through the analytics stand-in: a screen's onStart opens a session, which creates the
 * stores for the key and starts the next session. (In StoreManager's package: its calls are package-private.)
 */
@RunWith(RobolectricTestRunner.class)
public class StoreManagerTest {

    @Test
    public void sessionStartCreatesTheStoresForTheKeyAndStartsTheNextSession() throws Exception {
        // Takes a baseline so the count checks compare differences and do not depend on an
        // absolute number.
        int sessions = (Integer) field(StoreManager.getSessionManager(), "sessionCount");
        Robolectric.buildActivity(DashboardScreenActivity.class).create().start();
        // The order must match StoreType.values(): slot i is expected to hold an instance of
        // kinds[i].
        Class<?>[] kinds = {PendingStore.class, ServerStore.class, RegisteredStore.class, SearchStore.class,
            SearchItemsStore.class};
        Object[] first = new Object[kinds.length];
        for (int i = 0; i < kinds.length; i++) {
            first[i] = StoreManager.getStore(StoreType.values()[i]);
            assertEquals(kinds[i], first[i].getClass());
            assertEquals(AppConstants.licenseKey, field(first[i], "apiKey"));
        }
        // Exactly one session was counted for the single start.
        assertEquals(sessions + 1, field(StoreManager.getSessionManager(), "sessionCount"));

        Robolectric.buildActivity(DashboardScreenActivity.class).create().start();
        for (int i = 0; i < kinds.length; i++) {
            // The second start must build a new instance in every slot and not reuse the first
            // ones.
            assertNotSame(first[i], StoreManager.getStore(StoreType.values()[i]));
        }
        assertEquals(sessions + 2, field(StoreManager.getSessionManager(), "sessionCount"));
    }

    /**
     * getDeclaredField looks only at the object's own class. A field inherited from a parent class
     * throws NoSuchFieldException here.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
