package com.zenmerel.ttm.utils;

import android.content.Context;

import java.util.UUID;

public class UUIDGenerator {


    /**
     * Each call saves a new random UUID under "device_uuid", replacing any earlier one.
     */
    public static void deviceIdGenerator(Context context){
         PreferenceUtils.saveStringValue(context,"device_uuid", UUID.randomUUID().toString());
    }

}
