/*
 * Intent extra keys and the two list selection codes they carry.
 */
package com.bravator.puddingrecipes.interfaces;

public interface Extras {

    String DATA = "id";
    String SELECTION = "from";
    int ALL_LIST = 0;
    int FAVOURITE_LIST = 1;
}
