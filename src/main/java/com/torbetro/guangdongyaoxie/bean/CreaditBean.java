package com.torbetro.guangdongyaoxie.bean;

/**
 * @ClassName: CreaditBean
 * @Description:学分bean
 */

public class CreaditBean {
}
