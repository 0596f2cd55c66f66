/*
 * Holds one row of the domain filter list: its domain type, its label and a checked flag that can
 * be changed.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.recents.base.CallDomainType;
import com.jaltatia.android.flare.util.ObjectUtil;

public class CallDomainListItem {

    private final String label;
    private boolean isChecked;
    private final CallDomainType type;

    public CallDomainListItem(CallDomainType type, String label, boolean isChecked) {
        this.label = label;
        this.isChecked = isChecked;
        this.type = type;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public CallDomainType getType() {
        return type;
    }

    /**
     * Hashing and equality use only the label, so two items with different types or checked states
     * but equal labels match. Types that getLabel leaves without a label all get "" and so compare
     * equal.
     */
    @Override
    public int hashCode() {
        int result = 1;
        // A null label makes this throw NullPointerException.
        result = 31 * result + label.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        CallDomainListItem other = (CallDomainListItem) obj;
        return label.equals(other.label);
    }

    /**
     * Produces "<name label isChecked>" or "<name label notChecked>", where name is ObjectUtil's
     * unqualified form of Object.toString().
     */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(256);
        out.append('<');
        out.append(ObjectUtil.getUnqualifiedObjectName(super.toString()));
        out.append(' ').append(label);
        out.append(' ');
        if (isChecked) {
            out.append("isChecked");
        } else {
            out.append("notChecked");
        }
        out.append('>');
        return out.toString();

    }
}
