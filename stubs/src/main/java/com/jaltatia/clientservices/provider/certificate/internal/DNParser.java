// Stand-in for the client SDK's certificate store internals (plain Java crypto): see README.
package com.jaltatia.clientservices.provider.certificate.internal;

import java.util.ArrayList;
import java.util.List;

import javax.security.auth.x500.X500Principal;

/** Reads attributes (CN, O, ...) from a distinguished name. */
public class DNParser {
    private final List<String[]> attributes = new ArrayList<>();

    public DNParser(X500Principal principal) {
        String name = principal.getName(X500Principal.RFC2253);
        StringBuilder part = new StringBuilder();
        boolean escaped = false;
        boolean quoted = false;
        for (int i = 0; i <= name.length(); i++) {
            char c = i < name.length() ? name.charAt(i) : ',';
            if (escaped) {
                part.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == '"') {
                quoted = !quoted;
            } else if ((c == ',' || c == '+') && !quoted) {
                int eq = part.indexOf("=");
                if (eq > 0) {
                    attributes.add(new String[] {part.substring(0, eq).trim(), part.substring(eq + 1).trim()});
                }
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
    }

    /** The value of the most specific attribute of this type (the first in RFC 2253 order), or "". */
    public String find(String attributeType) {
        for (String[] attribute : attributes) {
            if (attribute[0].equalsIgnoreCase(attributeType)) {
                return attribute[1];
            }
        }
        return "";
    }
}
