/*
 * Carries one public search keyword string, which the constructor assigns.
 */
package com.elvitro.compass.bean;

public class EventAddressSearch {

    public String keyWord;


    public EventAddressSearch(String keyWord) {

        this.keyWord = keyWord;
    }
}
