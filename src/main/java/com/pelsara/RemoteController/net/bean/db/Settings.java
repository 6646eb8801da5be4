/*
 * xUtils database row of the settings table, mapping the id, key and value columns onto fields.
 */
package com.pelsara.RemoteController.net.bean.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 设置项：key is "shock" or "reversion", value "true" or "false".
 */
@Table(name = "settings")
public class Settings {
    /**
     * isId makes id the row's key column, used by xUtils to identify the row.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "key")
    private String key;
    /**
     * The value is kept as text, so a boolean setting is stored in its string form.
     */
    @Column(name = "value")
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
