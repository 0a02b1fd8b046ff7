/*
 * Lazily created singleton held in a nested holder class, with a static map filled once at class
 * load with four keys. getText looks a key up in that map and returns null for any key not
 * present.
 */
package com.dalmetro.user.utils;

import java.util.HashMap;

class UtilsFactory {
    static HashMap<String,String> mHashMap = new HashMap<>() ;
    static {
        mHashMap.put("A","123");
        mHashMap.put("B","123");
        mHashMap.put("C","123");
        mHashMap.put("D","123");

    }

    public static UtilsFactory getInstance(){
         return  SingHolder.mUtilsFactory;
    }

    public static class SingHolder{
        public static UtilsFactory mUtilsFactory = new UtilsFactory() ;
    }

    private String getText(String text) {
         return mHashMap.get(text);
    }

    public void call(String key) {
        if (UtilsFactory.getInstance().getText(key)==null) {
        }

    }
}
