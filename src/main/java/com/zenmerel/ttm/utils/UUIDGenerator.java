/*
 * Stores a new random UUID under Constants.DEVICE_UUID; each call replaces the previous id.
 */
package com.zenmerel.ttm.utils;

import android.content.Context;

import com.zenmerel.ttm.model.Constants;

import java.util.UUID;

public class UUIDGenerator {


    public static void deviceIdGenerator(Context context){
         PreferenceUtils.saveStringValue(context,Constants.DEVICE_UUID, UUID.randomUUID().toString());
    }

}
