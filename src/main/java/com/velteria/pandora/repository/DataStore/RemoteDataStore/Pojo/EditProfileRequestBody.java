package com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo;

import com.google.b.a.c_2;

/**
 * Request body carrying only the new profile name.
 */
public class EditProfileRequestBody {
    @c_2(a = "name")
    private final String name;

    public EditProfileRequestBody(String name) {
        this.name = name;
    }
}
