// Stand-in for the CES server (Client Enablement Services), which can't be had here: the server
// that signs the user in, keeps the user's call handling modes, messages, devices, settings, contacts
// and call logs, and commands other machines (call back, ring phones). This one listens on
// 127.0.0.1, speaks the app's framed binary protocol (onex.hss.shared) without TLS, keeps its state
// in memory and answers every request as the server does on success. Its data is what the app sends
// it, plus the data file a run names (CesStubData) or hands it (seed* methods); after each change it
// pushes the data sets that changed (an incremental refresh) to the sessions that subscribed (GET_INFO
// with subscribe). See stubs/README.md
// ("CES server").
package com.jaltatia.cesstub;

import com.jaltatia.android.flare.util.NumberUtil;
import com.jaltatia.clientservices.contact.fields.ContactStringField;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.enums.CallHandlingAvailabilityType;
import com.jaltatia.onex.hss.shared.enums.CallLogAction;
import com.jaltatia.onex.hss.shared.enums.DeviceTagType;
import com.jaltatia.onex.hss.shared.enums.ErrorCode;
import com.jaltatia.onex.hss.shared.enums.GetInfoDataOptions;
import com.jaltatia.onex.hss.shared.enums.ObjectType;
import com.jaltatia.onex.hss.shared.enums.RefreshType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;
import com.jaltatia.onex.hss.shared.objects.CallHandlingModeMessage;
import com.jaltatia.onex.hss.shared.objects.CallLog;
import com.jaltatia.onex.hss.shared.objects.CallLogRequest;
import com.jaltatia.onex.hss.shared.objects.CesContact;
import com.jaltatia.onex.hss.shared.objects.Device;
import com.jaltatia.onex.hss.shared.objects.ErrorObject;
import com.jaltatia.onex.hss.shared.objects.GetInfoRequest;
import com.jaltatia.onex.hss.shared.objects.GetVMBoxData;
import com.jaltatia.onex.hss.shared.objects.LoginRequest;
import com.jaltatia.onex.hss.shared.objects.PresenceStatus;
import com.jaltatia.onex.hss.shared.objects.SearchContact;
import com.jaltatia.onex.hss.shared.objects.SetupAccountRequest;
import com.jaltatia.onex.hss.shared.objects.UserSettings;
import com.jaltatia.onex.hss.shared.objects.VMailBoxData;
import com.jaltatia.onex.hss.shared.objects.VoiceMailAttachment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class CesStubServer implements Closeable {
    /** First byte of every frame, in both directions. */
    private static final int PROTOCOL_TYPE = 0x02;
    /** The call log flag of a voicemail listened to. */
    private static final int LISTENED_TO = 4;

    private final ServerSocket serverSocket;
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final List<APIType> received = new CopyOnWriteArrayList<>();

    // The user's data, in the order it was added; keyed by server id.
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, CallHandlingMode> modes = new LinkedHashMap<>();
    private final Map<String, CallHandlingModeMessage> messages = new LinkedHashMap<>();
    private final Map<String, CesContact> contacts = new LinkedHashMap<>();
    private final Map<String, CallLog> callLogs = new LinkedHashMap<>();
    private final Map<String, byte[]> voicemailAudio = new HashMap<>();
    private final List<String> callBacks = new ArrayList<>();
    /** The user's settings, as the data file or the app's last UPDATE_SETTINGS wrote them. */
    private SettingsObject userSettings;
    private String username;
    /** The one account the data file lets in; null lets every user name in. */
    private String accountName;
    private String accountPassword;
    private String sessionId;
    private int version;
    /** The data sets (GetInfoDataOptions) changed since the last push. */
    private int changed;

    private CesStubServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
        Thread acceptor = new Thread(this::acceptLoop, "CES server stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Starts a server on 127.0.0.1 on a free port; point the app's CES address at it with SSL off.
     */
    public static CesStubServer start() throws IOException {
        return start(null, 0);
    }

    /**
     * @param dataFile the data file (see CesStubData), or null for a server with no data
     * @param port the port, or 0 for a free one
     */
    public static CesStubServer start(File dataFile, int port) throws IOException {
        CesStubServer server = new CesStubServer(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
        if (dataFile != null) {
            server.load(CesStubData.read(dataFile));
        }
        return server;
    }

    /** On its own: {@code java ... com.jaltatia.cesstub.CesStubServer [data.json] [port]}. */
    public static void main(String[] args) throws IOException, InterruptedException {
        CesStubServer server = start(args.length > 0 ? new File(args[0]) : null,
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("CES stub server on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    private void load(CesStubData data) {
        synchronized (this) {
            accountName = data.username;
            accountPassword = data.password;
            userSettings = data.settings;
        }
        for (CallHandlingMode mode : data.modes) {
            seedCallHandlingMode(mode);
        }
        for (CesContact contact : data.contacts) {
            seedContact(contact);
        }
        for (int i = 0; i < data.callLogs.size(); i++) {
            if (data.voicemails.get(i) != null) {
                seedVoicemail(data.callLogs.get(i), data.voicemails.get(i));
            } else {
                seedCallLog(data.callLogs.get(i));
            }
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        for (Connection connection : connections) {
            connection.close();
        }
    }

    // ---- what a run hands the server ---------------------------------------------------------

    /** A call handling mode the user's administrator set up; it gets an id if it has none. */
    public void seedCallHandlingMode(CallHandlingMode mode) {
        synchronized (this) {
            if (mode.getId() == null) {
                mode.setId(newId("M"));
            }
            modes.put(mode.getId(), mode);
            changed(GetInfoDataOptions.CALL_HANDLING_DATA);
        }
        pushChanges();
    }

    /** A contact of the user's CES contact list; it gets an id if it has none. */
    public void seedContact(CesContact contact) {
        synchronized (this) {
            if (contact.getID() == null) {
                contact.setID(newId("C"));
            }
            contacts.put(contact.getID(), contact);
            changed(GetInfoDataOptions.CONTACTS_DATA);
        }
        pushChanges();
    }

    /** A call the server logged for the user; it gets an id if it has none. */
    public void seedCallLog(CallLog callLog) {
        synchronized (this) {
            if (callLog.getID() == null) {
                callLog.setID(newId("L"));
            }
            callLogs.put(callLog.getID(), callLog);
            changed(GetInfoDataOptions.CALL_LOGS_DATA | GetInfoDataOptions.VM_UNREAD_COUNT);
        }
        pushChanges();
    }

    /** A voicemail: the call log that carries it, and the audio GET_VM answers with. */
    public void seedVoicemail(CallLog callLog, byte[] audio) {
        synchronized (this) {
            voicemailAudio.put(callLog.getID() == null ? setNewId(callLog) : callLog.getID(), audio);
        }
        seedCallLog(callLog);
    }

    private synchronized String setNewId(CallLog callLog) {
        callLog.setID(newId("L"));
        return callLog.getID();
    }

    // ---- what the server holds, for a run to look at -----------------------------------------

    public synchronized String getUsername() {
        return username;
    }

    public synchronized List<Device> getDevices() {
        return new ArrayList<>(devices.values());
    }

    public synchronized List<CallHandlingMode> getCallHandlingModes() {
        return new ArrayList<>(modes.values());
    }

    public synchronized List<CallHandlingModeMessage> getCallHandlingModeMessages() {
        return new ArrayList<>(messages.values());
    }

    public synchronized List<CesContact> getContacts() {
        return new ArrayList<>(contacts.values());
    }

    public synchronized List<CallLog> getCallLogs() {
        return new ArrayList<>(callLogs.values());
    }

    public synchronized UserSettings getUserSettings() throws IOException, HSExternalException {
        if (userSettings == null) {
            return null;
        }
        UserSettings settings = new UserSettings();
        settings.read(new DataInputStream(new ByteArrayInputStream(userSettings.body)),
                new Header(userSettings.body.length, ObjectType.USER_SETTINGS.toInt(), userSettings.fieldCount));
        return settings;
    }

    /** @return a description of each call back the app asked for, in order */
    public synchronized List<String> getCallBacks() {
        return new ArrayList<>(callBacks);
    }

    /** @return the APIs of the requests received, in order */
    public List<APIType> getReceivedRequests() {
        return new ArrayList<>(received);
    }

    // ---- protocol ----------------------------------------------------------------------------

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Connection connection = new Connection(socket);
                connections.add(connection);
                Thread reader = new Thread(connection, "CES server stand-in connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One request as read from a frame. */
    private static final class Request {
        int requestId;
        String sessionId;
        APIType apiType = APIType.NULL;
        Object object;
        /** The fields of a request object that is read field by field (see readRequestObject). */
        Map<Integer, Object> fields;
    }

    private final class Connection implements Runnable {
        private final Socket socket;
        private volatile boolean subscribed;
        private volatile int dataOptions = GetInfoDataOptions.ALL_WITH_VM;

        Connection(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                InputStream in = socket.getInputStream();
                DataInputStream data = new DataInputStream(in);
                while (true) {
                    int protocolType = in.read();
                    if (protocolType != PROTOCOL_TYPE) {
                        break;
                    }
                    byte[] size = new byte[4];
                    data.readFully(size);
                    byte[] payload = new byte[NumberUtil.byteArrayToInt(size)];
                    data.readFully(payload);
                    Request request = readRequest(new DataInputStream(new ByteArrayInputStream(payload)));
                    received.add(request.apiType);
                    handle(this, request);
                    pushChanges();
                }
            } catch (IOException | HSExternalException | RuntimeException e) {
                // the connection ends
            } finally {
                close();
            }
        }

        synchronized void send(byte[] payload) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(PROTOCOL_TYPE);
            out.write(NumberUtil.intToByteArray(payload.length));
            out.write(payload);
            out.flush();
        }

        void close() {
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static Request readRequest(DataInputStream in) throws IOException, HSExternalException {
        Header header = BinaryFormatMarshaller.readHeader(in);
        Request request = new Request();
        for (int i = 0; i < header.fieldCount; i++) {
            int typeId = in.readUnsignedShort();
            int type = BinaryFormatUtils.getDataType(typeId);
            int key = BinaryFormatUtils.getFieldId(typeId);
            if (type == BinaryFormatConstants.DATATYPE_NULL) {
                continue;
            }
            switch (key) {
                case 1:
                    request.requestId = BinaryFormatMarshaller.readInt32(in, type);
                    break;
                case 2:
                    request.sessionId = BinaryFormatMarshaller.readUTF8String(in, type);
                    break;
                case 3:
                    request.apiType = APIType.lookup(BinaryFormatMarshaller.readInt32(in, type));
                    break;
                case 4:
                    readRequestObject(in, type, request);
                    break;
                default:
                    BinaryFormatUtils.consumeField(in, type);
                    break;
            }
        }
        return request;
    }

    /**
     * Strings (ids, message texts) are read as they are. Objects whose class offers no getters for
     * what the server needs (GET_VM_REQUEST, CALL_BACK) are read field by field; the others through
     * their own read().
     */
    private static void readRequestObject(DataInputStream in, int type, Request request)
            throws IOException, HSExternalException {
        if (type == BinaryFormatConstants.DATATYPE_STRING) {
            request.object = BinaryFormatMarshaller.readUTF8String(in, type);
            return;
        }
        BinaryFormatMarshaller.validateDatatype(type, BinaryFormatConstants.DATATYPE_OBJECT);
        Header header = BinaryFormatMarshaller.readHeader(in);
        ObjectType objectType = ObjectType.lookup(header.objectType);
        if (objectType == ObjectType.GET_VM_REQUEST || objectType == ObjectType.CALL_BACK) {
            request.fields = readFields(in, header);
        } else if (objectType == ObjectType.CALL_LOG_REQUEST) {
            request.object = readCallLogRequest(in, header);
        } else if (objectType == ObjectType.USER_SETTINGS) {
            // kept as written (the app's UserSettings logs through Android's logging)
            byte[] body = new byte[header.payloadSize];
            in.readFully(body);
            request.object = new SettingsObject(header.fieldCount, body);
        } else {
            request.object = BinaryFormatMarshaller.readObject(in, header);
        }
    }

    /** Read here: CallLogRequest.read takes its field tags apart with Android's Pair. */
    @SuppressWarnings("unchecked")
    private static CallLogRequest readCallLogRequest(DataInputStream in, Header header)
            throws IOException, HSExternalException {
        CallLogRequest request = new CallLogRequest();
        for (int i = 0; i < header.fieldCount; i++) {
            int typeId = in.readUnsignedShort();
            int type = BinaryFormatUtils.getDataType(typeId);
            int key = BinaryFormatUtils.getFieldId(typeId);
            if (key == 1 && type == BinaryFormatConstants.DATATYPE_INT32) {
                request.setAction(CallLogAction.lookup(BinaryFormatMarshaller.readInt32(in, type)));
            } else if (key == 2 && type == BinaryFormatConstants.DATATYPE_OBJECT) {
                request.setCallLogIDs(new java.util.HashSet<>((List<String>) BinaryFormatMarshaller.readObject(in, type)));
            } else {
                BinaryFormatUtils.consumeField(in, type);
            }
        }
        return request;
    }

    private static Map<Integer, Object> readFields(DataInputStream in, Header header)
            throws IOException, HSExternalException {
        Map<Integer, Object> fields = new HashMap<>();
        for (int i = 0; i < header.fieldCount; i++) {
            int typeId = in.readUnsignedShort();
            int type = BinaryFormatUtils.getDataType(typeId);
            int key = BinaryFormatUtils.getFieldId(typeId);
            switch (type) {
                case BinaryFormatConstants.DATATYPE_STRING:
                    fields.put(key, BinaryFormatMarshaller.readUTF8String(in, type));
                    break;
                case BinaryFormatConstants.DATATYPE_INT32:
                    fields.put(key, BinaryFormatMarshaller.readInt32(in, type));
                    break;
                case BinaryFormatConstants.DATATYPE_BOOLEAN:
                    fields.put(key, BinaryFormatMarshaller.readBoolean(in, type));
                    break;
                default:
                    BinaryFormatUtils.consumeField(in, type);
                    break;
            }
        }
        return fields;
    }

    // ---- requests ----------------------------------------------------------------------------

    private void handle(Connection connection, Request request) throws IOException {
        APIType api = request.apiType;
        if (api == APIType.LOGIN) {
            login(connection, request);
            return;
        }
        synchronized (this) {
            if (sessionId == null || !sessionId.equals(request.sessionId)) {
                respond(connection, request, ErrorCode.LOGIN_REQUIRED,
                        new ErrorObject(ErrorCode.LOGIN_REQUIRED, "Not logged in", ""));
                return;
            }
        }
        switch (api) {
            case LOGOUT:
                synchronized (this) {
                    sessionId = null;
                }
                respond(connection, request, ErrorCode.SUCCESS, null);
                break;
            case GET_INFO:
                getInfo(connection, request);
                break;
            case ADD_DEVICE:
                respond(connection, request, ErrorCode.SUCCESS, addDevice((Device) request.object));
                break;
            case UPDATE_DEVICE:
                if (updateDevice((Device) request.object)) {
                    respond(connection, request, ErrorCode.SUCCESS, new ErrorObject(ErrorCode.SUCCESS, "Device updated", ""));
                } else {
                    respond(connection, request, ErrorCode.ID_NOT_FOUND,
                            new ErrorObject(ErrorCode.ID_NOT_FOUND, "No device " + ((Device) request.object).getId(), ""));
                }
                break;
            case DELETE_DEVICE:
                synchronized (this) {
                    devices.remove((String) request.object);
                    removeFromModes((String) request.object);
                    changed(GetInfoDataOptions.CALL_HANDLING_DATA);
                }
                respond(connection, request, ErrorCode.SUCCESS, request.object);
                break;
            case SETUP_ACCOUNT:
                setupAccount((SetupAccountRequest) request.object);
                respond(connection, request, ErrorCode.SUCCESS, null);
                break;
            case CREATE_CALL_HANDLING_MODE:
            case UPDATE_CALL_HANDLING_MODE:
                putMode((CallHandlingMode) request.object);
                respond(connection, request, ErrorCode.SUCCESS, null);
                break;
            case DELETE_CALL_HANDLING_MODE:
                synchronized (this) {
                    modes.remove((String) request.object);
                    changed(GetInfoDataOptions.CALL_HANDLING_DATA);
                }
                respond(connection, request, ErrorCode.SUCCESS, null);
                break;
            case ADD_CALL_HANDLING_MODE_MESSAGE:
                // The app reads this answer's object as a marshalled object, so the new id goes
                // out with the update push rather than as a string here.
                addMessage((String) request.object);
                respond(connection, request, ErrorCode.SUCCESS, null);
                break;
            case UPDATE_CALL_HANDLING_MODE_MESSAGE:
                synchronized (this) {
                    CallHandlingModeMessage message = (CallHandlingModeMessage) request.object;
                    messages.put(message.getId(), message);
                    changed(GetInfoDataOptions.CALL_HANDLING_DATA);
                }
                respond(connection, request, ErrorCode.SUCCESS, null);
                break;
            case DELETE_CALL_HANDLING_MODE_MESSAGE:
                synchronized (this) {
                    messages.remove((String) request.object);
                    changed(GetInfoDataOptions.CALL_HANDLING_DATA);
                }
                respond(connection, request, ErrorCode.SUCCESS, null);
                break;
            case UPDATE_SETTINGS:
                synchronized (this) {
                    userSettings = (SettingsObject) request.object;
                    changed(GetInfoDataOptions.USER_SETTINGS_DATA);
                }
                respond(connection, request, ErrorCode.SUCCESS, null);
                break;
            case CALL_LOG_UPDATE:
                updateCallLogs((CallLogRequest) request.object);
                respond(connection, request, ErrorCode.SUCCESS, null);
                break;
            case CALL_BACK:
                respond(connection, request, ErrorCode.SUCCESS, callBack(request.fields));
                break;
            case GET_VM:
                getVoicemail(connection, request);
                break;
            case GET_VM_MAILBOX_DATA:
                respond(connection, request, ErrorCode.SUCCESS, mailbox((GetVMBoxData) request.object));
                break;
            case SEARCH_DIR_CONTACT:
                respond(connection, request, ErrorCode.SUCCESS, search((SearchContact) request.object));
                break;
            case ADD_CONTACT:
            case UPDATE_CONTACT:
                String contactId = putContact((CesContact) request.object);
                respond(connection, request, ErrorCode.SUCCESS, api == APIType.ADD_CONTACT ? contactId : null);
                break;
            case DELETE_CONTACT:
                synchronized (this) {
                    contacts.remove((String) request.object);
                    changed(GetInfoDataOptions.CONTACTS_DATA);
                }
                respond(connection, request, ErrorCode.SUCCESS, null);
                break;
            case GET_CONTACT_PRESENCE_DATA:
                respond(connection, request, ErrorCode.SUCCESS, presence((PresenceStatus) request.object));
                break;
            default:
                // SET_VM_MAILBOX_DATA, CLIENT_IDLE_UPDATE and the rest:
                // accepted, nothing to answer with.
                respond(connection, request, ErrorCode.SUCCESS, null);
                break;
        }
    }

    private void login(Connection connection, Request request) throws IOException {
        LoginRequest login = (LoginRequest) request.object;
        if (login == null || login.getUsername() == null || login.getUsername().isEmpty() || !isAccount(login)) {
            respond(connection, request, ErrorCode.LOGIN_FAILED,
                    new ErrorObject(ErrorCode.LOGIN_FAILED, ErrorCode.LOGIN_FAILED.getDescription(), ""));
            return;
        }
        String session;
        synchronized (this) {
            username = login.getUsername();
            if (sessionId == null) {
                sessionId = UUID.randomUUID().toString();
            }
            session = sessionId;
        }
        // LoginResponse: its one field, the session id, under key 1.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream fields = new DataOutputStream(body);
        BinaryFormatMarshaller.writeUTF8String(fields, 1, session);
        ByteArrayOutputStream object = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(object);
        BinaryFormatMarshaller.writeHeader(out, new Header(fields.size(), ObjectType.LOGIN_RESPONSE.toInt(), 1));
        body.writeTo(out);
        respond(connection, request.requestId, APIType.LOGIN, ErrorCode.SUCCESS, object.toByteArray());
    }

    /** With an account in the data file, only its user name (with or without @domain) and password. */
    private synchronized boolean isAccount(LoginRequest login) {
        // With no account loaded, any non-empty user name logs in with any password, unlike a real
        // CES server, which checks the credentials. With an account, the name is compared ignoring
        // case, with or without an @domain part, and a null password in the data accepts any
        // password.
        if (accountName == null) {
            return true;
        }
        String name = login.getUsername();
        int at = name.indexOf('@');
        boolean nameMatches = accountName.equalsIgnoreCase(name) || (at > 0 && accountName.equalsIgnoreCase(name.substring(0, at)));
        return nameMatches && (accountPassword == null || accountPassword.equals(login.getPassword()));
    }

    private void getInfo(Connection connection, Request request) throws IOException {
        GetInfoRequest getInfo = (GetInfoRequest) request.object;
        int options = getInfo == null ? GetInfoDataOptions.ALL_WITH_VM : getInfo.getDataOptions();
        if (getInfo != null && getInfo.isSubscribeForUpdates()) {
            connection.dataOptions = options;
            connection.subscribed = true;
        }
        respond(connection, request.requestId, APIType.GET_INFO, ErrorCode.SUCCESS, getInfoResponse(options, RefreshType.FULL_REFRESH));
    }

    private synchronized String addDevice(Device device) {
        device.setId(newId("D"));
        devices.put(device.getId(), device);
        changed(GetInfoDataOptions.CALL_HANDLING_DATA);
        return device.getId();
    }

    /** @return false when the server has no device with that id */
    private synchronized boolean updateDevice(Device device) {
        if (device.getId() == null || !devices.containsKey(device.getId())) {
            return false;
        }
        devices.put(device.getId(), device);
        changed(GetInfoDataOptions.CALL_HANDLING_DATA);
        return true;
    }

    /** The mobile number the user set up becomes (or updates) the user's mobile device. */
    private synchronized void setupAccount(SetupAccountRequest setup) {
        Device mobile = null;
        for (Device device : devices.values()) {
            if (device.getDeviceTagType() == DeviceTagType.MOBILE) {
                mobile = device;
            }
        }
        if (mobile == null) {
            mobile = new Device(newId("D"), setup.getMobileDisplayName(), setup.getMobileNumber(), DeviceTagType.MOBILE);
            devices.put(mobile.getId(), mobile);
        } else {
            mobile.setNumber(setup.getMobileNumber());
            mobile.setLabel(setup.getMobileDisplayName());
        }
        changed(GetInfoDataOptions.CALL_HANDLING_DATA);
    }

    /** A mode becoming the active one makes the others inactive. */
    private synchronized void putMode(CallHandlingMode mode) {
        if (mode.getId() == null) {
            mode.setId(newId("M"));
        }
        if (mode.isTheActiveMode()) {
            for (CallHandlingMode other : modes.values()) {
                other.setTheActiveMode(false);
            }
        }
        modes.put(mode.getId(), mode);
        changed(GetInfoDataOptions.CALL_HANDLING_DATA);
    }

    private void removeFromModes(String deviceId) {
        for (CallHandlingMode mode : modes.values()) {
            List<String> enabled = mode.getListOfEnabledDeviceIDs();
            if (enabled != null && enabled.contains(deviceId)) {
                List<String> left = new ArrayList<>(enabled);
                left.remove(deviceId);
                mode.setListOfEnabledDeviceIDs(left);
            }
        }
    }

    /** A contact added or changed (a favourite set) is kept as the app sent it; a new one gets an id. */
    private synchronized String putContact(CesContact contact) {
        if (contact.getID() == null || contact.getID().isEmpty()) {
            contact.setID(newId("C"));
        }
        contacts.put(contact.getID(), contact);
        changed(GetInfoDataOptions.CONTACTS_DATA);
        return contact.getID();
    }

    /** The presence the server knows for the contact asked about (its availability in the data). */
    private synchronized PresenceStatus presence(PresenceStatus asked) {
        CesContact contact = contacts.get(asked.getId());
        asked.setAvailabilityType(contact != null ? contact.getAvailability() : CallHandlingAvailabilityType.OFFLINE_OR_UNKNOWN);
        return asked;
    }

    private synchronized void addMessage(String text) {
        CallHandlingModeMessage message = new CallHandlingModeMessage();
        message.setId(newId("T"));
        message.setMessage(text);
        messages.put(message.getId(), message);
        changed(GetInfoDataOptions.CALL_HANDLING_DATA);
    }

    private synchronized void updateCallLogs(CallLogRequest request) {
        Set<String> ids = request.getCallLogIDs();
        if (ids == null) {
            return;
        }
        CallLogAction action = request.getAction();
        for (String id : ids) {
            CallLog callLog = callLogs.get(id);
            if (callLog == null) {
                continue;
            }
            if (action == CallLogAction.DELETE_CALL_LOG) {
                callLogs.remove(id);
                voicemailAudio.remove(id);
            } else if (action == CallLogAction.DELETE_VOICEMAIL_ONLY) {
                callLog.listOfAttachments = null;
                voicemailAudio.remove(id);
            } else if (action == CallLogAction.MARK_VOICEMAIL_AS_LISTENED_TO) {
                callLog.callLogFlagOptions |= LISTENED_TO; // the call log's flag the app reads as listened to
            } else if (action == CallLogAction.MARK_VOICEMAIL_AS_UNLISTENED_TO) {
                callLog.callLogFlagOptions &= ~LISTENED_TO;
            }
        }
        changed(GetInfoDataOptions.CALL_LOGS_DATA | GetInfoDataOptions.VM_UNREAD_COUNT);
    }

    /**
     * The server calls the user's device, then the other party, and joins them; here the request
     * is only taken note of.
     */
    private synchronized String callBack(Map<Integer, Object> fields) {
        String id = newId("B");
        callBacks.add(fields == null ? id : id + ' ' + fields.values());
        return id;
    }

    private void getVoicemail(Connection connection, Request request) throws IOException {
        String callLogId = request.fields == null ? null : (String) request.fields.get(1);
        byte[] audio;
        synchronized (this) {
            audio = callLogId == null ? null : voicemailAudio.get(callLogId);
        }
        if (audio == null) {
            respond(connection, request, ErrorCode.ID_NOT_FOUND,
                    new ErrorObject(ErrorCode.ID_NOT_FOUND, "No voicemail for " + callLogId, ""));
            return;
        }
        List<Byte> bytes = new ArrayList<>(audio.length);
        for (byte b : audio) {
            bytes.add(b);
        }
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        BinaryFormatMarshaller.writeList(new DataOutputStream(list), BinaryFormatConstants.DATATYPE_BYTE, 4, bytes);
        respondWithField(connection, request.requestId, APIType.GET_VM, ErrorCode.SUCCESS, list.toByteArray());
    }

    /** The user's mailbox: one box, named by the user name the app asks for, set up. */
    private static GetVMBoxData mailbox(GetVMBoxData query) {
        // No mailbox system is consulted here. Any user name asked about gets exactly one box,
        // whose ids are that user name and which is marked as needing setup. A null query or null
        // user name gives a result with no boxes.
        String user = query == null ? null : query.getUserName();
        GetVMBoxData result = new GetVMBoxData(user);
        if (user != null) {
            VMailBoxData box = new VMailBoxData();
            box.setMailBoxId(user);
            box.setMailBoxResourceId(user);
            box.setConfigRequired(true);
            List<VMailBoxData> boxes = new ArrayList<>();
            boxes.add(box);
            result.setMbxResourceIdList(boxes);
            result.setMailBoxCount(1);
        }
        return result;
    }

    /** Contacts whose names, email address or numbers contain the search text, ignoring case. */
    private synchronized SearchContact search(SearchContact query) {
        // The search looks only through the contacts this stub holds in memory, as lowercased
        // substrings. A null or empty search string matches every contact. The maximum result
        // count is copied into the answer but does not cut the list.
        String text = query == null || query.getSearchString() == null ? "" : query.getSearchString().toLowerCase(Locale.ROOT);
        List<CesContact> found = new ArrayList<>();
        for (CesContact contact : contacts.values()) {
            if (searchText(contact).contains(text)) {
                found.add(contact);
            }
        }
        SearchContact result = new SearchContact();
        if (query != null) {
            result.setSearchString(query.getSearchString());
            result.setContactType(query.getContactType());
            result.setMaxSearchResults(query.getMaxSearchResults());
        }
        result.setSearchedContactList(found);
        return result;
    }

    private static String searchText(CesContact contact) {
        StringBuilder text = new StringBuilder();
        for (ContactStringField field : new ContactStringField[]{contact.getNativeFirstName(), contact.getNativeSurname()}) {
            if (field != null && field.getValue() != null) {
                text.append(field.getValue()).append(' ');
            }
        }
        for (String value : new String[]{contact.getEmailAddress(), contact.getOfficePhoneNumber(),
                contact.getMobilePhoneNumber(), contact.getHomePhoneNumber(), contact.getOtherPhoneNumber()}) {
            if (value != null) {
                text.append(value).append(' ');
            }
        }
        return text.toString().toLowerCase(Locale.ROOT);
    }

    // ---- responses ---------------------------------------------------------------------------

    private synchronized String newId(String prefix) {
        return prefix + nextId.getAndIncrement();
    }

    /** Marks the data sets changed; they are pushed once the request is answered. */
    private void changed(int dataSets) {
        version++;
        changed |= dataSets;
    }

    /** Pushes the data sets that changed (an incremental refresh) to every subscribed session. */
    private void pushChanges() {
        final int dataSets;
        synchronized (this) {
            if (changed == 0) {
                return;
            }
            dataSets = changed;
            changed = 0;
        }
        for (Connection connection : connections) {
            if (connection.subscribed && (connection.dataOptions & dataSets) != 0) {
                try {
                    respond(connection, 0, APIType.GET_INFO, ErrorCode.SUCCESS,
                            getInfoResponse(connection.dataOptions & dataSets, RefreshType.INCREMENTAL_REFRESH));
                } catch (IOException e) {
                    connection.close();
                }
            }
        }
    }

    /** A GetInfoResponse of that refresh type with the data sets the options ask for. */
    private synchronized byte[] getInfoResponse(int options, RefreshType refreshType) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        int count = 0;
        BinaryFormatMarshaller.writeInt32(out, 1, options);
        count++;
        if ((options & GetInfoDataOptions.USER_SETTINGS_DATA) != 0) {
            BinaryFormatMarshaller.writeObject(out, 2, userSettings);
            count++;
        }
        if ((options & GetInfoDataOptions.CALL_LOGS_DATA) != 0) {
            BinaryFormatMarshaller.writeList(out, ObjectType.CALL_LOG, 3, new ArrayList<>(callLogs.values()));
            count++;
        }
        if ((options & GetInfoDataOptions.CALL_HANDLING_DATA) != 0) {
            BinaryFormatMarshaller.writeList(out, ObjectType.CALL_HANDLING_MODE, 4, new ArrayList<>(modes.values()));
            BinaryFormatMarshaller.writeList(out, ObjectType.DEVICE, 9, new ArrayList<>(devices.values()));
            BinaryFormatMarshaller.writeList(out, ObjectType.CALL_HANDLING_MODE_MESSAGE, 19, new ArrayList<>(messages.values()));
            count += 3;
        }
        if ((options & GetInfoDataOptions.CONTACTS_DATA) != 0) {
            List<ContactOut> list = new ArrayList<>();
            for (CesContact contact : contacts.values()) {
                list.add(new ContactOut(contact));
            }
            BinaryFormatMarshaller.writeList(out, ObjectType.CONTACT, 20, list);
            count++;
        }
        BinaryFormatMarshaller.writeInt32(out, 10, refreshType.getCode());
        BinaryFormatMarshaller.writeInt32(out, 11, version);
        count += 2;
        if ((options & GetInfoDataOptions.VM_UNREAD_COUNT) != 0) {
            BinaryFormatMarshaller.writeInt32(out, 21, unreadVoicemails());
            count++;
        }
        ByteArrayOutputStream object = new ByteArrayOutputStream();
        DataOutputStream objectOut = new DataOutputStream(object);
        BinaryFormatMarshaller.writeHeader(objectOut, new Header(out.size(), ObjectType.GET_INFO_RESPONSE.toInt(), count));
        body.writeTo(objectOut);
        return object.toByteArray();
    }

    /**
     * A contact as the server writes it, in CesContact's fields (CesContact.write unwraps its
     * fields through the app's ContactUtil, which needs Android; the server runs without it).
     */
    private static final class ContactOut implements Marshallable {
        private final CesContact contact;

        ContactOut(CesContact contact) {
            this.contact = contact;
        }

        @Override
        public int getObjectType() {
            return contact.getObjectType();
        }

        @Override
        public void read(DataInputStream in, Header header) {
            throw new UnsupportedOperationException("the server only writes contacts");
        }

        @Override
        public void write(DataOutputStream out) throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream fields = new DataOutputStream(body);
            BinaryFormatMarshaller.writeUTF8String(fields, 1, contact.getID());
            BinaryFormatMarshaller.writeUTF8String(fields, 3, value(contact.getNativeFirstName()));
            BinaryFormatMarshaller.writeUTF8String(fields, 4, value(contact.getNativeSurname()));
            BinaryFormatMarshaller.writeUTF8String(fields, 5, contact.getEmailAddress());
            BinaryFormatMarshaller.writeUTF8String(fields, 6, contact.getHomePhoneNumber());
            BinaryFormatMarshaller.writeUTF8String(fields, 7, contact.getOfficePhoneNumber());
            BinaryFormatMarshaller.writeUTF8String(fields, 8, contact.getMobilePhoneNumber());
            BinaryFormatMarshaller.writeBoolean(fields, 13, contact.isFavorite() != null && contact.isFavorite().getValue());
            BinaryFormatMarshaller.writeInt32(fields, 14, contact.getAvailability().toInt());
            BinaryFormatMarshaller.writeHeader(out, new Header(fields.size(), contact.getObjectType(), 9));
            body.writeTo(out);
        }

        private static String value(ContactStringField field) {
            return field == null ? null : field.getValue();
        }
    }

    /** The user's settings on the wire: their field count and fields (see UserSettings). */
    static final class SettingsObject implements Marshallable {
        final int fieldCount;
        final byte[] body;

        SettingsObject(int fieldCount, byte[] body) {
            this.fieldCount = fieldCount;
            this.body = body;
        }

        @Override
        public int getObjectType() {
            return ObjectType.USER_SETTINGS.toInt();
        }

        @Override
        public void read(DataInputStream in, Header header) {
            throw new UnsupportedOperationException("read as the request's object");
        }

        @Override
        public void write(DataOutputStream out) throws IOException {
            BinaryFormatMarshaller.writeHeader(out, new Header(body.length, getObjectType(), fieldCount));
            out.write(body);
        }
    }

    private int unreadVoicemails() {
        int unread = 0;
        for (CallLog callLog : callLogs.values()) {
            List<VoiceMailAttachment> attachments = callLog.listOfAttachments;
            if (attachments != null && !attachments.isEmpty() && (callLog.callLogFlagOptions & LISTENED_TO) == 0) {
                unread++;
            }
        }
        return unread;
    }

    /** Answers with a Marshallable or a String response object, or none when null. */
    private void respond(Connection connection, Request request, ErrorCode error, Object responseObject)
            throws IOException {
        ByteArrayOutputStream field = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(field);
        if (responseObject instanceof Marshallable) {
            BinaryFormatMarshaller.writeObject(out, 4, (Marshallable) responseObject);
        } else if (responseObject instanceof String) {
            BinaryFormatMarshaller.writeUTF8String(out, 4, (String) responseObject);
        }
        respondWithField(connection, request.requestId, request.apiType, error, field.size() == 0 ? null : field.toByteArray());
    }

    /** Answers with an object already written (header and fields) as the response object. */
    private void respond(Connection connection, int requestId, APIType api, ErrorCode error, byte[] object)
            throws IOException {
        ByteArrayOutputStream field = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(field);
        out.writeShort(BinaryFormatUtils.makeDataTypeAndFieldId(BinaryFormatConstants.DATATYPE_OBJECT, 4));
        out.write(object);
        respondWithField(connection, requestId, api, error, field.toByteArray());
    }

    /** An APIResponse: request id, API, error code and, when given, field 4 as already written. */
    private static void respondWithField(Connection connection, int requestId, APIType api, ErrorCode error,
                                         byte[] responseField) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        BinaryFormatMarshaller.writeInt32(out, 1, requestId);
        BinaryFormatMarshaller.writeInt32(out, 2, api.getCode());
        BinaryFormatMarshaller.writeInt32(out, 3, error.getCode());
        int count = 3;
        if (responseField != null) {
            out.write(responseField);
            count++;
        }
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        DataOutputStream payloadOut = new DataOutputStream(payload);
        BinaryFormatMarshaller.writeHeader(payloadOut, new Header(body.size(), ObjectType.API_RESPONSE.toInt(), count));
        body.writeTo(payloadOut);
        connection.send(payload.toByteArray());
    }
}
