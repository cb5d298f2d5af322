// Stand-in for CityPicker's city item (liji.library.dev:citypickerview is not served).
package com.lljjcoder.bean;

public class CityBean {
    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
