package com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo;

/**
 * The envelope of every API reply: the payload and the server's message.
 */
public class ApiResponse<T> {
    public T data;
    public String message;

    /**
     * Only data is set; message stays null until assigned.
     */
    public ApiResponse(T data) {
        this.data = data;
    }
}
