/*
 * Serializable record of one doctor's profile and serving organization, held entirely as strings
 * so it can pass whole through Java serialization.
 */
package com.dalmetro.user.network.bean;

import java.io.Serializable;

public class DoctorInfo implements Serializable {

    public String serviceOrg;
    public String serviceOrgId;
    public String DoctorExperience;
    public String DoctorId;
    public String DoctorProject;
    public String IMAccid;
    public String DoctorName;
    public String DoctorType;
    public String DoctorHead;
    public String Doctordesc;
    public String DoctorPosition;
}
