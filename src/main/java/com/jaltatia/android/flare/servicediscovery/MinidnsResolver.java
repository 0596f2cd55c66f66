/*
 * Answers PTR, TXT and SRV lookups for a DNS name by sending one question through the injected
 * MiniDNS client and returning the matching answer records. All three lookups share one query
 * path. That path returns null on an I/O failure, a missing response or any response code other
 * than NO_ERROR, and otherwise returns a read-only set that is empty when nothing matched.
 */
package com.jaltatia.android.flare.servicediscovery;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;

import org.minidns.DnsClient;
import org.minidns.dnsmessage.DnsMessage;
import org.minidns.dnsmessage.Question;
import org.minidns.dnsname.DnsName;
import org.minidns.dnsqueryresult.DnsQueryResult;
import org.minidns.record.Data;
import org.minidns.record.PTR;
import org.minidns.record.Record;
import org.minidns.record.SRV;
import org.minidns.record.TXT;

/**
 * DnsResolver implementation backed by MiniDNS library.
 */
class MinidnsResolver implements DnsResolver {

    private final Logger log = LoggerFactory.getLogger(MinidnsResolver.class);

    private final DnsClient dnsClient;

    @Inject
    public MinidnsResolver(DnsClient dnsClient) {
        this.dnsClient = dnsClient;
    }

    @Override
    public Set<PTR> lookupPtrRecords(DnsName name) {
        return performDnsQuery(name, Record.TYPE.PTR, PTR.class);
    }

    @Override
    public Set<TXT> lookupTxtRecords(DnsName name) {
        return performDnsQuery(name, Record.TYPE.TXT, TXT.class);
    }

    @Override
    public Set<SRV> lookupSrvRecords(DnsName name) {
        return performDnsQuery(name, Record.TYPE.SRV, SRV.class);
    }

    /**
     * A null result means the query failed, while an empty set means it succeeded without matching
     * records, so callers must check for null before iterating.
     */
    private <D extends Data> Set<D> performDnsQuery(DnsName dnsName, Record.TYPE type, Class<D> dataClass) {
        Question q = new Question(dnsName, type);
        DnsMessage response;
        try {
            DnsQueryResult dnsQueryResult = dnsClient.query(q);
            response = dnsQueryResult.response;
        } catch (IOException e) {
            log.warn("Exception during DNS {} {} query: {}", type, dnsName, e.getMessage());
            return null;
        }
        if (response == null) {
            log.warn("DNS query is failed");
            return null;
        }
        if (response.responseCode != DnsMessage.RESPONSE_CODE.NO_ERROR) {
            log.warn("DNS {} {} query returned error result {}", type, dnsName, response.responseCode);
            return null;
        }
        Set<D> answersFor = response.getAnswersFor(q);
        // Wraps the answers so callers cannot modify them, and turns a null from getAnswersFor
        // into an empty set.
        return answersFor != null ? Collections.unmodifiableSet(answersFor) : Collections.<D>emptySet();
    }
}
