/*
 * Creates the three kinds of contact search binder, one method for each, each given a list of
 * invalid endpoints.
 */
package com.jaltatia.android.flare.contacts.search.binder;

import java.util.List;

public interface UnifiedSearchDataBinderFactory {
    ContactBinder createContactBinder(List<String> invalidEndpoints);
    CorporateContactBinder createCorporateContactBinder(List<String> invalidEndpoints);
    NewContactBinder createNewContactBinder(List<String> invalidEndpoints);
}
