/*
 * Wraps LitePal calls for two stored types behind one lazily created instance. One keeps a single
 * navigation record that is created on demand; the other holds addresses kept unique by their
 * address text.
 */
package com.elvitro.compass.db;

import com.elvitro.compass.bean.AddressBean;
import com.elvitro.compass.bean.IntelligentNavigation;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class DBOperate {
    private static DBOperate mDBOperate;

    public synchronized static DBOperate getInstance(){
        if(mDBOperate==null){
            mDBOperate = new DBOperate();
        }
        return mDBOperate;
    }

    public void saveIN(IntelligentNavigation intelligentNavigation){
        intelligentNavigation.save();
    }
    public IntelligentNavigation getIN(){
        // Returns the first stored row. If the table is empty, it saves a default object and reads
        // it back, so the caller gets a row loaded from the database.
        IntelligentNavigation intelligentNavigation = LitePal.findFirst(IntelligentNavigation.class);
        if(intelligentNavigation==null){
            intelligentNavigation = new IntelligentNavigation();
            intelligentNavigation.save();
            intelligentNavigation = LitePal.findFirst(IntelligentNavigation.class);
        }
        return intelligentNavigation;
    }

    /*保存数据*/
    public void saveAddress(AddressBean addressBean){
        // Saves only when no row already has the same address text, so repeated saves of one
        // address leave one row.
        if(whereAddress(addressBean)==0){
            addressBean.save();
        }
    }

    /*查询相同地址的条数*/
    public int whereAddress(AddressBean addressBean) {
        // Counts rows by exact address match, not by the other fields.
        List<AddressBean> addressBeans = LitePal.where("address = ?", addressBean.getAddress()).find(AddressBean.class);
        if (addressBeans != null) {
            return addressBeans.size();
        }
        return 0;
    }

    public ArrayList<AddressBean> findAllAddress(){
        ArrayList<AddressBean> mList = (ArrayList<AddressBean>) LitePal.findAll(AddressBean.class);

        return mList;
    }

    public void deleteAllAddress(){
        LitePal.deleteAll(AddressBean.class);
    }


}
