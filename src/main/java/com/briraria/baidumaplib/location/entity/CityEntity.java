/*
 * Maps the city list JSON into nested objects: each element of all wraps a city whose only field
 * is its name, read back through getters that have no setters.
 */
package com.briraria.baidumaplib.location.entity;

import java.util.List;

/**
 * assets/city.txt 的城市列表：{"all":[{"city":{"name":"北京"}}, ...]}
 */
public class CityEntity {
    /**
     * Stays null when the JSON has no all key.
     */
    private List<AllBean> all;

    public List<AllBean> getAll() {
        return all;
    }

    public static class AllBean {
        private CityBean city;

        public CityBean getCity() {
            return city;
        }

        public static class CityBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
