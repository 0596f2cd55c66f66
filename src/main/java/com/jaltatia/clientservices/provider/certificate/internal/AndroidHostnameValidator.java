package com.jaltatia.clientservices.provider.certificate.internal;

import com.jaltatia.clientservices.client.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.security.auth.x500.X500Principal;

/**
 * Validates the identity of a server against the certificate it presented.
 *
 * @see <a href="http://tools.ietf.org/html/rfc2818#section-3.1">3.1. Server Identity</a>
 */
public class AndroidHostnameValidator {

    /**
     * The class tag used by {@link Log}.
     */
    private static final String TAG = "AndroidHostnameValidator";
    private static final String AUTHORITY_KEY_IDENTIFIER_OID = "2.5.29.35";
    private static final byte [] JALTATIA_SIP_CA_KEY_ID = new byte[] {
        (byte)0xa0, (byte)0x82, (byte)0x07, (byte)0x29, (byte)0x5c, (byte)0x3a, (byte)0xa0,
        (byte)0xc4, (byte)0x29, (byte)0xb8, (byte)0x3d, (byte)0xc3, (byte)0x1d, (byte)0xb9,
        (byte)0x06, (byte)0x55, (byte)0x13, (byte)0xbe, (byte)0x56, (byte)0x2a
    };

    /**
     * Validates the server identity presented in a PEM certificate.
     *
     * @param certificateString PEM certificate
     * @param host Host for which the certificate was queried
     * @param serviceDomain A string containing a value obtained for the 'service-domain'
     *                      configuration parameter. This value may be empty.
     * @throws CertificateIdentityValidationException Exception thrown to indicate the
     *                                                server identity validation has failed.
     */
    public void validateHostname(String certificateString, String host, String serviceDomain, int maximumHostnameAttempts)
            throws CertificateIdentityValidationException {
        X509Certificate certificate = CertificateUtils.convertToX509Certificate(certificateString);
        validateHostname(certificate, serviceDomain, host, maximumHostnameAttempts);
    }

    /**
     * Validates the server identity without a request identifier for logging.
     */
    public void validateHostname(X509Certificate x509Certificate,
            String serviceDomain,
            String host,
            int maxCertificateLengthToLog)
            throws CertificateIdentityValidationException {
        validateHostname(x509Certificate, serviceDomain, host, maxCertificateLengthToLog, -1);
    }


