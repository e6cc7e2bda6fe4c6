// Stand-in for the city picker library (not served by any registry here). It picks a province, then
// one of its cities, then one of that city's districts, from a small built-in table, each step a list
// dialog, and reports the three choices (or onCancel when a step is dismissed).
package com.lljjcoder.city_20170724;

import android.app.AlertDialog;
import android.content.Context;

import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

public class CityPickerView {
    /** province id, name; then for each of its cities: city id, name, and district id/name pairs. */
    private static final Object[][][] PLACES = {
            {{110000L, "北京市"}, {110100L, "北京市", 110101L, "东城区", 110102L, "西城区", 110105L, "朝阳区"}},
            {{440000L, "广东省"}, {440100L, "广州市", 440104L, "越秀区", 440106L, "天河区"},
                    {440300L, "深圳市", 440304L, "福田区", 440305L, "南山区"}},
            {{330000L, "浙江省"}, {330100L, "杭州市", 330102L, "上城区", 330106L, "西湖区"}},
    };

    public interface OnCityItemClickListener {
        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }

    private final Builder builder;
    private OnCityItemClickListener listener;

    private CityPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Offers only the three provinces of the built-in table, each in a plain list dialog. The
     * library offers every province of China on scrolling wheels.
     */
    public void show() {
        String[] provinces = new String[PLACES.length];
        for (int i = 0; i < PLACES.length; i++) {
            provinces[i] = (String) PLACES[i][0][1];
        }
        choose(provinces, p -> {
            Object[][] province = PLACES[p];
            String[] cities = new String[province.length - 1];
            for (int i = 1; i < province.length; i++) {
                cities[i - 1] = (String) province[i][1];
            }
            choose(cities, c -> {
                Object[] city = province[c + 1];
                ProvinceBean provinceBean = new ProvinceBean((Long) province[0][0], (String) province[0][1]);
                CityBean cityBean = new CityBean((Long) city[0], (String) city[1]);
                if (builder.onlyProvinceAndCity) {
                    listener.onSelected(provinceBean, cityBean, new DistrictBean(0, ""));
                    return;
                }
                String[] districts = new String[(city.length - 2) / 2];
                for (int i = 0; i < districts.length; i++) {
                    districts[i] = (String) city[3 + 2 * i];
                }
                choose(districts, d -> listener.onSelected(provinceBean, cityBean,
                        new DistrictBean((Long) city[2 + 2 * d], districts[d])));
            });
        });
    }

    private interface Step {
        void chosen(int index);
    }

    private void choose(String[] names, Step next) {
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setItems(names, (dialog, which) -> next.chosen(which))
                .setOnCancelListener(dialog -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private boolean onlyProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyProvinceAndCity = only;
            return this;
        }

        /**
         * This and the color, cyclic, count and padding setters ignore their argument here; the
         * library applies them to its wheels.
         */
        public Builder textSize(int size) {
            return this;
        }

        public Builder backgroundPop(int color) {
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            return this;
        }

        public Builder titleTextColor(String color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder cancelTextColor(String color) {
            return this;
        }

        /**
         * province, city and district are ignored, so every pick starts at the top of the list,
         * whereas the library opens on the place named.
         */
        public Builder province(String province) {
            return this;
        }

        public Builder city(String city) {
            return this;
        }

        public Builder district(String district) {
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }
}
