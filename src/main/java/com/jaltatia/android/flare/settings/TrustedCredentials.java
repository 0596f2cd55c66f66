/*
 * Lists the certificates returned by the injected certificate manager in a ListView, and opens a
 * details dialog for the row the user taps. onCreate injects dependencies, then wraps each
 * certificate in a CertHolder and hands the list to TrustedCertificateAdapter. Each CertHolder
 * works out its two display strings once, in its constructor, from the certificate's subject
 * names, and the adapter only reads them. Rows reuse recycled views through a view holder kept in
 * each row's tag. The click listener uses the row position to look up the same adapter item, and
 * so the same certificate.
 */
package com.jaltatia.android.flare.settings;

import android.net.http.SslCertificate;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.certs.ui.CertificateDetailsDialog;
import com.jaltatia.android.flare.csdk.CertificateManager;

import dagger.android.AndroidInjection;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Displays summary info about the trusted credentials. Also allows the user to view the full certificate.
 */
public class TrustedCredentials extends FragmentActivity {

    /**
     * Set by AndroidInjection.inject in onCreate, and must be set before getTrustedCertificates
     * reads it.
     */
    @Inject
    protected CertificateManager certificateManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before the list is built, because
        // getCertHolderList reaches certificateManager through getTrustedCertificates.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trusted_credentials);

        final ListView trustedCertificateList = (ListView) findViewById(R.id.trust_list);
        // The list is built once, here; nothing later refreshes the adapter's contents.
        final BaseAdapter adapter = new TrustedCertificateAdapter(getCertHolderList());
        trustedCertificateList.setAdapter(adapter);

        trustedCertificateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list that getView renders, so the tapped row
                // resolves to the certificate it displays.
                CertHolder holder = (CertHolder) adapter.getItem(position);
                CertificateDetailsDialog.showCertificateDetailsDialog(holder.getX509Cert(), TrustedCredentials.this);
            }
        });
    }

    private List<CertHolder> getCertHolderList() {

        // Never null, because getTrustedCertificates substitutes an empty array; an empty store
        // therefore gives an empty list and no rows.
        final X509Certificate[] trustedCertificates = getTrustedCertificates();

        // Keeps the manager's array order, which becomes the display order.
        final List<CertHolder> certHolderList = new ArrayList<>(trustedCertificates.length);
        for (X509Certificate cert : trustedCertificates) {
            certHolderList.add(new CertHolder(cert));
        }

        return certHolderList;
    }

    private X509Certificate[] getTrustedCertificates() {
        final X509Certificate[] certificates = certificateManager.getCertificates();
        // A null result from the manager becomes a zero-length array, so callers can iterate
        // without a null check.
        return (certificates == null) ? new X509Certificate[0] : certificates;
    }

    private final class TrustedCertificateAdapter extends BaseAdapter {

        /**
         * Its order defines both the display order and the position-to-item mapping used by the
         * click listener.
         */
        private final List<CertHolder> certHolderList;

        private TrustedCertificateAdapter(List<CertHolder> certHolderList) {
            this.certHolderList = certHolderList;
        }

        public int getCount() {
            return certHolderList.size();
        }

        public Object getItem(int position) {
            return certHolderList.get(position);
        }

        public long getItemId(int position) {
            // Ids are plain positions, so they are not stable across changes to the list.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            final TrustedCertificateListViewHolder holder;
            final View listRowView;
            // A null convertView means there is no recycled row, so a new row is inflated. Its two
            // TextViews are cached in a holder stored as the row's tag, and later reuse reads them
            // from the tag instead of calling findViewById.
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(TrustedCredentials.this.getBaseContext());
                // attachToRoot is false because the ListView adds the returned row itself.
                listRowView = layoutInflater.inflate(R.layout.trusted_credential, parent, false);
                holder = new TrustedCertificateListViewHolder();
                holder.subjectPrimaryView = (TextView) listRowView.findViewById(R.id.trusted_credential_subject_primary);
                holder.subjectSecondaryView = (TextView) listRowView.findViewById(R.id.trusted_credential_subject_secondary);
                listRowView.setTag(holder);
            } else {
                listRowView = convertView;
                holder = (TrustedCertificateListViewHolder) listRowView.getTag();
            }

            // Text is rebound on every call, since a recycled row still shows the previous
            // certificate's text.
            CertHolder certHolder = certHolderList.get(position);
            holder.subjectPrimaryView.setText(certHolder.getSubjectPrimary());
            holder.subjectSecondaryView.setText(certHolder.getSubjectSecondary());
            return listRowView;
        }

    }

    /**
     * Pairs a certificate with the two display strings derived from its subject (issued-to) name.
     */
    private static final class CertHolder implements Comparable<CertHolder> {

        private final X509Certificate x509Cert;

        private final String subjectPrimary;
        private final String subjectSecondary;

        private CertHolder(X509Certificate x509Cert) {
            this.x509Cert = x509Cert;

            final SslCertificate sslCertificate = new SslCertificate(x509Cert);
            final String cName = sslCertificate.getIssuedTo().getCName();
            final String oName = sslCertificate.getIssuedTo().getOName();
            final String uName = sslCertificate.getIssuedTo().getUName();

            // With an organization, primary is O and secondary is CN, or OU when CN is empty.
            // Without one, primary is CN, or the full distinguished name when CN is empty, and
            // secondary is empty. Example: subject CN=Root CA, O=Example Org gives primary Example
            // Org and secondary Root CA.
            if (oName.isEmpty()) {
                if (cName.isEmpty()) {
                    subjectPrimary = sslCertificate.getIssuedTo().getDName();
                    subjectSecondary = "";
                } else {
                    subjectPrimary = cName;
                    subjectSecondary = "";
                }
            } else {
                if (cName.isEmpty()) {
                    subjectPrimary = oName;
                    subjectSecondary = uName;
                } else {
                    subjectPrimary = oName;
                    subjectSecondary = cName;
                }
            }
        }

        public X509Certificate getX509Cert() {
            return x509Cert;
        }

        public String getSubjectPrimary() {
            return subjectPrimary;
        }

        public String getSubjectSecondary() {
            return subjectSecondary;
        }

        @Override
        public int compareTo(CertHolder another) {
            // Ordering is case-insensitive, by primary subject first, then by secondary subject.
            final int subjectPrimaryComparison = subjectPrimary.compareToIgnoreCase(another.subjectPrimary);
            if (subjectPrimaryComparison != 0) {
                return subjectPrimaryComparison;
            }

            return subjectSecondary.compareToIgnoreCase(another.subjectSecondary);
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof CertHolder)) {
                return false;
            }

            // Equality follows compareTo, so two holders whose subject strings differ only in case
            // count as equal, even when their certificates differ.
            return (this.compareTo((CertHolder) obj) == 0);
        }

        @Override
        public int hashCode() {
            return subjectPrimary.hashCode();
        }

    }

    private static class TrustedCertificateListViewHolder {
        TextView subjectPrimaryView;
        TextView subjectSecondaryView;
    }

}