    /**
     * Validates the server identity; the request identifier is only used for logging.
     */
    public void validateHostname(X509Certificate certificate,
            String serviceDomain,
            String host,
            int maxCertificateLengthToLog,
            int requestId)
            throws CertificateIdentityValidationException {
        boolean isURIChecked = false;
        boolean isUsingCNField = false;
        boolean serviceDomainMatchResult = false;


        String logPreamble = String.format("%1$s.validateHostname() ", TAG);

        if (isCertIssuedByJaltatiaSIPCA(certificate)) {
            // Certificates issued by the Jaltatia SIP CA need no further identity checks
            Log.secw(logPreamble + RequestIdLogger.create(requestId) + "Jaltatia SIP CA issued server certificate.");
            return;
        }

        if (serviceDomain.isEmpty() && host.isEmpty()) {
            Log.secw(logPreamble + RequestIdLogger.create(requestId) +
                    "Service domain and Remote hostname values are empty, cannot validate server identity");
            return;
        }

        List<String> subjectNameAltDNSNames = new ArrayList<String>();
        List<String> subjectNameAltAddresses = new ArrayList<String>();
        List<String> subjectNameAltURIs = new ArrayList<String>();
        try {
            Log.d(String.format("%1$sLooking for SubjectAltName in %2$s", logPreamble, certificate.getSubjectX500Principal().getName()));

            Collection<List<?>> subjectNameAltList = certificate.getSubjectAlternativeNames();
            if (subjectNameAltList == null) {
                // The Subject Alt Name extension is not available, so the CN value
                // in Subject is compared with the remote hostname.
                Log.secw(logPreamble + RequestIdLogger.create(requestId) +
                        "Subject Alternative Name extension is not available, using CN for hostname validation");
                isUsingCNField = true;
            } else {
                // Get the values stored in the subject name alternatives and store them for further validation.
                final Iterator<List<?>> iterator = subjectNameAltList.iterator();
                while (iterator.hasNext()) {
                    List<?> item = iterator.next();
                    SubjectAlternateNameId id = SubjectAlternateNameId.values()[(Integer) item.get(0)];
                    String stringItem;

                    switch(id) {
                        case DNS_NAME:
                            stringItem = item.get(1).toString();
                            subjectNameAltDNSNames.add(stringItem);
                            break;
                        case URI:
                            stringItem = item.get(1).toString();
                            subjectNameAltURIs.add(stringItem);
                            break;
                        case IP_ADDRESS:
                            stringItem = item.get(1).toString();
                            subjectNameAltAddresses.add(stringItem);
                            break;
                    }
                }
            }
        } catch (CertificateParsingException e) {
            // The extension could not be parsed; validation continues without
            // subject alternative names.
            Log.secw(logPreamble + RequestIdLogger.create(requestId) +
                    "Exception occurred while parsing the certificate.", e);
        }

        // Without the 'Subject Alt Name' extension a configured service domain
        // cannot be validated.
        if (isUsingCNField && !serviceDomain.isEmpty()) {
            // The hostname validation logic cannot continue.
            String errMessage = "SIP domain validation cannot proceed with incompatible certificate.";
            Log.secw(logPreamble + RequestIdLogger.create(requestId) + errMessage);
            throw new CertificateServiceDomainValidationException("Incompatible SIP certificate.");
        }

        if (isUsingCNField) {
            // This is a not recommended validation path because the server certificate
            // should have the SubjectAlt DN or URI name properly populated for our access.
            X500Principal principal = certificate.getSubjectX500Principal();
            if (principal == null) {
                throw new CertificateIdentityValidationException("Failed to extract Subject DN");
            } else {
                DNParser dnParser = new DNParser(principal);
                String commonName = dnParser.find("CN");

                if (commonName.isEmpty()){
                    throw new CertificateIdentityValidationException("Empty CN in the Certificate Subject.");
                }

                if (commonName.equalsIgnoreCase(host)) {
                    return;
                } else {
                    Log.w(String.format("%1$sHostname validation failed, expected \"%2$s\", actual \"%3$s\"", logPreamble, host, commonName));
                    throw new CertificateIdentityValidationException("Server identity validation failed");
                }

            }
        }
        else {
            // The subject alt name values can be compared to the configured
            // service domain and the remote host.
            if (!serviceDomain.isEmpty()) {
                // SIP URI identities are checked first; if the certificate has none,
                // the domain part of the service domain is compared with the DNS names.
                for (String uriName : subjectNameAltURIs) {
                    if (isSIPIdentityRFC5922Compliant(uriName)) {
                        if (uriName.equalsIgnoreCase(serviceDomain)) {
                            Log.d(String.format("%1$sService domain [%2$s] matched.",
                                    logPreamble, serviceDomain));
                            serviceDomainMatchResult = true;
                            isURIChecked = true;
                        } else {
                            // Certificate has a URI identity, with the correct URI scheme,
                            // but the property doesn't match the configured service domain.
                            isURIChecked = true;
                        }
                    }
                }

                if (!isURIChecked && !serviceDomainMatchResult) {
                    Log.d(String.format("%1$sThe certificate does not contain " +
                            "suitable URI parameters for SIP hostname validation, using DNS.",
                            logPreamble));
                    String sipDomain = getDomainStringFromSIPIdentity(serviceDomain);
                    if (! sipDomain.isEmpty()) {
                        for (String dnsName : subjectNameAltDNSNames) {
                            if (dnsName.equalsIgnoreCase(sipDomain)) {
                                Log.d(String.format("%1$sService domain %2$s matched with DNS name.",
                                        logPreamble, serviceDomain));
                                serviceDomainMatchResult = true;
                            }
                        }
                    } else {
                        Log.d(String.format("%1$sConfigured SIP service domain is incorrectly formatted, " +
                                "cannot proceed with validation.", logPreamble));
                    }
                }

                if (!serviceDomainMatchResult) {
                    throw new CertificateServiceDomainValidationException(
                            "Server identity validation failed because service domains match failed.");
                }

            }

            if (!host.isEmpty()) {
                if (containsOnlyValidIPAddrChars(host)) {
                    try {
                        // try to resolve hostname and compare it to altAddresses
                        InetAddress hostAdr = InetAddress.getByName(host);
                        for (String address : subjectNameAltAddresses) {
                            InetAddress altAdr = InetAddress.getByName(address);
                            //get all adr as string
                            String host1 = hostAdr.getHostAddress();
                            String host2 = altAdr.getHostAddress();
                            if (host1.equals(host2)) {
                                Log.d(String.format("%1$sIP address [%2$s] matched.", logPreamble, host));
                                return;
                            }
                        }
                    } catch (UnknownHostException e) {
                        Log.secw(logPreamble + RequestIdLogger.create(requestId) +
                                "Exception received while parsing IP address values from SubjectAltName extension", e);
                        throw new CertificateIdentityValidationException(e.getMessage());
                    }
                }

                for (String name : subjectNameAltDNSNames) {
                    if (name.equalsIgnoreCase(host)) {
                        Log.d(String.format("%1$sDNS Name [%2$s] matched.",
                                logPreamble, host));
                        return;
                    }
                }

                throw new CertificateIdentityValidationException("Server identity validation failed because of mismatched DNS name.");
            }
        }
    }

