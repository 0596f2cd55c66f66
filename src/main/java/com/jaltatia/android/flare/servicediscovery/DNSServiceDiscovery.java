package com.jaltatia.android.flare.servicediscovery;

import com.jaltatia.android.flare.util.NetworkUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.minidns.dnslabel.DnsLabel;
import org.minidns.dnsname.DnsName;
import org.minidns.dnsname.InvalidDnsNameException;
import org.minidns.record.PTR;
import org.minidns.record.SRV;
import org.minidns.record.TXT;

/**
 * This class is responsible for doing the DNS lookups required to find the services that we are
 * interested in. Prior to doing the lookups it takes the service and domain parts supplied and
 * converts them into a valid DNS service name.
 */
public class DNSServiceDiscovery {

    public static final String CONFIGURATION_SERVICE = "_jaltatia-ep-config._tcp";

    /**
     * This is only the starting capacity of the URL builder, not a limit on URL length.
     */
    private static final int INITIAL_URL_LENGTH = 255;
    private static final String DEFAULT_URL_SCHEME = "http";
    private static final String DEFAULT_URL_PATH = "/";

    /**
     * A TXT record is only parsed when its first attribute equals this value, ignoring case and
     * surrounding spaces.
     */
    private static final String TXT_ATTRIBUTE = "txtvers=1";

    private static final String ALTERNATE_TXT_RECORD_PREFIX = "parmset=";
    /**
     * Only lowercase letters are allowed, so "HTTPS" or "http2" is rejected and that instance is
     * skipped.
     */
    private static final Pattern URL_SCHEME_PATTERN = Pattern.compile("^[a-z]+$");

    protected @Inject DnsResolver dnsResolver;

    private final Logger log = LoggerFactory.getLogger(DNSServiceDiscovery.class);
    
    @Inject
    public DNSServiceDiscovery() {
        // Inject dependencies into this object
    }

    /**
     * Attempts to find all instances of the specified service within the
     * specified domain.
     * @param service the service type to search for
     * @param domain the domain to search in for the service
     * @return a map where the key value is the instance name and the map value is the config URL
     * to use for get the configuration data for the instance
     */
    public Map<String, URL> doServiceURLsLookup(String service, String domain) throws InvalidDomainException {

        // Example: "_jaltatia-ep-config._tcp" with "example.com" gives
        // "_jaltatia-ep-config._tcp.example.com.".
        String serviceDomainName = generateServiceName(service, domain);
        log.info("Starting DNS service discovery for service name {}", serviceDomainName);
        
        // Use the name to find the PTR records for the services
        DnsName dnsName;
        try {
            dnsName = DnsName.from(serviceDomainName);
        } catch (InvalidDnsNameException e) {
            throw new InvalidDomainException(serviceDomainName);
        }
        
        log.debug("Looking up PTR records for {}", dnsName);
        Set<PTR> ptrRecords = dnsResolver.lookupPtrRecords(dnsName);
        
        // A null set from the resolver is treated like no results, so callers always get a map and
        // never null.
        if (ptrRecords == null) {
            log.warn("The services list from the PTR lookup came back as a null list using service name {}", serviceDomainName);
            return Collections.emptyMap();
        }
        
        Map<String, URL> results = new HashMap<>(ptrRecords.size());
        
        // An instance whose TXT or SRV lookup fails is left out, and the other instances are still
        // kept.
        for (PTR ptrRecord : ptrRecords) {
            processPtrRecord(ptrRecord, results);
        }
        
        return results;
    }

    /**
     * The domain must not be empty, because charAt(-1) would throw. A dot is added only when the
     * domain does not already end in one, so the result is always fully qualified.
     */
    private static String generateServiceName(String service, String domain) {

        final char dot = '.';

        // The extra 2 in the capacity covers the separating dot and the possible trailing dot.
        StringBuilder sb = new StringBuilder(service.length() + domain.length() + 2);

        sb.append(service).append(dot).append(domain);

        char lastChar = domain.charAt(domain.length() - 1);
        if (lastChar != dot) {
            // The domain has not end with a '.' so we add one
            sb.append(dot);
        }

        return sb.toString();
    }

    private void processPtrRecord(PTR ptrRecord, Map<String, URL> results) {
        DnsName service = ptrRecord.getTarget();
        
        // For each SRV record get the port/hostname
        log.debug("Looking up SRV and TXT records for {}", service);

        Set<TXT> txtRecords = dnsResolver.lookupTxtRecords(service);
        if (txtRecords == null) {
            return;
        }
        
        Set<SRV> srvRecords = dnsResolver.lookupSrvRecords(service);
        if (srvRecords == null) {
            return;
        }
        
        // Looks like we got a valid set of SRV and TXT records
        // so lets use them to do the URL creation
        constructServiceInstanceURL(service, txtRecords, srvRecords, results);
    }

