package com.jaltatia.clientservices.uccl.autoconfig

/**
 * Only these three services are listed; a new refreshable service must be added here.
 */
fun getAllRefreshableServices(): Collection<RefreshableService> = listOf(RefreshableService.CES, RefreshableService.EWS, RefreshableService.UNIFIED_PORTAL)
