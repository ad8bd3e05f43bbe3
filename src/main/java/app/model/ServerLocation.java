/*
 * One selectable server location. It is Serializable so LocationSelectListener can pass it as an
 * Intent extra that MainActivity reads back; LocationAdapter divides speed by 1e6 and shows it as
 * Mbps.
 */
package app.model;

import java.io.Serializable;

public class ServerLocation implements Serializable {
    private String name;
    private String country;
    private double speed;
    private boolean testing;

    public String getName() { return name; }

    public String getCountry() { return country; }

    public double getSpeed() { return speed; }

    public void setSpeed(double speed) { this.speed = speed; }

    public void setTesting(boolean testing) { this.testing = testing; }

    /**
     * Equality and hash use only the name, so name must be non-null and two entries with the same
     * name are equal whatever their speed.
     */
    @Override
    public boolean equals(Object o) { return o instanceof ServerLocation && name.equals(((ServerLocation) o).name); }

    @Override
    public int hashCode() { return name.hashCode(); }
}
