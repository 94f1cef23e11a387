/*
 * Groups bundle entries in one list that starts empty, never null, and that the getter returns
 * itself rather than a copy.
 */
package com.velnenor.theme.example.packageConf;

import java.util.ArrayList;
import java.util.List;

public class ManufactureData {

    private List<BundleData> bundles = new ArrayList<>();

    public List<BundleData> getBundles() {
        return bundles;
    }
}
