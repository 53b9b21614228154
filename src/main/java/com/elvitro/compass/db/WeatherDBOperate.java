/*
 * Loads city and spot lists from bundled JSON assets with Gson, and manages CityManage rows
 * through LitePal. Obtaining the single instance opens the LitePal database first. The city list
 * is parsed once and kept in a public field, while spot data is reparsed on every call. The
 * remaining methods save, update, delete and count CityManage rows, each keyed by one column.
 */
package com.elvitro.compass.db;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.elvitro.compass.bean.CityBean;
import com.elvitro.compass.bean.CityManage;
import com.elvitro.compass.http.DataUtils;
import com.elvitro.compass.util.StringUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.tablemanager.Connector;

public class WeatherDBOperate {
    private static WeatherDBOperate mWeatherDBOperate;
    private WeatherDBOperate(){
        // Opens or creates the LitePal database before any query runs.
        Connector.getDatabase();
    }


    public static synchronized WeatherDBOperate getInstance(){
        if(mWeatherDBOperate==null){
            mWeatherDBOperate = new WeatherDBOperate();
        }
        return mWeatherDBOperate;
    }

    public List<CityBean> cityBeans;

    public List<CityBean> getCityBeans(Context context){
// 返回一个 Gson 对象。
        if(DataUtils.isListEmpty(cityBeans)) {
            Gson gson = new Gson();
            try (InputStreamReader inputStreamReader = new InputStreamReader(StringUtil.getAssetsInput(context, "city.json"))) {
                JsonReader reader = new JsonReader(inputStreamReader);
// city.json 是城市数组
                cityBeans = gson.fromJson(reader, new TypeToken<List<CityBean>>() {
                }.getType());
            } catch (IOException e) {
                // An asset read failure is rethrown as Gson's unchecked JsonIOException, so
                // callers see no checked exception.
                throw new JsonIOException(e);
            }
        }
        return cityBeans;
    }

    /**
     * No caching: hotSpot.json is read and parsed on every call. The file holds one object whose
     * spot data is returned.
     */
    public List<CityBean> getSpotBeans(Context context){
// 返回一个 Gson 对象。
            Gson gson = new Gson();
            try (InputStreamReader inputStreamReader = new InputStreamReader(StringUtil.getAssetsInput(context, "hotSpot.json"))) {
                JsonReader reader = new JsonReader(inputStreamReader);
// 调用 fromJson 方法，返回一个 CityBean 实例
                CityBean cityBeansBean = gson.fromJson(reader, CityBean.class);

                return cityBeansBean.getSpotData();
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
    }


    public boolean saveCityManage(CityManage cityManage){
        // Returns false for null; otherwise it returns LitePal's save result.
        return cityManage!=null&&cityManage.save();
    }

    public void updateCityManage(CityManage cityManage){
        if(cityManage!=null){
            // Writes this object's fields to the row carrying its id.
            cityManage.update(cityManage.getId());
        }
    }

    public void updateCityManage(CityManage cityManage,String showCityName){
        if(cityManage!=null){
            // Updates every row whose showCityName equals the argument, not just this object's
            // row.
            cityManage.updateAll("showCityName = ?",showCityName);
        }
    }

    /**
     * 查询全部城市
     */
    public List<CityManage> loadCityManages(){

        List<CityManage> cityManageBeans= LitePal.findAll(CityManage.class);
        return cityManageBeans;
    }

    /**
     * 根据 CityManage 进行删除
     */
    public void deleteCityManage(CityManage cityManageBean){
        if(cityManageBean!=null){
            LitePal.delete(CityManage.class,cityManageBean.getId());
        }
    }

    public int queryCityManage(String showCityName) {

        int count= LitePal.where("showCityName = ?",showCityName).count(CityManage.class);
        return count;
    }

    public int searchCityManage(String cityName) {

        int count= LitePal.where("cityName = ?",cityName).count(CityManage.class);
        return count;
    }

    public int searchSpotManage(String spot) {

        int count= LitePal.where("spot = ?",spot).count(CityManage.class);
        // Counts by the spot column, so a match on city name alone is not counted.
        return count;
    }

    public ArrayList<CityManage> queryLocationCityManager(String isLocationCity){
        List<CityManage> cityManages = LitePal.where("location = ?",isLocationCity).find(CityManage.class);

        return (ArrayList<CityManage>) cityManages;
    }

    public int queryLocationCount(String isLocationCity){
       // Takes the location flag as a string because LitePal binds every condition argument as
       // text.
       return LitePal.where("location = ?",isLocationCity).count(CityManage.class);
    }

    //查询数据条数
    public int queryCityManage() {
        // Total count of rows, unlike the overload above, which filters by showCityName.
        return LitePal.count(CityManage.class);
    }

}
