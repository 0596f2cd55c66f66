/*
 * Validates and parses a comma-separated list of signaling servers, each written as a host with an
 * optional port and an optional transport parameter. Validation and parsing both split an entry at
 * ';' and share extractSocketAddress and extractTransportType, so both read an entry the same way.
 * getPreferenceServerDataList turns the stored entries into ServerData, filling in a default port
 * and transport, and then keeps one server per host.
 */
package com.jaltatia.clientservices.uccl.autoconfig.settings;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.jaltatia.android.flare.util.DomainNameUtil;
import com.jaltatia.android.flare.util.NetworkUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.common.SignalingServer;
import com.jaltatia.clientservices.uccl.config.model.ServerData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Class describing signaling server list setting which can have multiple string entries separated by comma. Each entry in this setting must be a
 * valid signaling server.
 * </p>
 * <p>
 * Supported entry formats:
 * </p>
 * <pre>
 * HOST:PORT
 * HOST:PORT;TRANSPORT_DATA
 * TRANSPORT_DATA = transport=SCHEME
 * </pre>
 * Example of valid entries:
 * <ul>
 * <li><code>sip.example:5060;transport=tls</code></li>
 * <li><code>sip.example:5061;transport=tcp</code></li>
 * <li><code>sip.example:5060</code></li>
 * <li><code>[fd6d:22ef:e8ae:1ee9::100]:5060</code></li>
 * <li><code>[fd6d:22ef:e8ae:1ee9::100]:5061;transport=tls</code></li>
 * </ul>
 */
public class SignalingServerListSetting extends CommaSeparatedListSetting {

    public SignalingServerListSetting(String settingsFileName, SettingsGroup settingsGroup, String preferencesKey, String fqn) {
        super(settingsFileName, settingsGroup, preferencesKey, fqn);
    }

    public List< ServerData > getPreferenceServerDataList(SharedPreferences settings) {
        // A missing key yields an empty list. Parsing does not validate again, so a non-numeric
        // port makes Integer.parseInt throw.
        if (settings.contains(getPreferencesKey())) {
            String serverCommaSeparatedList = getPreferenceStringValue(settings);
            List< String > entryList = splitValue(serverCommaSeparatedList);
            List< ServerData > serverDataList = new ArrayList<>(entryList.size());
            for (String entry : entryList) {
                ServerData serverData = parseServerDataString(entry);
                serverDataList.add(serverData);
            }
            return sortedUniqueServerDataList(serverDataList);
        }
        return Collections.emptyList();
    }

    /**
     * Groups servers by hostname only, so the same host on different ports also collapses to one
     * entry. The LinkedHashMap keeps hosts in first-appearance order. Within each host, the sort
     * puts TLS before TCP before UDP, and the first server is kept.
     */
    private List< ServerData > sortedUniqueServerDataList(List< ServerData > serverDataList) {
        final Map< String, List< ServerData > > sortedServers = new LinkedHashMap<>();
        for (ServerData server : serverDataList) {
            List< ServerData > serversWithEqualHostname = sortedServers.get(server.getHostname());
            if (serversWithEqualHostname == null) {
                serversWithEqualHostname = new ArrayList<>();
                sortedServers.put(server.getHostname(), serversWithEqualHostname);
            }
            serversWithEqualHostname.add(server);
        }
        final List< ServerData > uniqueServerDataList = new ArrayList<>();
        for (Map.Entry< String, List< ServerData > > entry : sortedServers.entrySet()) {
            List< ServerData > serverList = entry.getValue();
            //TLS -> TCP -> UDP
            Comparator< ServerData > serverDataComparator = new Comparator< ServerData >() {
                @Override
                public int compare(ServerData lhs, ServerData rhs) {
                    String leftTag = lhs.getTransport().getScheme();
                    String rightTag = rhs.getTransport().getScheme();
                    ClientTransportType left = ClientTransportType.getEnumFromTag(leftTag);
                    ClientTransportType right = ClientTransportType.getEnumFromTag(rightTag);
                    return left.compareTo(right);
                }
            };
            Collections.sort(serverList, serverDataComparator);
            // A host's list is only created when a server is added to it, so get(0) always finds
            // an element.
            uniqueServerDataList.add(serverList.get(0));
        }
        return uniqueServerDataList;
    }

