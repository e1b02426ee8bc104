/*
 * Callback through which SearchPackageAdapter hands over its current list of selected packages.
 */
package com.zenlezo.myregis.search_package;

import com.zenlezo.myregis.search_package.model.SearchPackageResponse;

import java.util.List;

public interface PackageSelectionListener {
    void onSelectedPackagesChanged(List<SearchPackageResponse> selectedPackages);
}
