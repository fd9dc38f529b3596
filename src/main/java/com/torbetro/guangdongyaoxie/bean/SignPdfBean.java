/*
 * Carries one string field, zy, with no other members.
 */
package com.torbetro.guangdongyaoxie.bean;

public class SignPdfBean {
    public String zy;
}
