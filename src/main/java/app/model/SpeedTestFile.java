/*
 * One downloadable test target, identified by its host.
 */
package app.model;

public class SpeedTestFile {
    private String host;

    public String getHost() { return host; }
}
