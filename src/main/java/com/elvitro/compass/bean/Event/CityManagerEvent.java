package com.elvitro.compass.bean.Event;

/**
 * 城市已添加，关闭添加城市的各个页面
 */
public class CityManagerEvent {
}
