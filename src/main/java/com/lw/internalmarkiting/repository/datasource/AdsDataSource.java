/*
 * Marker interface without methods; AdsRemoteSource implements it.
 */
package com.lw.internalmarkiting.repository.datasource;

public interface AdsDataSource {
}
