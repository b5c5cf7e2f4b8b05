/*
 * Pairs an email string with a mutable list of Data that starts empty.
 */
package com.torvovan.weightloss.entities;

import java.util.LinkedList;
import java.util.List;

public class DataList {

    public String email;
    public List<Data> list = new LinkedList<Data>();

}
