package com.elvitro.compass.bean;

import java.util.List;

/**
 * A grid of city names shown above the indexed list, with its own title and index letter.
 */
public class HeaderBean extends BaseIndexPinyinBean {
    private List<String> cityList;
    private String suspensionTag;

    /**
     * The index bar letter and the shown title are set apart, so a grid can sit under one letter
     * with a longer title. The pinyin is never set here.
     */
    public HeaderBean(List<String> cityList, String suspensionTag, String indexBarTag) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    public List<String> getCityList() {
        return cityList;
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String getTarget() {
        // The title stands in as the target, so the grid is filed by its title text.
        return suspensionTag;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }
}
