/*
 * Serializable key and value string pair, with both fields public and mutable.
 */
package app.model;

import java.io.Serializable;

public class InfoRow implements Serializable {
    public String key;
    public String value;

    public InfoRow(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
