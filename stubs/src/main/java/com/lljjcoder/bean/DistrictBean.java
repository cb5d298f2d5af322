// Stand-in for CityPicker's district item (liji.library.dev:citypickerview is not served).
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
