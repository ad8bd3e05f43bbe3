/*
 * Registration payload. AppConfig.setRegisterResult stores each of its four parts under its own
 * preference key.
 */
package app.model;

import java.util.List;

public class RegisterResult {
    private UserAccount user;
    private List<ServerLocation> locations;
    private List<Product> products;
    private VersionInfo version;

    public UserAccount getUser() { return user; }

    public List<ServerLocation> getLocations() { return locations; }

    public List<Product> getProducts() { return products; }

    public VersionInfo getVersion() { return version; }
}