    /**
     * When there are several TXT or SRV records, the values from the last one iterated win, so
     * with unordered sets the chosen one is not fixed.
     */
    private void constructServiceInstanceURL(DnsName service, Set<TXT> txtRecords, Set<SRV> srvRecords, Map<String, URL> results) {
        
        String urlScheme = DEFAULT_URL_SCHEME;
        String urlPath = DEFAULT_URL_PATH;
        String hostname = "";
        int port = 0;
        
        // Parse the TXT record attributes for the URL scheme and URL path
        for (TXT txtRecord : txtRecords) {
            Map<String, Object> txtRecordFields = getFieldsFromTxtRecord(txtRecord);
            urlScheme = getString(txtRecordFields, "proto", DEFAULT_URL_SCHEME);
            urlPath = getString(txtRecordFields, "path", DEFAULT_URL_PATH);
        }
        
        // Parse the SRV records for the hostname and port
        for (SRV srvRecord : srvRecords) {
            hostname = srvRecord.target.toString();
            // Get the port for the EP
            port = srvRecord.port;
        }
        
        if (!URL_SCHEME_PATTERN.matcher(urlScheme).matches()) {
            log.warn("Invalid URL scheme: {}", urlScheme);
            return;
        }
        
        String urlString = constructUrl(urlScheme, hostname, port, urlPath);
        
        // Generate a URI string and validated it.
        // Set the generated URL to the map.
        try {
            URL url = new URL(urlString);
            DnsLabel[] label = service.getLabels();
            // The map is keyed by the last label of the PTR target, so two targets sharing a last
            // label overwrite each other.
            results.put(label[label.length - 1].toString(), url);
            
        } catch (MalformedURLException e) {
            log.warn("Unsupported URL scheme: {} ", urlString);
        }
        
    }
    
    private String constructUrl(String scheme, String hostname, int port, String urlPath) {
        // Generate a URI string and validated it.
        StringBuilder urlBuilder = new StringBuilder(INITIAL_URL_LENGTH);
        urlBuilder.append(scheme);
        urlBuilder.append("://");
        urlBuilder.append(hostname);

        // A port of 0, which is the value when no SRV record was read, is left out of the URL
        // without any log message.
        if (NetworkUtil.isPortWithinValidRange(port)) {
            urlBuilder.append(':');
            urlBuilder.append(port);
        }
        else if (port != 0) {
            // The port is out of range, so it is left out of the URL.
            log.debug("Ignoring port as it is out of range");
        }

        urlBuilder.append(urlPath);
        
        return urlBuilder.toString();
    }

    /**
     * Creates an instance of a map based on the data on a TXT record
     * @return a Map representation of the DNS TXT record; may be empty if there is some problem in parsing
     * the TXT extent but cannot be null
     */
    @SuppressWarnings("boxing")
    private Map<String, Object> getFieldsFromTxtRecord(TXT txtRecord) {
        List<String> txtExtents = StringUtil.decodeUTF8StringList(txtRecord.getExtents());
        
        // The attributes can be separate extent values or a single extent value holding a comma separated
        // list of values. We support both. If there is a single extent value prefixed with "parmset=" then
        // the remaining string value is split as comma separated values.
        if (txtExtents.size() == 1) {
            // check if TXT record is actually single string with comma separated keys
            String txtExtentValue = txtExtents.get(0);
            if (txtExtentValue.startsWith(ALTERNATE_TXT_RECORD_PREFIX)) {
                // We have the case where its not a separate extent value but rather a prefix followed by a comma separated list
                // so we will extract the first attribute key/value in order to make that format work here
                String attributePart = txtExtentValue.substring(ALTERNATE_TXT_RECORD_PREFIX.length());
                // Example: "parmset=txtvers=1,proto=https" becomes ["txtvers=1", "proto=https"].
                txtExtents = Arrays.asList(attributePart.split(","));
            } else {
                // A single extent value without the prefix is split as a comma separated list as well
                txtExtents = Arrays.asList(txtExtentValue.split(","));
            }
        }
        return map(txtExtents);
    }

    private Map<String, Object> map(List<String> txtExtents) {
        // make sure we start with a specific known attribute to ensure this is a valid TXT record parse.
        if (!TXT_ATTRIBUTE.equalsIgnoreCase(txtExtents.get(0).trim())) {
            log.warn("Failed to find attribute \"{}\" at start of DNS TXT record, so ignoring it", TXT_ATTRIBUTE);
            return Collections.emptyMap();
        }

        Map<String, Object> attributes = new HashMap<String, Object>(txtExtents.size());
        for (String textSegment : txtExtents) {
            // Splitting with a limit of 2 keeps any further "=" inside the value, so the default
            // case cannot happen.
            String[] keyValue = textSegment.split("=", 2);
            switch (keyValue.length) {
            case 1:
                // A key with no "=" is stored as the flag value true.
                attributes.put(keyValue[0], true);
                break;
            case 2:
                attributes.put(keyValue[0], keyValue[1]);
                break;
            default:
                assert false : "Too many key-value terms in a TXT segment";
            }
        }
        return attributes;
    }

    private static String getString(Map<String, Object> props, String key, String defaultValue) {
        // The cast fails if the key was stored as a bare flag, because that value is a Boolean.
        String value = (String) props.get(key);
        return value != null ? value : defaultValue;
    }
}
