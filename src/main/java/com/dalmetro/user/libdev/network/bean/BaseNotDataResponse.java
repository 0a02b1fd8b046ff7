/*
 * Holds only the code and errormessage fields shared by responses. Subclasses add their own data
 * field, and toLzyResponse turns the common part into a BaseDataBean.
 */
package com.dalmetro.user.libdev.network.bean;

import java.io.Serializable;

/*
返回的公共内容不带数据
有的接口返回确实是以此开头的公共内容，所以特将公共字段单独定义一个类。
后面这些code和errormessage能用到的地方，也不用在继承BaseDataBean了。直接继承此类即可
 */
public class BaseNotDataResponse implements Serializable {

    /**
     * code : 0
     * errormessage :
     */
    private static final long serialVersionUID = -1477609349345966116L;
    public int code;
    public String errormessage;

    /**
     * Copies only code and errormessage into a new raw BaseDataBean. Its data stays null, so
     * callers get the status with no payload.
     */
    public BaseDataBean toLzyResponse() {
        BaseDataBean baseDataBean = new BaseDataBean();
        baseDataBean.code = this.code;
        baseDataBean.errormessage = this.errormessage;
        return baseDataBean;
    }
}
