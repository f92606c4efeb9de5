package com.dorvolin.client;

/**
 * DataBindingUtil class to initiate data binding library trigger generation.
 */
public class DataBindingTriggerClass {
}
