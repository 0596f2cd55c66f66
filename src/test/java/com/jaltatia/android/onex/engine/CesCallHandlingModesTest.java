/*
 * Robolectric tests of the engine's call handling modes and device list, run against
 * CesStubServer. The first test seeds two modes on the server, signs in through CesStandInSession,
 * waits for a mode update, checks the active mode and the stored mode count, then sends a changed
 * availability and waits until the server holds it. The second feeds a GetInfoResponse holding
 * only devices straight into dispatchGetInfoUpdate and counts device list updates. The After
 * method closes whichever session the test opened.
 */
package com.jaltatia.android.onex.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.cesstub.CesStubServer;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.enums.CallHandlingAvailabilityType;
import com.jaltatia.onex.hss.shared.enums.CallHandlingModeType;
import com.jaltatia.onex.hss.shared.enums.DeviceTagType;
import com.jaltatia.onex.hss.shared.enums.GetInfoDataOptions;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;
import com.jaltatia.onex.hss.shared.objects.Device;
import com.jaltatia.onex.hss.shared.objects.GetInfoResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * CES call handling modes: signed in, the engine stores the server's modes in the local database
 * and reports the active one; a change of the active mode's availability goes back to the server
 * through the upload thread.
 */
@RunWith(RobolectricTestRunner.class)
public class CesCallHandlingModesTest {

    /**
     * Set by each test, so tearDown can close it whichever test ran.
     */
    private CesStandInSession session;

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    @Test
    public void activeModeComesFromTheServerAndItsChangeGoesBack() throws Exception {
        // Office is seeded as the active mode and Home as inactive, both AVAILABLE through the
        // mode helper.
        CesStubServer server = CesStubServer.start();
        server.seedCallHandlingMode(mode("Office", CallHandlingModeType.OFFICE, true));
        server.seedCallHandlingMode(mode("Home", CallHandlingModeType.HOME, false));
        session = new CesStandInSession(server);
        AtomicInteger modeUpdates = new AtomicInteger();
        // Counts mode updates; the wait below needs at least one before the active mode is read.
        session.engine.addModeUpdatedListener(modeUpdates::incrementAndGet);

        assertEquals(LoginResult.LOGIN_SUCCESSFUL, session.signIn("alice", "secret"));
        CesStandInSession.await(() -> modeUpdates.get() > 0);

        // The active mode is the seeded Office one, still AVAILABLE, and both seeded modes are
        // stored.
        CallHandlingMode active = session.engine.getCallHandlingMode();
        assertEquals("Office", active.getName());
        assertEquals(CallHandlingAvailabilityType.AVAILABLE, active.getAvailabilityType());
        assertEquals(2, session.engine.getModeHandler().getAllNotDeleted().size());

        active.setAvailabilityType(CallHandlingAvailabilityType.BUSY);
        // The update leaves through the engine and reaches the server asynchronously, so the test
        // waits on the server's own copy.
        session.engine.sendCallHandlingModeUpdate(active);

        // The server's stored Office mode must turn BUSY, and an UPDATE_CALL_HANDLING_MODE request
        // must have been received.
        CesStandInSession.await(() -> availabilityOnServer("Office") == CallHandlingAvailabilityType.BUSY);
        assertTrue(server.getReceivedRequests().contains(APIType.UPDATE_CALL_HANDLING_MODE));
        // Home was not changed, so it must stay AVAILABLE on the server.
        assertEquals(CallHandlingAvailabilityType.AVAILABLE, availabilityOnServer("Home"));
    }

    @Test
    public void firstDeviceListWithAMobileDeviceWithoutNumberAfterTheOfficePhoneIsReported() throws Exception {
        // No sign-in here: the update is fed straight to the engine.
        session = new CesStandInSession(CesStubServer.start());
        AtomicInteger deviceListUpdates = new AtomicInteger();
        session.engine.getDeviceHandler().addDeviceListUpdatedListener(deviceListUpdates::incrementAndGet);
        // The response carries call handling data with two devices and empty mode and mode message
        // lists.
        GetInfoResponse update = new GetInfoResponse();
        update.setDataOptions(GetInfoDataOptions.CALL_HANDLING_DATA);
        update.setDeviceList(Arrays.asList(new Device("D1", "Office", "2001", DeviceTagType.OFFICE),
                new Device("D2", "Mobile", "", DeviceTagType.MOBILE)));
        update.setCallHandlingModeList(Collections.emptyList());
        update.setCallHandlingModeMessagesList(Collections.emptyList());

        // The dispatch may post its work, so the idle runs it before the count is checked.
        session.engine.dispatchGetInfoUpdate(update);
        ShadowLooper.idleMainLooper();

        // Exactly one device list update must be reported for this first list.
        assertEquals(1, deviceListUpdates.get());
    }

    /**
     * Looks up a mode by name among the server's stored modes and returns its availability, or
     * null when no mode has that name.
     */
    private CallHandlingAvailabilityType availabilityOnServer(String name) {
        for (CallHandlingMode mode : session.server.getCallHandlingModes()) {
            if (name.equals(mode.getName())) {
                return mode.getAvailabilityType();
            }
        }
        return null;
    }

    /**
     * Builds a mode with the name also used as its label, the given type and active flag, and
     * AVAILABLE as its availability.
     */
    private static CallHandlingMode mode(String name, CallHandlingModeType type, boolean active) {
        CallHandlingMode mode = new CallHandlingMode();
        mode.setName(name);
        mode.setLabel(name);
        mode.setModeType(type);
        mode.setTheActiveMode(active);
        mode.setAvailabilityType(CallHandlingAvailabilityType.AVAILABLE);
        return mode;
    }
}
