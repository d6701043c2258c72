/*
 * Single-method callback that receives an SvrResult; T is not used by execute.
 */
package com.example.googleplaysdk;

public interface Callback<T> {
    void execute(SvrResult result);
}
