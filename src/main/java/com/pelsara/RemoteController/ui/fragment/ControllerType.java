package com.pelsara.RemoteController.ui.fragment;

import java.io.Serializable;

/**
 * A device type: its id (1-8, 9 for DIY), name, icon and the remote screen that opens for it.
 */
public class ControllerType implements Serializable {
    private int id;
    private String name;
    private Class<?> cls;
    private int drawbleId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Class<?> getCls() {
        return cls;
    }

    public void setCls(Class<?> cls) {
        this.cls = cls;
    }

    public int getDrawbleId() {
        return drawbleId;
    }

    public void setDrawbleId(int drawbleId) {
        this.drawbleId = drawbleId;
    }
}
