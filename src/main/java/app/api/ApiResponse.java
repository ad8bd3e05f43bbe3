/*
 * Generic envelope that Gson fills from the server's JSON: a success flag, a message and typed
 * data.
 */
package app.api;

public class ApiResponse<T> {
    private boolean success;
    private String message;
    private T data;

    public boolean isSuccess() { return success; }

    public String getMessage() { return message; }

    public T getData() { return data; }
}
