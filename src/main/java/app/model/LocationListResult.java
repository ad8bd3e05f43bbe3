/*
 * Server reply listing the speed-test servers, one per location.
 */
package app.model;

import java.util.List;

public class LocationListResult {
    private List<SpeedTestServer> servers;

    public List<SpeedTestServer> getServers() { return servers; }
}
