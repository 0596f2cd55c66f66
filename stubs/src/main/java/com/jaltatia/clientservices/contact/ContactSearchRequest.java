// Stand-in for the client SDK's ContactSearchRequest (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

/** A directory search by name, location and department (each may be null). */
public class ContactSearchRequest {
    /**
     * Immutable search request; the three-argument constructor passes offset 0 and page size 0,
     * and nothing checks any value.
     */
    private final String nameSearchString;
    private final String locationSearchString;
    private final String departmentSearchString;
    private final int offset;
    private final int pageSize;

    public ContactSearchRequest(String nameSearchString, String locationSearchString, String departmentSearchString) {
        this(nameSearchString, locationSearchString, departmentSearchString, 0, 0);
    }

    public ContactSearchRequest(String nameSearchString, String locationSearchString, String departmentSearchString,
                                int offset, int pageSize) {
        this.nameSearchString = nameSearchString;
        this.locationSearchString = locationSearchString;
        this.departmentSearchString = departmentSearchString;
        this.offset = offset;
        this.pageSize = pageSize;
    }

    public String getNameSearchString() {
        return nameSearchString;
    }

    public String getLocationSearchString() {
        return locationSearchString;
    }

    public String getDepartmentSearchString() {
        return departmentSearchString;
    }

    public int getOffset() {
        return offset;
    }

    public int getPageSize() {
        return pageSize;
    }
}
