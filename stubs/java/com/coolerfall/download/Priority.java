// Stand-in for the download-manager library: the priority of a download request.
package com.coolerfall.download;

public enum Priority {
    /**
     * Only HIGH exists here; the library also has LOW and NORMAL.
     */
    HIGH
}