    private boolean isCertIssuedByJaltatiaSIPCA(X509Certificate certificate)
    {
        if (certificate == null) {
            return false;
        }

        byte [] keyId = extractAuthorityKeyIdentifier(certificate);
        if (Arrays.equals(keyId, JALTATIA_SIP_CA_KEY_ID)) {
            Log.d("Certificate is issued by Jaltatia SIP CA ");
            return true;
        } else {
            Log.d("Certificate is NOT issued by Jaltatia SIP CA ");
            return false;
        }
    }

    private boolean isSIPIdentityRFC5922Compliant(String remoteUri)
    {
        int atPos = remoteUri.indexOf('@');

        if (atPos > -1) {
            // Invalid SIP identity URI property because of the forbidden '@' character.
            return false;
        }

        // Tokenize the string
        String[] parts = remoteUri.split(":");

        if (parts.length > 1) {
            // Doesn't matter what the domain string looks like - if the
            // SIP properties declares the SIP identity, consider that the
            // certificate matches criteria.
            if ("sip".equalsIgnoreCase(parts[0])) {
                return true;
            }
        }

        return false;
    }

    private String getDomainStringFromSIPIdentity(String remoteUri)
    {
        int atPos = remoteUri.indexOf('@');

        if (atPos > -1) {
            // Invalid SIP identity URI property because of the forbidden '@' character.
            // Since this case should have been treated in the calling method, we return
            // an empty string - makes no sense to check for remote user presence.
            return "";
        }

        atPos = remoteUri.indexOf(':');

        if (atPos > -1) {
            return remoteUri.substring(atPos + 1, remoteUri.length());
        }

        // No scheme is found, so there is no domain part to extract.
        return "";
    }

    private static byte[] extractAuthorityKeyIdentifier(java.security.cert.X509Certificate x509Certificate) {
        byte[] skid = x509Certificate.getExtensionValue(AUTHORITY_KEY_IDENTIFIER_OID);
        ASN1Helper asn1Helper = new ASN1Helper(skid);
        return asn1Helper.extractAuthorityKeyIdentifier();
    }

