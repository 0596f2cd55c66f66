/*
 * Declares the dialing-plan settings as twelve items, each created unlocked and not sensitive,
 * with empty strings, empty lists or fixed booleans as defaults. getConfigurationItems hands the
 * items to the base group in a fixed order that differs from the declaration order.
 */
package com.jaltatia.clientservices.uccl.config.model;

import java.util.Collections;
import java.util.List;

/**
 * Defines the dialing rules configuration group. This class overrides the getter for
 * the array of configuration items, enumerating the configuration items in a fixed order.
 */
public class DialingRulesConfiguration extends AbstractConfigurationGroup {

    /**
     * These fields are not final. Reassigning one replaces the item seen by later
     * getConfigurationItems calls but not an item object already handed out.
     */
    public ConfigurationItem<Boolean> dialplanEnabled;
    public ConfigurationItem<String> dialplanAreacode;
    public ConfigurationItem<Boolean> dialplanRemoveAreaCode;
    public ConfigurationItem<String> dialplanCountryCode;
    public ConfigurationItem<String> dialplanInternationalCode;
    public ConfigurationItem<String> dialplanOutsideLine;
    public ConfigurationItem<String> dialplanLongDistance;
    public ConfigurationItem<String> dialplanPbxMainPrefix;
    public ConfigurationItem<Boolean> dialplanAutoApplyARS;
    public ConfigurationItem<Boolean> dialplanApplyToPlusNumbers;
    public ConfigurationItem<List<Integer>> dialplanInternalExtensionLengths;
    public ConfigurationItem<List<Integer>> dialplanNationalNumberLengths;

    /**
     * Constructor for the dialing rules configuration.
     */
    public DialingRulesConfiguration() {
        // Populate the configuration item list with their default values.
        dialplanEnabled = new ConfigurationItemImpl<>(
                ConfigurationAttribute.ENH_DIAL_STAT,
                Boolean.FALSE);

        // Empty strings are the defaults, not null. A later set(null) therefore counts as a
        // change, because "".equals(null) is false, and the item becomes updated.
        dialplanAreacode = new ConfigurationItemImpl<>(
                ConfigurationAttribute.SP_AC,
                "");

        dialplanRemoveAreaCode = new ConfigurationItemImpl<>(
                ConfigurationAttribute.PHN_REMOVE_AREA_CODE,
                Boolean.FALSE);

        dialplanCountryCode = new ConfigurationItemImpl<>(
                ConfigurationAttribute.PHNCC,
                "");

        dialplanInternationalCode = new ConfigurationItemImpl<>(
                ConfigurationAttribute.PHNIC,
                "");

        dialplanOutsideLine = new ConfigurationItemImpl<>(
                ConfigurationAttribute.PHNOL,
                "");

        dialplanLongDistance = new ConfigurationItemImpl<>(
                ConfigurationAttribute.PHNLD,
                "");

        dialplanPbxMainPrefix = new ConfigurationItemImpl<>(
                ConfigurationAttribute.PHN_PBX_MAIN_PREFIX,
                "");

        // Unlike dialplanEnabled, the ARS and plus-number flags default to TRUE. set(Boolean.TRUE)
        // on them leaves updated false, while set(Boolean.FALSE) marks them updated.
        dialplanAutoApplyARS = new ConfigurationItemImpl<>(
                ConfigurationAttribute.AUTO_APPLY_ARS_TO_SHORT_NUMBERS,
                Boolean.TRUE);

        dialplanApplyToPlusNumbers = new ConfigurationItemImpl<>(
                ConfigurationAttribute.APPLY_DIALING_RULES_TO_PLUS_NUMBERS,
                Boolean.TRUE);

        // Collections.emptyList() equals any other empty list, so set(new ArrayList<>()) is seen
        // as no change and does not mark the item updated. Only a list with elements, such as [4,
        // 5], does.
        dialplanInternalExtensionLengths = new ConfigurationItemImpl<>(
                ConfigurationAttribute.PHN_DP_LENGTH,
                Collections.<Integer>emptyList());

        dialplanNationalNumberLengths = new ConfigurationItemImpl<>(
                ConfigurationAttribute.PHN_LD_LENGTH,
                Collections.<Integer>emptyList());
    }

    /**
     * Getter for the configuration item array. This method needs to be re-implemented
     * by derived classes in agreement with the elements declared in the array
     * @return an array of configuration items
     */
    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        // A new array is built on each call from the current fields. The two length lists come
        // before the ARS and plus-number flags here, so anything iterating this array sees that
        // order rather than the field order.
        return new ConfigurationItem<?>[]{
                dialplanEnabled,
                dialplanAreacode,
                dialplanRemoveAreaCode,
                dialplanCountryCode,
                dialplanInternationalCode,
                dialplanOutsideLine,
                dialplanLongDistance,
                dialplanPbxMainPrefix,
                dialplanInternalExtensionLengths,
                dialplanNationalNumberLengths,
                dialplanAutoApplyARS,
                dialplanApplyToPlusNumbers
        };
    }
}
