/*
 * Wraps a result with a LOADING, ERROR or SUCCESS status, optional data and a message. Only the
 * static factories can create one.
 */
package com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo;

import retrofit2.Response;

import org.json.JSONObject;

public class Resource<T> {
    public final Status status;
    public final T data;
    public final String message;

    private Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(String message, T data) {
        return new Resource<>(Status.SUCCESS, data, message);
    }

    public static <T> Resource<T> error(String message, T data) {
        return new Resource<>(Status.ERROR, data, message);
    }

    /**
     * Builds an error from an unsuccessful Retrofit response, and its data is always null.
     */
    public static <T> Resource<T> error(Response result) {
        // Prefer the server's "message" from the error body, else the response's own message
        String message = null;
        try {
            // Any failure here is caught and only logged, leaving message null. Examples are a
            // null error body, JSON that cannot be parsed, or a missing "message" key.
            JSONObject jsonObject = new JSONObject(result.errorBody().string());
            message = jsonObject.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Example: an error body of {"message":""} gives an empty string, so the HTTP status
            // message from result.message() is used instead.
            if (message == null || message.length() == 0)
                message = result.message();
        }
        return new Resource<>(Status.ERROR, null, message);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null);
    }

    public enum Status {
        LOADING,
        ERROR,
        SUCCESS
    }
}