    /**
     * Helper class for ASN.1 parsing.
     */
    static private class ASN1Helper {
        /**
         * The raw value of the extension.
         */
        private final byte[] raw;

        /**
         * The parser cursor.
         */
        private int current;

        private static final int BYTE_LENGTH = 8;

        private static final byte OCTET_STRING_TAG = 0x04;

        private static final byte CONSTRUCTED_SEQUENCE_TAG = 0x30;

        private static final byte LONG_FORM_LENGTH_FLAG = (byte) 0x80;

        private static final byte LONG_FORM_LENGTH_MASK = 0x7F;

        private static final byte LENGTH_INDICATOR = (byte) 0x80;

        private static final int BYTE_MASK = 0xFF;

        /**
         * Creates a new {@link ASN1Helper} instance.
         *
         * @param raw raw bytes.
         */
        ASN1Helper(byte[] raw) {
            this.current=0;
            this.raw=raw;
        }

        /**
         * Parse the length (BER short/long form).
         *
         * @return The length.
         */
        private int parseLength() {
            int length;
            int val = this.raw[this.current++];
            if ((val & LENGTH_INDICATOR) == 0) {
              length = val & LONG_FORM_LENGTH_MASK;
            } else {
                length = 0;
                for(int i=val&LONG_FORM_LENGTH_MASK; i>0; i--) {
                    length = (length<<BYTE_LENGTH)+(this.raw[this.current++] & BYTE_MASK);
                }
            }
            return length;
        }

        /**
         * Extract authority key identifier from the raw data.
         *
         * @return Extracted authority key identifier from the raw data.
         */
        byte[] extractAuthorityKeyIdentifier() {
            if (this.raw == null) {
                return null;
            }

            //Check whether content is OCTET STRING (for tag 4)
            byte value = this.raw[this.current++];
            if (value != OCTET_STRING_TAG) {
                return null;
            }

            //Skip the length value
            parseLength();

            //Check whether content is SEQUENCE (for tag 48)
            value = this.raw[this.current++];
            if (value != CONSTRUCTED_SEQUENCE_TAG) {
                return null;
            }

            //Skip the length value
            parseLength();

            //Check for the key identifier tag
            value = this.raw[this.current++];
            if (value != LENGTH_INDICATOR) {
                return null;
            }

            int length = parseLength();
            return Arrays.copyOfRange(this.raw, this.current, length+this.current);
        }

        /**
         * Extract subject key identifier from the raw data.
         *
         * @return Extracted subject key identifier from the raw data.
         */
        byte[] extractSubjectKeyIdentifier() {
            if (this.raw == null) {
                return null;
            }

            //Check whether content is OCTET STRING
            byte value = this.raw[this.current++];
            if (value != OCTET_STRING_TAG) {
                return null;
            }
            //Skip the length value
            parseLength();

            //Check whether content is OCTET STRING
            value = this.raw[this.current++];
            if (value != OCTET_STRING_TAG) {
                return null;
            }
            //Read the length of the identifier
            int length = parseLength();
            return Arrays.copyOfRange(this.raw, this.current, length+this.current);
        }
    }

    static private boolean isxdigit(char c)
    {
        return (Character.digit(c, 16) != -1);
    }

    /**
     * Returns {@code true} when parameter provided is not empty and contains only
     * hexadecimal digits and the '.', ':', '[' and ']' characters.
     */
    static private boolean containsOnlyValidIPAddrChars(String host) {
        int hostLength = host.length();
        char[] hostArray = host.toCharArray();

        if (hostLength == 0) {
            return false;
        }

        for (int i = 0; i < hostLength; i++) {
            if (!isxdigit(hostArray[i])) {
                if (hostArray[i] != '.' && hostArray[i] != ':' && hostArray[i] != '[' && hostArray[i] != ']') {
                    return false;
                }
            }
        }
        return true;
    }


}
