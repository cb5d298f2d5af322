// Stand-in for CityPicker's settings (liji.library.dev:citypickerview is not served).
package com.lljjcoder.citywheel;

/**
 * Texts and colours of the bar, the item preselected on each wheel, whether each wheel wraps
 * around, and whether Hong Kong, Macao and Taiwan are listed.
 */
public class CityConfig {
    /**
     * This stub's WheelType has only the three-wheel type, while the library also offers
     * province-only and province-and-city types that show fewer wheels.
     */
    public enum WheelType {
        PRO_CITY_DIS
    }

    final String title;
    final int titleTextSize;
    final String titleTextColor;
    final int cancelTextSize;
    final String cancelTextColor;
    final int confirmTextSize;
    final String confirmTextColor;
    /**
     * The number of rows each wheel shows is stored, but this stub's picker never reads it; its
     * NumberPicker wheels show their own fixed number of rows, unlike the library, whose wheels
     * are sized by this count.
     */
    final int visibleItemsCount;
    final String province;
    final String city;
    final String district;
    final boolean provinceCyclic;
    final boolean cityCyclic;
    final boolean districtCyclic;
    /**
     * The wheel type is stored but never read by this stub's picker, which always shows province,
     * city and district wheels whatever the type.
     */
    final WheelType wheelType;
    final boolean showGAT;

    private CityConfig(Builder b) {
        title = b.title;
        titleTextSize = b.titleTextSize;
        titleTextColor = b.titleTextColor;
        cancelTextSize = b.cancelTextSize;
        cancelTextColor = b.cancelTextColor;
        confirmTextSize = b.confirmTextSize;
        confirmTextColor = b.confirmTextColor;
        visibleItemsCount = b.visibleItemsCount;
        province = b.province;
        city = b.city;
        district = b.district;
        provinceCyclic = b.provinceCyclic;
        cityCyclic = b.cityCyclic;
        districtCyclic = b.districtCyclic;
        wheelType = b.wheelType;
        showGAT = b.showGAT;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public int getCancelTextSize() {
        return cancelTextSize;
    }

    public String getCancelTextColor() {
        return cancelTextColor;
    }

    public int getConfirmTextSize() {
        return confirmTextSize;
    }

    public String getConfirmTextColor() {
        return confirmTextColor;
    }

    public String getDefaultProvinceName() {
        return province;
    }

    public String getDefaultCityName() {
        return city;
    }

    public String getDefaultDistrict() {
        return district;
    }

    public boolean isProvinceCyclic() {
        return provinceCyclic;
    }

    public boolean isCityCyclic() {
        return cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return districtCyclic;
    }

    public boolean isShowGAT() {
        return showGAT;
    }

    public static class Builder {
        private String title = "选择地区";
        private int titleTextSize = 18;
        private String titleTextColor = "#585858";
        private int cancelTextSize = 16;
        private String cancelTextColor = "#000000";
        private int confirmTextSize = 16;
        private String confirmTextColor = "#0000FF";
        private int visibleItemsCount = 5;
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private boolean showGAT;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder cancelTextSize(int size) {
            this.cancelTextSize = size;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder confirmTextSize(int size) {
            this.confirmTextSize = size;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            this.wheelType = type;
            return this;
        }

        public Builder setShowGAT(boolean showGAT) {
            this.showGAT = showGAT;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
