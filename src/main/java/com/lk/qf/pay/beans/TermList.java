/*
 * A holder for terminal numbers, route merchant IDs and rate descriptions, with an inner TermItem
 * type that carries the same kinds of values for one terminal. Each setter keeps the reference it
 * is given and each getter hands it back, so the caller and this object share the array or list.
 * The one exception is getRateDescs, which may return a copy.
 */
package com.lk.qf.pay.beans;

import java.util.ArrayList;
import java.util.List;

public class TermList
{

    public String[] getTerNos()
    {
        return terNos;
    }

    public void setTerNos(String terNos[])
    {
        this.terNos = terNos;
    }
    

    public List<String> getRouteMerids()
    {
        return routeMerids;
    }

    public void setRouteMerids(List<String> routeMerids)
    {
        this.routeMerids = routeMerids;
    }

    /**
     * A null or an ArrayList comes back as the stored object itself, so edits to it change this
     * holder. Any other list type is copied on each call, so edits to the result are lost.
     */
    public ArrayList<String> getRateDescs()
    {
        // Any other List type that setRateDescs received is given as an ArrayList copy.
        return rateDescs == null || rateDescs instanceof ArrayList ? (ArrayList<String>)rateDescs : new ArrayList<String>(rateDescs);
    }

    public void setRateDescs(List<String> rateDescs)
    {
        this.rateDescs = rateDescs;
    }

    /**
     * As a non-static inner class, a TermItem can only be created through an existing TermList, as
     * in list.new TermItem().
     */
    public class TermItem
    {

        public String getTerNo()
        {
            return terNo;
        }

        public void setTerNo(String terNo)
        {
            this.terNo = terNo;
        }

        public String getRateNo()
        {
            return rateNo;
        }

        public void setRateNo(String rateNo)
        {
            this.rateNo = rateNo;
        }

        public String getRouteMerid()
        {
            return routeMerid;
        }

        public void setRouteMerid(String routeMerid)
        {
            this.routeMerid = routeMerid;
        }

        public String getRoutemerName()
        {
            return routemerName;
        }

        public void setRoutemerName(String routemerName)
        {
            this.routemerName = routemerName;
        }

        public String getRateDesc()
        {
            return rateDesc;
        }

        public void setRateDesc(String rateDesc)
        {
            this.rateDesc = rateDesc;
        }

        private String terNo;
        private String rateNo;
        private String routeMerid;
        private String routemerName;
        private String rateDesc;

        public TermItem()
        {
        }
    }

    /**
     * Nothing here keeps the lengths of these three collections in step with each other.
     */
    private String terNos[];
    private List<String> routeMerids;
    private List<String> rateDescs;
}