    @Override
    protected boolean isValidStringEntry(String entry) {
        // Using "> 0" means a ';' at position 0 is not treated as a separator. When there is a
        // separator, exactly two parts are required.
        if (entry.indexOf(';') > 0) {
            List< String > entryInParts = StringUtil.splitStringByCharacter(entry, ';');
            return entryInParts.size() == 2 && isValidHostPort(entryInParts.get(0)) && isValidTransportPiece(entryInParts.get(1));
        } else {
            return isValidHostPort(entry);
        }
    }

    /**
     * An empty port is accepted; parseServerDataString picks the default port later.
     */
    private static boolean isValidHostPort(String hostPort) {
        Pair< String, String > hostPortPair = extractSocketAddress(hostPort);
        String host = hostPortPair.first;
        String port = hostPortPair.second;
        return DomainNameUtil.isValidHostName(host)
                && (TextUtils.isEmpty(port) || NetworkUtil.isValidPortString(port));
    }

    private static boolean isValidTransportPiece(String entryPart) {
        SignalingServer.TransportType transportType = extractTransportType(entryPart);
        return transportType != null;
    }

    private static Pair< String, String > extractSocketAddress(String hostPort) {
        // Only a ':' after the ']' counts as the port delimiter. For "[fd6d::1]:5061", ']' is at
        // index 8 and the last ':' is at 9, giving host "[fd6d::1]" and port "5061". For
        // "[fd6d::1]", the last ':' is at 6, before ']', so there is no port. Without ']', the
        // index is -1, so any ':' splits the text.
        final int startOfV6StringIndex = hostPort.indexOf(']');
        final int portDelimiterIndex = hostPort.lastIndexOf(':');
        final String host;
        String port = "";
        if (portDelimiterIndex > startOfV6StringIndex) {
            host = hostPort.substring(0, portDelimiterIndex);
            port = hostPort.substring(portDelimiterIndex + 1);
        } else {
            host = hostPort;
        }
        return new Pair<>(host, port);
    }

    private static SignalingServer.TransportType extractTransportType(String entryPart) {
        // The part is lowercased before comparing, so "Transport=TLS" matches a scheme of "tls". A
        // null result means the transport was not recognised.
        String entryInLC = entryPart.toLowerCase();
        if (entryInLC.startsWith("transport=")) {
            String transportRawValue = entryInLC.substring("transport=".length());
            for (SignalingServer.TransportType transportType : SignalingServer.TransportType.values()) {
                if (transportType.getScheme().equals(transportRawValue)) {
                    return transportType;
                }
            }
        }
        return null;
    }

    private static ServerData parseServerDataString(String serverDataString) {
        String hostPort;
        List< String > entryInParts = StringUtil.splitStringByCharacter(serverDataString, ';');
        SignalingServer.TransportType transport;
        // Without exactly two parts, the transport is AUTO and the whole string is treated as host
        // and port.
        if (entryInParts.size() == 2) {
            transport = extractTransportType(entryInParts.get(1));
            hostPort = entryInParts.get(0);
        } else {
            transport = SignalingServer.TransportType.AUTO;
            hostPort = serverDataString;
        }
        Pair< String, String > hostPortPair = extractSocketAddress(hostPort);
        int port;
        String portNumber = hostPortPair.second;
        if (!TextUtils.isEmpty(portNumber)) {
            port = Integer.parseInt(portNumber);
        } else {
            // Without a port, TLS gets 5061 and any other transport gets 5060;
            // "sip.example;transport=tls" becomes port 5061.
            port = transport == SignalingServer.TransportType.TLS ? 5061 : 5060;
        }
        String host = hostPortPair.first;
        // Bracketed IPv6 hosts go through NetworkUtil.extractIpV6Address first; other hosts are
        // kept as written.
        if (DomainNameUtil.isBracketQuotedIPv6Address(host)) {
            host = NetworkUtil.extractIpV6Address(hostPortPair.first);
        }
        return new ServerData(host, port, transport);

    }

    /**
     * The declaration order TLS, TCP, UDP is the ranking that compareTo gives the comparator, so
     * reordering these constants changes which server is kept for each host.
     */
    public enum ClientTransportType {
        TLS("tls"), TCP("tcp"), UDP("udp");

        private final String scheme;

        ClientTransportType(String scheme) {
            this.scheme = scheme;
        }

        public static ClientTransportType getEnumFromTag(String tag) {
            for (ClientTransportType transportType : values()) {
                if (transportType.scheme.equals(tag)) {
                    return transportType;
                }
            }
            // Unknown or null tags fall back to TLS and so get the top rank.
            return TLS;
        }
    }

}
