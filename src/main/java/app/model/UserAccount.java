/*
 * Stored account as returned by registration. timeLeft is in milliseconds and feeds MainActivity's
 * countdown.
 */
package app.model;

public class UserAccount {
    private String username;
    private String password;
    private String signInUsername;
    private String signInPassword;
    private long timeLeft;

    public String getUsername() { return username; }

    public String getPassword() { return password; }

    public String getSignInUsername() { return signInUsername; }

    public String getSignInPassword() { return signInPassword; }

    public long getTimeLeft() { return timeLeft; }
}
