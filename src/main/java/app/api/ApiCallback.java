/*
 * Receives the outcome of an asynchronous API call: either a failure or a parsed response.
 */
package app.api;

public interface ApiCallback<T> {
    void onError();

    void onResponse(ApiResponse<T> response);
}
