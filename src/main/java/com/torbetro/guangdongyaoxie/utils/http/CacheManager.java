/*
 * Holds the observer base class: subclasses must implement result, while both error overloads do
 * nothing by default.
 */
package com.torbetro.guangdongyaoxie.utils.http;

/**
 * 请求结果回调
 */
public class CacheManager {

    public abstract static class SingleBeanResultObserver<T> {

        public abstract void result(T t);

        public void error(String error) {
        }

        public void error() {
        }
    }
}
