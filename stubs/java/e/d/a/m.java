// Stand-in for the download-manager library: the priority of a download request.
package e.d.a;

public enum m {
    HIGH
}
