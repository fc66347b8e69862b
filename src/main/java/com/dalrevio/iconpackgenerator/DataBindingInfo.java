/*
 * An empty public class with no fields, constructors or methods.
 */
package com.dalrevio.iconpackgenerator;

public class DataBindingInfo {
}
