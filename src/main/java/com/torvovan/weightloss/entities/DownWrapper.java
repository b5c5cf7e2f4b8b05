/*
 * Holds two mutable lists, of CData and CProfil, that both start empty.
 */
package com.torvovan.weightloss.entities;

import java.util.LinkedList;
import java.util.List;

public class DownWrapper {

    public List<CData> datas = new LinkedList<CData>();
    public List<CProfil> profils = new LinkedList<CProfil>();


}
