/*
 * Robolectric tests of the local database of the started application, reached through the
 * DAOFactory the application component provides. Rows are Dbo wrappers built by the row helper,
 * each holding a server object and a SyncStatus. The first test saves modes, a device and a call
 * log, reads them back by server id and compares their fields. The second checks that deleteAll
 * keeps only the synced rows whose server ids are in the given set.
 */
package com.jaltatia.android.onex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.SyncStatus;
import com.jaltatia.onex.hss.shared.enums.CallHandlingAvailabilityType;
import com.jaltatia.onex.hss.shared.enums.CallHandlingModeType;
import com.jaltatia.onex.hss.shared.enums.CallLogType;
import com.jaltatia.onex.hss.shared.enums.DeviceTagType;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;
import com.jaltatia.onex.hss.shared.objects.CallLog;
import com.jaltatia.onex.hss.shared.objects.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * The CES database of the started app (DAOFactory from the component): made by the create and
 * base-data scripts, written and read through the DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class OnexDatabaseTest {

    @Test
    public void daosWriteAndReadTheTablesTheScriptsMade() {
        // Each test takes the factory from the running application, so it works on the database
        // the application built from its scripts.
        DAOFactory factory = ((FlareApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().daoFactory();

        CallHandlingMode office = new CallHandlingMode();
        office.setId("M1");
        office.setModeType(CallHandlingModeType.OFFICE);
        office.setTheActiveMode(true);
        office.setAvailabilityType(CallHandlingAvailabilityType.BUSY);
        office.setListOfEnabledDeviceIDs(Arrays.asList("D1", "D2"));
        // Stored as UNSYNCED_UPDATED, so the read must give back that status together with the
        // object's fields.
        Dbo<CallHandlingMode> officeRow = row(office, SyncStatus.UNSYNCED_UPDATED);
        CallHandlingMode home = new CallHandlingMode();
        home.setId("M2");
        // The second mode is stored as UNSYNCED_DELETED, so getAllNotDeleted must leave it out and
        // return only M1.
        factory.getModeDAO().save(officeRow);
        factory.getModeDAO().save(row(home, SyncStatus.UNSYNCED_DELETED));

        // findByServerId looks the row up by the server object's id M1; the Dbo's own id must
        // match the saved wrapper's.
        Dbo<CallHandlingMode> read = factory.getModeDAO().findByServerId("M1");
        assertEquals(officeRow.getId(), read.getId());
        assertEquals(SyncStatus.UNSYNCED_UPDATED, read.getSyncStatus());
        assertTrue(read.getServerObj().isTheActiveMode());
        assertEquals(CallHandlingModeType.OFFICE, read.getServerObj().getModeType());
        assertEquals(CallHandlingAvailabilityType.BUSY, read.getServerObj().getAvailabilityType());
        // The enabled device id list must come back complete and in the same order.
        assertEquals(Arrays.asList("D1", "D2"), read.getServerObj().getListOfEnabledDeviceIDs());
        List<Dbo<CallHandlingMode>> notDeleted = factory.getModeDAO().getAllNotDeleted();
        assertEquals(1, notDeleted.size());
        assertEquals("M1", notDeleted.get(0).getServerObj().getId());

        factory.getDeviceDAO().save(row(new Device("D1", "Desk", "2001", DeviceTagType.OFFICE), SyncStatus.SYNCED));
        Device desk = factory.getDeviceDAO().findByServerId("D1").getServerObj();
        assertEquals("2001", desk.getNumber());
        assertEquals(DeviceTagType.OFFICE, desk.getDeviceTagType());

        CallLog missed = new CallLog();
        missed.setID("L1");
        missed.callLogType = CallLogType.MISSED;
        missed.callersNumber = "2002";
        // A fixed millisecond instant, compared with equals after the read, so the stored time
        // must keep millisecond precision.
        missed.timeOfCall = new Date(1_700_000_000_000L);
        factory.getCallLogDAO().save(row(missed, SyncStatus.SYNCED));
        CallLog readLog = factory.getCallLogDAO().findByServerId("L1").getServerObj();
        assertEquals(CallLogType.MISSED, readLog.callLogType);
        assertEquals("2002", readLog.callersNumber);
        assertEquals(missed.timeOfCall, readLog.timeOfCall);
    }

    @Test
    public void serverListKeepsTheSyncedRowsItStillNames() {
        DAOFactory factory = ((FlareApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().daoFactory();
        factory.getDeviceDAO().save(row(new Device("D1", "Desk", "2001", DeviceTagType.OFFICE), SyncStatus.SYNCED));
        factory.getDeviceDAO().save(row(new Device("D2", "Lab", "2002", DeviceTagType.OFFICE), SyncStatus.SYNCED));

        // The server now lists only D1: D2 goes, D1 stays.
        factory.getDeviceDAO().deleteAll(new HashSet<>(Collections.singletonList("D1")), true, SyncStatus.SYNCED);

        // D1 was in the set and remains; D2 was synced but not named, so deleteAll removed it.
        assertNotNull(factory.getDeviceDAO().findByServerId("D1"));
        assertNull(factory.getDeviceDAO().findByServerId("D2"));
    }

    /**
     * Wraps a server object in a new Dbo with the given sync status; the Dbo's own id is not set
     * here.
     */
    private static <T> Dbo<T> row(T serverObject, SyncStatus status) {
        Dbo<T> row = new Dbo<>();
        row.setServerObj(serverObject);
        row.setSyncStatus(status);
        return row;
    }
}
