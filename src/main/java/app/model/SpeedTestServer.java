/*
 * Pairs a location with the files used to measure its speed.
 */
package app.model;

import java.util.List;

public class SpeedTestServer {
    private ServerLocation location;
    private List<SpeedTestFile> files;

    public ServerLocation getLocation() { return location; }

    public List<SpeedTestFile> getFiles() { return files; }
}
