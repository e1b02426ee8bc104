/* Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database, not
 * served by Maven Central): the database is a JSON file, read from the path in the system property
 * myregis.firebase.json, else from the class-path resource /firebase-database.json. */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    JsonElement root;
    String loadError;

    private FirebaseDatabase() {
        String path = System.getProperty("myregis.firebase.json");
        try (InputStream in = path != null ? new FileInputStream(path) : FirebaseDatabase.class.getResourceAsStream("/firebase-database.json")) {
            if (in == null) throw new java.io.FileNotFoundException("/firebase-database.json");
            root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            loadError = "Cannot load the database: " + e;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        // Any path is accepted here; the library throws DatabaseException for a path containing .,
        // #, $, [ or ].
        return new DatabaseReference(this, path);
    }
}
