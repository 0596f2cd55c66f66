package com.jaltatia.clientservices.uccl.autoconfig.settings

import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute

/**
 * A black list using a comma separated list of strings to define the black list data
 */
class AttachmentsExtensionsBlackListSetting(configurationAttribute: ConfigurationAttribute, group: SettingsGroup,
        preferencesKey: String) : CommaSeparatedListSetting(configurationAttribute, group, preferencesKey) {

    /**
     * Rejects empty or whitespace-only entries, so ", ," contributes nothing to the black list.
     */
    override fun isValidStringEntry(value: String): Boolean = value.isNotBlank()
}
