/*
 * Collects the hosts, path and URL-encoded form body that ApiClient sends.
 */
package app.api;

import java.net.URLEncoder;
import java.util.*;

public class ApiRequest {
    List<String> hosts;
    String path;
    String params = "";

    public void setHosts(List<String> hosts) { this.hosts = hosts; }

    public void setHost(String host) { hosts = Collections.singletonList(host); }

    public void setPath(String path) { this.path = path; }

    public void addParam(String name, String value)
    {
        // Null values are skipped and names are not encoded; addParam("a", "x y") then
        // addParam("b", "1") gives "a=x+y&b=1".
        if (value != null)
            params += (params.isEmpty() ? "" : "&") + name + "=" + URLEncoder.encode(value);
    }
}
