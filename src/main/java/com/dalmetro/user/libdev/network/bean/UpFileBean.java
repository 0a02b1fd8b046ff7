/*
 * Upload result that holds only file_id. The sample's filename key has no matching field.
 */
package com.dalmetro.user.libdev.network.bean;

public class UpFileBean {

    /**
     * filename : comprender.png
     * file_id : 201810311537420876
     */

    public String file_id;
}
