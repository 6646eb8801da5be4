/*
 * Maps one row of the xUtils "solution" table to an object holding a solution's name, button data
 * stored as a string, type, pinyin, status, drawable id, a coordinate pair and a second button
 * string. Rows are keyed by clientId, not by id. fromInnerData fills id, buttons and pinyin from a
 * Solution.InnerData. Every other field is set through its own setter.
 */
package com.pelsara.RemoteController.net.bean.db;

import com.alibaba.fastjson.JSON;
import com.pelsara.RemoteController.net.bean.Solution;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "solution")
public class LocalSolution implements Serializable {
    /**
     * isId is false, so id is an ordinary column, and two rows may share it; clientId is the key
     * that identifies a row.
     */
    @Column(name = "id", isId = false)
    private int id;
    @Column(name = "name")
    private String name;
    @Column(name = "buttons")
    private String buttons;
    @Column(name = "type")
    private int type;
    @Column(name = "pinyin")
    private String pinYin;
    @Column(name = "status")
    private int status;
    @Column(name = "drawbleid")
    private int drawbleId;
    @Column(name = "latX")
    private int latX; //记录坐标
    @Column(name = "latY")
    private int latY;
    @Column(name = "mdiyButtons")
    public String mdiyButtons;

    public String getButtons() {
        return buttons;
    }

    public void setButtons(String buttons) {
        this.buttons = buttons;
    }

    /**
     * Serializes the buttons string itself, so fastjson returns it as a quoted, escaped JSON
     * string literal, not as the parsed button structure; for example, buttons [1] comes back as
     * "[1]" with the quotes.
     */
    public String getButtonJson() {
        return JSON.toJSONString(buttons);
    }

    /**
     * Only id, buttons and pinyin are copied; name, type, status, clientId and the coordinates
     * keep whatever values they already had.
     */
    public void fromInnerData(Solution.InnerData data) {
        setId(data.getId());
        setButtons(data.getButtons());
        setPinYin(data.getPinYin());
    }

    /**
     * This is the table's primary key, so xUtils matches rows on it when updating or deleting.
     */
    @Column(name = "clientId", isId = true)
    private int clientId;

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDrawbleId() {
        return drawbleId;
    }

    public void setDrawbleId(int drawbleId) {
        this.drawbleId = drawbleId;
    }

    public int getLatX() {
        return latX;
    }

    public void setLatX(int latX) {
        this.latX = latX;
    }

    public int getLatY() {
        return latY;
    }

    public void setLatY(int latY) {
        this.latY = latY;
    }

    public String getMdiyButtons() {
        return mdiyButtons;
    }

    public void setMdiyButtons(String mdiyButtons) {
        this.mdiyButtons = mdiyButtons;
    }


}
