-- Schema of the CES database "onexmobile" (DAOFactory). It runs on every open, so each statement
-- must leave an existing database as it is. Every server object table has the local row id (_id),
-- the server's id (Id) and the local sync state (LocalSyncStatus, a SyncStatus code: 0 synced,
-- 1 added, 2 updated, 3 deleted, 4 local only). Booleans are 0 or 1, times epoch milliseconds.

-- Call handling modes (ModeDAO); the id and message lists are "§"-joined text.
CREATE TABLE IF NOT EXISTS CallHandlingMode (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT,
    IsTheActiveMode BOOLEAN DEFAULT 0,
    ModeType INTEGER DEFAULT 0,
    ModeNameForUserDefinedType TEXT,
    BaseCallHandlingModeId TEXT,
    AvailabilityType INTEGER DEFAULT 0,
    SystemAutomaticallyManagesAvailability BOOLEAN DEFAULT 0,
    CallHandlingBlockType INTEGER DEFAULT 0,
    ListOfEnabledDeviceIds TEXT,
    SilentAlert BOOLEAN DEFAULT 0,
    ModeName TEXT,
    ModeLabel TEXT,
    IsBuiltIn BOOLEAN DEFAULT 0,
    HasAdHocChanges BOOLEAN DEFAULT 0,
    ModeMessage TEXT,
    ModeMessageList TEXT,
    DeliverBridgedCalls BOOLEAN DEFAULT 0,
    LocalSyncStatus INTEGER DEFAULT 0
);

-- Call handling mode messages (CallHandlingModeMessageDAO).
CREATE TABLE IF NOT EXISTS CallHandlingModeMessages (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT,
    Message TEXT,
    LocalSyncStatus INTEGER DEFAULT 0
);

-- Server ids of messages deleted here, kept for a day so a server update does not bring them back
-- (MessageHandler writes, Engine trims).
CREATE TABLE IF NOT EXISTS CallHandlingModeMessagesDeleted (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT,
    DeletedTimestamp INTEGER
);

-- Devices the calls can ring on (DeviceDAO); DeviceTagType is a DeviceTagType code.
CREATE TABLE IF NOT EXISTS Devices (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT,
    Label TEXT,
    Number TEXT,
    DeviceTagType INTEGER DEFAULT 0,
    LocalSyncStatus INTEGER DEFAULT 0
);

-- CES contacts (ContactDAO); Availability is a CallHandlingAvailabilityType code.
CREATE TABLE IF NOT EXISTS Contacts (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT,
    DataSourceId TEXT,
    IsDownloaded BOOLEAN DEFAULT 0,
    FirstName TEXT,
    LastName TEXT,
    EmailAddress TEXT,
    HomePhoneNumber TEXT,
    OfficePhoneNumber TEXT,
    MobilePhoneNumber TEXT,
    OtherPhoneNumber TEXT,
    Department TEXT,
    Company TEXT,
    IsVIP BOOLEAN DEFAULT 0,
    IsFavorite BOOLEAN DEFAULT 0,
    AcpUserId TEXT,
    Availability INTEGER DEFAULT 0,
    IsSubscribed BOOLEAN DEFAULT 0,
    PresentityId TEXT,
    PresenceNote TEXT,
    CallHandlingMode TEXT,
    SubscriptionTerminate BOOLEAN DEFAULT 0,
    LocalSyncStatus INTEGER DEFAULT 0
);

-- Server call logs (CallLogDAO); PresentityId holds the caller's availability code.
CREATE TABLE IF NOT EXISTS CallLogs (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT,
    CallLogType INTEGER DEFAULT 0,
    CallLogResult INTEGER DEFAULT 0,
    DurationInSeconds INTEGER DEFAULT 0,
    CalledNumber TEXT,
    CallersNumber TEXT,
    CallersTenDigitNumber TEXT,
    CallersFirstName TEXT,
    CallersLastName TEXT,
    ConferenceName TEXT,
    DisplayName TEXT,
    CallLogFlagOptions INTEGER DEFAULT 0,
    ContactId TEXT,
    ContactDataSourceId TEXT,
    TimeOfCall INTEGER DEFAULT 0,
    PresentityId INTEGER DEFAULT 0,
    PresenceNote TEXT,
    CallHandlingMode TEXT,
    LocalSyncStatus INTEGER DEFAULT 0
);

-- CES recents (CesCallLogDAO): the call logs as the recents list shows them; type 4 is voicemail.
CREATE TABLE IF NOT EXISTS CesCallLogs (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    CallLogId TEXT,
    CallLogType INTEGER DEFAULT 0,
    CallLogResult INTEGER DEFAULT 0,
    DurationInSeconds INTEGER DEFAULT 0,
    CalledNumber TEXT,
    CallersNumber TEXT,
    TenDigitNumber TEXT,
    FirstName TEXT,
    LastName TEXT,
    DisplayName TEXT,
    ContactId TEXT,
    ContactSource INTEGER DEFAULT 0,
    TimeOfCall INTEGER DEFAULT 0,
    LocalSyncStatus INTEGER DEFAULT 0,
    Unread BOOLEAN DEFAULT 0,
    CallLogFlagOptions INTEGER DEFAULT 0
);

-- Calls made and received on this device (LocalCallLogDAO).
CREATE TABLE IF NOT EXISTS LocalCallLogs (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    CallLogId TEXT,
    CallLogType INTEGER DEFAULT 0,
    CallLogResult INTEGER DEFAULT 0,
    DurationInSeconds INTEGER DEFAULT 0,
    CalledNumber TEXT,
    CallersNumber TEXT,
    TenDigitNumber TEXT,
    FirstName TEXT,
    LastName TEXT,
    DisplayName TEXT,
    ContactId TEXT,
    ContactSource INTEGER DEFAULT 0,
    TimeOfCall INTEGER DEFAULT 0,
    Unread BOOLEAN DEFAULT 0
);

-- Voicemail attachments of CES call logs (VoicemailDAO); ParentId is the call log's server id.
CREATE TABLE IF NOT EXISTS VoicemailAttachments (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT,
    VoicemailType INTEGER DEFAULT 0,
    Name TEXT,
    Size INTEGER DEFAULT 0,
    VoiceMailLengthInSeconds INTEGER DEFAULT 0,
    LocalSyncStatus INTEGER DEFAULT 0,
    LocalReadStatus INTEGER DEFAULT 0,
    ParentId TEXT
);
