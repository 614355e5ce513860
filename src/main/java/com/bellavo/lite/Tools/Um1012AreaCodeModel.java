/*
 * Serializable bean for one country dialing-code entry, holding a name, dialing code, short name,
 * English name and price as Strings. Every getter returns the field as last set, with no
 * validation or defaults, so each one reads null until its setter runs.
 */
package com.bellavo.lite.Tools;

import java.io.Serializable;

//国家区号数据模型
public class Um1012AreaCodeModel implements Serializable {

    //名称
    private String name;
    //区号
    private String tel;
    //简称
    private String shortName;
    //英文
    private String en;

    private String price;

    public String getEn() {
        return en;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTel() {
        return tel;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
