// Stand-in for Exchange Web Services (Exchange can't be had here): a small HTTPS server on
// 127.0.0.1 that answers the EWS SOAP requests the app sends (GetFolder, FindItem, GetItem,
// Subscribe, GetStreamingEvents, Unsubscribe) from the items file a run names. See
// stubs/README.md ("Exchange (EWS)").
package com.jaltatia.ewsstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * EWS over HTTPS at https://127.0.0.1:&lt;port&gt;/EWS/Exchange.asmx, for the mailbox calendar
 * of an items file ({@link EwsStubItems}). The server's certificate is made for 127.0.0.1 when
 * the server starts ({@link #getCertificate()}); the app trusts it once a run puts it in the
 * app's trust store. Changes to the items file reach the app as streaming notifications.
 *
 * <pre>
 *   java -cp &lt;classes&gt;:&lt;gson&gt; com.jaltatia.ewsstub.EwsStubServer items.json [port] [certificate.pem]
 * </pre>
 */
public final class EwsStubServer {

    public static final String EWS_PATH = "/EWS/Exchange.asmx";
    /** Where autodiscovery asks for the mailbox's EWS address (https://<domain>/autodiscover/autodiscover.svc). */
    public static final String AUTODISCOVER_PATH = "/autodiscover/autodiscover.svc";

    private static final String MESSAGES_NS = "http://schemas.microsoft.com/exchange/services/2006/messages";
    private static final String TYPES_NS = "http://schemas.microsoft.com/exchange/services/2006/types";
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String KEYSTORE_PASSWORD = "ewsstub";

    private final EwsStubItems items;
    private final HttpsServer server;
    private final X509Certificate certificate;
    private final ExecutorService requestExecutor = Executors.newCachedThreadPool(daemonThreads("EwsStub"));
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(daemonThreads("EwsStubTimer"));
    private final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private EwsStubServer(File itemsFile, int port) throws Exception {
        long base = System.currentTimeMillis() / 60_000L * 60_000L;
        items = new EwsStubItems(itemsFile, base, this::notifySubscriptions);
        items.reload();

        KeyStore keyStore = createKeyStore();
        certificate = (X509Certificate) keyStore.getCertificate("ews");
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagerFactory.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext(EWS_PATH, this::handle);
        server.createContext(AUTODISCOVER_PATH, this::handle);
        server.setExecutor(requestExecutor);
    }

    /**
     * Starts a server for the items file on 127.0.0.1.
     *
     * @param itemsFile the calendar (JSON, see the README); read again whenever it changes
     * @param port      the port, or 0 for any free one
     */
    public static EwsStubServer start(File itemsFile, int port) throws Exception {
        EwsStubServer stub = new EwsStubServer(itemsFile, port);
        stub.server.start();
        stub.timer.scheduleWithFixedDelay(stub::checkItemsFile, 1, 1, TimeUnit.SECONDS);
        stub.timer.scheduleWithFixedDelay(stub::sendHeartbeats, 1, 1, TimeUnit.SECONDS);
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * @return what the app puts in its EWS server address setting ("127.0.0.1:port")
     */
    public String getServerAddress() {
        return "127.0.0.1:" + getPort();
    }

    /**
     * @return the server's self-signed certificate (for 127.0.0.1)
     */
    public X509Certificate getCertificate() {
        return certificate;
    }

    /**
     * @return the operations received so far, in order ("GetFolder", "FindItem", ...)
     */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /**
     * Reads the items file now instead of at the next check; changes go out as notifications.
     */
    public void reloadItems() throws IOException {
        items.reload();
    }

    public void stop() {
        for (Subscription subscription : subscriptions.values()) {
            subscription.close(false);
        }
        timer.shutdownNow();
        server.stop(0);
        requestExecutor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("Usage: EwsStubServer <items.json> [port] [certificate.pem]");
            System.exit(2);
        }
        EwsStubServer stub = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        if (args.length > 2) {
            try (OutputStream out = new FileOutputStream(args[2])) {
                out.write(("-----BEGIN CERTIFICATE-----\n"
                        + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(stub.certificate.getEncoded())
                        + "\n-----END CERTIFICATE-----\n").getBytes(StandardCharsets.US_ASCII));
            }
        }
        System.out.println("EWS stand-in at https://" + stub.getServerAddress() + EWS_PATH);
        Thread.currentThread().join();
    }

    // ---- requests

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, HttpURLConnection.HTTP_BAD_METHOD, "");
                return;
            }
            if (!isAuthorized(exchange)) {
                requests.add("Unauthorized");
                // This stub sends only a Basic challenge and checks only Basic credentials, while
                // Exchange can also offer NTLM and Negotiate.
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"EWS\"");
                send(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, "");
                return;
            }
            Element body = parseBody(readAll(exchange.getRequestBody()));
            Element operation = firstChildElement(body);
            String name = operation == null ? "" : operation.getLocalName();
            requests.add(name);
            switch (name) {
                case "GetFolder":
                    send(exchange, HttpURLConnection.HTTP_OK, envelope("GetFolderResponse", getFolder(operation)));
                    break;
                case "FindItem":
                    send(exchange, HttpURLConnection.HTTP_OK, envelope("FindItemResponse", findItem(operation)));
                    break;
                case "GetItem":
                    send(exchange, HttpURLConnection.HTTP_OK, envelope("GetItemResponse", getItem(operation)));
                    break;
                case "Subscribe":
                    send(exchange, HttpURLConnection.HTTP_OK, envelope("SubscribeResponse", subscribe()));
                    break;
                case "Unsubscribe":
                    send(exchange, HttpURLConnection.HTTP_OK, envelope("UnsubscribeResponse", unsubscribe(operation)));
                    break;
                case "GetStreamingEvents":
                    getStreamingEvents(exchange, operation);
                    break;
                case "GetUserSettingsRequestMessage":
                    send(exchange, HttpURLConnection.HTTP_OK, autodiscover(operation));
                    break;
                default:
                    // Any other EWS operation, such as CreateItem or SyncFolderItems, gets a SOAP
                    // fault here, where Exchange carries it out.
                    send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, envelope("Fault", "<m:MessageText>Operation not supported by the stand-in: " + escape(name) + "</m:MessageText>"));
            }
        } catch (Exception e) {
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, envelope("Fault", "<m:MessageText>" + escape(String.valueOf(e)) + "</m:MessageText>"));
        }
    }

    /**
     * With no user name in the items file every request is let in; otherwise Basic credentials
     * must name that user (with or without a domain) and its password.
     */
    private boolean isAuthorized(HttpExchange exchange) {
        String username = items.getUsername();
        if (username == null) {
            return true;
        }
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        String decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = decoded.indexOf(':');
        if (colon < 0) {
            return false;
        }
        String user = decoded.substring(0, colon);
        String localPart = user.contains("@") ? user.substring(0, user.indexOf('@')) : user;
        String password = decoded.substring(colon + 1);
        return (username.equalsIgnoreCase(user) || username.equalsIgnoreCase(localPart))
                && (items.getPassword() == null || items.getPassword().equals(password));
    }

    private String getFolder(Element operation) {
        List<Element> folderIds = descendants(operation, TYPES_NS, "DistinguishedFolderId");
        StringBuilder messages = new StringBuilder();
        for (Element folderId : folderIds) {
            // Only the distinguished calendar folder is found. A FolderId or any other
            // distinguished folder gets ErrorFolderNotFound in this stub, unlike Exchange. The
            // FolderShape asked for is ignored, so only FolderId and DisplayName come back.
            if ("calendar".equals(folderId.getAttribute("Id"))) {
                messages.append("<m:GetFolderResponseMessage ResponseClass=\"Success\"><m:ResponseCode>NoError</m:ResponseCode><m:Folders>")
                        .append("<t:CalendarFolder><t:FolderId Id=\"").append(escape(items.getFolderId()))
                        .append("\" ChangeKey=\"").append(escape(items.getFolderChangeKey())).append("\"/>")
                        .append("<t:DisplayName>").append(escape(items.getFolderDisplayName())).append("</t:DisplayName>")
                        .append("</t:CalendarFolder></m:Folders></m:GetFolderResponseMessage>");
            } else {
                messages.append(error("GetFolderResponseMessage", "ErrorFolderNotFound", "The specified folder could not be found in the store."));
            }
        }
        return messages.toString();
    }

    private String findItem(Element operation) {
        Element view = first(descendants(operation, MESSAGES_NS, "CalendarView"));
        // Other views, such as IndexedPageItemView, are refused here, though Exchange accepts
        // them.
        if (view == null) {
            return error("FindItemResponseMessage", "ErrorInvalidRequest", "The stand-in answers FindItem with a CalendarView only.");
        }
        long start = EwsStubItems.parseTime(view.getAttribute("StartDate"));
        long end = EwsStubItems.parseTime(view.getAttribute("EndDate"));
        // The request's ParentFolderIds and the view's MaxEntriesReturned are ignored, so every
        // overlapping item of the one calendar comes back. Exchange honours both.
        List<EwsStubItems.Item> found = items.getItemsInView(start, end);
        StringBuilder message = new StringBuilder("<m:FindItemResponseMessage ResponseClass=\"Success\"><m:ResponseCode>NoError</m:ResponseCode>")
                .append("<m:RootFolder TotalItemsInView=\"").append(found.size()).append("\" IncludesLastItemInRange=\"true\"><t:Items>");
        for (EwsStubItems.Item item : found) {
            // Each item carries only its ItemId, whatever ItemShape asks for, where Exchange fills
            // in the shape's properties. Here the other properties come only from GetItem.
            message.append("<t:CalendarItem><t:ItemId Id=\"").append(escape(item.id)).append("\" ChangeKey=\"")
                    .append(escape(item.changeKey)).append("\"/></t:CalendarItem>");
        }
        return message.append("</t:Items></m:RootFolder></m:FindItemResponseMessage>").toString();
    }

    /**
     * One response message per item id, each with the item's requested properties.
     */
    private String getItem(Element operation) {
        List<String> fields = new ArrayList<>();
        // Only FieldURI elements are read. The BaseShape and any ExtendedFieldURI or
        // IndexedFieldURI are ignored, so unlike Exchange, an AllProperties or Default shape with
        // no FieldURI returns just the ItemId.
        for (Element field : descendants(operation, TYPES_NS, "FieldURI")) {
            fields.add(field.getAttribute("FieldURI"));
        }
        StringBuilder messages = new StringBuilder();
        Element itemIds = first(descendants(operation, MESSAGES_NS, "ItemIds"));
        for (Element itemId : itemIds == null ? Collections.<Element>emptyList() : descendants(itemIds, TYPES_NS, "ItemId")) {
            EwsStubItems.Item item = items.getItem(itemId.getAttribute("Id"));
            if (item == null) {
                messages.append(error("GetItemResponseMessage", "ErrorItemNotFound", "The specified object was not found in the store."));
            } else {
                messages.append("<m:GetItemResponseMessage ResponseClass=\"Success\"><m:ResponseCode>NoError</m:ResponseCode><m:Items>")
                        .append(calendarItem(item, fields))
                        .append("</m:Items></m:GetItemResponseMessage>");
            }
        }
        return messages.toString();
    }

    /**
     * The properties come in the order of the EWS schema, each only when asked for and set.
     */
    private String calendarItem(EwsStubItems.Item item, List<String> fields) {
        StringBuilder xml = new StringBuilder("<t:CalendarItem>");
        xml.append("<t:ItemId Id=\"").append(escape(item.id)).append("\" ChangeKey=\"").append(escape(item.changeKey)).append("\"/>");
        if (fields.contains("item:ParentFolderId")) {
            xml.append("<t:ParentFolderId Id=\"").append(escape(items.getFolderId())).append("\" ChangeKey=\"")
                    .append(escape(items.getFolderChangeKey())).append("\"/>");
        }
        appendText(xml, fields, "item:Subject", "t:Subject", item.subject);
        if (fields.contains("item:Body") && item.body != null) {
            // The body always goes out as Text, whatever BodyType was asked for, where Exchange
            // converts it to HTML on request.
            xml.append("<t:Body BodyType=\"Text\">").append(escape(item.body)).append("</t:Body>");
        }
        appendText(xml, fields, "calendar:Start", "t:Start", EwsStubItems.formatTime(item.start));
        appendText(xml, fields, "calendar:End", "t:End", EwsStubItems.formatTime(item.end));
        appendText(xml, fields, "calendar:IsAllDayEvent", "t:IsAllDayEvent", String.valueOf(item.allDay));
        appendText(xml, fields, "calendar:Location", "t:Location", item.location);
        appendText(xml, fields, "calendar:IsMeeting", "t:IsMeeting", String.valueOf(item.meeting));
        appendText(xml, fields, "calendar:IsCancelled", "t:IsCancelled", String.valueOf(item.cancelled));
        appendText(xml, fields, "calendar:CalendarItemType", "t:CalendarItemType", item.calendarItemType);
        appendText(xml, fields, "calendar:MyResponseType", "t:MyResponseType", item.myResponseType);
        if (fields.contains("calendar:Organizer") && item.organizer != null) {
            xml.append("<t:Organizer>").append(mailbox(item.organizer)).append("</t:Organizer>");
        }
        appendAttendees(xml, fields, "calendar:RequiredAttendees", "t:RequiredAttendees", item.requiredAttendees);
        appendAttendees(xml, fields, "calendar:OptionalAttendees", "t:OptionalAttendees", item.optionalAttendees);
        return xml.append("</t:CalendarItem>").toString();
    }

    private static void appendText(StringBuilder xml, List<String> fields, String field, String element, String value) {
        if (fields.contains(field) && value != null && !value.isEmpty()) {
            xml.append('<').append(element).append('>').append(escape(value)).append("</").append(element).append('>');
        }
    }

    private static void appendAttendees(StringBuilder xml, List<String> fields, String field, String element, List<EwsStubItems.Person> people) {
        if (!fields.contains(field) || people.isEmpty()) {
            return;
        }
        xml.append('<').append(element).append('>');
        for (EwsStubItems.Person person : people) {
            xml.append("<t:Attendee>").append(mailbox(person)).append("<t:ResponseType>").append(escape(person.response))
                    .append("</t:ResponseType></t:Attendee>");
        }
        xml.append("</").append(element).append('>');
    }

    private static String mailbox(EwsStubItems.Person person) {
        StringBuilder xml = new StringBuilder("<t:Mailbox>");
        if (person.name != null) {
            xml.append("<t:Name>").append(escape(person.name)).append("</t:Name>");
        }
        if (person.email != null) {
            xml.append("<t:EmailAddress>").append(escape(person.email)).append("</t:EmailAddress>");
        }
        return xml.append("<t:RoutingType>SMTP</t:RoutingType><t:MailboxType>Mailbox</t:MailboxType></t:Mailbox>").toString();
    }

    // ---- notifications

    private String subscribe() {
        // The folders and event types named in the request are ignored. Every subscription gets
        // the created, modified and deleted events of the one calendar, while Exchange sends only
        // the event types subscribed to, for the folders named.
        Subscription subscription = new Subscription(UUID.randomUUID().toString());
        subscriptions.put(subscription.id, subscription);
        return "<m:SubscribeResponseMessage ResponseClass=\"Success\"><m:ResponseCode>NoError</m:ResponseCode><m:SubscriptionId>"
                + subscription.id + "</m:SubscriptionId><m:Watermark>" + subscription.id + "</m:Watermark></m:SubscribeResponseMessage>";
    }

    private String unsubscribe(Element operation) {
        Element subscriptionId = first(descendants(operation, MESSAGES_NS, "SubscriptionId"));
        Subscription subscription = subscriptionId == null ? null : subscriptions.remove(subscriptionId.getTextContent().trim());
        if (subscription == null) {
            return error("UnsubscribeResponseMessage", "ErrorSubscriptionNotFound", "The specified subscription was not found.");
        }
        subscription.close(false);
        return "<m:UnsubscribeResponseMessage ResponseClass=\"Success\"><m:ResponseCode>NoError</m:ResponseCode></m:UnsubscribeResponseMessage>";
    }

    /**
     * Keeps the response open: an OK status now and at every heartbeat, the subscription's
     * notifications as they come, and a Closed status when the asked-for lifetime (minutes) ends.
     */
    private void getStreamingEvents(HttpExchange exchange, Element operation) throws IOException {
        // Only the first SubscriptionId is served. Exchange accepts several in one
        // GetStreamingEvents and streams them all on the one connection.
        Element subscriptionId = first(descendants(operation, TYPES_NS, "SubscriptionId"));
        Subscription subscription = subscriptionId == null ? null : subscriptions.get(subscriptionId.getTextContent().trim());
        if (subscription == null) {
            send(exchange, HttpURLConnection.HTTP_OK, envelope("GetStreamingEventsResponse",
                    error("GetStreamingEventsResponseMessage", "ErrorSubscriptionNotFound", "The specified subscription was not found.")));
            return;
        }
        Element timeoutElement = first(descendants(operation, MESSAGES_NS, "ConnectionTimeout"));
        int minutes = timeoutElement == null ? 30 : Integer.parseInt(timeoutElement.getTextContent().trim());

        exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, 0);
        subscription.open(exchange, System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(minutes));
    }

    private void notifySubscriptions(List<EwsStubItems.Item> created, List<EwsStubItems.Item> modified, List<EwsStubItems.Item> deleted) {
        String time = EwsStubItems.formatTime(System.currentTimeMillis());
        String folder = "<t:ParentFolderId Id=\"" + escape(items.getFolderId()) + "\" ChangeKey=\"" + escape(items.getFolderChangeKey()) + "\"/>";
        StringBuilder events = new StringBuilder();
        for (EwsStubItems.Item item : created) {
            events.append("<t:CreatedEvent><t:TimeStamp>").append(time).append("</t:TimeStamp>").append(itemId(item)).append(folder).append("</t:CreatedEvent>");
        }
        for (EwsStubItems.Item item : modified) {
            events.append("<t:ModifiedEvent><t:TimeStamp>").append(time).append("</t:TimeStamp>").append(itemId(item)).append(folder).append("</t:ModifiedEvent>");
        }
        for (EwsStubItems.Item item : deleted) {
            events.append("<t:DeletedEvent><t:TimeStamp>").append(time).append("</t:TimeStamp>").append(itemId(item)).append(folder).append("</t:DeletedEvent>");
        }
        for (Subscription subscription : subscriptions.values()) {
            subscription.notify(events.toString());
        }
    }

    private static String itemId(EwsStubItems.Item item) {
        return "<t:ItemId Id=\"" + escape(item.id) + "\" ChangeKey=\"" + escape(item.changeKey) + "\"/>";
    }

    private void checkItemsFile() {
        try {
            items.reloadIfChanged();
        } catch (Exception e) {
            System.err.println("EWS stand-in: items file not read: " + e);
        }
    }

    private void sendHeartbeats() {
        long now = System.currentTimeMillis();
        for (Subscription subscription : subscriptions.values()) {
            subscription.tick(now, TimeUnit.SECONDS.toMillis(items.getHeartbeatSeconds()));
        }
    }

    /**
     * A streaming subscription: notifications wait here while no GetStreamingEvents connection is
     * open and go out on the open one.
     */
    private final class Subscription {
        final String id;
        private final List<String> pending = new ArrayList<>();
        private HttpExchange exchange;
        private long closesAt;
        private long lastSent;

        Subscription(String id) {
            this.id = id;
        }

        synchronized void open(HttpExchange newExchange, long closesAt) {
            close(false);
            this.exchange = newExchange;
            this.closesAt = closesAt;
            StringBuilder notifications = new StringBuilder();
            for (String events : pending) {
                notifications.append(notification(events));
            }
            pending.clear();
            write(streamingMessage(notifications.toString(), "OK"));
        }

        synchronized void notify(String events) {
            if (exchange == null) {
                pending.add(events);
            } else {
                write(streamingMessage(notification(events), null));
            }
        }

        synchronized void tick(long now, long heartbeatMillis) {
            if (exchange == null) {
                return;
            }
            if (now >= closesAt) {
                close(true);
            } else if (now - lastSent >= heartbeatMillis) {
                write(streamingMessage("", "OK"));
            }
        }

        synchronized void close(boolean sayClosed) {
            if (exchange != null) {
                if (sayClosed) {
                    write(streamingMessage("", "Closed"));
                }
                if (exchange != null) {
                    exchange.close();
                    exchange = null;
                }
            }
        }

        private String notification(String events) {
            return "<m:Notification><t:SubscriptionId>" + id + "</t:SubscriptionId>" + events + "</m:Notification>";
        }

        private void write(String envelope) {
            try {
                OutputStream out = exchange.getResponseBody();
                out.write(envelope.getBytes(StandardCharsets.UTF_8));
                out.flush();
                lastSent = System.currentTimeMillis();
            } catch (IOException e) {
                // The app went away; the subscription keeps its notifications for the next connection.
                exchange.close();
                exchange = null;
            }
        }
    }

    /**
     * One streamed envelope: Exchange writes each as a whole document, unprefixed.
     */
    private static String streamingMessage(String notifications, String connectionStatus) {
        StringBuilder message = new StringBuilder("<Envelope xmlns=\"" + SOAP_NS + "\"><Body>"
                + "<m:GetStreamingEventsResponse xmlns:m=\"" + MESSAGES_NS + "\" xmlns:t=\"" + TYPES_NS + "\"><m:ResponseMessages>"
                + "<m:GetStreamingEventsResponseMessage ResponseClass=\"Success\"><m:ResponseCode>NoError</m:ResponseCode>");
        if (!notifications.isEmpty()) {
            message.append("<m:Notifications>").append(notifications).append("</m:Notifications>");
        }
        if (connectionStatus != null) {
            message.append("<m:ConnectionStatus>").append(connectionStatus).append("</m:ConnectionStatus>");
        }
        return message.append("</m:GetStreamingEventsResponseMessage></m:ResponseMessages></m:GetStreamingEventsResponse></Body></Envelope>").toString();
    }

    // ---- SOAP and XML

    /** Autodiscovery: the mailbox of the items file's user (any, without one) is at this server's EWS address. */
    private String autodiscover(Element request) {
        String mailbox = request.getElementsByTagNameNS("*", "Mailbox").getLength() == 0 ? ""
                : request.getElementsByTagNameNS("*", "Mailbox").item(0).getTextContent().trim();
        String user = items.getUsername();
        // Only the part before the first @ is compared with the user name, so a mailbox of any
        // domain matches, unlike Exchange, which looks up the whole address.
        boolean known = user == null || mailbox.split("@")[0].equalsIgnoreCase(user);
        String url = "https://" + getServerAddress() + EWS_PATH;
        // Every answer carries InternalEwsUrl and ExternalEwsUrl and nothing else, whatever
        // RequestedSettings names, where Exchange returns the settings requested.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + SOAP_NS + "\"><s:Body>"
                + "<GetUserSettingsResponseMessage xmlns=\"http://schemas.microsoft.com/exchange/2010/Autodiscover\"><Response>"
                + "<ErrorCode>NoError</ErrorCode><ErrorMessage></ErrorMessage><UserResponses><UserResponse>"
                + (known ? "<ErrorCode>NoError</ErrorCode><ErrorMessage></ErrorMessage><UserSettings>"
                + "<UserSetting><Name>InternalEwsUrl</Name><Value>" + url + "</Value></UserSetting>"
                + "<UserSetting><Name>ExternalEwsUrl</Name><Value>" + url + "</Value></UserSetting></UserSettings>"
                : "<ErrorCode>InvalidUser</ErrorCode><ErrorMessage>No mailbox " + escape(mailbox) + "</ErrorMessage>")
                + "</UserResponse></UserResponses></Response></GetUserSettingsResponseMessage></s:Body></s:Envelope>";
    }

    private static String envelope(String response, String messages) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"" + SOAP_NS + "\"><s:Header>"
                + "<h:ServerVersionInfo MajorVersion=\"15\" MinorVersion=\"1\" MajorBuildNumber=\"0\" MinorBuildNumber=\"0\" Version=\"V2017_07_11\" xmlns:h=\"" + TYPES_NS + "\"/>"
                + "</s:Header><s:Body><m:" + response + " xmlns:m=\"" + MESSAGES_NS + "\" xmlns:t=\"" + TYPES_NS + "\">"
                + "<m:ResponseMessages>" + messages + "</m:ResponseMessages></m:" + response + "></s:Body></s:Envelope>";
    }

    private static String error(String message, String code, String text) {
        return "<m:" + message + " ResponseClass=\"Error\"><m:MessageText>" + escape(text) + "</m:MessageText><m:ResponseCode>"
                + code + "</m:ResponseCode><m:DescriptiveLinkKey>0</m:DescriptiveLinkKey></m:" + message + ">";
    }

    private static Element parseBody(byte[] request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(new ByteArrayInputStream(request));
        Element body = first(descendants(document.getDocumentElement(), SOAP_NS, "Body"));
        if (body == null) {
            throw new IllegalArgumentException("No SOAP body");
        }
        return body;
    }

    private static List<Element> descendants(Element parent, String namespace, String localName) {
        NodeList nodes = parent.getElementsByTagNameNS(namespace, localName);
        List<Element> elements = new ArrayList<>(nodes.getLength());
        for (int i = 0; i < nodes.getLength(); i++) {
            elements.add((Element) nodes.item(i));
        }
        return elements;
    }

    private static Element first(List<Element> elements) {
        return elements.isEmpty() ? null : elements.get(0);
    }

    private static Element firstChildElement(Element parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) node;
            }
        }
        return null;
    }

    static String escape(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder escaped = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                case '&':
                    escaped.append("&amp;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                case '\'':
                    escaped.append("&apos;");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    // ---- certificate

    /**
     * A key pair and self-signed certificate for 127.0.0.1, made with the JDK's keytool.
     */
    private static KeyStore createKeyStore() throws Exception {
        File file = File.createTempFile("ewsstub", ".p12");
        if (!file.delete()) {
            throw new IOException("Cannot use " + file);
        }
        try {
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "ews", "-keyalg", "RSA", "-keysize", "2048",
                    "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "30", "-storetype", "PKCS12",
                    "-keystore", file.getPath(), "-storepass", KEYSTORE_PASSWORD, "-keypass", KEYSTORE_PASSWORD)
                    .redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
            }
            return keyStore;
        } finally {
            file.delete();
        }
    }

    private static java.util.concurrent.ThreadFactory daemonThreads(String name) {
        AtomicInteger counter = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + counter.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
