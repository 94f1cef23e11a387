/*
 * Read-only holder for a bundle's two labels and description; no shown code assigns these strings,
 * so they start null.
 */
package com.velnenor.theme.example.packageConf;

public class BundleData {
    private String primaryLabel;
    private String description;
    private String secondaryLabel;

    public String getPrimaryLabel() {
        return primaryLabel;
    }

    public String getSecondaryLabel() {
        return secondaryLabel;
    }

    public String getDescription() {
        return description;
    }
}
