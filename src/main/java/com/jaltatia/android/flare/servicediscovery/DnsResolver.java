/*
 * Package-private lookups of PTR, TXT and SRV record sets by name. DNSServiceDiscovery treats a
 * null set as no records.
 */
package com.jaltatia.android.flare.servicediscovery;

import java.util.Set;

import org.minidns.dnsname.DnsName;
import org.minidns.record.PTR;
import org.minidns.record.SRV;
import org.minidns.record.TXT;

interface DnsResolver {

    Set<PTR> lookupPtrRecords(DnsName dnsName);

    Set<TXT> lookupTxtRecords(DnsName dnsName);

    Set<SRV> lookupSrvRecords(DnsName dnsName);
}
